/*
 * Plain mutable holder: each setter stores the reference it is given, with no null check or copy,
 * and each getter returns that same reference, so changes made to a returned list show through
 * this object.
 */
package com.valvovan.app.modulemine.impl.address.bean;

import com.valvovan.app.basexiu.bean.AddressInfo;

import java.util.List;

/**
 * An address together with the province, city and area lists. Any of these lists is null until it
 * is set.
 */
public class AddressDetailInfo {
	private AddressInfo addressDetail;
	private List<AddressGradeInfo> provinceList;
	private List<AddressGradeInfo> cityList;
	private List<AddressGradeInfo> areaList;

	/**
	 * Returns the value stored by setAddressDetail, which is null until that setter is called.
	 */
	public AddressInfo getAddress() {
		return addressDetail;
	}

	public void setAddressDetail(AddressInfo addressDetail) {
		this.addressDetail = addressDetail;
	}

	public List<AddressGradeInfo> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<AddressGradeInfo> areaList) {
		this.areaList = areaList;
	}

	public List<AddressGradeInfo> getCityList() {
		return cityList;
	}

	public void setCityList(List<AddressGradeInfo> cityList) {
		this.cityList = cityList;
	}

	public List<AddressGradeInfo> getProvinceList() {
		return provinceList;
	}

	public void setProvinceList(List<AddressGradeInfo> provinceList) {
		this.provinceList = provinceList;
	}


}
