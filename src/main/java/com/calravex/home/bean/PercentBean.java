package com.calravex.home.bean;

/**
 * One slice of the alarm analysis pie and its legend row: the type's name, its count and the
 * slice colour.
 */
public class PercentBean {

    private String name;
    private Integer num;
    private int color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
