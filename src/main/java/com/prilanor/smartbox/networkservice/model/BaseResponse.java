package com.prilanor.smartbox.networkservice.model;

/**
 * The fields every backend answer carries: status (1 on success) and a message for the user.
 */
public class BaseResponse {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
