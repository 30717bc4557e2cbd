/*
 * Describes one library source with its path, item and total counts, status, access type and a
 * checked flag used for selection. The allowed type strings are checked only at compile time, by
 * the TYPE_LIB_DEF annotation on setType. A new instance starts private and unchecked, with an
 * empty path and status.
 */
package com.velveza.aimusics.home.bean;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One media source of the NAS library: a shared folder (setting.cgi get_lib_list "libs" entry:
 * path, item, status, total, type). type is one of TYPE_LIB_DEF: who may see the songs.
 */
public class MediaSourceModel {
    public static final String TYPE_PUBLIC = "public";
    public static final String TYPE_SHARED = "shared";
    public static final String TYPE_PRIVATE = "private";

    /**
     * Because of SOURCE retention, lint checks callers of setType against the three constants, and
     * the annotation is gone at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TYPE_PUBLIC, TYPE_SHARED, TYPE_PRIVATE})
    public @interface TYPE_LIB_DEF {
    }

    private String path = "";
    private int item;
    private String status = "";
    private int total;
    /**
     * Stays private until setType is called.
     */
    private String type = TYPE_PRIVATE;
    private boolean isChecked = false;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    /**
     * The annotation only produces warnings in the IDE, so any string, including null, is stored
     * as given.
     */
    public void setType(@TYPE_LIB_DEF String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
