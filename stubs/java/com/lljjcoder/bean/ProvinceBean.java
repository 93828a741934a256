/*
 * Stand-in for the city picker library (com.lljjcoder), which no registry serves: a province of
 * the region data file com/lljjcoder/regions.json, with its cities.
 */
package com.lljjcoder.bean;

import java.util.List;

public class ProvinceBean {

    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }
}
