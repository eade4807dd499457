// Stand-in for the lljjcoder CityPickerView library (com.lljjcoder, not served by Maven Central): a district read from
// china_city_data.json (code, name).
package com.lljjcoder.bean;

public class DistrictBean {

    private String code;
    private String name;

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
