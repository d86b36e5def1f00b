package com.prilanor.smartbox.networkservice.model.bean;

/**
 * An item of the home screen's bottom menu: a menu item with a line of information under its name.
 */
public class HomeMenuBean extends MineDataBean {
    private String information;

    public HomeMenuBean(int id, int sortId, String name, int imgRes, String information) {
        super(id, sortId, name, imgRes);
        this.information = information;
    }

    public String getInformation() {
        return information;
    }
}
