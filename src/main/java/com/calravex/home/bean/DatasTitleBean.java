package com.calravex.home.bean;

/**
 * One tile of the data screens: the quantity's name, its latest reading and the unit.
 */
public class DatasTitleBean {

    private String name;
    private String content;
    private String unit;

    public DatasTitleBean(String name, String content, String unit) {
        this.name = name;
        this.content = content;
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUnit() {
        return unit;
    }
}
