/*
 * Holds process-wide state in static fields: a goods list that callers extend through
 * addGoodsInfos or use directly, and a picture list handed out by reference. getInstance lazily
 * creates one shared object.
 */
package org.brirovio.util;

import java.util.ArrayList;
import java.util.List;

import org.brirovio.bean.SGoodInfo;
import org.brirovio.bean.SPicInfo;

public class SLocalStatic {

	private static SLocalStatic	sInstance	= null;

	public static List<SGoodInfo>	sGoodInfoList	= new ArrayList<SGoodInfo>();
	private static List<SPicInfo>	picList			= new ArrayList<SPicInfo>();

	public static SLocalStatic getInstance()
	{
		// Locking on the class object means concurrent first calls still create only one instance.
		synchronized (SLocalStatic.class) {
			if (sInstance == null) {
				sInstance = new SLocalStatic();
			}
			return sInstance;
		}
	}

	public static List<SPicInfo> getPicList()
	{
		// Returns the stored list itself, so any change a caller makes is seen by every other user
		// of it.
		return picList;
	}

	/**
	 * 增加到商品信息列表当中
	 * 
	 * @param beans
	 */
	public static void addGoodsInfos(List<SGoodInfo> beans)
	{
		// Appends in the given order after any existing entries; a null argument makes addAll
		// throw NullPointerException.
		sGoodInfoList.addAll(beans);
	}
}
