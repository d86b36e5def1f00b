package com.prilanor.smartbox.networkservice.utils;

public enum ZSLOperationCode {


    /**
     * 网络异常
     */
    NETWORKERROR(20002, "网络异常"),

    /**
     * 网络连接错误
     */
    CONNECT_ERROR(20007, "网络连接错误"),
    /**
     * 请求失败
     */
    REQUESTERROR(20003, "网络请求异常"),
    /**
     * 网络连接超时
     */
    REQUEST_TIMEOUT(20004, "网络连接超时"),
    /**
     * 请求改变
     */
    RESPONSE_CHANGE(20006, "请求改变"),

    /**
     * 支付成功
     */
    PAYSUCCESS(9000, "支付成功"),
    PAYFail(4000, "支付失败"),
    PAYCANCLE(6001, "支付取消");

    /**
     * 值
     */
    private final int value;
    /**
     * 原因描述
     */
    private String reason;

    ZSLOperationCode(int value, String reason) {
        this.value = value;
        this.reason = reason;
    }

    /**
     * @param value value
     * @return the enum with the specified value
     * @throws IllegalArgumentException if no matching value is found
     */
    public static ZSLOperationCode valueOf(int value) {
        // This is a linear search over every constant. The int overload sits beside the enum's
        // built-in valueOf(String), and an unknown code throws instead of returning null.
        for (ZSLOperationCode vc : ZSLOperationCode.values()) {
            if (vc.value == value) {
                return vc;
            }
        }
        throw new IllegalArgumentException("No matching constant for [" + value + "]");
    }

    /**
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * @return the reason
     */
    public String getReason() {
        return reason;
    }

    /**
     * @param reason the reason to set
     */
    public void setReason(String reason) {
        // Enum constants are shared across the whole app, so a new reason set here changes the
        // text that every later caller gets from getReason.
        this.reason = reason;
    }
}
