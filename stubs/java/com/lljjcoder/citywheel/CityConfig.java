/*
 * Stand-in for the city picker library (com.lljjcoder), which no registry serves: the picker's
 * settings that the app sets (the colour of the confirm button).
 */
package com.lljjcoder.citywheel;

public class CityConfig {

    private String confirmTextColorStr;

    private CityConfig() {
    }

    /** A colour such as "#00A592", or null for the button's default. */
    public String getConfirmTextColorStr() {
        return confirmTextColorStr;
    }

    public void setConfirmTextColorStr(String color) {
        confirmTextColorStr = color;
    }

    public static class Builder {

        public CityConfig build() {
            return new CityConfig();
        }
    }
}
