/*
 * Shows a dropdown list of ActionItem entries below an anchor view and closes on an outside touch
 * or an item choice. addAction and cleanAction change actionItems and mark the list dirty, and
 * show attaches the adapter only while that flag is set. Changes made after that need
 * notifyPopupData or updateList. A tapped row dismisses the popup, then hands its item and index
 * to the registered listener. The adapter reads actionItems and the select index directly, so that
 * state is shared between the public methods and row rendering.
 */
package org.valvovan.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

import org.valvovan.util.Utils;

public class TitlePopup extends PopupWindow {
	protected final int LIST_PADDING = 10;
	private Rect mRect = new Rect();
	private final int[] mLocation = new int[2];
	private int popupGravity = 0;
	private ListView mListView;
	private int mDirection = 1;
	private int mScreenWidth;
	private int mScreenHeight;
	private boolean mIsDirty;

	public final static int TITLE_LEFT = 0;
	public final static int TITLE_RIGHT = 1;

	/**
	 * Index of the row drawn as selected. -1 matches no row because positions start at 0.
	 * setSelect only stores the value, so a visible list keeps its old look until the adapter is
	 * notified.
	 */
	int select = -1;
	ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
	Context mContext;

	public TitlePopup(Context context) {
		this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Being focusable and outside-touchable lets a tap outside close the popup. PopupWindow also
	 * needs a non-null background on older platform versions for that to work. Screen size is read
	 * once here from Utils.
	 */
	public TitlePopup(Context context, int width, int height) {
		this.mContext = context;

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		mScreenWidth = Utils.getInstance().getWidth(mContext);
		mScreenHeight = Utils.getInstance().getHeight(mContext);
		setWidth(width);
		setHeight(height);

		setBackgroundDrawable(new BitmapDrawable());
		setContentView(LayoutInflater.from(mContext).inflate(
				2130903306, null));
		setAnimationStyle(2131361807);
		initUI();
	}

	/**
	 * Same setup as the three-argument constructor, except the caller supplies the animation
	 * style.
	 */
	public TitlePopup(Context context, int anim, int width, int height) {
		this.mContext = context;

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);

		mScreenWidth = Utils.getInstance().getWidth(mContext);
		mScreenHeight = Utils.getInstance().getHeight(mContext);
		setWidth(width);
		setHeight(height);

		setBackgroundDrawable(new BitmapDrawable());
		setContentView(LayoutInflater.from(mContext).inflate(
				2130903306, null));
		setAnimationStyle(anim);
		initUI();
	}

	private void initUI() {

		mListView = (ListView) getContentView().findViewById(2131165482);

		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// The popup is dismissed before the callback, so it is already closed when the
				// listener runs. The list has no header views, so index maps straight into
				// actionItems.
				dismiss();

				if (mItemOnClickListener != null)
					mItemOnClickListener.onItemClick(actionItems.get(index),
							index);
			}
		});
	}

	/**
	 * Null actions are ignored, and duplicates become separate rows. The dirty flag makes the next
	 * show attach the adapter.
	 */
	public void addAction(ActionItem action) {
		if (action != null) {
			actionItems.add(action);
			mIsDirty = true;
		}
	}

	public void notifyPopupData() {
		baseAdapter.notifyDataSetChanged();
	}

	/**
	 * Clearing an already empty list leaves the dirty flag unchanged.
	 */
	public void cleanAction() {
		if (!actionItems.isEmpty()) {
			actionItems.clear();
			mIsDirty = true;
		}
	}

	/**
	 * Out-of-range positions return null instead of throwing.
	 */
	public ActionItem getAction(int position) {
		if (position < 0 || position >= actionItems.size())
			return null;
		return actionItems.get(position);
	}

	public void setDirection(int direction) {
		this.mDirection = direction;
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		this.mItemOnClickListener = onItemOnClickListener;
	}

	/**
	 * The flag is reset here, so later show calls skip setAdapter until the items change again.
	 */
	private void populateActions() {
		mIsDirty = false;
		mListView.setAdapter(baseAdapter);
	}

	/**
	 * The anchor's screen bounds go into mRect. For example, a 100x40 view at (20, 300) gives (20,
	 * 300, 120, 340). The popup itself is placed by showAsDropDown, just below the anchor.
	 */
	public void show(View view) {
		view.getLocationOnScreen(mLocation);

		mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(),
				mLocation[1] + view.getHeight());

		if (mIsDirty)
			populateActions();

		this.showAsDropDown(view);
	}

	public void setSelect(int select) {
		this.select = select;
	}

	OnItemOnClickListener mItemOnClickListener;

	public interface OnItemOnClickListener {
		public void onItemClick(ActionItem item, int position);
	}

	static class ViewHolder {
		public ImageView spinner_item_img;
		public TextView spinner_item_content;
		public TextView spinner_item_hint;
		public ImageView spinner_item_image;
	}

	public void updateList() {
		baseAdapter.notifyDataSetChanged();
	}

	/**
	 * Rows reuse convertView through the ViewHolder stored as its tag. Each row's child views are
	 * looked up once, and later binds only refresh the icon, title, selection and hint.
	 */
	private BaseAdapter baseAdapter = new BaseAdapter() {

		ViewHolder viewHolder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						2130903302, null);

				viewHolder = new ViewHolder();

				viewHolder.spinner_item_img = (ImageView) convertView
						.findViewById(2131166643);
				viewHolder.spinner_item_content = (TextView) convertView
						.findViewById(2131166644);
				viewHolder.spinner_item_hint = (TextView) convertView
						.findViewById(2131166645);
				viewHolder.spinner_item_image = (ImageView) convertView
						.findViewById(2131166646);
				convertView.setTag(viewHolder);

			} else {

				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.spinner_item_img
					.setImageDrawable((actionItems.get(position)).mDrawable);
			viewHolder.spinner_item_content
					.setText((actionItems.get(position)).mTitle);
			if (select == position)
				viewHolder.spinner_item_content.setSelected(true);
			else
				viewHolder.spinner_item_content.setSelected(false);

			// A hint of "(0)" or "" hides both hint widgets. On row 0 the hint "onlyOnSale" shows
			// a fixed image instead of text, and any other hint is shown as text. For example,
			// "(3)" on row 2 displays "(3)".
			if ("(0)".equals(actionItems.get(position).hint)
					|| "".equals(actionItems.get(position).hint)
					|| actionItems.get(position).hint.equals("")) {
				viewHolder.spinner_item_hint.setVisibility(View.GONE);
				viewHolder.spinner_item_image.setVisibility(View.GONE);
			} else {
				// the first item's "onlyOnSale" hint is shown as an image instead of text
				if (position == 0
						&& "onlyOnSale".equals(actionItems.get(position).hint)) {
					viewHolder.spinner_item_hint.setVisibility(View.GONE);
					viewHolder.spinner_item_image.setVisibility(View.VISIBLE);
					viewHolder.spinner_item_image
							.setImageResource(2130837634);
				} else {
					viewHolder.spinner_item_image.setVisibility(View.GONE);
					viewHolder.spinner_item_hint.setVisibility(View.VISIBLE);
					viewHolder.spinner_item_hint
							.setText((actionItems.get(position)).hint);
				}
			}

			return convertView;
		}

		// The id is simply the row position.
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return actionItems.get(position);
		}

		@Override
		public int getCount() {
			return actionItems.size();
		}
	};
}
