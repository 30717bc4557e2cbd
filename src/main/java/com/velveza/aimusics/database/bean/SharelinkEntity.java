/*
 * Holds one share link as Gson maps it from JSON, with each field bound by its @SerializedName key
 * rather than its Java name. The getters and setters are plain and check nothing. Fields can be
 * renamed freely, but changing a key stops that value from being matched in the JSON.
 */
package com.velveza.aimusics.database.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A share link of a song, one row of table_sharelink with the id of the shared song as key. The
 * NAS lists share links with the JSON keys named here.
 */
public class SharelinkEntity {
    /**
     * Gson fills only the keys present in the JSON, and an absent key leaves the Java default of
     * 0, null or false.
     */
    @SerializedName(value = "id")
    private int id;

    /**
     * The Java name shareID differs from the JSON key share_id, and the annotation binds the two.
     */
    @SerializedName(value = "share_id")
    private String shareID;

    @SerializedName(value = "item")
    private String item;

    /**
     * Read as an int, so a non-numeric JSON value makes Gson fail to parse.
     */
    @SerializedName(value = "item_type")
    private int itemType;

    @SerializedName(value = "item_user")
    private String itemUser;

    @SerializedName(value = "description")
    private String description;

    /**
     * Stored as a long, so the deadline must arrive as a number; its unit is not fixed here.
     */
    @SerializedName(value = "deadline")
    private long deadline;

    @SerializedName(value = "url")
    private String url;

    @SerializedName(value = "owner")
    private String owner;

    /**
     * Gson reads this key as a boolean, and the getter for it is named isEnable.
     */
    @SerializedName(value = "enable")
    private boolean enable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShareID() {
        return shareID;
    }

    public void setShareID(String shareID) {
        this.shareID = shareID;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItemUser() {
        return itemUser;
    }

    public void setItemUser(String itemUser) {
        this.itemUser = itemUser;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
