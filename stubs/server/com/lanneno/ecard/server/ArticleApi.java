package com.lanneno.ecard.server;

/**
 * Backend stand-in: articles, notices, the centre introduction, lost and found, convenience services.
 */
class ArticleApi {

    static void register(BackendServer backend) {
    }
}
