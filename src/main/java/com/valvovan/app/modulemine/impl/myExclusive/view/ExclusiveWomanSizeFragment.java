/*
 * Shows three size grids (tops, bottoms, shoes), each backed by a list of size labels, and records
 * the user's picks in a map from the codes 2001, 2002 and 2003 to lists of chosen labels.
 * onCreateView loads the map from the host's ExclusiveInfo and then wires three SizeGridAdapter
 * and SizeOnItemClickListener pairs, each built with the same code. The adapters read the map to
 * show a label as selected, and the click listeners update the map together with the tapped cell.
 * The next button turns the map into a tracking string and moves the host to step 4, but only if
 * at least one size was chosen.
 */
package com.valvovan.app.modulemine.impl.myExclusive.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myExclusive.model.ExclusiveInfo;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ToastUtil;

/**
 * A simple {@link Fragment} subclass.
 */
public class ExclusiveWomanSizeFragment extends Fragment {

    private View view;
    private static ExclusiveWomanSizeFragment instance;

    /**
     * Maps a grid code to the labels chosen in that grid; a code's key is added the first time one
     * of its labels is selected.
     */
    private HashMap<Integer, ArrayList<String>> size;

    private ExclusiveSettingActivity mContext;

    public ExclusiveWomanSizeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Must be set before initViews, because loadSize, the screen width and each adapter's
        // inflate call all use it.
        mContext = (ExclusiveSettingActivity) getActivity();

