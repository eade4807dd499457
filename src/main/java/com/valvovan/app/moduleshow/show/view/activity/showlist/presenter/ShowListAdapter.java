/*
 * Feeds a RecyclerView with show entries, one card per item: brand, name, two prices, a video
 * badge, and an image sized by a ratio code. Each card also has a heart button that toggles the
 * entry's saved state. The adapter keeps its own list, filled by setList and changed by
 * updateSaveState or by the save tasks' callbacks. A heart tap checks login first, then runs an
 * add or cancel task. The task's callback edits the tapped item and redraws the heart only if
 * isBoundTo shows the holder still displays that item.
 */
package com.valvovan.app.moduleshow.show.view.activity.showlist.presenter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.task.SAddCollectStatusTask;
import com.valvovan.app.moduleshow.show.task.SCancelCollectStatusTask;
import com.valvovan.app.moduleshow.show.view.activity.showlist.ShowListActivity;
import com.valvovan.app.moduleshow.show.view.activity.showlist.bean.ShowListInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginNavigator;
import unnamed.ToastUtil;

public class ShowListAdapter extends RecyclerView.Adapter<ShowListAdapter.ShowListHolder>{

    private Context context;
    /**
     * This is the only view type, since getItemViewType always returns it.
     */
    private final int TYPE_NORMAL=0;

    /**
     * Ratio codes compared against each item's getRatioType when the image height is set.
     */
    private final int PIC_TYPE_1=1;
    private final int PIC_TYPE_2=2;
    private final int PIC_TYPE_3=3;
    private final int PIC_TYPE_4=4;
    private final int PIC_TYPE_5=5;


    /**
     * Read only when a holder is created. Each holder keeps the listener it was given.
     */
    private OnItemClickListener listener;
    /**
     * Owned by the adapter. It is never replaced, only cleared and refilled.
     */
    private List<ShowListInfo.ListShowCollectionDetail> list;

    public ShowListAdapter(Context context) {
        this.context = context;
        list=new ArrayList<>();

    }

    //设置数据
    public void setList(List<ShowListInfo.ListShowCollectionDetail> list) {
        // Entries are copied into the adapter's own list, so later edits to the caller's list do
        // not reach the adapter until setList is called again.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * saveType is stored as text, so 1 becomes "1". Binding only recognises "1" (filled heart) and
     * "0" (tap adds). Any other value shows an empty heart, and tapping it does nothing.
     */
    public void updateSaveState(int pos,int saveType){
        list.get(pos).setIsSave(""+saveType);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type=TYPE_NORMAL;
        return type;
    }

    @Override
    public ShowListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShowListHolder(parent,viewType);
    }

