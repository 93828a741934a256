/*
 * Holds one error entry as an int icon, a String name and an int info value; it can be built empty
 * and filled through setters, or built with all three values at once.
 */
package com.calravex.home.bean;

public class ErrorBean {
    private int icon;
    private String name;
    private int info;

    public ErrorBean() {

    }

    public ErrorBean(int icon, String name, int info) {
        this.icon = icon;
        this.name = name;
        this.info = info;
    }


    /**
     * Output starts with the label DeviceErrorBean and quotes the name, e.g. icon 1, name x, info
     * 2 gives DeviceErrorBean{icon=1, name='x', info=2}.
     */
    @Override
    public String toString() {
        return "DeviceErrorBean{" +
                "icon=" + icon +
                ", name='" + name + '\'' +
                ", info=" + info +
                '}';
    }

    public int getIcon() {
        return icon;
    }

    public int getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setInfo(int info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }
}
