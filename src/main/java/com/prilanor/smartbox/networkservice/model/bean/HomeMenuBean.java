package com.prilanor.smartbox.networkservice.model.bean;

/**
 * An item of the home screen's bottom menu: id picks the screen, sortId orders it.
 */
public class HomeMenuBean {
    private int id;
    private int sortId;
    private String name;
    private int imgRes;
    private String information;

    public HomeMenuBean(int id, int sortId, String name, int imgRes, String information) {
        this.id = id;
        this.sortId = sortId;
        this.name = name;
        this.imgRes = imgRes;
        this.information = information;
    }

    public int getId() {
        return id;
    }

    public int getSortId() {
        return sortId;
    }

    public String getName() {
        return name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getInformation() {
        return information;
    }
}
