/*
 * Describes one folder entry with its path, id, name, subfolder count and flags for accessibility,
 * CIFS and subdirectories, mapped by Gson through the SerializedName keys. It also carries an
 * unannotated isChecked flag, which AddSourceActivity.updateSelection reads to decide whether the
 * folder stays selected.
 */
package com.velveza.aimusics.home.bean;

import com.google.gson.annotations.SerializedName;

public class FolderInfoModel {
    @SerializedName("accessible")
    private boolean accessible;
    /**
     * Starts false; AddSourceActivity.updateSelection keeps this folder in its selection only
     * while the flag is true.
     */
    private boolean isChecked = false;
    @SerializedName("is_cifs")
    private boolean isCIFS;
    @SerializedName("exist_subdir")
    private boolean isExistSubDir;
    @SerializedName("file_path")
    private String filePath;
    @SerializedName("id")
    private String id;
    @SerializedName("mediaSourceType")
    private String mediaSourceType;
    @SerializedName("name")
    private String name;
    @SerializedName("subfolder_number")
    private int subFolderNumber;

    public String getFilePath() {
        return this.filePath;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns "private" whenever no type was set or deserialized, so callers never get null here;
     * passing null to the setter also reads back as "private".
     */
    public String getMediaSourceType() {
        String mediaSourceType = this.mediaSourceType;
        return mediaSourceType == null ? "private" : mediaSourceType;
    }

    public String getName() {
        return this.name;
    }

    public int getSubFolderNumber() {
        return this.subFolderNumber;
    }

    public boolean isAccessible() {
        return this.accessible;
    }

    public boolean isCIFS() {
        return this.isCIFS;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isExistSubDir() {
        return this.isExistSubDir;
    }

    public void setAccessible(boolean accessible) {
        this.accessible = accessible;
    }

    public void setCIFS(boolean isCIFS) {
        this.isCIFS = isCIFS;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setExistSubDir(boolean isExistSubDir) {
        this.isExistSubDir = isExistSubDir;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaSourceType(@MediaSourceModel.TYPE_LIB_DEF String mediaSourceType) {
        this.mediaSourceType = mediaSourceType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubFolderNumber(int subFolderNumber) {
        this.subFolderNumber = subFolderNumber;
    }
}
