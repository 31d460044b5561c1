/*
 * Describes either one image or one album folder, depending on which public fields the caller
 * fills. The fields are public, so they can also be set without the accessors.
 */
package com.dravetix.xiche.business.imageselect.bean;

import java.io.Serializable;

/**
 * 图片（或相册文件夹）：本地路径或网络地址，"+" 表示添加按钮
 */
public class ImageFolderBean implements Serializable {
    public String path;
    public String fileName;  //文件夹名
    /**
     * Only meaningful when the bean stands for a folder.
     */
    public int pisNum;       //文件夹内图片数
    public int position;
    /**
     * Both position fields are plain ints defaulting to 0, so an unset bean looks like the first
     * item.
     */
    public int selectPosition;
    /** 网络图片（来自服务端），不可删除 */
    private boolean fromNet;

    public ImageFolderBean() {
    }

    public ImageFolderBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isFromNet() {
        return fromNet;
    }

    public void setFromNet(boolean fromNet) {
        this.fromNet = fromNet;
    }

    /**
     * Reads and writes the same fromNet flag as isFromNet and setFromNet, so the two pairs always
     * agree.
     */
    public boolean isNetworkPath() {
        return fromNet;
    }

    public void setNetworkPath(boolean networkPath) {
        this.fromNet = networkPath;
    }
}
