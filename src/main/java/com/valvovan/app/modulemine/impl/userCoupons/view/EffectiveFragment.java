/*
 * Shows one list of the user's coupons. onCreateView reads actionType from the arguments and
 * starts GetUserCouponsTask, which reports back through onResult because the fragment is its
 * ResultCallback. A successful response puts the coupons into a new CouponsUseNewAdapter and shows
 * the empty note when there are none. retCode 4001 opens login, and any other failure shows the
 * server's error message.
 */
package com.valvovan.app.modulemine.impl.userCoupons.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userCoupons.adapter.CouponsUseNewAdapter;
import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponsListInfo;
import com.valvovan.app.modulemine.impl.userCoupons.task.GetUserCouponsTask;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * One page of "my coupons": the coupons of one action type, or a note when there are none.
 */
public class EffectiveFragment extends Fragment implements ResultCallback {
    private int actionType;
    private ListView coupons_listview;
    private TextView coupons_empty_tv;

    /**
     * actionType travels in the argument Bundle, so it is still there when the system recreates
     * the fragment.
     */
    public static EffectiveFragment newInstance(int actionType) {
        EffectiveFragment fragment = new EffectiveFragment();
        Bundle args = new Bundle();
        args.putInt("actionType", actionType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_mine_coupons_effective_fragment_layout, container, false);
        // Without arguments, or without the key, actionType falls back to 1, which is the value
        // FragmentFactory passes for the valid page.
        actionType = getArguments() != null ? getArguments().getInt("actionType", 1) : 1;
        coupons_listview = (ListView) view.findViewById(R.id.coupons_listview);
        coupons_empty_tv = (TextView) view.findViewById(R.id.coupons_empty_tv);
        refresh();
        return view;
    }

    /** Loads the page's coupons again, e.g. after a card was activated. */
    public void refresh() {
        // getActivity is null while the fragment is not attached, and refresh then does nothing.
        if (getActivity() != null) {
            new GetUserCouponsTask(getActivity(), this, false).execute(actionType);
        }
    }

    @Override
    public void onResult(Object result) {
        // The task can finish after the fragment was removed, and isAdded keeps the view and
        // activity calls below from running then. A result of any other type, including null, is
        // dropped with no message.
        if (!isAdded() || !(result instanceof UserCouponsListInfo)) {
            return;
        }
        UserCouponsListInfo info = (UserCouponsListInfo) result;
        ResponseInfo responseInfo = info.getResponseInfo();
        if (responseInfo != null && responseInfo.isResult()) {
            boolean empty = info.getUserCounponseListInfo() == null || info.getUserCounponseListInfo().isEmpty();
            coupons_empty_tv.setVisibility(empty ? View.VISIBLE : View.GONE);
            // A new adapter is set on each load, so any selection held by the old one is lost; a
            // null list shows as empty through the adapter.
            coupons_listview.setAdapter(new CouponsUseNewAdapter(info.getUserCounponseListInfo(), getActivity()));
        } else if (responseInfo != null && "4001".equals(responseInfo.getRetCode())) {
            LoginNavigator.toLogin(getActivity());
        } else if (responseInfo != null) {
            ToastUtil.show(getActivity(), responseInfo.getErrorMsg());
        }
    }
}
