package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

/**
 * A system message: its title, a short summary, the full content and when it was sent.
 */
public class MessageBean implements Serializable {
    private String title;
    private String simple;
    private String content;
    private String createTime;

    public MessageBean() {
    }

    public String getTitle() {
        return title;
    }

    public String getSimple() {
        return simple;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
