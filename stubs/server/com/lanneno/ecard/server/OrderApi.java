package com.lanneno.ecard.server;

/**
 * Backend stand-in: appointments and their time slots.
 */
class OrderApi {

    static void register(BackendServer backend) {
    }
}
