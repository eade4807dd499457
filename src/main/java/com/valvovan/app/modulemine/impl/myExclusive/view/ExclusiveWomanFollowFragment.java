/*
 * Shows four square image tiles in a two-by-two grid and lets the user toggle each one, keeping
 * the codes "201" to "204" in the style list in step with each tile's selected state. The host
 * must be an ExclusiveSettingActivity, because it supplies the stored ExclusiveInfo, the screen
 * width and the next-step call. onCreateView inflates the layout and runs initViews, which loads
 * the style list, marks tiles already chosen, sizes the grid and wires the click listeners. On the
 * next button, the chosen codes are sent as a tracking event and the host's commitExclusive is
 * called.
 */
package com.valvovan.app.modulemine.impl.myExclusive.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myExclusive.model.ExclusiveInfo;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;

import unnamed.ToastUtil;

/**
 * A simple {@link Fragment} subclass.
 */
public class ExclusiveWomanFollowFragment extends Fragment {

    /**
     * Root of the inflated layout; initViews looks up every child from it, and clearViews sets it
     * to null when the view is destroyed.
     */
    private View view;
    private static ExclusiveWomanFollowFragment instance;

    private ExclusiveSettingActivity mContext;

    public ExclusiveWomanFollowFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This has to run before initViews, because loadStyle and the screen-width lookup both
        // read mContext; the cast throws ClassCastException if any other activity hosts this
        // fragment.
        mContext = (ExclusiveSettingActivity) getActivity();