        view = inflater.inflate(R.layout.module_mine_exclusive_womansize_layout, null);
        initViews();
        return view;
    }

    private RelativeLayout rl_up;
    private RelativeLayout rl_down;
    private RelativeLayout rl_shoe;

    private int screenW;
    private int picHeight;

    /**
     * Needs view to be set. The map is loaded before any adapter is created, because getView reads
     * it.
     */
    private void initViews() {
        size = loadSize();

        Button btNext = (Button) view.findViewById(R.id.bt_next);
        btNext.setOnClickListener(nextListener);

        rl_up = (RelativeLayout) view.findViewById(R.id.rl_size_up);
        rl_down = (RelativeLayout) view.findViewById(R.id.rl_size_down);
        rl_shoe = (RelativeLayout) view.findViewById(R.id.rl_size_shoe);

        screenW = SHelper.getScreenWidth(mContext);
        // Each header block keeps a 720 : 462 ratio to the screen width: 720 px gives a height of
        // 462 and 1080 px gives 693; the double math avoids integer overflow before the division.
        picHeight = (int) ((double) screenW * 1 * 462 / 720);

        // One params object is shared by all three blocks, so they all get the same full-width
        // size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenW, picHeight);

        rl_up.setLayoutParams(params);
        rl_down.setLayoutParams(params);
        rl_shoe.setLayoutParams(params);


        GridView gvUp = (GridView) view.findViewById(R.id.gv_size_up);
        gvUp.setAdapter(new SizeGridAdapter(2001));

        GridView gvDown = (GridView) view.findViewById(R.id.gv_size_down);
        gvDown.setAdapter(new SizeGridAdapter(2002));

        GridView gvShoe = (GridView) view.findViewById(R.id.gv_size_shoe);
        gvShoe.setAdapter(new SizeGridAdapter(2003));

        // Each listener's code has to match its adapter's code, or a click would update a
        // different map entry from the one the grid reads.
        gvUp.setOnItemClickListener(new SizeOnItemClickListener(2001));

        gvDown.setOnItemClickListener(new SizeOnItemClickListener(2002));

        gvShoe.setOnItemClickListener(new SizeOnItemClickListener(2003));
    }

    /**
     * Supplies the size labels for one grid; the code picks the label list: 1001 to 1004 pick the
     * man lists and 2001 to 2003 the woman lists. Any other code leaves data null, and getCount
     * would then throw.
     */
    class SizeGridAdapter extends BaseAdapter {

        ArrayList<String> data;
        int sizeCode;

        public SizeGridAdapter(int sizeCode) {
            this.sizeCode = sizeCode;
            switch (sizeCode) {
                case 1001:
                    data = ExclusiveInfo.SIZE_MAN_UP;
                    break;
                case 1002:
                    data = ExclusiveInfo.SIZE_MAN_DOWN;
                    break;
                case 1003:
                    data = ExclusiveInfo.SIZE_MAN_SHOE;
                    break;
                case 1004:
                    data = ExclusiveInfo.SIZE_MAN_STRAP;
                    break;
                case 2001:
                    data = ExclusiveInfo.SIZE_WOMAN_UP;
                    break;
                case 2002:
                    data = ExclusiveInfo.SIZE_WOMAN_DOWN;
                    break;
                case 2003:
                    data = ExclusiveInfo.SIZE_WOMAN_SHOE;
                    break;
            }
        }


        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new item is inflated on every call and convertView is ignored, so each cell's
            // selected state always comes freshly from the size map.
            View item = View.inflate(mContext, R.layout.module_mine_exclusive_size_item, null);

            TextView tvItem = (TextView) item.findViewById(R.id.tv_item);
            tvItem.setText(data.get(position));

            // A label shows as selected only when its code's list contains that exact text; a
            // missing key means nothing in this grid is selected.
            if (size.containsKey(sizeCode)) {
                ArrayList<String> temp = size.get(sizeCode);
                if (temp.contains(tvItem.getText().toString())) {
                    tvItem.setSelected(true);
                } else {
                    tvItem.setSelected(false);
                }
            } else {
                tvItem.setSelected(false);
            }

            return item;
        }
    }

    /**
     * Toggles the tapped cell and keeps the size map in step with it; the map is what later
     * redraws and the next button rely on.
     */
    class SizeOnItemClickListener implements AdapterView.OnItemClickListener {
        int sizeCode;

        public SizeOnItemClickListener(int sizeCode) {
            this.sizeCode = sizeCode;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView tvItem = (TextView) view.findViewById(R.id.tv_item);

            if (tvItem.isSelected()) {
                tvItem.setSelected(false);
                // The null check allows a cell that was marked selected while the map had no entry
                // for its code.
                if (size.get(sizeCode) != null)
                    size.get(sizeCode).remove(tvItem.getText().toString());
            } else {
                // Creates the list lazily, so a code only gets a key once something in its grid is
                // chosen.
                if (size.get(sizeCode) == null) {
                    size.put(sizeCode, new ArrayList<String>());
                }
                tvItem.setSelected(true);
                size.get(sizeCode).add(tvItem.getText().toString());
            }
        }
    }

    /**
     * Builds "code_label,label;" for each grid that has a choice, in the order 2001, 2002, 2003,
     * and counts those grids.
     */
    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ArrayList<String> up = size.get(2001);
            ArrayList<String> down = size.get(2002);
            ArrayList<String> shoe = size.get(2003);

            StringBuilder builder = new StringBuilder();

            builder.append("dtype=personal-exclusive|action=survey|value=3|result=");
            int count = 0;
            if (up != null && up.size() > 0) {
                count++;
                builder.append("2001_");
                for (String str : up) {
                    builder.append(str);
                    builder.append(",");
                }
                // Removes the last ","; with up = ["S", "M"] this part becomes "2001_S,M;".
                builder.deleteCharAt(builder.length() - 1);
                builder.append(";");
            }

            if (down != null && down.size() > 0) {
                count++;
                builder.append("2002_");
                for (String str : down) {
                    builder.append(str);
                    builder.append(",");
                }
                builder.deleteCharAt(builder.length() - 1);
                builder.append(";");
            }

            if (shoe != null && shoe.size() > 0) {
                count++;
                builder.append("2003_");
                for (String str : shoe) {
                    builder.append(str);
                    builder.append(",");
                }
                builder.deleteCharAt(builder.length() - 1);
                builder.append(";");
            }

            // With up = ["S", "M"] and shoe = ["37"], the result is "result=2001_S,M;2003_37" once
            // the trailing ";" is removed; a grid with no choice adds nothing.
            if (count > 0) {
                builder.deleteCharAt(builder.length() - 1);
                builder.append("|");
                builder.append("label=尺码");
                XiuTrackerAPI.trackEvent(mContext, builder.toString(), "android_click");
                // Moves to step 4 only after tracking; with no choices, only the toast is shown
                // and the step stays the same.
                mContext.showStep(4);
            } else {
                ToastUtil.showToast(mContext, "请选择尺码");
            }
        }
    };

    /**
     * Reads the size map from the host's ExclusiveInfo and swaps a null for a new empty map, so
     * the adapters and listeners can call containsKey and get safely.
     */
    private HashMap<Integer, ArrayList<String>> loadSize() {
        ExclusiveInfo temp = mContext.getExclusiveInfo();

        HashMap<Integer, ArrayList<String>> tempSize = temp.getSize();

        if (tempSize == null) {
            return new HashMap<Integer, ArrayList<String>>();
        }

        return tempSize;
    }

    @Override
    public void onResume() {
        super.onResume();
        XiuTrackerAPI.trackPageView(mContext, "ExclusiveTest3Page");
    }

    /**
     * Returns the live map, not a copy; it is null before onCreateView has run.
     */
    public HashMap<Integer, ArrayList<String>> getSize2() {
        return size;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    /**
     * Drops the view references but keeps the size map, so getSize2 still returns the choices
     * after the view is destroyed.
     */
    public void clearViews() {
        instance = null;
        view = null;
        rl_up = null;
        rl_down = null;
        rl_shoe = null;
    }
}
