/*
 * Reads the stored topics for one city from the local database through DBHelper. Each row becomes
 * a SearchHintInfo of type 3 inside a SearchHintListInfo, whose result flag reports whether any
 * rows were found.
 */
package org.valvovan.parse;

import android.app.Activity;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.info.SearchHintListInfo;
import org.valvovan.info.SearchHintListInfo.SearchHintInfo;
import org.valvovan.util.DBHelper;

public class GetTopicsCacheFactory {
	
	public SearchHintListInfo getTopicsListCacheParse(Activity activity,String cityId) {
		SearchHintListInfo info = new SearchHintListInfo();
		DBHelper mdb = null;
		Cursor cursor = null;
		try {
			mdb = new DBHelper(activity);
			cursor = mdb.queryTopics(cityId);
			if (cursor != null && cursor.getCount() > 0) {
				info.setResult(true);
				List<SearchHintListInfo.SearchHintInfo> topicList = new ArrayList<SearchHintListInfo.SearchHintInfo>();
				// Needed before the do-while, which reads the current row first and only then
				// advances. This is safe because getCount() > 0 was checked.
				cursor.moveToFirst();
				do {
					SearchHintInfo topicInfo = info.getSearchHintInfo();
					// Columns 1 to 5 hold id, content type, image, name and URL. Column 0 is not
					// read.
					topicInfo.setTopicId(cursor.getInt(1));
					topicInfo.setTopicContentType(cursor.getInt(2));
					topicInfo.setTopicImg(cursor.getString(3));
					topicInfo.setTopicName(cursor.getString(4));
					topicInfo.setTopicUrl(cursor.getString(5));
					topicInfo.setType(3);
					topicList.add(topicInfo);
				} while (cursor.moveToNext());
				// Runs only after every row is read. An exception mid-loop leaves result true with
				// no list attached.
				info.setList(topicList);
			}else{
				info.setResult(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block closes the cursor before the helper that opened it, on both the
			// success path and the exception path.
			if (cursor != null) {
				cursor.close();
			}
			if (mdb != null) {
				mdb.close();
			}
		}
		return info;
	}
}
