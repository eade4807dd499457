// Stand-in for the lljjcoder CityPickerView library (com.lljjcoder, not served by Maven Central): a city read from
// china_city_data.json (code, name, the list below it).
package com.lljjcoder.bean;

public class CityBean {

    private String code;
    private String name;

    private java.util.ArrayList<DistrictBean> cityList;

    public java.util.ArrayList<DistrictBean> getCityList() {
        return cityList == null ? new java.util.ArrayList<DistrictBean>() : cityList;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
