/*
 * Abstract base fragment that caches its host activity in onCreate and uses the view returned by
 * initView as its content. It calls initData in onActivityCreated, so data loading always runs
 * after the view exists.
 */
package org.brirovio.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SFragment extends Fragment {

	protected Activity mActivity;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater and container are ignored; subclasses build their whole view in initView.
		return initView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	protected abstract View initView();
	protected void initData(){
	};
}
