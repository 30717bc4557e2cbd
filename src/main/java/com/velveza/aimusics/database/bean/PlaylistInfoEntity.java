/*
 * Holds one playlist's metadata and can be built three ways: from a JSON object with a default for
 * each missing key, from explicit values, or from a Parcel read in a fixed field order. The
 * constructors differ in the inherited flags: the JSON constructor sets isLocalFile to 0, the
 * explicit-value constructor sets it to 1, and the Parcel constructor restores both flags as
 * written. The Gson names in SerializedName (such as playlistName) differ from the keys the JSON
 * constructor reads (such as title), so the two formats are not interchangeable.
 */
package com.velveza.aimusics.database.bean;

import android.os.Parcel;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.AppConfig;
import com.google.gson.annotations.SerializedName;

public class PlaylistInfoEntity extends BaseEntity implements Serializable {
    @SerializedName("amount")
    private int amount;
    @SerializedName("owner")
    private String owner;
    @SerializedName("playlistName")
    private String playlistName;
    @SerializedName("playlistType")
    private String playlistType;
    @SerializedName("sharedItem")
    private String sharedItem;
    @SerializedName("sharedType")
    private String sharedType;
    @SerializedName("smartRule")
    private String smartRule;

    /**
     * Missing keys fall back to these values: type "general", name, shared type and smart rule "",
     * amount 0, and shared item the string "false" rather than a boolean.
     */
    public PlaylistInfoEntity(JSONObject object) {
        this.playlistType = object.optString("playlist_type", "general");
        this.playlistName = object.optString("title", "");
        // init() runs before getUserName() so the fallback owner is read after AppConfig is set
        // up; because it is an argument, the user name is fetched even when "user" is present in
        // the object.
        AppConfig.INSTANCE.init();
        this.owner = object.optString("user", AppConfig.getUserName());
        this.sharedType = object.optString("shared_type", "");
        this.smartRule = object.optString("smart_rule", "");
        this.amount = object.optInt("amount", 0);
        this.sharedItem = object.optString("shared_item", "false");
        this.isLocalFile = 0;
        this.isSelected = 0;
    }

    /**
     * Values are stored as given, with no null checks, and the entity is flagged as local with
     * isLocalFile set to 1.
     */
    public PlaylistInfoEntity(String playlistType, String playlistName, String owner, String sharedType,
            String smartRule, int amount, String sharedItem) {
        this.playlistType = playlistType;
        this.playlistName = playlistName;
        this.owner = owner;
        this.sharedType = sharedType;
        this.smartRule = smartRule;
        this.amount = amount;
        this.sharedItem = sharedItem;
        this.isLocalFile = 1;
        this.isSelected = 0;
    }

    /**
     * Fields are read in the order type, name, owner, shared type, smart rule, amount, shared
     * item, isLocalFile, isSelected, so whatever writes the parcel must use this same order or
     * every later field shifts.
     */
    public PlaylistInfoEntity(Parcel parcel) {
        this.playlistType = parcel.readString();
        String name = parcel.readString();
        // Only the name is required: a null name in the parcel throws NullPointerException here,
        // while the other strings may come back null.
        Objects.requireNonNull(name);
        this.playlistName = name;
        this.owner = parcel.readString();
        this.sharedType = parcel.readString();
        this.smartRule = parcel.readString();
        this.amount = parcel.readInt();
        this.sharedItem = parcel.readString();
        this.isLocalFile = parcel.readInt();
        this.isSelected = parcel.readInt();
    }

    public int getAmount() {
        return this.amount;
    }

    public String getOwner() {
        return this.owner;
    }

    public String getPlaylistName() {
        return this.playlistName;
    }

    public String getPlaylistType() {
        return this.playlistType;
    }

    public String getSharedItem() {
        return this.sharedItem;
    }

    public String getSharedType() {
        return this.sharedType;
    }

    public String getSmartRule() {
        return this.smartRule;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setPlaylistType(String playlistType) {
        this.playlistType = playlistType;
    }

    public void setSharedItem(String sharedItem) {
        this.sharedItem = sharedItem;
    }

    public void setSharedType(String sharedType) {
        this.sharedType = sharedType;
    }

    public void setSmartRule(String smartRule) {
        this.smartRule = smartRule;
    }
}
