package com.lanneno.ecard.server;

/**
 * Backend stand-in: delivery addresses.
 */
class AddressApi {

    static void register(BackendServer backend) {
    }
}
