/*
 * Binds LableAttenInfo.ShowItemVO entries into a staggered grid, with an optional header view that
 * spans every column in the first row. setItems replaces the backing list, and bindLableHolder
 * fills each card with prices, brand, name, video badge, favourite heart and a ratio-sized image.
 * Tapping the heart runs an add or cancel collect task, and its callback updates the item's
 * collectFlag. bindRecyclerView adds a scroll listener that calls the LoadMoreListener when
 * scrolling stops on the last item after a downward scroll. Header and item rows share the
 * LableHolder type.
 */
package com.valvovan.app.moduleshow.lableAttention.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.valvovan.app.moduleshow.lableAttention.bean.LableAttenInfo;
import com.valvovan.app.moduleshow.show.task.SAddCollectStatusTask;
import com.valvovan.app.moduleshow.show.task.SCancelCollectStatusTask;
import com.valvovan.app.moduleshow.show.view.activity.showlist.presenter.ShowListAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginNavigator;
import unnamed.ToastUtil;

/**
 * Adapter for a staggered grid with an optional header at adapter position 0; with the header set,
 * list items sit at adapter position minus one.
 */
public class LableAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * View types returned by getItemViewType; TYPE_HEADER is used only for position 0 while a
     * header view is set.
     */
    private final int TYPE_NORMAL = 0;

    private final int TYPE_HEADER = 1;
    private View headerView;
    /**
     * Values compared against a picture's getRatioType to choose the image height ratio in
     * bindLableHolder.
     */
    private final int PIC_TYPE_1 = 1;
    private final int PIC_TYPE_2 = 2;
    private final int PIC_TYPE_3 = 3;
    private final int PIC_TYPE_4 = 4;
    private final int PIC_TYPE_5 = 5;
    private List<LableAttenInfo.ShowItemVO> list;
    private LoadMoreListener mMoreDataListener;
    /**
     * Set by onScrolled to whether the latest scroll moved down (dy > 0); gates the load-more call
     * when scrolling goes idle.
     */
    private boolean isLoading;
    private RecyclerView mRecyclerView;
    /**
     * Passed to each holder when it is created, so setItemClickListener reaches only holders
     * created after the call.
     */
    private ShowListAdapter.OnItemClickListener listener;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public LableAdapter(Context context) {
        this.context = context;
        // The adapter owns this list; setItems copies entries into it rather than keeping the
        // caller's list.
        list = new ArrayList<>();

    }

    /**
     * Clears and refills, then rebinds every row; a null argument makes addAll throw
     * NullPointerException.
     */
    public void setItems(List<LableAttenInfo.ShowItemVO> lableInfoList) {
        list.clear();
        list.addAll(lableInfoList);
        notifyDataSetChanged();
    }

    /**
     * Takes an adapter position and subtracts one for the header row, e.g. position 3 updates list
     * entry 2; then rebinds every row.
     */
    public void updateCollectFlag(int position, int collectFlag) {
        list.get(position - 1).setCollectFlag(collectFlag);
        notifyDataSetChanged();
    }

    /**
     * Notifying an insertion at 0 shifts the grid down one row, and getItemCount now reports list
     * size plus one.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.mMoreDataListener = listener;
    }

    /**
     * The scroll listener is added only when the layout manager is already a
     * StaggeredGridLayoutManager, so set the layout manager before calling this; otherwise
     * load-more never fires.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;

        if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    // 当不滚动时
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                        // The array is sized to the span count, and each entry holds the last
                        // visible position in one column; e.g. two columns ending at 10 and 11
                        // give a maximum of 11.
                        int[] lastVisibleItemPositions = manager.findLastVisibleItemPositions(new int[manager.getSpanCount()]);
                        int lastVisibleItemPosition = findMaxValue(lastVisibleItemPositions);

                        // The manager's count includes the header row; with 12 rows, a maximum of
                        // 11 equals 12 - 1 and counts as the bottom.
                        if (lastVisibleItemPosition == manager.getItemCount() - 1) {
//                            底部

                            if (isLoading && mMoreDataListener != null) {
                                mMoreDataListener.onLoadMore();
                            }
                        }
                    }
                }


                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A zero or upward final scroll clears the flag, so stopping at the bottom
                    // after scrolling up does not request more data.
                    if (dy > 0) {
                        isLoading = true;
                    } else {
                        isLoading = false;
                    }
                }
            });
        }
    }

    /**
     * Returns the largest entry; an empty array yields Integer.MIN_VALUE, which never equals a
     * last index, so no load is triggered.
     */
    private int findMaxValue(int[] lastVisibleItemPositions) {
        int max = Integer.MIN_VALUE;
        int mLength =lastVisibleItemPositions.length;
        for (int i = 0; i < mLength; i++) {
            if (lastVisibleItemPositions[i] > max) {
                max = lastVisibleItemPositions[i];
            }
        }
        return max;
    }

    @Override
    public LableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLableHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       bindLableHolder((LableHolder)holder,position);
    }

    /**
     * The header type reuses the single headerView instance. Item rows are inflated against the
     * parent for layout params but not attached, because RecyclerView attaches them itself.
     */
    public LableHolder createLableHolder(ViewGroup parent, int viewType) {
        View view;
        if (headerView != null && viewType == TYPE_HEADER) {
            view = headerView;
            LableHolder holder = new LableHolder(view, listener);
            return holder;
        }
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_show_showlist_item_layout, parent, false);

        LableHolder holder = new LableHolder(view, listener);


        return holder;
    }

    /**
     * Header rows carry no bound child views, so binding stops here for them.
     */
    public void bindLableHolder(LableHolder holder, int position) {
        if(getItemViewType(position) == TYPE_HEADER ){
            return;
        }

        // Offsets by one for the header row at position 0 when a header is set.
        final  int pos = headerView == null ? position : position-1;


        // Positions beyond the list are skipped and the holder keeps whatever it last showed.
        if(pos < list.size())
        {

            // Prices get the ¥ prefix only when non-empty; otherwise the text is cleared so a
            // recycled row does not keep an earlier price.
            if (list.get(pos).getGoodsPrice() !=null   && list.get(pos).getGoodsPrice().length()!=0) {
                holder.showlist_item_good_price.setText("¥" + list.get(pos).getGoodsPrice());
            } else {
                holder.showlist_item_good_price.setText("");
            }
            if (list.get(pos).getDiscount() !=null   && list.get(pos).getDiscount().length()!=0) {
                holder.showlist_item_good_xiuprice.setText("¥" + list.get(pos).getDiscount());
            } else {
                holder.showlist_item_good_xiuprice.setText("");
            }
            holder.showlist_item_good_brand.setText(Preconditions.nullToEmpty((list.get(pos).getBrandName())));
            holder.showlist_item_good_name.setText(Preconditions.nullToEmpty((list.get(pos).getGoodsName())));
            // The goods price is drawn struck through, while the discount value above is shown as
            // plain text.
            holder.showlist_item_good_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // A collectFlag of 0 shows the normal heart and 1 shows the focused heart.
            if (list.get(pos).getCollectFlag() == 0) {
                holder.showlist_item_collection_img.setBackgroundResource(R.drawable.comm_heart_nor);
            } else if (list.get(pos).getCollectFlag() == 1) {
                holder.showlist_item_collection_img.setBackgroundResource(R.drawable.comm_heart_foc);
            }

            // Any nonzero hasVideo shows the play icon.
            if (list.get(pos).getHasVideo() != 0) {
                SHelper.visible(new View[]{holder.show_play_video_iv});
            } else {
                SHelper.gone(holder.show_play_video_iv);
            }

            // The click captures pos and position at bind time. The item's collectFlag is read at
            // click time to choose between cancelling (1) and adding (0); the item id and "1" are
            // passed to the task in both cases.
            holder.showlist_item_collection_img.setOnClickListener(view -> {

                if (list.get(pos).getCollectFlag() == 1) {
                    // On success the callback updates the item's flag and redraws the heart only
                    // if the holder still shows the same adapter position, since it may have been
                    // recycled for another row by then. Error code "4001" opens login with request
                    // code 220, which requires the context to be an Activity; any other failure
                    // toasts the server message.
                    new SCancelCollectStatusTask(context, data -> {
                        if (data instanceof SBean) {
                            SBean sBean = (SBean) data;
                            if (sBean.isResult()) {
                                // Updating the item keeps the heart correct
                                // when the row is rebound.
                                list.get(pos).setCollectFlag(0);
                                if (holder.getAdapterPosition() == position) {
                                    holder.showlist_item_collection_img.setBackgroundResource(R.drawable.comm_heart_nor);
                                }
                                ToastUtil.show(context, "已取消收藏");
                            } else {
                                if (sBean.getErrorCode().equals("4001")) {
                                    LoginNavigator.toLogin((Activity) context, 220);
                                } else {
                                    ToastUtil.show(context, sBean.getErrorMsg());
                                }
                            }
                        }
                    }, true).executeTask(new String[]{list.get(pos).getId(), "1"});
                } else if (list.get(pos).getCollectFlag() == 0) {

                    // Mirrors the cancel branch: success sets collectFlag to 1 and shows the
                    // focused heart, and the same error handling applies.
                    new SAddCollectStatusTask(context, data -> {
                        if (data instanceof SBean) {
                            SBean sBean = (SBean) data;
                            if (sBean.isResult()) {
                                list.get(pos).setCollectFlag(1);
                                if (holder.getAdapterPosition() == position) {
                                    holder.showlist_item_collection_img.setBackgroundResource(R.drawable.comm_heart_foc);
                                }
                                ToastUtil.show(context, "收藏成功");
                            } else if (sBean.getErrorCode().equals("4001")) {
                                LoginNavigator.toLogin((Activity) context, 220);
                            } else {
                                ToastUtil.show(context, sBean.getErrorMsg());
                            }
                        }
                    }, true).executeTask(new String[]{list.get(pos).getId(), "1"});
                }

            });
            // Reads the first picture unconditionally, so an item with an empty picture list
            // throws IndexOutOfBoundsException; images are loaded only when the original URL is
            // non-empty.
            if(list.get(pos).getPictureList().get(0).getOriginalPicUrl()!=null &&
                    list.get(pos).getPictureList().get(0).getOriginalPicUrl().length()!=0) {

                int showType = list.get(pos).getPictureList().get(0).getRatioType();

                // DynamicHeightImageView sets its height to width times the ratio; e.g. at 300 px
                // wide, type 2 gives 400 px and type 4 gives about 169 px. Unknown types keep the
                // ratio the recycled view already had.
                switch (showType) {
                    case PIC_TYPE_1://1 (1:1)
                        holder.showlist_item_img.setHeightRatio(1);

                        break;
                    case PIC_TYPE_2:
                        holder.showlist_item_img.setHeightRatio(4d / 3);
                        break;
                    case PIC_TYPE_3:
                        holder.showlist_item_img.setHeightRatio(3d / 4);

                        break;
                    case PIC_TYPE_4:
                        holder.showlist_item_img.setHeightRatio(9d / 16);
                        break;
                    case PIC_TYPE_5:
                        holder.showlist_item_img.setHeightRatio(16d / 9);
                        break;
                }


                // The image is loaded after the ratio is set, so the view already has its final
                // height.
                BaseImageLoaderUtils.getInstance().displayImage(context, holder.showlist_item_img, list.get(pos).getPictureList().get(0).getOriginalPicUrl());

            }
        }
    }
    /**
     * Makes the header span all columns of the staggered grid; item rows keep their single-column
     * params.
     */
    public void onHolderAttached(LableHolder holder){
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if(layoutParams!=null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0
                &&getItemViewType(0) == TYPE_HEADER){
            StaggeredGridLayoutManager.LayoutParams lp= (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            lp.setFullSpan(true);
        }
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // 当 holder的itemView被添加到window的时候会回调此方法
        onHolderAttached((LableHolder) holder);
    }

    @Override
    public int getItemCount() {

        // Adds one slot for the header, so list index i sits at adapter position i + 1 when a
        // header is set.
        return headerView == null ? list.size() : list.size() + 1;

    }

    public void setItemClickListener(ShowListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * For the header view, the constructor returns early, leaving the child view fields and click
     * listener unset.
     */
    public class LableHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        DynamicHeightImageView showlist_item_img;
        ImageView showlist_item_collection_img, show_play_video_iv;
        TextView showlist_item_good_brand, showlist_item_good_name, showlist_item_good_xiuprice, showlist_item_good_price;
        ShowListAdapter.OnItemClickListener itemClickListener;

        public LableHolder(View itemView, ShowListAdapter.OnItemClickListener listener) {
            super(itemView);

            if (itemView == headerView) {
                return;
            }
            itemClickListener = listener;
            itemView.setOnClickListener(this);
            showlist_item_img = (DynamicHeightImageView) itemView.findViewById(R.id.showlist_item_img);
            showlist_item_good_brand = (TextView) itemView.findViewById(R.id.showlist_item_good_brand);
            showlist_item_good_name = (TextView) itemView.findViewById(R.id.showlist_item_good_name);
            showlist_item_good_xiuprice = (TextView) itemView.findViewById(R.id.showlist_item_good_xiuprice);
            showlist_item_good_price = (TextView) itemView.findViewById(R.id.showlist_item_good_price);
            showlist_item_collection_img = (ImageView) itemView.findViewById(R.id.showlist_item_collection_img);
            show_play_video_iv = (ImageView) itemView.findViewById(R.id.show_play_video_iv);

        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getPosition is the holder's position in the grid, header included, so with a
                // header the listener receives list index + 1.
                itemClickListener.onItemClick(v, this.getPosition());
            }

        }
    }

}
