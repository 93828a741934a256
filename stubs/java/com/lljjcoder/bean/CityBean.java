/*
 * Stand-in for the city picker library (com.lljjcoder), which no registry serves: a city of the
 * region data file com/lljjcoder/regions.json, with its districts.
 */
package com.lljjcoder.bean;

import java.util.List;

public class CityBean {

    private String name;
    private List<DistrictBean> cityList;

    public String getName() {
        return name;
    }

    public List<DistrictBean> getCityList() {
        return cityList;
    }
}
