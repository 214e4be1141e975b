package com.lanneno.ecard.server;

/**
 * Backend stand-in: the home page and messages.
 */
class IndexApi {

    static void register(BackendServer backend) {
    }
}
