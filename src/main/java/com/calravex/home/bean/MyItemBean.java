package com.calravex.home.bean;

/**
 * A row of the Me tab's menu or of its order shortcuts: an icon, a name, an info text shown at
 * the row's end (an unread count or a version), and a download URL (the update row's).
 */
public class MyItemBean {

    private int icon;
    private String name;
    private String info;
    private String downUrl;

    public MyItemBean(int icon, String name, String info, String downUrl) {
        this.icon = icon;
        this.name = name;
        this.info = info;
        this.downUrl = downUrl;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
