package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;

/**
 * Where goods go from or to: contact, phone, region (names and codes) and street.
 */
public abstract class RegionAddressBean implements Serializable {
    private String consignee;
    private String phone;
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String country;
    private String countryCode;
    private String town;
    private String townCode;
    private String address;

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getTown() {
        return town;
    }

    public String getTownCode() {
        return townCode;
    }

    public String getAddress() {
        return address;
    }
}
