package com.valvovan.app.moduleshow.show.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The show pages that are open, each under the brand it belongs to ("" for none). A brand's home
 * opened again closes the pages stacked on its earlier copy.
 */
public class SBrandHomeStackManager {

	private static SBrandHomeStackManager instance;
	private final List<String> keys = new ArrayList<>();
	private final List<Activity> activities = new ArrayList<>();

	public static synchronized SBrandHomeStackManager getInstance() {
		if (instance == null) {
			instance = new SBrandHomeStackManager();
		}
		return instance;
	}

	public void addActivity(String brandId, Activity activity) {
		if (brandId != null && brandId.length() > 0) {
			int index = keys.indexOf(brandId);
			if (index >= 0) {
				for (int i = activities.size() - 1; i >= index; i--) {
					Activity old = activities.remove(i);
					keys.remove(i);
					if (!old.isFinishing()) {
						old.finish();
					}
				}
			}
		}
		removeFinished();
		keys.add(brandId == null ? "" : brandId);
		activities.add(activity);
	}

	/** Forgets every page. */
	public void clear() {
		keys.clear();
		activities.clear();
	}

	private void removeFinished() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).isFinishing()) {
				activities.remove(i);
				keys.remove(i);
			}
		}
	}
}
