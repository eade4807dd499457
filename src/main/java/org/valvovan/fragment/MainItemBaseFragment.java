/*
 * Base type for the pages of MainFragment's pager: each page must implement onSelectThisPage. It
 * may also override onVisible and onInvisible, which MainFragment calls when the selection
 * changes.
 */
package org.valvovan.fragment;

import android.support.v4.app.Fragment;

public abstract class MainItemBaseFragment extends Fragment {
	
	public MainItemBaseFragment(){
		
	}
	
	protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public abstract void onSelectThisPage();
 
    /**
     * 可见
     */
    protected void onVisible() {
    	
    }
 
    /**
     * 不可见
     */
    protected void onInvisible() {
        
    }
}
