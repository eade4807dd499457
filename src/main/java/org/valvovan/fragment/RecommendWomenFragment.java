/*
 * Shows a paged, pull-to-refresh list of recommended sales items for type "2", fetched with
 * GetHomeListTask and returned through doTaskComplete. onCreateView adds the footer and refresh
 * listener and requests page 1; onResume requests again while no list has loaded and no request is
 * marked running, and onHiddenChanged while no list has loaded. Results go through loadAllData
 * into one list shared with the adapter, replacing rows after a refresh and appending them
 * otherwise, with womenNum counting the next page. Flags for refresh and load-more record which
 * indicator the callback must close.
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

public class RecommendWomenFragment extends Fragment implements
        ITaskCallbackListener {

    private CustomListView womenListView;
    private View womenFooterView;
    private LinearLayout women_foot_layout;
    private TextView women_foot_txt;

    private ListAdapter womenAdapter;
    private List<SalesInfo> women_list;
    private Utils util;
    /**
     * Next page to request; starts at 1, increments after each list that loadAllData accepts, and
     * is reset to 1 by onRefresh.
     */
    private int womenNum = 1;
    private String recommend_type = "2";
    // 0 全部 1 男装 2 女装
    private boolean women_bool = false;
    /**
     * True between onBottom starting a page request and its result or null being handled; blocks a
     * second load-more and marks the footer for hiding.
     */
    private boolean women_more_bool = false;

    /**
     * Set by the first delivered list and never reset, which stops further automatic requests on
     * resume or show.
     */
    private boolean load_this_bool = false;

    /**
     * Set in requestData and cleared by every callback; onResume checks it, onHiddenChanged does
     * not, and refreshes do not set it.
     */
    private boolean load_requesting = false;

    /**
     * Marks a running pull-down refresh so the next list replaces the rows and the refresh header
     * is closed.
     */
    private boolean women_refresh = false;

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
        womenListView = (CustomListView) view
                .findViewById(R.id.main_recommend_listview);
        initAllView();
        // When the view is rebuilt on the same fragment instance, the kept adapter and its rows
        // are attached again straight away.
        if (womenAdapter != null) {
            womenListView.setAdapter(womenAdapter);
        }
        // When online this marks a request as running before onResume runs, so onResume does not
        // repeat it.
        requestData(false);

        return view;
    }


    private void initAllView() {
        womenFooterView = LayoutInflater.from(getActivity()).inflate(
                R.layout.listview_footer, null);
        women_foot_layout = (LinearLayout) womenFooterView
                .findViewById(R.id.listview_footer_progressbar);
        women_foot_txt = (TextView) womenFooterView
                .findViewById(R.id.listview_footer_hint_textview);
        // The footer stays hidden until onBottom shows the progress bar or the end hint.
        womenFooterView.setVisibility(View.GONE);
        womenListView.addFooterView(womenFooterView);
        // Pauses image loading only during a fling; normal scrolling keeps loading images.
        womenListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, true));
        womenListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            }
        });
        womenListView.setonRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onVisibility() {

            }

            @Override
            public void onTop() {


            }

            @Override
            public void onRefresh() {
                // Paging restarts at 1; the task is launched here directly, with no network check.
                womenNum = 1;
                women_refresh = true;
                new GetHomeListTask(getActivity(),
                        RecommendWomenFragment.this, true).execute("4",
                        womenNum + "", recommend_type);
            }

            @Override
            public void onGone() {

            }

            @Override
            public void onBottom() {

                // Nothing to page until a list exists, because the page total is read from item 0.
                if (women_list == null || women_list.isEmpty()) {
                    return;
                }
                // Example: total 4, after pages 1 to 3 womenNum is 4, so page 4 is fetched;
                // afterwards womenNum is 5 and only the hint shows.
                if (women_list.get(0).getTotalPage() >= womenNum) {
                    if (!women_more_bool
                            && util.checkNetworkInfo(getActivity())) {
                        women_more_bool = true;
                        womenFooterView.setVisibility(View.VISIBLE);
                        women_foot_layout.setVisibility(View.VISIBLE);
                        women_foot_txt.setVisibility(View.GONE);
                        requestData(true);
                    }
                } else {
                    womenFooterView.setVisibility(View.VISIBLE);
                    women_foot_layout.setVisibility(View.GONE);
                    women_foot_txt.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Puts one page into the shared list and advances womenNum; the first result builds list and
     * adapter in the else branch.
     */
    private void loadAllData(List<SalesInfo> data) {
        if (womenAdapter != null && women_list != null) {
            if (!women_bool) {
                women_list.clear();
                women_bool = true;
                women_list.addAll(data);
                womenAdapter.notifyDataSetChanged();

            } else if (women_refresh) {
                women_list.clear();
                womenListView.onRefreshComplete();
                women_refresh = false;
                women_list.addAll(data);
                womenAdapter.notifyDataSetChanged();
            } else {
                // A page fetched by onBottom is appended to the rows already there.
                women_list.addAll(data);
                womenAdapter.getCount();
                womenAdapter.notifyDataSetChanged();

            }
        } else {

            women_list = new ArrayList<SalesInfo>();
            women_list.addAll(data);
            // Wraps this list object itself, so later clear and addAll calls plus
            // notifyDataSetChanged change what is displayed.
            womenAdapter = new ListAdapter(getActivity(), women_list);
            womenListView.setAdapter(womenAdapter);
            women_bool = true;
            if (women_refresh) {
                womenListView.onRefreshComplete();
                women_refresh = false;
            }
        }
        // Also advanced after a refresh, so loading page 1 again leaves womenNum at 2.
        womenNum++;
        // Removes the loading footer once the extra page has been merged.
        if (women_more_bool) {
            womenFooterView.setVisibility(View.GONE);
            women_foot_layout.setVisibility(View.GONE);
            women_more_bool = false;
        }
    }

    @Override
    public void doTaskComplete(Object o) {
        // Cleared before the result is examined, so even an empty or failed result allows a later
        // retry from onResume.
        load_requesting = false;
        try {
            if (o != null) {
                // Only an ArrayList result is used; other non-null objects change nothing else.
                if (o instanceof ArrayList) {
                    load_this_bool = true;
                    loadAllData((List<SalesInfo>) o);
                }
            } else {
                // Null means no data: close the active indicator and keep rows and womenNum, so
                // the same page is fetched on the next try.
                if (women_more_bool) {
                    womenFooterView.setVisibility(View.GONE);
                    women_foot_layout.setVisibility(View.GONE);
                    women_foot_txt.setVisibility(View.GONE);
                    women_more_bool = false;
                }
                if (women_refresh) {
                    womenListView.onRefreshComplete();
                    women_refresh = false;
                }
            }

        } catch (Exception e) {
            // Errors during the update are printed and not passed back to the task.
            e.printStackTrace();
        }
    }

    private void requestData(boolean isRequsetMore) {
        if (util
                .checkNetworkInfo(getActivity().getApplicationContext())) {
            // Left false when offline, since no task is started then.
            load_requesting = true;
            // Task arguments are "4", the page number as text and the recommend type.
            new GetHomeListTask(getActivity(),
                    RecommendWomenFragment.this, isRequsetMore).execute("4",
                    womenNum + "", recommend_type);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only whether a list has loaded decides this; the running-request flag is not checked
            // here.
            if (!load_this_bool)
                requestData(false);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!load_this_bool && !load_requesting)
            requestData(false);
    }

}
