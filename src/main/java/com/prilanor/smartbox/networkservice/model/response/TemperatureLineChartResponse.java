/*
 * Response body for the temperature line chart: BaseResponse plus a list of
 * TemperatureLineChartBean points in the data field, read through getData.
 */
package com.prilanor.smartbox.networkservice.model.response;

import com.prilanor.smartbox.networkservice.model.BaseResponse;
import com.prilanor.smartbox.networkservice.model.bean.TemperatureLineChartBean;

import java.util.List;

/**
 * 温度折线图接口
 */

public class TemperatureLineChartResponse extends BaseResponse {
    private List<TemperatureLineChartBean> data;

    public List<TemperatureLineChartBean> getData() {
        return data;
    }

    public void setData(List<TemperatureLineChartBean> data) {
        this.data = data;
    }
}
