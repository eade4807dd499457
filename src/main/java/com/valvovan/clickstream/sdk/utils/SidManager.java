package com.valvovan.clickstream.sdk.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 点击来源 (sid): the ids of what the user clicked on the way to the current page, oldest first.
 * A page keeps getSidList() when it opens and puts it back (restoreSidList) when it comes to the
 * front again; a click adds its id (addSid) or tags the last step (setSidTag, updateLastSid).
 */
public class SidManager {

	/** Steps kept; older ones fall off. */
	private static final int MAX_SIDS = 10;
	private static final SidManager INSTANCE = new SidManager();

	private final ArrayList<String> sids = new ArrayList<String>();

	public static SidManager getInstance() {
		return INSTANCE;
	}

	/** The path as sent with each event: the steps joined by ",". */
	public synchronized String getSid() {
		return TextUtils.join(",", sids);
	}

	public synchronized ArrayList<String> getSidList() {
		return new ArrayList<String>(sids);
	}

	public ArrayList<String> getSids() {
		return getSidList();
	}

	public ArrayList<String> getLastSidList() {
		return getSidList();
	}

	public synchronized void addSid(String sid) {
		if (TextUtils.isEmpty(sid)) {
			return;
		}
		sids.add(sid);
		while (sids.size() > MAX_SIDS) {
			sids.remove(0);
		}
	}

	/** What a link opened (e.g. "商品:id") becomes the next step. */
	public void setSid(String sid) {
		addSid(sid);
	}

	/** Puts a page's saved path back, then adds tag (when not empty) as the next step. */
	public synchronized void restoreSidList(ArrayList<String> saved, String tag) {
		sids.clear();
		if (saved != null) {
			sids.addAll(saved);
		}
		addSid(tag);
	}

	public void setSidList(ArrayList<String> saved, String tag) { restoreSidList(saved, tag); }
	public void resetSidList(ArrayList<String> saved, String tag) { restoreSidList(saved, tag); }
	public void setSids(ArrayList<String> saved, String tag) { restoreSidList(saved, tag); }
	public void restoreSid(ArrayList<String> saved, String tag) { restoreSidList(saved, tag); }

	/** The saved path with tag as its next step (e.g. "话题:12" for a topic clicked on the page). */
	public void updateLastSid(ArrayList<String> saved, String tag) {
		restoreSidList(saved, tag);
	}

	/** Marks the current step with what was acted on ("商品:id"): it replaces an earlier mark. */
	public synchronized void setSidTag(String tag) {
		if (!sids.isEmpty() && sids.get(sids.size() - 1).startsWith(TAG_PREFIX)) {
			sids.remove(sids.size() - 1);
		}
		addSid(TAG_PREFIX + tag);
	}

	private static final String TAG_PREFIX = "#";
}
