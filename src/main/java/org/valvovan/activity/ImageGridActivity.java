/*
 * Album grid where the user picks images from the list passed in the "imagelist" extra.
 * ImageGridAdapter tracks the picks in its map and reports the count to the Done button's label.
 * It posts message 0 to mHandler when the limit is hit. Done copies the picked values into the
 * shared ImageBimp.drr list, stopping at the cap, and returns result code 6.
 */
package org.valvovan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.valvovan.view.image.AlbumHelper;
import com.valvovan.app.basexiu.ui.view.ImageBimp;
import org.valvovan.view.image.ImageGridAdapter;
import org.valvovan.view.image.ImageItem;

/**
 * @ClassName: ImageGridActivity
 */
public class ImageGridActivity extends BaseActivity{

	public static final String EXTRA_IMAGE_LIST = "imagelist";
	ImageGridAdapter adapter;
	Button page_title_menu;
	int selectMax = 0;
	private GridView gridView;
	private AlbumHelper helper;
	private List<ImageItem> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		dataList = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
		// Defaults to 0 when absent; the same cap is handed to the adapter in initView.
		selectMax = getIntent().getIntExtra("selectMax",0);//确保map的size不会超过最大限制
		// initView runs before page_title_menu is looked up; the count callback touches the button
		// only when it fires later.
		initView();
		page_title_menu = (Button)findViewById(R.id.page_title_menu);
		page_title_menu.setBackgroundColor(getResources().getColor(R.color.deepSecond));
		page_title_menu.setText("完成(0)");
		page_title_menu.setVisibility(View.VISIBLE);
		page_title_menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> compressBitmapList = new ArrayList<String>();
				Collection<String> c = adapter.map.values();
				Iterator<String> it = c.iterator();
				for (; it.hasNext();) {
					compressBitmapList.add(it.next());
				}
				// act_bool is cleared on every Done.
				if (ImageBimp.act_bool) {
					ImageBimp.act_bool = false;
				}
				for (int i = 0; i < compressBitmapList.size(); i++) {
					// The cap counts images already in drr plus ImageBimp.oldMax. With selectMax
					// 9, oldMax 2 and 5 entries in drr, only the first 2 picks are added and the
					// rest are dropped.
					if(ImageBimp.drr.size()+ImageBimp.oldMax < selectMax){//不超过最大可选数量
						ImageBimp.drr.add(compressBitmapList.get(i));
                    }
				}
				Intent intent = new Intent();
				// The intent is empty; the picks travel through ImageBimp.drr, not the result.
				setResult(6, intent);
				finish();
			}
		});
	}

	private void initView() {
		ImageView iv_comm_back = (ImageView)findViewById(R.id.iv_comm_back);
		iv_comm_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		((TextView) findViewById(R.id.tv_comm_title)).setText("相册");
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(ImageGridActivity.this,
				dataList,mHandler,selectMax);
		gridView.setAdapter(adapter);
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				page_title_menu.setText("完成(" + count + ")");
			}
		});
		gridView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// A tap only redraws the grid from the adapter's current state.
				adapter.notifyDataSetChanged();
			}

		});

	}
	
	/**
	 * Created with the instance, so it already exists when initView passes it to the adapter.
	 * Message 0 shows the limit toast with the current selectMax.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Toast.makeText(ImageGridActivity.this, "最多选择"+selectMax+"张图片", 400).show();
					break;
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		dataList = null;
		gridView = null;
		adapter = null;
		helper = null;
		page_title_menu = null;
		super.onDestroy();
	}
	
}
