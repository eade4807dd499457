/*
 * Shows an activity entry as an image with a title and subtitle, taken from the cell's imgUrl,
 * title and subTitle fields. The constructors chain down to the three-argument one, which stores
 * the context and inflates the layout. bindData then fills the three views, and bindClick makes
 * the cell itself handle taps on the whole view.
 */
package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.nativecomponent.R;

import unnamed.CellComponent;

public class SplendidActivityConponentView extends RelativeLayout implements CellComponent {

    private ImageView tangram_splendid_iv;
    private TextView tangram_splendid_title_tv;
    private TextView tangram_splendid_subtitle_tv;
    private Context mContext;

    public SplendidActivityConponentView(Context context) {
        this(context, null);
    }

    public SplendidActivityConponentView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SplendidActivityConponentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // mContext must be set before initViews, because the layout is inflated through it.
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.tangram_splendid_activity_conponent_layout, this);
        tangram_splendid_iv = (ImageView) findViewById(R.id.tangram_splendid_iv);
        tangram_splendid_title_tv = (TextView) findViewById(R.id.tangram_splendid_title_tv);
        tangram_splendid_subtitle_tv = (TextView) findViewById(R.id.tangram_splendid_subtitle_tv);
    }

    @Override
    public void bindClick(BaseCell cell) {
        setOnClickListener(cell);
    }

    @Override
    public void bindData(BaseCell cell) {
        // All three values go through nullToEmpty first, so the check and the setText calls below
        // receive strings rather than null.
        String imgUrl = Preconditions.nullToEmpty(cell.optStringParam("imgUrl"));
        String title = Preconditions.nullToEmpty(cell.optStringParam("title"));
        String subTitle = Preconditions.nullToEmpty(cell.optStringParam("subTitle"));
        // With an empty imgUrl no load is started, and the ImageView is cleared.
        if(!Preconditions.isEmpty(imgUrl)) {
            ImageUtils.doLoadImageUrl(tangram_splendid_iv, imgUrl);
        }else{
            tangram_splendid_iv.setImageDrawable(null);
        }
        // Both texts are set even when empty, so an earlier cell's text is replaced rather than
        // kept.
        tangram_splendid_title_tv.setText(title);
        tangram_splendid_subtitle_tv.setText(subTitle);
    }

    /**
     * Nothing is held outside the view, so unbind has nothing to release.
     */
    @Override
    public void unbindData(BaseCell cell) {

    }
}
