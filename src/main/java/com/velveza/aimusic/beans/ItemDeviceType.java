/*
 * Holds a single int icon id, with a public getter and setter.
 */
package com.velveza.aimusic.beans;

public class ItemDeviceType {

    int iconId;
    
    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
   
}
