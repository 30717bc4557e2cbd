/*
 * Holds one playback status report that Gson reads by the @SerializedName keys: the mode strings,
 * the current time, the duration, the item index, the status, the volume, and the list of tracks
 * under "song_info". Each track in that list becomes an AudioInfoEntity, matched by that class's
 * own key names. Nothing here checks the values or converts units; each setter stores its argument
 * as it is.
 */
package com.velveza.aimusics.cast.bean;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class NasProgressStatusModel implements Serializable {
    @SerializedName(value = "shuttle_mode")
    String shuttleMode = "";

    @SerializedName(value = "repeat_mode")
    String repeatMode = "";

    /**
     * Stored just as received; unlike AudioInfoEntity's JSONObject constructor, nothing here
     * multiplies by 1000.
     */
    @SerializedName(value = "cur_time")
    int currentTime = 0;

    @SerializedName(value = "duration")
    int duration = 0;

    @SerializedName(value = "item_index")
    int itemIndex = 0;

    @SerializedName(value = "status")
    String status = "";

    /**
     * Has no initializer, so it stays null until Gson finds "song_info" or setAudios runs; callers
     * should check for null before iterating.
     */
    @SerializedName(value = "song_info")
    ArrayList<AudioInfoEntity> audios;

    @SerializedName(value = "volume")
    int volume = 0;

    public ArrayList<AudioInfoEntity> getAudios() {
        return audios;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public String getRepeatMode() {
        return repeatMode;
    }

    public String getShuttleMode() {
        return shuttleMode;
    }

    public String getStatus() {
        return status;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Keeps a reference to the caller's list without copying it, so later changes to that list
     * show up here.
     */
    public void setAudios(ArrayList<AudioInfoEntity> audios) {
        this.audios = audios;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setShuttleMode(String shuttleMode) {
        this.shuttleMode = shuttleMode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
