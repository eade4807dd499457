// Stand-in for the lljjcoder CityPickerView library (com.lljjcoder, not served by Maven Central): a province read from
// china_city_data.json (code, name, the list below it).
package com.lljjcoder.bean;

public class ProvinceBean {

    private String code;
    private String name;

    private java.util.ArrayList<CityBean> cityList;

    public java.util.ArrayList<CityBean> getCityList() {
        return cityList == null ? new java.util.ArrayList<CityBean>() : cityList;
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
