/*
 * Shows up to six image-and-title tiles in two rows, and each tile opens its own action when
 * tapped. initView inflates the layout and gives every tile the same size, derived from the screen
 * width. It also spaces the second row from the first and keeps the tiles in a list whose order
 * matches itemData indices. bindData binds itemData entry i to tile i and makes tiles that have no
 * entry invisible.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.reflection.JumpAction.JumpActionReflectUtils;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.nativecomponent.R;
import com.valvovan.app.nativecomponent.itemView.ChoicenessUnitItemView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CellComponent;
import unnamed.JsonParser;

/**
 * 精选单元view
 */

public class ChoicenessUintConponentView extends RelativeLayout implements CellComponent {

    private Context mContext;
    private ChoicenessUnitItemView tangram_choiceness_unit_1;
    private ChoicenessUnitItemView tangram_choiceness_unit_2;
    private ChoicenessUnitItemView tangram_choiceness_unit_3;
    private ChoicenessUnitItemView tangram_choiceness_unit_4;
    private ChoicenessUnitItemView tangram_choiceness_unit_5;
    private ChoicenessUnitItemView tangram_choiceness_unit_6;
    /**
     * Tiles in order unit_1 to unit_6; index i here receives itemData entry i.
     */
    private List<ChoicenessUnitItemView> views;

    public ChoicenessUintConponentView(Context context) {
        this(context, null);
    }

    public ChoicenessUintConponentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoicenessUintConponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.tangram_choiceness_unit_conponent_layout, this);
        tangram_choiceness_unit_1 = (ChoicenessUnitItemView) findViewById(R.id.tangram_choiceness_unit_1);
        tangram_choiceness_unit_2 = (ChoicenessUnitItemView) findViewById(R.id.tangram_choiceness_unit_2);
        tangram_choiceness_unit_3 = (ChoicenessUnitItemView) findViewById(R.id.tangram_choiceness_unit_3);
        tangram_choiceness_unit_4 = (ChoicenessUnitItemView) findViewById(R.id.tangram_choiceness_unit_4);
        tangram_choiceness_unit_5 = (ChoicenessUnitItemView) findViewById(R.id.tangram_choiceness_unit_5);
        tangram_choiceness_unit_6 = (ChoicenessUnitItemView) findViewById(R.id.tangram_choiceness_unit_6);
        tangram_choiceness_unit_ll_2 = (LinearLayout) findViewById(R.id.tangram_choiceness_unit_ll_2);
        // Must run after tangram_choiceness_unit_ll_2 is looked up, because it reads that field's
        // layout params.
        adjustTopMargin();
        setLLlp(tangram_choiceness_unit_1);
        setLLlp(tangram_choiceness_unit_2);
        setLLlp(tangram_choiceness_unit_3);
        setLLlp(tangram_choiceness_unit_4);
        setLLlp(tangram_choiceness_unit_5);
        setLLlp(tangram_choiceness_unit_6);
        views = new ArrayList<ChoicenessUnitItemView>();
        views.add(tangram_choiceness_unit_1);
        views.add(tangram_choiceness_unit_2);
        views.add(tangram_choiceness_unit_3);
        views.add(tangram_choiceness_unit_4);
        views.add(tangram_choiceness_unit_5);
        views.add(tangram_choiceness_unit_6);
    }

    private LinearLayout tangram_choiceness_unit_ll_2;

    private void setLLlp(ChoicenessUnitItemView view) {
        // The cast requires every tile to sit directly inside a LinearLayout in the inflated
        // layout.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Subtracts room for four 6 dp gaps and splits the rest by three, then sets height to
        // width / 1.4. Example: on a 1080 px screen where SHelper.dpToPx gives 18 px for 6 dp, the
        // tile is (1080 - 72) / 3 = 336 px wide and 240 px high.
        llp.width = (BaseXiuApplication.screenWidth - SHelper.dpToPx(mContext, 6f) * 4) / 3;
        llp.height = (int) ((llp.width) / 1.4f);
        view.setLayoutParams(llp);
    }

    /**
     * 设置第二行 距上边是距离
     */
    private void adjustTopMargin() {
        // The cast requires the second row to be a direct child of a RelativeLayout; only its
        // topMargin is changed.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tangram_choiceness_unit_ll_2.getLayoutParams();
        rlp.topMargin = SHelper.dpToPx(mContext, 6f);
        tangram_choiceness_unit_ll_2.setLayoutParams(rlp);
    }

    @Override
    public void bindData(BaseCell baseCell) {
        JSONArray itemArray = baseCell.optJsonArrayParam("itemData");
        if (itemArray != null && itemArray.length() > 0) {
            for (int i = 0; i < itemArray.length(); i++) {
                // Entries past index 5 are skipped because there are only six tiles.
                if (i <= 5) {  //只放6个
                    bindItem(JsonParser.getObject(itemArray, i), i);
                }
            }
        }
        // With 0 to 5 entries, tiles from index length up to 5 are made INVISIBLE, which keeps
        // their space so the grid does not shift. For example, 4 entries hide the tiles at indices
        // 4 and 5. A null itemData changes nothing.
        if (itemArray != null && itemArray.length() <= 5) {  //拿到未填充数据的View隐藏掉
            for (int j = 0; j < 6; j++) {
                if (j >= itemArray.length()) {
                    views.get(j).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void bindItem(JSONObject object, final int i) {
        // A null entry skips binding, so that tile keeps whatever an earlier bind or the layout
        // gave it, including its visibility.
        if (isValidObject(object)) {
            String imgUrl = Preconditions.nullToEmpty(JsonParser.getString(object, "imgUrl"));
            final String action = Preconditions.nullToEmpty(JsonParser.getString(object, "action"));
            String title = Preconditions.nullToEmpty(JsonParser.getString(object, "title"));
            // With no image URL the tile keeps its current image, since nothing here clears it.
            if (!Preconditions.isNullOrEmpty(imgUrl)) {
                BaseImageLoaderUtils.getInstance().displayImage(mContext, views.get(i).getBgIv(), imgUrl, 5);
            }
            // Visibility is set back explicitly because an earlier bind with fewer entries may
            // have hidden this tile.
            views.get(i).setVisibility(View.VISIBLE);
            views.get(i).setTitleText(title);
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty action makes the tap do nothing.
                    if (!Preconditions.isNullOrEmpty(action)) {
                        JumpActionReflectUtils.jumpPageFromNativeComponent(mContext, action);//跳转
                    }
                }
            });
        }
    }

    /**
     * Only rejects null; an object missing every key is still bound.
     */
    private boolean isValidObject(JSONObject object) {
        if (object != null) {
            return true;
        }
        return false;
    }

    @Override
    public void unbindData(BaseCell cell) {

    }

    @Override
    public void bindClick(BaseCell cell) {

    }
}
