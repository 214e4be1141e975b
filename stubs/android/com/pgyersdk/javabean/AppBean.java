package com.pgyersdk.javabean;

/**
 * Stand-in for the Pgyer SDK's description of a new app version.
 */
public class AppBean {

    private final String downloadURL;

    public AppBean(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
