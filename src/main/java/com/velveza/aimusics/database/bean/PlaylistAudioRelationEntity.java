/*
 * Links one playlist name to one track path. Gson serializes the id, the playlist name and the
 * path, and the path goes under the key "name".
 */
package com.velveza.aimusics.database.bean;

import com.google.gson.annotations.SerializedName;

public class PlaylistAudioRelationEntity {
    /**
     * The constructor never sets it, so it stays 0 until setUId runs.
     */
    @SerializedName(value = "UId")
    private int UId;

    @SerializedName(value = "playlistName")
    private String playlistName;

    /**
     * Serialized under "name", not "path", so any JSON read or written for this class must use
     * "name" for the path.
     */
    @SerializedName(value = "name")
    private String path;

    public PlaylistAudioRelationEntity(String playlistName, String path) {
        this.playlistName = playlistName;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public int getUId() {
        return UId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setUId(int UId) {
        this.UId = UId;
    }
}
