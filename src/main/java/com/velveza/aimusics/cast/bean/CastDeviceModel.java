/*
 * Holds one device entry that either Gson fills through the @SerializedName keys or parse or
 * parseNetworkDevice fills from an org.json JSONObject. The two parse methods read the same object
 * into the same fields, but parseNetworkDevice takes the card and device name fields from other
 * keys. Both parse methods clear the selection flag. Neither one touches isNetworkDevice, which
 * only its setter changes. clone gives a field-by-field copy, so callers can edit the copy without
 * changing the original.
 */
package com.velveza.aimusics.cast.bean;

import java.io.Serializable;

import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

public class CastDeviceModel implements Serializable, Cloneable {
    @SerializedName(value = "card_name")
    private String cardName = "";

    @SerializedName(value = "card_id")
    private String cardID = "";

    @SerializedName(value = "dev_name")
    private String devName = "";

    /**
     * Starts at -3, but both parse methods overwrite it through optInt, so a JSON object without
     * the key leaves 0 here, not -3.
     */
    @SerializedName(value = "dev_id")
    private int devID = -3;

    @SerializedName(value = "dev")
    private String dev = "";

    @SerializedName(value = "dev_class")
    private int devClass = 0;

    /**
     * The "0" defaults for service and host last only until a parse call, because optString gives
     * "" for a missing key.
     */
    @SerializedName(value = "service")
    private String service = "0";

    @SerializedName(value = "host")
    private String host = "0";

    @SerializedName(value = "volume")
    private int volume = 0;

    @SerializedName(value = "state")
    private int state = 0;

    @SerializedName(value = "isSelected")
    private boolean isSelected = false;

    /**
     * No parse method writes this flag, so it keeps whatever value it had before parse or
     * parseNetworkDevice ran.
     */
    @SerializedName(value = "isNetworkDevice")
    private boolean isNetworkDevice = false;


    /**
     * The class implements Cloneable, so Object.clone copies every field, isNetworkDevice
     * included. The catch branch copies eleven fields through setters into a new instance, and in
     * that copy isNetworkDevice keeps its default of false.
     */
    @Override
    public CastDeviceModel clone() {
        try {
            // call clone in Object.
            return (CastDeviceModel) super.clone();
        } catch (Exception e) {
            CastDeviceModel cloneModel = new CastDeviceModel();
            cloneModel.setCardID(this.getCardID());
            cloneModel.setCardName(this.getCardName());
            cloneModel.setDev(this.getDev());
            cloneModel.setDevID(this.getDevID());
            cloneModel.setDevClass(this.getDevClass());
            cloneModel.setDevName(this.getDevName());
            cloneModel.setService(this.getService());
            cloneModel.setVolume(this.getVolume());
            cloneModel.setSelected(this.isSelected());
            cloneModel.setState(this.getState());
            cloneModel.setHost(this.host);
            return cloneModel;
        }
    }

    /******
     * getter
     ******/
    public String getCardID() {
        return cardID;
    }

    public String getCardName() {
        return cardName;
    }

    public String getDev() {
        return dev;
    }

    public int getDevClass() {
        return devClass;
    }

    public int getDevID() {
        return devID;
    }

    public String getDevName() {
        return devName;
    }

    public String getHost() {
        return host;
    }

    public String getService() {
        return service;
    }

    public int getState() {
        return state;
    }

    public int getVolume() {
        return volume;
    }

    public boolean isNetworkDevice() {
        return isNetworkDevice;
    }


    public boolean isSelected() {
        return isSelected;
    }

    /******
     * function
     ******/
    public void parse(JSONObject jsonObject) {
        // Every key goes through optString or optInt, so a missing or mistyped key gives "" or 0
        // and never throws.
        cardName = jsonObject.optString("card_name");
        cardID = jsonObject.optString("card_id");
        devName = jsonObject.optString("dev_name");
        devID = jsonObject.optInt("dev_id");
        state = jsonObject.optInt("state");
        volume = jsonObject.optInt("volume");
        devClass = jsonObject.optInt("dev_class");
        dev = jsonObject.optString("dev");
        service = jsonObject.optString("service");
        host = jsonObject.optString("host");

        // Clears the selection on each parse, so an entry parsed again always starts unselected.
        isSelected = false;
    }

    /**
     * Reads the same keys as parse, but maps cardName from "service", cardID from "dev", devName
     * from "host" and devID from "dev_class". For example,
     * {"service":"A","dev":"d1","host":"h","dev_class":5} gives cardName "A", cardID "d1", devName
     * "h", and 5 in both devID and devClass.
     */
    public void parseNetworkDevice(JSONObject jsonObject) {
        cardName = jsonObject.optString("service");
        cardID = jsonObject.optString("dev");
        devName = jsonObject.optString("host");
        devID = jsonObject.optInt("dev_class");
        state = jsonObject.optInt("state");
        volume = jsonObject.optInt("volume");
        devClass = jsonObject.optInt("dev_class");
        dev = jsonObject.optString("dev");
        service = jsonObject.optString("service");
        host = jsonObject.optString("host");

        isSelected = false;
    }


    /******
     * setter
     ******/
    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public void setDevClass(int devClass) {
        this.devClass = devClass;
    }

    public void setDevID(int devID) {
        this.devID = devID;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * This is the only method here that writes isNetworkDevice, apart from the copy that clone
     * makes.
     */
    public void setNetworkDevice(boolean networkDevice) {
        isNetworkDevice = networkDevice;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
