/*
 * Holds the three values of one explanation row. They are set once in the constructor and have no
 * setters, so a row cannot change after it is built.
 */
package com.dravetix.xiche.business.common.entity;

/**
 * One row of the permission explanation dialog: icon, title and why the permission is asked.
 */
public class PermissonHitBean {
    private int icon;
    private String title;
    private String content;

    public PermissonHitBean(int icon, String title, String content) {
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
