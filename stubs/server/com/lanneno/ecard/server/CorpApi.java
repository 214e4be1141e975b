package com.lanneno.ecard.server;

/**
 * Backend stand-in: the user's companies.
 */
class CorpApi {

    static void register(BackendServer backend) {
    }
}
