/*
 * Holds one box record as a mutable, serializable value object: ids, model and category text,
 * location, status readings, a creation time and prices. Every field is reached through a plain
 * getter and setter pair, with no validation or conversion. It is the element type of the
 * single-box, box-list and paged box responses in this document. It also carries a boolean checked
 * flag that no other field depends on.
 */
package com.prilanor.smartbox.networkservice.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize.
 */
public class BoxNumberBean implements Serializable {

    /**
     * The long ids default to 0 when never set, so a 0 cannot be told apart from an explicit id of
     * 0.
     */
    private long boxMemberId;
    private String createBy;
    /**
     * Coordinates are kept as strings, so callers must parse them before doing arithmetic; a null
     * or non-numeric value passes through unchanged.
     */
    private String longitude;
    private String latitude;
    private long memberId;
    private long boxId;
    private long boxModelId;
    private String boxCode;
    private String boxState;
    private String boxModelName;
    private String imgUrl;
    private String batteryStatus;
    private String temperatures;
    /**
     * These status fields are ints rather than booleans and read 0 when unset; what each value
     * means is left to the code that reads them.
     */
    private int isOnline;
    private String unbreakStatus;
    private int isWakeUp;
    private int isAlarm;
    private int openClose;
    private String createTime;
    /**
     * Prices use BigDecimal to keep exact decimal amounts. Unlike the primitive fields they stay
     * null when unset, so check for null before calling add or compareTo.
     */
    private BigDecimal sellingPrice;
    private BigDecimal rentPrice;
    private BigDecimal deposit;
    private String boxModelHelp;
    private String boxCategoryDic;
    private String boxModelContent;
    /**
     * Defaults to false, and since it is not transient it is serialized with the rest of the
     * record.
     */
    private boolean isChecked;

    public long getBoxMemberId() {
        return boxMemberId;
    }

    public void setBoxMemberId(long boxMemberId) {
        this.boxMemberId = boxMemberId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getBoxId() {
        return boxId;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    public long getBoxModelId() {
        return boxModelId;
    }

    public void setBoxModelId(long boxModelId) {
        this.boxModelId = boxModelId;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public String getBoxState() {
        return boxState;
    }

    public void setBoxState(String boxState) {
        this.boxState = boxState;
    }

    public String getBoxModelName() {
        return boxModelName;
    }

    public void setBoxModelName(String boxModelName) {
        this.boxModelName = boxModelName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public String getTemperatures() {
        return temperatures;
    }

    public void setTemperatures(String temperatures) {
        this.temperatures = temperatures;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getUnbreakStatus() {
        return unbreakStatus;
    }

    public void setUnbreakStatus(String unbreakStatus) {
        this.unbreakStatus = unbreakStatus;
    }

    public int getIsWakeUp() {
        return isWakeUp;
    }

    public void setIsWakeUp(int isWakeUp) {
        this.isWakeUp = isWakeUp;
    }

    public int getIsAlarm() {
        return isAlarm;
    }

    public void setIsAlarm(int isAlarm) {
        this.isAlarm = isAlarm;
    }

    public int getOpenClose() {
        return openClose;
    }

    public void setOpenClose(int openClose) {
        this.openClose = openClose;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(BigDecimal sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public BigDecimal getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(BigDecimal rentPrice) {
        this.rentPrice = rentPrice;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public String getBoxModelHelp() {
        return boxModelHelp;
    }

    public void setBoxModelHelp(String boxModelHelp) {
        this.boxModelHelp = boxModelHelp;
    }

    public String getBoxCategoryDic() {
        return boxCategoryDic;
    }

    public void setBoxCategoryDic(String boxCategoryDic) {
        this.boxCategoryDic = boxCategoryDic;
    }

    public String getBoxModelContent() {
        return boxModelContent;
    }

    public void setBoxModelContent(String boxModelContent) {
        this.boxModelContent = boxModelContent;
    }

    /**
     * The isChecked()/setChecked(boolean) pair follows the boolean bean pattern, so java.beans
     * introspection names the property checked, not isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
