/*
 * Carries a LoginBean payload in data plus a separate int isSigned, both with plain accessors and
 * both shown by toString.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.LoginBean;

public class LoginResponse extends BaseResponse{

    private LoginBean data;
    /**
     * Sits beside data rather than inside it, and reads 0 when unset.
     */
    private int isSigned;

    public LoginBean getData() {
        return data;
    }

    public void setData(LoginBean data) {
        this.data = data;
    }

    public int getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(int isSigned) {
        this.isSigned = isSigned;
    }

    @Override
    public String toString() {
        // Prints data and isSigned but no inherited BaseResponse fields.
        return "LoginResponse{" +
                "data=" + data +
                ", isSigned=" + isSigned +
                '}';
    }
}
