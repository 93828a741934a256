/*
 * Carries one timing entry as six String fields: name, deviceName, type, time, op and week, each
 * with its own getter and setter.
 */
package com.calravex.home.bean;

public class TimingBean {
    private String name;
    private String deviceName;
    private String type;
    private String time;
    private String op;
    private String week;

    /**
     * The only constructor, so every instance needs all six values up front; none is checked, so
     * any may be null, and time and week are stored exactly as passed, without parsing.
     */
    public TimingBean(String name, String deviceName, String type, String time, String op, String week) {
        this.name = name;
        this.deviceName = deviceName;
        this.type = type;
        this.time = time;
        this.op = op;
        this.week = week;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getName() {
        return name;
    }

    public String getOp() {
        return op;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getWeek() {
        return week;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
