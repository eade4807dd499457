/*
 * Shows a paged list of recommended sales items for type "1", loading pages through
 * GetHomeListTask, which calls doTaskComplete with the result. The view setup registers a footer
 * and a refresh listener and asks for page 1; later requests come from a pull-down, from reaching
 * the list bottom, or from onResume and onHiddenChanged while no list has arrived and none is
 * pending. loadAllData keeps one list shared with the adapter, replacing it on refresh and
 * appending on paging, and advances manNum after each accepted page.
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

public class RecommendManFragment extends Fragment implements
        ITaskCallbackListener {

    private CustomListView manListView;
    private View manFooterView;
    private LinearLayout man_foot_layout;
    private TextView man_foot_txt;

    private ListAdapter manAdapter;
    private List<SalesInfo> man_list;
    private Utils util;
    /**
     * Page number to send next; begins at 1, rises by one per accepted list, and returns to 1 when
     * a pull-down refresh starts.
     */
    private int manNum = 1;
    private String recommend_type = "1";
    // 0 全部 1 男装 2 女装
    private boolean man_bool = false;
    /**
     * Guards the load-more path: set when onBottom starts a request, cleared when its result or a
     * null result is handled, so only one runs at a time.
     */
    private boolean man_more_bool = false;

    /**
     * Becomes true with the first list and stays true, which ends the retries from onResume and
     * onHiddenChanged.
     */
    private boolean load_this_bool = false;

    /**
     * Marks a request sent by requestData as not yet answered; any doTaskComplete call clears it,
     * and onRefresh does not set it.
     */
    private boolean load_pending = false;

    /**
     * Tells loadAllData that the next list replaces the rows, and tells both it and doTaskComplete
     * to close the refresh header.
     */
    private boolean man_refresh = false;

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
        manListView = (CustomListView) view
                .findViewById(R.id.main_recommend_listview);
        initAllView();
        // Reattaches an adapter kept from an earlier view of this same fragment, so rows reappear
        // before any new data arrives.
        if (manAdapter != null) {
            manListView.setAdapter(manAdapter);
        }
        // Sets load_pending when online, so the onResume that follows view creation does not send
        // the same request again.
        requestData(false);

        return view;
    }


    private void initAllView() {
        manFooterView = LayoutInflater.from(getActivity()).inflate(
                R.layout.listview_footer, null);
        man_foot_layout = (LinearLayout) manFooterView
                .findViewById(R.id.listview_footer_progressbar);
        man_foot_txt = (TextView) manFooterView
                .findViewById(R.id.listview_footer_hint_textview);
        // Hidden until onBottom shows either the progress bar or the no-more hint text.
        manFooterView.setVisibility(View.GONE);
        manListView.addFooterView(manFooterView);
        // Image loading pauses only while the list is flung, not during a normal scroll.
        manListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, true));
        manListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
            }
        });
        manListView.setonRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onVisibility() {

            }

            @Override
            public void onTop() {


            }

            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1 and skips the network check that requestData
                // makes.
                manNum = 1;
                man_refresh = true;
                new GetHomeListTask(getActivity(), RecommendManFragment.this,
                        true).execute("4", manNum + "", recommend_type);

            }

            @Override
            public void onGone() {

            }

            @Override
            public void onBottom() {

                // Paging needs at least one row, since the total page count comes from the first
                // item.
                if (man_list == null || man_list.isEmpty()) {
                    return;
                }
                // manNum is the page to fetch next: with 2 total pages and manNum at 2 page 2 is
                // fetched; once manNum is 3 the footer shows its hint text.
                if (man_list.get(0).getTotalPage() >= manNum) {
                    if (!man_more_bool && util.checkNetworkInfo(getActivity())) {
                        man_more_bool = true;
                        manFooterView.setVisibility(View.VISIBLE);
                        man_foot_layout.setVisibility(View.VISIBLE);
                        man_foot_txt.setVisibility(View.GONE);
                        requestData(true);
                    }
                } else {
                    manFooterView.setVisibility(View.VISIBLE);
                    man_foot_layout.setVisibility(View.GONE);
                    man_foot_txt.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * The first result builds the list and adapter in the else branch; later results reuse them
     * and only change the list contents.
     */
    private void loadAllData(List<SalesInfo> data) {
        if (manAdapter != null && man_list != null) {
            if (!man_bool) {
                man_list.clear();
                man_bool = true;
                man_list.addAll(data);
                manAdapter.notifyDataSetChanged();

            } else if (man_refresh) {
                man_list.clear();
                manListView.onRefreshComplete();
                man_refresh = false;
                man_list.addAll(data);
                manAdapter.notifyDataSetChanged();
            } else {
                // A next page from onBottom goes after the rows already listed.
                man_list.addAll(data);
                manAdapter.getCount();
                manAdapter.notifyDataSetChanged();

            }
        } else {

            // The adapter holds this exact list, so later changes to it plus notifyDataSetChanged
            // update the display.
            man_list = new ArrayList<SalesInfo>();
            man_list.addAll(data);
            manAdapter = new ListAdapter(getActivity(), man_list);
            manListView.setAdapter(manAdapter);
            man_bool = true;
            if (man_refresh) {
                manListView.onRefreshComplete();
                man_refresh = false;
            }
        }

        // Every accepted list moves the counter on, so a refresh that loaded page 1 leaves it at
        // 2.
        manNum++;
        // Hides the spinner footer that onBottom showed for this page.
        if (man_more_bool) {

            manFooterView.setVisibility(View.GONE);
            man_foot_layout.setVisibility(View.GONE);
            man_more_bool = false;
        }
    }

    @Override
    public void doTaskComplete(Object o) {
        // Cleared before checking the result, so a failed load does not block later retries.
        load_pending = false;
        try {
            if (o != null) {
                // Non-null objects that are not an ArrayList are ignored, leaving all indicators
                // unchanged.
                if (o instanceof ArrayList) {
                    load_this_bool = true;
                    loadAllData((List<SalesInfo>) o);
                }
            } else {
                // For a null result, clear whichever indicator is active; rows and manNum stay, so
                // the same page is asked for next time.
                if (man_more_bool) {
                    manFooterView.setVisibility(View.GONE);
                    man_foot_layout.setVisibility(View.GONE);
                    man_foot_txt.setVisibility(View.GONE);
                    man_more_bool = false;
                }
                if (man_refresh) {
                    manListView.onRefreshComplete();
                    man_refresh = false;
                }
            }

        } catch (Exception e) {
            // Failures while updating the list are only printed, never rethrown to the task.
            e.printStackTrace();
        }
    }

    private void requestData(boolean isRequsetMore) {
        if (util
                .checkNetworkInfo(getActivity().getApplicationContext())) {
            // Only set when online; if offline nothing is sent and the flag stays false.
            load_pending = true;
            // Sends "4", the current page number as text and the recommend type to the task.
            new GetHomeListTask(getActivity(),
                    RecommendManFragment.this, isRequsetMore).execute("4",
                    manNum + "", recommend_type);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, retry only if no list has arrived and none is
        // pending.
        if (!hidden) {
            if (!load_this_bool && !load_pending)
                requestData(false);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!load_this_bool && !load_pending)
            requestData(false);
    }

}
