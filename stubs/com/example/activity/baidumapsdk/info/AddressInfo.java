/*
 * Stand-in for the Baidu map SDK's located address (no registry serves the SDK): province, city
 * and district names.
 */
package com.example.activity.baidumapsdk.info;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable {
    private String province;
    private String city;
    private String district;
    private String address;

    public AddressInfo(String province, String city, String district, String address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    /** The street part of the location. */
    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(address);
    }

    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}