    /**
     * viewType is not used. The holder receives whatever listener is set at this moment.
     */
    public ShowListHolder createShowListHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_show_showlist_item_layout, parent,false);
        return new ShowListHolder(view,this.listener);
    }

    @Override
    public void onBindViewHolder(final ShowListHolder holder, final int position) {
        bindShowListHolder(holder,position);
    }

    public void bindShowListHolder(ShowListHolder holder, final int position) {
        // A position beyond the list leaves the holder as it was.
        if(position<list.size()){
            // Empty text is set explicitly so a recycled holder does not keep the previous item's
            // price.
            if(list.get(position).getGoodsPrice()!=null&&list.get(position).getGoodsPrice().length()!=0){
                holder.showlist_item_good_price.setText("¥"+list.get(position).getGoodsPrice());
            }else{
                holder.showlist_item_good_price.setText("");
            }
            if(list.get(position).getDiscount()!=null &&list.get(position).getDiscount().length()!=0){
                holder.showlist_item_good_xiuprice.setText("¥"+list.get(position).getDiscount());
            }else{
                holder.showlist_item_good_xiuprice.setText("");
            }
            holder.showlist_item_good_brand.setText(Preconditions.nullToEmpty(list.get(position).getBrandName()));
            holder.showlist_item_good_name.setText(Preconditions.nullToEmpty(list.get(position).getGoodsName()));
            // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing on
            // the first price.
            holder.showlist_item_good_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG); //中间横线
            // Any non-zero hasVideo value shows the play badge.
            if(list.get(position).getHasVideo()!= 0){
                SHelper.show(holder.show_play_video_iv);
            }else{
                SHelper.hide(holder.show_play_video_iv);
            }
            //收藏状态 0未收藏 1已收藏
            if(list.get(position).getIsSave().equals("1")){
                holder.showlist_item_collection_img.setBackgroundResource(R.drawable.comm_heart_foc);
            }else{
                holder.showlist_item_collection_img.setBackgroundResource(R.drawable.comm_heart_nor);
            }
            // A new listener is set on each bind, so the heart always acts on the item bound last.
            holder.showlist_item_collection_img.setOnClickListener(v -> {
                // A user who is not logged in goes to login with request code 210, and no task
                // runs.
                if(!LoginNavigator.isLoggedIn(context)){
                    LoginNavigator.goToLogin((ShowListActivity)context, 210);
                    return;
                }
                // The item is captured here so the callback changes the entry that was tapped,
                // even if the list changes before the response arrives.
                final ShowListInfo.ListShowCollectionDetail item = list.get(position);
                if(list.get(position).getIsSave().equals("1")){  //取消这个秀收藏
                    SCancelCollectStatusTask task = new SCancelCollectStatusTask(context, response -> {
                        // Responses that are not SBean are ignored.
                        if(response instanceof SBean){
                            SBean myData = (SBean) response;
                            if(myData.isResult()){
                                item.setIsSave("0");
                                // Example: the request was sent for position 2, but the holder now
                                // shows position 7. list.get(7) is a different object, so only the
                                // data changes and the holder is left alone.
                                if(isBoundTo(holder,item)){
                                    holder.showlist_item_collection_img.setBackgroundResource(R.drawable.comm_heart_nor);
                                }
                            }else{
                                // An error code equal to "4001" leads to login. Any other error
                                // shows the server's message.
                                if(myData.getErrorCode().equals("4001")){
                                    LoginNavigator.goToLogin((ShowListActivity)context,210);
                                }else{
                                    ToastUtil.show(context,myData.getErrorMsg());
                                }
                            }
                        }

                    }, true);

                    // The task is given the show id and "1".
                    task.executeTask(new String[]{list.get(position).getShowId(),"1"});
                }else if(list.get(position).getIsSave().equals("0")){

                    SAddCollectStatusTask task = new SAddCollectStatusTask(context, response -> {
                        if(response instanceof SBean){
                            SBean myData = (SBean) response;
                            if(myData.isResult()){
                                // The saved state changes only after the server reports success.
                                // Nothing is updated before the response.
                                item.setIsSave("1");
                                if(isBoundTo(holder,item)){
                                    holder.showlist_item_collection_img.setBackgroundResource(R.drawable.comm_heart_foc);
                                }
                                ToastUtil.show(context,"收藏成功");
                            }else {
                                if(myData.getErrorCode().equals("4001")){
                                    LoginNavigator.goToLogin((ShowListActivity)context,210);
                                }else{
                                    ToastUtil.show(context,myData.getErrorMsg());
                                }
                            }
                        }
                    },true);
                    task.executeTask(new String[]{list.get(position).getShowId(),"1"});
                }
            });
            // With no image URL, both the ratio and the image load are skipped, so a recycled
            // holder keeps its earlier picture.
            if(list.get(position).getOriginalPicUrl()!=null && list.get(position).getOriginalPicUrl().length()!=0){
                // The codes map to these ratios: 1 to 1.0, 2 to 4/3, 3 to 3/4, 4 to 9/16 and 5 to
                // 16/9. Any other code leaves the view's previous ratio in place.
                switch (list.get(position).getRatioType()){
                    case PIC_TYPE_1:
                        holder.showlist_item_img.setHeightRatio(1.0);
                        break;
                    case PIC_TYPE_2:
                        holder.showlist_item_img.setHeightRatio(1.3333333333333333);
                        break;
                    case PIC_TYPE_3:
                        holder.showlist_item_img.setHeightRatio(0.75);
                        break;
                    case PIC_TYPE_4:
                        holder.showlist_item_img.setHeightRatio(0.5625);
                        break;
                    case PIC_TYPE_5:
                        holder.showlist_item_img.setHeightRatio(1.7777777777777777);
                        break;
                }
                BaseImageLoaderUtils.getInstance().displayImage(context, holder.showlist_item_img , list.get(position).getOriginalPicUrl());
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(ShowListHolder holder) {
        attachShowListHolder(holder);
    }

    /**
     * Only passes the call on to the base adapter.
     */
    public void attachShowListHolder(ShowListHolder holder) {
        super.onViewAttachedToWindow(holder);
    }


    /**
     * Checks whether the holder still shows this exact object, by reference. A holder that has
     * been removed (NO_POSITION), or a position beyond the list, gives false.
     */
    private boolean isBoundTo(ShowListHolder holder, ShowListInfo.ListShowCollectionDetail item) {
        int p = holder.getAdapterPosition();
        return p != RecyclerView.NO_POSITION && p < list.size() && list.get(p) == item;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up its child views once, when it is constructed, and reuses them on every bind.
     */
    public class ShowListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        DynamicHeightImageView showlist_item_img;
        TextView showlist_item_good_brand;
        TextView showlist_item_good_name;
        TextView showlist_item_good_xiuprice;
        TextView showlist_item_good_price;
        ImageView showlist_item_collection_img;
        OnItemClickListener itemClickListener;
        ImageView show_play_video_iv;

        public ShowListHolder(View itemView,OnItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            // The whole row reports taps to the item listener.
            itemView.setOnClickListener(this);
            showlist_item_img = itemView.findViewById(R.id.showlist_item_img);
            showlist_item_good_brand= (TextView) itemView.findViewById(R.id.showlist_item_good_brand);
            showlist_item_good_name = (TextView) itemView.findViewById(R.id.showlist_item_good_name);
            showlist_item_good_xiuprice = (TextView) itemView.findViewById(R.id.showlist_item_good_xiuprice);
            showlist_item_good_price = (TextView) itemView.findViewById(R.id.showlist_item_good_price);
            showlist_item_collection_img = (ImageView) itemView.findViewById(R.id.showlist_item_collection_img);
            show_play_video_iv = itemView.findViewById(R.id.show_play_video_iv);
        }

        @Override
        public void onClick(View v) {
            // Without a listener, row taps are ignored.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    // 定义接口
    public interface OnItemClickListener {
        /**
         * position is the holder's position at the moment of the tap.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Affects only holders created after this call, so set it before the list is shown.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
