/*
 * Builds a three-column grid in onCreateView, starts the brand's show request for page 1 at the
 * same time, and fills the grid when onResult gets a show list.
 */
package com.valvovan.app.moduleshow.show.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.valvovan.app.moduleshow.show.adapter.SUserShowWaterfallAdapter;
import com.valvovan.app.moduleshow.show.bean.SShowListBean;
import com.valvovan.app.moduleshow.show.task.SGetBrandShowListTask;

import unnamed.ResultCallback;

/**
 * The brand's shows as a grid of pictures (the first tab of the brand's show list); the brand is
 * the "brandId" of the activity's intent.
 */
public class MultiFragment extends Fragment implements ResultCallback {

    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        // Only page "1" is asked for; this tab does no paging.
        new SGetBrandShowListTask(getActivity(), this, true)
                .executeTask(new String[]{getActivity().getIntent().getStringExtra("brandId"), "1"});
        return gridView;
    }

    @Override
    public void onResult(Object result) {
        // A reply of another type, a missing list or no view yet leaves the grid empty; each good
        // reply sets a new adapter.
        if (result instanceof SShowListBean && gridView != null && ((SShowListBean) result).getShowList() != null) {
            gridView.setAdapter(new SUserShowWaterfallAdapter(getActivity(), ((SShowListBean) result).getShowList()));
        }
    }
}
