/*
 * Carries one filter selection across Android Parcel boundaries. writeToParcel and CREATOR's
 * readFromParcel must use the same field order: id, name, parentId, type, level, startPrice,
 * endPrice. IFilterUtils.buildAttributes splits id and name, which may each hold several
 * "|"-separated values, into AttributesInfo entries.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterInfo implements Parcelable {

    public String id;
    public String name;
    public String parentId;
    public int type;
    public int level;
	 //价格区间start
	 public String startPrice;
	 //价格区间end
	 public String endPrice;

    /**
     * The raw Creator's overridden methods return Object and hand off to the typed helpers below,
     * so the read order is kept in readFromParcel alone.
     */
    public static final Creator<FilterInfo>  CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newFilterInfoArray(size);
        }
        public FilterInfo[] newFilterInfoArray(int size) {
            return new FilterInfo[size];
        }

        public FilterInfo readFromParcel(Parcel source) {
            FilterInfo aw = new FilterInfo();
            aw.id = source.readString();
            aw.name = source.readString();
            aw.parentId = source.readString();
            aw.type = source.readInt();
            aw.level = source.readInt();
			 //价格区间start
			 aw.startPrice = source.readString();
			 //价格区间end
			 aw.endPrice = source.readString();
            return aw;
        }
    };

    /**
     * Parameter order puts type before parentId, unlike the parcel order, so positional arguments
     * must follow this signature and not the field list.
     */
    public FilterInfo(String id, String name, int type, String parentId, int level,String startPrice,String endPrice) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.parentId = parentId;
        this.level = level;
		 //价格区间
		 this.startPrice=startPrice;
		 this.endPrice=endPrice;
    }

    /**
     * Leaves every field at its default so readFromParcel can assign them one at a time.
     */
    public FilterInfo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(parentId);
        dest.writeInt(type);
        dest.writeInt(level);
		 //价格区间start
		 dest.writeString(startPrice);
		 //价格区间end
		 dest.writeString(endPrice);
    }
}
