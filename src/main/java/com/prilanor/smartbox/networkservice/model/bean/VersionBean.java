package com.prilanor.smartbox.networkservice.model.bean;

/**
 * The newest app version: its name, what changed, where to get it, and whether the update is forced (androidIsMust 1).
 */
public class VersionBean {
    private String androidVersion;
    private String androidUpdateContent;
    private String androidDownload;
    private int androidIsMust;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAndroidUpdateContent() {
        return androidUpdateContent;
    }

    public String getAndroidDownload() {
        return androidDownload;
    }

    public int getAndroidIsMust() {
        return androidIsMust;
    }
}
