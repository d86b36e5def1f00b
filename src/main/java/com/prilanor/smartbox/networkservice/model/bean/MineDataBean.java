package com.prilanor.smartbox.networkservice.model.bean;

/**
 * An item of a menu (the personal centre's, and through HomeMenuBean the home screen's): id
 * picks the screen, sortId orders it.
 */
public class MineDataBean {
    private int id;
    private int sortId;
    private String name;
    private int imgRes;

    public MineDataBean(int id, int sortId, String name, int imgRes) {
        this.id = id;
        this.sortId = sortId;
        this.name = name;
        this.imgRes = imgRes;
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
}
