package org.valvovan.parse;

import android.app.Activity;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.info.SalesInfo;
import org.valvovan.util.DBHelper;

public class GetCacheFactory {

	/**
	 * The sales of one type that GetHomeListTask saved last; empty when none are saved. Columns
	 * are read by position, in the order of the sales table.
	 */
	public List<SalesInfo> getSalesListCacheParse(Activity activity, int type) {
		List<SalesInfo> list = new ArrayList<SalesInfo>();
		DBHelper mdb = null;
		Cursor cursor = null;
		try {
			mdb = new DBHelper(activity);
			cursor = mdb.query(DBHelper.SALES_TABLE_NAME, type);
			while (cursor.moveToNext()) {
				SalesInfo sales = new SalesInfo();
				sales.setActivity_id(cursor.getString(0));
				sales.setName(cursor.getString(1));
				sales.setMobile_pic(cursor.getString(2));
				sales.setStart_time(cursor.getString(3));
				sales.setEnd_time(cursor.getString(4));
				list.add(sales);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (mdb != null) {
				mdb.close();
			}
		}
		return list;
	}
}
