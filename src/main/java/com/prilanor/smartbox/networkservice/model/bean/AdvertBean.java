package com.prilanor.smartbox.networkservice.model.bean;

/**
 * An advert picture, by its address (absolute, or a path under the backend's).
 */
public class AdvertBean {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
