/*
 * Stand-in for the city picker library (com.lljjcoder), which no registry serves: a district of
 * the region data file com/lljjcoder/regions.json.
 */
package com.lljjcoder.bean;

public class DistrictBean {

    private String name;

    public String getName() {
        return name;
    }
}
