/*
 * Keeps one growing list of the user's shows behind a grid and pages it from the server. loadData
 * starts at page 1, whose reply clears the list. The scroll listener asks for the next page when
 * the last item shows, no request is running and pages remain. Each reply updates totalPage and
 * appends its shows. A tap starts the detail activity with the tapped show's id.
 */
package com.valvovan.app.moduleshow.show.view.activity.sUerCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SUserShowWaterfallAdapter;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.bean.SUserShowListInfo;
import com.valvovan.app.moduleshow.show.task.SGetShowListTask;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.view.SDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The shows of the user centre's user, as a grid of pictures; a tap opens the show. The next page
 * loads when the grid's end comes into view.
 */
public class SUserShowList {

    private Context mCtx;
    private Activity mActivity;
    private String userId;
    private GridView showGrid;
    private SUserShowWaterfallAdapter adapter;
    /**
     * This is the list handed to the adapter; it is changed in place and never replaced, and
     * notifyDataSetChanged follows each change.
     */
    private final List<SShowInfo> showList = new ArrayList<>();
    private int pageNum = 1;
    /**
     * Starting at 1 means no further page is asked for until the first reply sets the real count.
     */
    private int totalPage = 1;
    private boolean loading;

    public SUserShowList(Context ctx, Activity activity, String userId) {
        this.mCtx = ctx;
        this.mActivity = activity;
        this.userId = userId;
        showGrid = (GridView) activity.findViewById(R.id.s_user_home_show_grid);
        adapter = new SUserShowWaterfallAdapter(ctx, showList);
        showGrid.setAdapter(adapter);
        showGrid.setOnItemClickListener((parent, view, position, id) -> mActivity.startActivity(
                new Intent(mActivity, SDetailActivity.class).putExtra("SHOW_ID", (int) showList.get(position).getId())));
        showGrid.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
                // With totalPage 3 and pageNum 1, seeing the last item moves to page 2; the
                // loading flag stops repeated onScroll calls from sending that page twice.
                if (total > 0 && first + visible >= total && !loading && pageNum < totalPage) {
                    pageNum++;
                    loadPage();
                }
            }
        });
    }

    /** The page went to the background: pictures stop loading. */
    public void pause() {
        BaseImageLoaderUtils.getInstance().pauseLoading(mActivity);
    }

    public void resume() {
        BaseImageLoaderUtils.getInstance().resumeLoading(mActivity);
    }

    /** Loads the first page again. */
    public void loadData() {
        pageNum = 1;
        loadPage();
    }

    private void loadPage() {
        loading = true;
        new SGetShowListTask(mActivity, result -> {
            loading = false;
            if (!(result instanceof SUserShowListInfo) || !((SUserShowListInfo) result).isResult()) {
                // A failed page is taken back, so the next scroll to the end asks for the same
                // page again; page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                return;
            }
            SUserShowListInfo info = (SUserShowListInfo) result;
            totalPage = info.getTotalPage();
            // Only a page-1 reply clears, so a reload replaces the list while later pages append
            // to it.
            if (pageNum == 1) {
                showList.clear();
            }
            if (info.getShowList() != null) {
                showList.addAll(info.getShowList());
            }
            adapter.notifyDataSetChanged();
        }).startTask(userId, pageNum + "");
    }
}
