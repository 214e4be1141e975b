package com.lanneno.ecard.server;

/**
 * Backend stand-in: departments, townships, themes, service items, search and collections.
 */
class CatalogueApi {

    static void register(BackendServer backend) {
    }
}
