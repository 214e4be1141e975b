package com.lanneno.ecard.server;

/**
 * Backend stand-in: cases, their tracks and appraisals.
 */
class ExamineApi {

    static void register(BackendServer backend) {
    }
}
