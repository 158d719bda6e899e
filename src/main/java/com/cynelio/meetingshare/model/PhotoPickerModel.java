package com.cynelio.meetingshare.model;

import java.io.Serializable;

/**
 * 照片model
 */

public class PhotoPickerModel implements Serializable {

    /**
     * These fields are public and set directly, with no accessors.
     */
    public String path;
    public boolean isChecked;
    public int position;
    /**
     * path 加上 file:// 前缀
     */
    public String dir;

    public PhotoPickerModel(String path, int position) {
        this.dir = "file://" + path;
        this.path = path;
        this.isChecked = false;
        this.position = position;
    }

    /**
     * This leaves dir and path null. Setting path later does not update dir.
     */
    public PhotoPickerModel() {
    }

    @Override
    public String toString() {
        return "PhotoPickerModel{" +
                "position=" + position +
                ", path='" + path + '\'' +
                ", dir='" + dir + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }
}
