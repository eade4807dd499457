package com.valvovan.app.modulemine.impl.address.bean;

import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

/**
 * One address for editing, with the province, city and district lists its codes belong to.
 */
public class AddressDetailInfo extends JsonBean {
    private AddressInfo address;
    private List<AddressGradeInfo> provinceList;
    private List<AddressGradeInfo> cityList;
    private List<AddressGradeInfo> areaList;

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }

    public List<AddressGradeInfo> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<AddressGradeInfo> provinceList) {
        this.provinceList = provinceList;
    }

    public List<AddressGradeInfo> getCityList() {
        return cityList;
    }

    public void setCityList(List<AddressGradeInfo> cityList) {
        this.cityList = cityList;
    }

    public List<AddressGradeInfo> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AddressGradeInfo> areaList) {
        this.areaList = areaList;
    }
}
