package com.calravex.home.bean;

/**
 * One cell of the room picker: a room type's icon number and its name.
 */
public class AddHouseBean {
    private int icon;
    private String name;

    public AddHouseBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
