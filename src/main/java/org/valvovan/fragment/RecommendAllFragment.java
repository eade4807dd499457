/*
 * Shows a paged list of recommended sales items for type "0" in a pull-to-refresh list, fetching
 * pages with GetHomeListTask, which reports back through doTaskComplete. onCreateView wires the
 * list and footer, then asks for the first page; onResume and onHiddenChanged ask again only while
 * nothing has loaded and no request is marked running. A pull-down resets paging and replaces the
 * rows, and reaching the bottom appends the next page. Boolean flags record which load is pending,
 * so the callback knows whether to replace or append and which indicator to close.
 */
package org.valvovan.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvovan.app.R;

import java.util.ArrayList;
import java.util.List;

import org.valvovan.adapter.ListAdapter;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.SalesInfo;
import org.valvovan.task.GetHomeListTask;
import org.valvovan.util.Utils;
import org.valvovan.view.CustomListView;

public class RecommendAllFragment extends Fragment implements
        ITaskCallbackListener {

    private CustomListView allListView;
    private View allFooterView;
    private LinearLayout all_foot_layout;
    private TextView all_foot_txt;

    private ListAdapter allAdapter;
    private List<SalesInfo> all_list;
    private Utils util;
    /**
     * Next page number to request, sent as text with each task; starts at 1, goes up by one after
     * each list loadAllData accepts, and goes back to 1 on a pull-to-refresh.
     */
    private int allNum = 1;
    private String recommend_type = "0";
    // 0 全部 1 男装 2 女装
    private boolean all_bool = false;
    /**
     * True while a bottom-of-list request runs with the footer spinner shown; it stops onBottom
     * from starting a second one and tells the callback to hide the footer.
     */
    private boolean all_more_bool = false;

    /**
     * Set once the first list arrives and never cleared, so onResume and onHiddenChanged stop
     * requesting after that.
     */
    private boolean load_this_bool = false;

    /**
     * True from a pull-down until a list or a null result comes back; it makes loadAllData replace
     * the rows rather than append, and closes the refresh header.
     */
    private boolean all_refresh = false;

    /**
     * Set by requestData and cleared by every callback; a refresh started in onRefresh does not
     * set it.
     */
    private boolean all_requesting = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        util = Utils.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_recommend_tab_layout,
                container, false);
        allListView = (CustomListView) view
                .findViewById(R.id.main_recommend_listview);
        initAllView();
        // A view rebuilt while this fragment instance lives keeps its list and adapter, so the old
        // rows show at once.
        if (allAdapter != null) {
            allListView.setAdapter(allAdapter);
        }
        // When online this sets all_requesting first, which keeps the onResume call that follows
        // from sending a duplicate request.
        requestData(false);

        return view;
    }

    private void initAllView() {
        allFooterView = LayoutInflater.from(getActivity()).inflate(
                R.layout.listview_footer, null);
        all_foot_layout = (LinearLayout) allFooterView
                .findViewById(R.id.listview_footer_progressbar);
        all_foot_txt = (TextView) allFooterView
                .findViewById(R.id.listview_footer_hint_textview);
        // The footer starts hidden; onBottom shows it with the progress bar while loading more, or
        // with the hint text when no pages remain.
        allFooterView.setVisibility(View.GONE);
        allListView.addFooterView(allFooterView);
        // Universal Image Loader pauses image loading both while the list scrolls and while it is
        // flung.
        allListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), true, true));
        allListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            }
        });
        allListView.setonRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onVisibility() {
            }

            @Override
            public void onTop() {
            }

            @Override
            public void onRefresh() {
                // Starts the task directly, without requestData's network check; the refresh
                // header closes only when doTaskComplete gets a list or null.
                allNum = 1;
                all_refresh = true;
                new GetHomeListTask(getActivity(), RecommendAllFragment.this,
                        true).execute("4", allNum + "", recommend_type);
            }

            @Override
            public void onGone() {
            }

            @Override
            public void onBottom() {

                // The total page count is read from the first item, so no paging happens before a
                // list has loaded.
                if (all_list == null || all_list.isEmpty()) {
                    return;
                }
                // allNum already names the next page: with 3 total pages, after pages 1 and 2
                // allNum is 3 and page 3 is fetched; then allNum is 4 and the hint shows instead.
                if (all_list.get(0).getTotalPage() >= allNum) {
                    if (!all_more_bool && util.checkNetworkInfo(getActivity())) {
                        all_more_bool = true;
                        allFooterView.setVisibility(View.VISIBLE);
                        all_foot_layout.setVisibility(View.VISIBLE);
                        all_foot_txt.setVisibility(View.GONE);
                        requestData(true);
                    }
                } else {
                    allFooterView.setVisibility(View.VISIBLE);
                    all_foot_layout.setVisibility(View.GONE);
                    all_foot_txt.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Merges one page into the shared list and then advances the page counter.
     */
    private void loadAllData(List<SalesInfo> data) {
        if (allAdapter != null && all_list != null) {
            if (!all_bool) {
                all_list.clear();
                all_bool = true;
                all_list.addAll(data);
                allAdapter.notifyDataSetChanged();

            } else if (all_refresh) {
                all_list.clear();
                allListView.onRefreshComplete();
                all_refresh = false;
                all_list.addAll(data);
                allAdapter.notifyDataSetChanged();
            } else {
                // Otherwise the data is a next page from onBottom and goes after the rows already
                // shown.
                all_list.addAll(data);
                allAdapter.getCount();
                allAdapter.notifyDataSetChanged();

            }
        } else {

            // The adapter wraps this same list object, so later clear and addAll calls followed by
            // notifyDataSetChanged change what it shows.
            all_list = new ArrayList<SalesInfo>();
            all_list.addAll(data);
            allAdapter = new ListAdapter(getActivity(), all_list);
            allListView.setAdapter(allAdapter);
            all_bool = true;
            if (all_refresh) {
                allListView.onRefreshComplete();
                all_refresh = false;
            }

        }
        // Advanced after every accepted list, refreshes included, so after a refresh of page 1 the
        // next bottom request asks for page 2.
        allNum++;
        if (all_more_bool) {
            allFooterView.setVisibility(View.GONE);
            all_foot_layout.setVisibility(View.GONE);
            all_more_bool = false;
        }
    }

    @Override
    public void doTaskComplete(Object o) {
        // Cleared first so that, while nothing has loaded, a null or non-list result still lets
        // onResume or onHiddenChanged try again.
        all_requesting = false;
        try {
            if (o != null) {
                // Only an ArrayList counts as data; any other non-null object leaves the list,
                // footer and refresh header as they were.
                if (o instanceof ArrayList) {
                    load_this_bool = true;
                    loadAllData((List<SalesInfo>) o);
                }
            } else {
                // A null result closes any pending footer or refresh indicator but keeps the rows
                // and the page counter, so the same page can be asked for again.
                if (all_more_bool) {
                    allFooterView.setVisibility(View.GONE);
                    all_foot_layout.setVisibility(View.GONE);
                    all_foot_txt.setVisibility(View.GONE);
                    all_more_bool = false;
                }
                if (all_refresh) {
                    allListView.onRefreshComplete();
                    all_refresh = false;
                }
            }

        } catch (Exception e) {
            // Exceptions from the cast or list update are printed and not passed back to the task.
            e.printStackTrace();
        }
    }

    /**
     * With no connection nothing is sent and all_requesting stays false.
     */
    private void requestData(boolean isRequsetMore) {
        if (util
                .checkNetworkInfo(getActivity().getApplicationContext())) {
            all_requesting = true;
            // Arguments are "4", the page number as text and the recommend type; isRequsetMore
            // goes to the task unchanged.
            new GetHomeListTask(getActivity(),
                    RecommendAllFragment.this, isRequsetMore).execute("4",
                    allNum + "", recommend_type);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // Called when a fragment transaction shows this fragment again after hiding it.
        if (!hidden) {
            if (!load_this_bool && !all_requesting)
                requestData(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!load_this_bool && !all_requesting)
            requestData(false);
    }

    @Override
    public void onDestroy() {
        // Drops the view, adapter and list references when the fragment is destroyed.
        allListView = null;
        allFooterView = null;
        all_foot_layout = null;
        all_foot_txt = null;
        allAdapter = null;
        all_list = null;
        recommend_type = null;
        super.onDestroy();
    }

}
