/*
 * Holds the two int flags shared by entity classes, and normalises the selection flag to 0 or 1
 * when it is set through the setter.
 */
package com.velveza.aimusics.database.bean;

import com.google.gson.annotations.SerializedName;

public class BaseEntity {
    @SerializedName(value = "isLocalFile")
    protected int isLocalFile;


    @SerializedName(value = "isSelected")
    protected int isSelected;

    public int getIsLocalFile() {
        return isLocalFile;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsLocalFile(int isLocalFile) {
        this.isLocalFile = isLocalFile;
    }

    /**
     * 0 stays 0, and any other value, negative ones included, becomes 1; for example 5 and -1 both
     * give 1. Subclasses that write the field directly skip this step.
     */
    public void setIsSelected(int isSelected) {
        if(isSelected == 0){
            this.isSelected = isSelected;
        }else{
            this.isSelected = 1;
        }
    }
}
