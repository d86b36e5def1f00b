/*
 * Carries one AddressBean as data, with plain accessors.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.AddressBean;

public class DefaultAddressResponse extends BaseResponse {

    private AddressBean data;

    public AddressBean getData() {
        return data;
    }

    public void setData(AddressBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only data, which delegates to AddressBean's own toString; inherited fields are
        // not shown.
        return "DefaultAddressResponse{" +
                "data=" + data +
                '}';
    }
}
