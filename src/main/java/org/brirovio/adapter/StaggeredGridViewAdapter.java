/*
 * Feeds a staggered grid of shows. Each cell sizes its image to the first picture's height ratio
 * and loads that picture. It shows a count badge when a show has several pictures. Tapping the
 * image is handled by a WaterfallItemClickListener for that show.
 */
package org.brirovio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

import java.util.List;

import org.brirovio.bean.SShowInfo;
import org.brirovio.bean.SShowPictureInfo;
import org.valvovan.util.Utils;

import unnamed.WaterfallHolder;
import unnamed.WaterfallItemClickListener;

public class StaggeredGridViewAdapter extends BaseAdapter {

    private List<SShowInfo> showList;

    /**
     * Both fields hold the constructor's context. baseContext is used to inflate cells, and
     * context is used to load images.
     */
    private Context context, baseContext;

    private Utils utils = null;

    // Accessor for the listener classes, which live outside this package
    public static Context accessContext(StaggeredGridViewAdapter adapter) {
        return adapter.context;
    }

    public StaggeredGridViewAdapter(Context context, List<SShowInfo> showList) {
        this.showList = showList;
        this.context = context;
        this.baseContext = context;
        utils = Utils.getInstance();
    }

    @Override
    public int getCount() {
        return showList != null ? showList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return showList != null ? showList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WaterfallHolder holder = null;
        if (convertView == null) {
            holder = new WaterfallHolder(this);
            convertView = View.inflate(baseContext, R.layout.s_fragment_me_show_grid_item, null);
            holder.picNumText = (TextView) convertView.findViewById(R.id.txt_xiu_num);
            holder.showImage = (DynamicHeightImageView) convertView.findViewById(R.id.img_showpic);
            holder.picNumGroup = (RelativeLayout) convertView.findViewById(R.id.group_img_xiu_num);
            convertView.setTag(holder);
        }
        // The holder is read back from the tag in both cases, so a newly created cell is handled
        // the same way as a recycled one.
        holder = (WaterfallHolder) convertView.getTag();
        final SShowInfo show = showList.get(position);
        List<SShowPictureInfo> pics = show.getPictureList();
        // The listener is recreated per bind with the current show, so a recycled cell opens the
        // show it now displays.
        holder.showImage.setOnClickListener(new WaterfallItemClickListener(this, show));
        // A show with no pictures, or an empty first URL, skips both the ratio and the load and
        // clears the recycled cell's image.
        if (pics != null && !pics.isEmpty() && !TextUtils.isEmpty(pics.get(0).getOriEqualratioThumbnailUrl())) {
            holder.showImage.setHeightRatio(pics.get(0).getHWRatioValue());
            utils.loadGoodsImage(context, holder.showImage, pics.get(0).getOriEqualratioThumbnailUrl());
        } else {
            holder.showImage.setHeightRatio(0);
            holder.showImage.setImageDrawable(null);
        }
        // The count comes from the picture list's size, not from a stored count. With 3 pictures
        // the badge reads "3", and with one or none it is hidden.
        int picNum = pics != null ? pics.size() : 0;
        if (picNum > 1) {
            holder.picNumText.setText(picNum + "");
            holder.picNumGroup.setVisibility(View.VISIBLE);
        } else {
            holder.picNumGroup.setVisibility(View.GONE);
        }
        return convertView;

    }
}
