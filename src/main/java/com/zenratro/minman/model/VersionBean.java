/*
 * Filled only by JSON parsing, since it has no constructor or setters. update compares versionCode
 * with the installed app's code to decide whether to offer an update.
 */
package com.zenratro.minman.model;

/**
 * One entry of /minman.json, newest first: version code, version name, update notes and the APK
 * URL.
 */
public class VersionBean {

    private int versionCode;
    private String newversion;
    private String statemsg;
    private String updateurl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getNewversion() {
        return newversion;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public String getUpdateurl() {
        return updateurl;
    }
}
