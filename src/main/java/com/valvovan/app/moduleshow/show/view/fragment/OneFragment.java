/*
 * Shows the brand's shows in a vertical RecyclerView. onCreateView sets a linear layout manager
 * and starts the page-1 request, and onResult puts the returned list into a new
 * SNewBrandShowAdapter.
 */
package com.valvovan.app.moduleshow.show.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovan.app.moduleshow.show.adapter.SNewBrandShowAdapter;
import com.valvovan.app.moduleshow.show.bean.SShowListBean;
import com.valvovan.app.moduleshow.show.task.SGetBrandShowListTask;

import java.util.ArrayList;

import unnamed.ResultCallback;

/**
 * The brand's shows one under another, each with its picture, author and text (the second tab of
 * the brand's show list); the brand is the "brandId" of the activity's intent.
 */
public class OneFragment extends Fragment implements ResultCallback {

    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getActivity());
        // A RecyclerView draws nothing without a layout manager, so one is set before any adapter
        // arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        new SGetBrandShowListTask(getActivity(), this, true)
                .executeTask(new String[]{getActivity().getIntent().getStringExtra("brandId"), "1"});
        return recyclerView;
    }

    @Override
    public void onResult(Object result) {
        // Any other result type, a null list or a missing view leaves the list empty.
        if (result instanceof SShowListBean && recyclerView != null && ((SShowListBean) result).getShowList() != null) {
            // The adapter also gets the RecyclerView, the activity and a new empty string list.
            recyclerView.setAdapter(new SNewBrandShowAdapter(((SShowListBean) result).getShowList(), recyclerView,
                    getActivity(), new ArrayList<String>()));
        }
    }
}