        view = inflater.inflate(R.layout.module_mine_exclusive_womanfollow_layout, null);
        initViews();
        return view;
    }

    private RelativeLayout rl_root;
    private RelativeLayout rl_1;
    private RelativeLayout rl_2;
    private RelativeLayout rl_3;
    private RelativeLayout rl_4;

    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private ImageView iv_4;


    private int screenW;
    private int picLength;

    /**
     * Needs view to be set already. The style list is loaded first so that the preselection checks
     * below have a list to test, never null.
     */
    private void initViews() {
        style = loadStyle();

        Button btNext = (Button) view.findViewById(R.id.bt_next);
        btNext.setOnClickListener(commitListener);


        rl_root = (RelativeLayout) view.findViewById(R.id.rl_follow_root);

        rl_1 = (RelativeLayout) view.findViewById(R.id.rl_follow_1);
        rl_2 = (RelativeLayout) view.findViewById(R.id.rl_follow_2);
        rl_3 = (RelativeLayout) view.findViewById(R.id.rl_follow_3);
        rl_4 = (RelativeLayout) view.findViewById(R.id.rl_follow_4);

        iv_1 = (ImageView) view.findViewById(R.id.iv_follow_1);
        iv_2 = (ImageView) view.findViewById(R.id.iv_follow_2);
        iv_3 = (ImageView) view.findViewById(R.id.iv_follow_3);
        iv_4 = (ImageView) view.findViewById(R.id.iv_follow_4);

        // Tiles whose code is already in the loaded list start selected, so reopening the screen
        // shows the earlier choices; matching uses String.equals.
        if (style.contains("201")) {
            iv_1.setSelected(true);
        }

        if (style.contains("202")) {
            iv_2.setSelected(true);
        }

        if (style.contains("203")) {
            iv_3.setSelected(true);
        }

        if (style.contains("204")) {
            iv_4.setSelected(true);
        }


        screenW = SHelper.getScreenWidth(mContext);
        // Two tiles fit across the screen with a small gap: a 720 px wide screen gives 720 / 2 - 1
        // = 359 px tiles, leaving 2 px between the columns and between the rows inside the 720 x
        // 720 root.
        picLength = screenW / 2 - 1;

        // The root gets the same width and height, which makes the grid square.
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) rl_root.getLayoutParams();
        rootParams.width = screenW;
        rootParams.height = screenW;

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(picLength, picLength);
        // Each rule pins the tile to that parent edge.
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(picLength, picLength);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(picLength, picLength);
        params3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(picLength, picLength);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        // The root's params were changed in place, so they are set again here to make the view
        // request a new layout.
        rl_root.setLayoutParams(rootParams);
        rl_1.setLayoutParams(params1);
        rl_2.setLayoutParams(params2);
        rl_3.setLayoutParams(params3);
        rl_4.setLayoutParams(params4);

        // Each listener holds a fixed position from 1 to 4, which picks image iv_n and code "20n".
        rl_1.setOnClickListener(new RLOnclickListener(1));
        rl_2.setOnClickListener(new RLOnclickListener(2));
        rl_3.setOnClickListener(new RLOnclickListener(3));
        rl_4.setOnClickListener(new RLOnclickListener(4));
    }

    /**
     * Toggles one tile: its selected state decides whether the code is removed from or added to
     * style, so the image and the list stay matched; a position outside 1 to 4 changes nothing.
     */
    class RLOnclickListener implements View.OnClickListener {
        int position;

        public RLOnclickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (position) {
                case 1:
                    if (iv_1.isSelected()) {
                        iv_1.setSelected(false);
                        // remove(Object) drops only the first matching entry.
                        style.remove("201");
                    } else {
                        iv_1.setSelected(true);
                        style.add("201");
                    }
                    break;
                case 2:
                    if (iv_2.isSelected()) {
                        iv_2.setSelected(false);
                        style.remove("202");
                    } else {
                        iv_2.setSelected(true);
                        style.add("202");
                    }
                    break;
                case 3:
                    if (iv_3.isSelected()) {
                        iv_3.setSelected(false);
                        style.remove("203");
                    } else {
                        iv_3.setSelected(true);
                        style.add("203");
                    }
                    break;
                case 4:
                    if (iv_4.isSelected()) {
                        iv_4.setSelected(false);
                        style.remove("204");
                    } else {
                        iv_4.setSelected(true);
                        style.add("204");
                    }
                    break;


            }
        }
    }
    private View.OnClickListener commitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // codes 101-103 belong to earlier steps and do not count as a follow choice
            ArrayList<String> follow = new ArrayList<String>();
            // Works on a copy, so stripping the earlier-step codes leaves style itself unchanged.
            follow.addAll(style);
            follow.remove("101");
            follow.remove("102");
            follow.remove("103");

            // When nothing is chosen, only a toast is shown: no event is tracked and the step is
            // not committed.
            if (follow.size() == 0) {
                ToastUtil.showToast(mContext, "请选择关注");
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("dtype=personal-exclusive|action=survey|value=4|result=");

                for (String code : follow) {
                    builder.append(code);
                    builder.append(";");
                }

                // Removes the trailing ";", which is safe because follow is known to be non-empty;
                // with ["201", "203"] the result is "result=201;203".
                builder.deleteCharAt(builder.length() - 1);

                builder.append("|");

                builder.append("label=品类");

                XiuTrackerAPI.trackEvent(mContext, builder.toString(), "android_click");
                // Runs only after the tracking event has been sent, and only on the non-empty
                // path.
                mContext.commitExclusive();
            }

        }
    };


    /**
     * Holds the selected codes; it is null until initViews runs, and after that it is either the
     * list from ExclusiveInfo or a new empty list.
     */
    private ArrayList<String> style;

    /**
     * Reads the style list from the host's ExclusiveInfo and swaps a null for a new empty list, so
     * callers never have to check for null.
     */
    private ArrayList<String> loadStyle() {
        ExclusiveInfo temp = mContext.getExclusiveInfo();

        ArrayList<String> style = temp.getStyle();

        if (style == null) {
            return new ArrayList<String>();
        }

        return style;
    }

    /**
     * Returns the live field, not a copy, and gives null if onCreateView has not run yet.
     */
    public ArrayList<String> getStyle2() {
        return style;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page view each time the fragment resumes, not only the first time.
        XiuTrackerAPI.trackPageView(mContext, "ExclusiveTest4Page");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    /**
     * Drops the view references but keeps style, so getStyle2 still returns the selection after
     * the view is gone.
     */
    public void clearViews() {
        instance = null;
        view = null;
        rl_root = null;
        rl_1 = null;
        rl_2 = null;
        rl_3 = null;
        rl_4 = null;
        iv_1 = null;
        iv_2 = null;
        iv_3 = null;
        iv_4 = null;
    }

}
