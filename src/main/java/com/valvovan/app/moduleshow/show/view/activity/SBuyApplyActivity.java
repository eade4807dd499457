/*
 * Runs a purchase-request form screen. On create it refreshes the cached product-type list from
 * the server when the last fetch is more than 15 days old, then builds the form and starts a
 * scrolling banner of recent orders. The category button opens a dialog filled from the local
 * product-type database. The brand and photo buttons open other screens for a result (request
 * codes 9 and 10), and those results fill the brand text and the photo lists. Submitting checks
 * the fields, posts them with the photo paths, and on success swaps the form for a success panel
 * and sets a flag that lets the back button close without asking.
 */
package com.valvovan.app.moduleshow.show.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.cache.CacheUtil;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SAddGoodsPhotoAdapter;
import com.valvovan.app.moduleshow.show.bean.SBuyApplyProductTypeBean;
import com.valvovan.app.moduleshow.show.bean.SBuyApplyProductTypeInfo;
import com.valvovan.app.moduleshow.show.bean.SNearOderListInfo;
import com.valvovan.app.moduleshow.show.bean.SPicInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.SGetBuyApplyProductTypeTask;
import com.valvovan.app.moduleshow.show.task.SGetNearOrderListTask;
import com.valvovan.app.moduleshow.show.utils.SLog;
import com.valvovan.app.moduleshow.show.utils.SSPUtil;
import com.valvovan.app.moduleshow.show.utils.SUtil;
import com.valvovan.app.moduleshow.show.view.SScrollTextView;
import com.valvovan.commLib.widget.AutoNextLineGridView;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import unnamed.ActivityLauncher;
import unnamed.ProductTypeDbHelper;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 求购申请页面
 */
public class SBuyApplyActivity extends SActivity implements View.OnClickListener {
    /**
     * The activity itself, kept as the Context passed to tasks, dialogs, toasts and intents inside
     * the anonymous callbacks.
     */
    private SActivity mAct;
    private TextView item_goods_title;
    private Button item_goods_btn;
    private TextView item_brands_title;
    private Button item_brands_btn;
    private TextView item_detail_title;
    private EditText item_detail_et;
    private EditText item_goodsnum_et;
    private EditText item_address_et;
    private EditText item_phone_et;
    private TextView item_contact_title;
    private Button item_photo_btn;
    private TextView s_buyapply_first_title;
    private Button s_buyapply_confirm;

    /**
     * Category name chosen in the dialog; it stays null until a row is picked, and the brand
     * button refuses to open while it is null.
     */
    private String productType = null;
    /**
     * Category dialog; a new one is built on every showProductTypeDialog call, and the row click
     * handler cancels this current instance.
     */
    private Dialog dialog;
    private BorderScrollView my_xiu_scrollview;
    private SAddGoodsPhotoAdapter sAddPhotoAdapter;
    private AutoNextLineGridView s_buyapply_noscrollgridview;

    private RadioButton item_sex_male;
    private RadioButton item_sex_female;
    private TextView s_buyapply_rule;
    private CommButtonIOSDlg dlg;
    private SScrollTextView s_scroll_title;
    private RelativeLayout s_mybuyapply_successful_layout;
    private Button s_gotobuyapplylist_confirm;
    private Button s_gotoother_confirm;
    /**
     * Last brand returned by the brand search screen (request 9, result 3), also shown on the
     * brand button.
     */
    private String brandName;
    /**
     * Created in onCreate and closed in onDestroy; the category button reads the dialog's names
     * from it.
     */
    private ProductTypeDbHelper sdbHelper;
    private View rootView;

    /**
     * Backing list for the category dialog's adapter and click handler, refilled from the database
     * on each show so both read the same positions.
     */
    private ArrayList<String> dialogListData = new ArrayList<String>();
    /**
     * Paths taken from getOriginalPicUrl of allPics, in the same order; uploaded with the request
     * and counted by checkFields(2) as a reference.
     */
    private List<String> picLis;
    /**
     * Every photo picked across visits to the picker, null until the first pick; onClick blocks
     * the picker once it holds 6 entries.
     */
    private ArrayList<SPicInfo> allPics = null;
    private CustomProgressDialog cDialog;
    /**
     * Set true only on the UI thread after a successful submit; the back button then finishes
     * without the confirmation dialog.
     */
    private boolean isApplySuccessful = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAct = SBuyApplyActivity.this;
        rootView = View.inflate(mAct, R.layout.module_show_s_buyapply_activity, null);
        setContentView(rootView);// 设置内容页面

        // Runs before sdbHelper exists because the fetch callback opens and closes its own
        // ProductTypeDbHelper.
        fetchProductTypesIfStale();// 如果 15天还未拉取，就拉取数据

        sdbHelper = new ProductTypeDbHelper(mAct);

        initViews();

        // Comes after initViews because the callback writes into s_scroll_title.
        loadNearOrders();
    }

    /**
     * 查询最新的求购申请
     */
    private void loadNearOrders() {
        // The result is joined with two spaces between entries, e.g. ["a","b","c"] becomes "a  b
        // c"; an empty list gives "". A false result shows the server's error message instead.
        new SGetNearOrderListTask(mAct, new ResultCallback() {
            @Override
            public void onResult(Object o) {
                if (o != null && o instanceof SNearOderListInfo) {
                    SNearOderListInfo sNearOderListInfo = (SNearOderListInfo) o;
                    if (sNearOderListInfo.isResult()) {
                        ArrayList<String> orderList = sNearOderListInfo.getOrderList();
                        StringBuilder sb = new StringBuilder();
                        int len = orderList.size();
                        for (int i = 0; i < len; i++) {
                            if (i != len - 1) {
                                sb.append(orderList.get(i) + "  ");
                            } else if (i == len - 1) {
                                sb.append(orderList.get(i));
                            }
                        }
                        s_scroll_title.setText(sb.toString());
                    } else {
                        ToastUtil.show(mAct, sNearOderListInfo.getErrorMsg());
                    }
                }
            }
        }, true).executeTask(new String[0]);
    }

    /**
     * Opens the buy-request rules page in SBuyApplyH5Activity, passing the fixed page address
     * under BUYAPPLY_RULE; it is wired to the underlined rule text.
     */
    public void resetShareIndexes() {
        final String hotLine = "http://m.store.example/fopageApp/qiugouRule.html";
        if (!TextUtils.isEmpty(hotLine)) {
            mAct.startActivity(new Intent(mAct, SBuyApplyH5Activity.class)
                    .putExtra(SBuyApplyH5Activity.BUYAPPLY_RULE, hotLine));
        }
    }


    private void fetchProductTypesIfStale() {
        // 15 days in milliseconds: 15*24*60*60 = 1,296,000 as int, then *1000L gives 1,296,000,000
        // as long.
        long mFiftenDay = 15 * 24 * 60 * 60 * 1000L;//求购配置是15天缓存
        long currentMillis = System.currentTimeMillis();
        // The fetch runs only when more than 15 days have passed since the stored fetch time.
        if (currentMillis - SSPUtil.getProductTypeFetchTime(SBuyApplyActivity.this) > mFiftenDay) {
            new SGetBuyApplyProductTypeTask(this, new ResultCallback() {
                @Override
                public void onResult(Object o) {
                    if (o != null) {
                        SBuyApplyProductTypeBean sBuyApplyProductTypeBean = (SBuyApplyProductTypeBean) o;
                        if (sBuyApplyProductTypeBean.isResult()) {
                            ArrayList<SBuyApplyProductTypeInfo> data = sBuyApplyProductTypeBean.getProductTypeInfo();
                            // The fresh list is saved, and the fetch time stored, only when the
                            // server reports success, so a failed fetch is retried on the next
                            // onCreate.
                            ProductTypeDbHelper sdbHelper = new ProductTypeDbHelper(SBuyApplyActivity.this);
                            sdbHelper.saveProductTypes(data);
                            sdbHelper.close();

                            SSPUtil.saveProductTypeFetchTime(SBuyApplyActivity.this, System.currentTimeMillis());

                        }
                    }
                }
            }, true).executeTask(new String[]{""});
            // Runs in the same stale branch right after the task starts, without waiting for its
            // result.
            initCacheDir();
        }
    }

    private void initViews() {
        setTitleBar("求购申请");

        s_scroll_title = (SScrollTextView) findViewById(R.id.s_scroll_title);
        s_buyapply_rule = (TextView) findViewById(R.id.s_buyapply_rule);
        // Underlined so the rule text reads as a link; its click opens the rules page.
        s_buyapply_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        s_buyapply_rule.setOnClickListener(this);

        s_buyapply_first_title = (TextView) findViewById(R.id.s_buyapply_first_title);
        item_goods_title = (TextView) findViewById(R.id.item_goods_title);
        item_brands_title = (TextView) findViewById(R.id.item_brands_title);
        item_detail_title = (TextView) findViewById(R.id.item_detail_title);
        item_contact_title = (TextView) findViewById(R.id.item_contact_title);

        // 改变部分的文字颜色
        highlightTitle(s_buyapply_first_title);
        // highlightTitle colours part of each title; see that method for which characters.
        highlightTitle(item_goods_title);
        highlightTitle(item_brands_title);
        highlightTitle(item_detail_title);
        highlightTitle(item_contact_title);

        s_buyapply_confirm = (Button) findViewById(R.id.s_buyapply_confirm);
        s_buyapply_confirm.setOnClickListener(this);

        item_photo_btn = (Button) findViewById(R.id.item_photo_btn);
        item_photo_btn.setOnClickListener(this);

        item_brands_btn = (Button) findViewById(R.id.item_brands_btn);
        item_brands_btn.setOnClickListener(this);

        item_goods_btn = (Button) findViewById(R.id.item_goods_btn);
        item_goods_btn.setOnClickListener(this);

        item_detail_et = (EditText) findViewById(R.id.item_detail_et);
        // Lets the multi-line detail field scroll its own text, paired with the touch handling in
        // setupDetailScrollTouch.
        item_detail_et.setMovementMethod(ScrollingMovementMethod.getInstance());
        item_goodsnum_et = (EditText) findViewById(R.id.item_goodsnum_et);
        item_address_et = (EditText) findViewById(R.id.item_address_et);
        item_phone_et = (EditText) findViewById(R.id.item_phone_et);

        item_sex_male = (RadioButton) findViewById(R.id.item_sex_male);
        item_sex_male.isChecked();
        item_sex_female = (RadioButton) findViewById(R.id.item_sex_female);
        // Female is checked by default, so getSexCode returns "1" unless the user picks male.
        item_sex_female.setChecked(true);//默认是女

        s_scroll_title = (SScrollTextView) findViewById(R.id.s_scroll_title);
        s_scroll_title.setIsForever(true);
        s_scroll_title.startScroll();
        my_xiu_scrollview = (BorderScrollView) findViewById(R.id.my_xiu_scrollview);
        s_mybuyapply_successful_layout = (RelativeLayout) findViewById(R.id.s_mybuyapply_successful_layout);
        s_gotobuyapplylist_confirm = (Button) findViewById(R.id.s_gotobuyapplylist_confirm);
        s_gotobuyapplylist_confirm.setOnClickListener(this);
        s_gotoother_confirm = (Button) findViewById(R.id.s_gotoother_confirm);
        s_gotoother_confirm.setOnClickListener(this);
        s_buyapply_noscrollgridview = (AutoNextLineGridView) findViewById(R.id.s_buyapply_noscrollgridview);

        // Must run after my_xiu_scrollview and item_detail_et are looked up, since the listener
        // uses both.
        setupDetailScrollTouch();
    }

    /**
     * 将详情输入框的滚动事件和外层scrollview的滚动事件分开
     */
    private void setupDetailScrollTouch() {
        item_detail_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down or moving in the detail field, the outer scroll view is
                // told not to intercept, so the drag scrolls the text; on ACTION_UP interception
                // is allowed again.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    my_xiu_scrollview.requestDisallowInterceptTouchEvent(false);
                } else {
                    my_xiu_scrollview.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the EditText still handle the event itself (focus, cursor,
                // scrolling).
                return false;
            }
        });
    }

    private void setTitleBar(String title) {
        // 设置标题栏
        TextView page_title_text = (TextView) findViewById(R.id.page_title_text_1);
        page_title_text.setText(title);
        ImageView backImg = (ImageView) findViewById(R.id.page_title_back_img);
        backImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes at once when category, brand, detail and phone are all blank and no goods
                // number, address or photo is given, or after a successful submit; otherwise it
                // asks for confirmation first.
                if ((isFormEmpty() && checkFields(2)) || isApplySuccessful) {
                    finish();
                } else {
                    dlg = new CommButtonIOSDlg(mAct, "确定要放弃提交求购信息?", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 点击确定
                            dlg.dismiss();
                            finish();
                        }
                    }, true);
                    // The dialog's confirm action dismisses it and finishes the activity;
                    // cancelling keeps the form.
                    dlg.showAtLocation(v, Gravity.CENTER, 0, 0); // 居中显示
                }
            }
        });
    }

    private void highlightTitle(TextView textView) {
        int color = mAct.getResources().getColor(R.color.xiu_red);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        String first_title = textView.getText().toString();
        SpannableStringBuilder sp = new SpannableStringBuilder(first_title);
        // The first title colours only the character at index 1 (span 1 to 2); every other title
        // colours from index 4 to the end, e.g. a 6-character title gets characters 4 and 5 red.
        // Those titles need at least 4 characters, or setSpan throws IndexOutOfBoundsException.
        if (textView.getId() == R.id.s_buyapply_first_title) {
            sp.setSpan(foregroundColorSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sp.setSpan(foregroundColorSpan, 4, first_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(sp);
    }

    /**
     * 显示选择对话框
     */
    private void showProductTypeDialog(ArrayList<String> orgData) {

        // Copies orgData into dialogListData, so later changes to the caller's list don't reach
        // the dialog.
        if (dialogListData == null) {
            dialogListData = new ArrayList<String>();
        } else {
            dialogListData.clear();
        }
        dialogListData.addAll(orgData);
        if (dialog != null) {
            dialog = null;
        }
        dialog = new Dialog(SBuyApplyActivity.this, R.style.xiu_dialog);
        View v = LayoutInflater.from(this).inflate(R.layout.module_show_rc_because_dialog_layout, null);
        ListView listview = (ListView) v.findViewById(R.id.because_listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick sets the category and button text, then clears the brand unless it still
                // shows the brand placeholder, since a brand found for the old category may not
                // fit the new one.
                item_goods_btn.setTextColor(getResources().getColor(R.color.xiu_grey));
                productType = dialogListData.get(position);
                item_goods_btn.setText(productType);
                dialog.cancel();
                //清空品牌
                if (!"请选择或输入品牌".equals(item_brands_btn.getText().toString().trim())) {
                    item_brands_btn.setText("");
                }
            }
        });
        // Rows are built fresh on each getView call; getItem returns null, so the click handler
        // reads dialogListData by position instead.
        listview.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return dialogListData.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                LinearLayout ll = new LinearLayout(SBuyApplyActivity.this);
                ll.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tv = new TextView(SBuyApplyActivity.this);
                tv.setTextColor(getResources().getColor(R.color.xiu_black));
                ll.setBackgroundResource(R.drawable.module_show_rc_because_item_selector);
                tv.setText(dialogListData.get(position));
                // setTextSize(float) is in sp, while the margins below are in pixels.
                tv.setTextSize(16);
                lp.leftMargin = 30;
                lp.bottomMargin = 20;
                lp.topMargin = 20;
                ll.addView(tv, lp);
                return ll;
            }
        });
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        //选照片
        if (v.getId() == R.id.item_photo_btn) {
            //已选的照片大于规定数，不跳转
            if (allPics != null && allPics.size() >= 6) {
                ToastUtil.show(mAct, "最多选择6张照片");
                return;
            }

            Intent intent = new Intent(mAct, SBuyApplyAddPicActivity.class);
            // The count already chosen is passed only when there is at least one photo.
            intent.putExtra("SBUYAPPLY_PAGE", false);
            if (allPics != null && allPics.size() > 0) {
                intent.putExtra("SBUYAPPLY_PIC_NUM", allPics.size());
            }
            // Request 10 is handled in onActivityResult only when the picker returns result code
            // 2.
            startActivityForResult(intent, 10);
        } else if (v.getId() == R.id.item_goods_btn) {
            showProductTypeDialog(sdbHelper.getProductTypeNames());
        } else if (v.getId() == R.id.item_brands_btn) {
            // A brand can only be searched after a category is chosen, because the search is given
            // productType.
            if (productType == null || TextUtils.isEmpty(item_goods_btn.getText())) {
                ToastUtil.show(mAct, "请选择商品分类");
                return;
            }
            Intent intent = new Intent(mAct, SSearchBrandActivity.class);
            intent.putExtra("Product_Type", productType);
            // Request 9 is handled in onActivityResult only when the search returns result code 3.
            startActivityForResult(intent, 9);
        } else if (v.getId() == R.id.s_buyapply_confirm) {
            // Required fields are checked first: checkFields(1) is true when category, brand,
            // detail or phone is missing. checkFields(2) is true when goods number, reference
            // address and photos are all absent.
            if (checkFields(1)) {
                ToastUtil.show(mAct, "请将必填资料填写完整");
                return;
            } else if (checkFields(2)) {
                ToastUtil.show(mAct, "商品货号、参考网站和参考图片至少需要填写一项!");
                return;
            }
            String mbStr = getViewText(item_phone_et);
            // Only the length is checked: any 11-character entry passes and the submission
            // continues.
            if (mbStr.length() != 11) {
                ToastUtil.show(mAct, "请输入正确的手机号码！");
                return;
            }
            // The category button's label is sent as the product type.
            String productCode = getViewText(item_goods_btn);
            String brandName = getViewText(item_brands_btn);
            String gender = getSexCode();
            String address = getViewText(item_address_et);
            String orderNum = getViewText(item_goodsnum_et);
            String describ = getViewText(item_detail_et);
            // The description limit is checked last, after the required fields and the phone.
            if (describ.length() > 200) {
                ToastUtil.show(mAct, "详情描述在200字以内");
                return;
            }

            HashMap<String, String> params = buildParams(productCode, brandName, gender,
                    address, orderNum, describ, mbStr);
            submitApply(params);
        } else if (v.getId() == R.id.s_buyapply_rule) {
            resetShareIndexes();
        } else if (R.id.s_gotobuyapplylist_confirm == v.getId()) {
            // Finishing here keeps this finished form out of the back stack.
            Intent intent = new Intent(mAct, SMyBuyApplyListActivity.class);
            startActivity(intent);
            finish();
        } else if (R.id.s_gotoother_confirm == v.getId()) {
            // Reaches the main screen through an implicit intent by action name, with an extra
            // naming the return-home case.
            Intent intent = new Intent().setAction("com.valvovan.app.mainactivity");
            intent.putExtra("BUYAPPLY_GO_BACK_HOME", "go_back_home");
            ActivityLauncher.launch(mAct, intent);
            finish();
        }
    }

    private void submitApply(HashMap<String, String> params) {
        // The progress dialog is shown before the request; every outcome below hides it on the UI
        // thread through runOnUiThread.
        showProgress();
        // picLis is null when no photo was ever picked, and the form's other fields travel in
        // params.
        OkHttpUtil.postWithFiles("https://mportal.store.example/askBuy/addAskBuyInfo", params, null, picLis, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
                SLog.d("求购失败:" + call.request().toString());
                // A failure leaves the form visible and the flag false, so the user can submit
                // again.
                isApplySuccessful = false;
                if (e != null) {
                    ToastUtil.show(mAct, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                SLog.d("求购成功:" + response.toString());
                boolean ok = false;
                try {
                    // Success needs both an HTTP 2xx status and a JSON body whose "result" is
                    // true; optBoolean gives false when the key is missing, and a JSONException
                    // also leaves ok false. The body is read once, then the response is closed.
                    ok = response.isSuccessful() && new JSONObject(response.body().string()).optBoolean("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                response.close();
                if (!ok) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            ToastUtil.show(mAct, "求购提交失败");
                        }
                    });
                    isApplySuccessful = false;
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // On success the form scroll view is hidden, the success panel with its
                        // two buttons is shown, the flag is set, the title is changed and the
                        // keyboard is hidden.
                        SHelper.hide(my_xiu_scrollview);
                        SHelper.show(new View[]{s_mybuyapply_successful_layout});
                        isApplySuccessful = true;
                        setTitleBar("求购");
                        SUtil.hideSoftInput(rootView, mAct);
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in onCreate; the fetch callback closes its own separate
        // instance.
        if (sdbHelper != null) {
            sdbHelper.close();
        }
        super.onDestroy();
    }

    private void showProgress() {
        // A new dialog is created on each call; hideProgress dismisses the one most recently
        // created.
        cDialog = new CustomProgressDialog(mAct, R.drawable.xiu_dialog_frame);
        final Handler handler = new Handler();
        // Posting to a Handler on the calling (UI) thread shows the dialog after the current click
        // handling returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SHelper.showDialog(cDialog);
            }
        });
    }

    private void hideProgress() {
        if (cDialog != null) {
            cDialog.dismiss();
        }
    }

    /**
     * 构建请求参数
     */
    private HashMap<String, String> buildParams(String productType, String brandName,
                                                String gender, String address, String orderNum, String describ, String mbStr) {
        // Maps the form onto the request keys: the address field goes under referenceUrl, the
        // goods-number field under productNumber, the detail under productDesc and the phone under
        // mobile.
        String productCode = productType;
        String sex = gender;
        String referenceUrl = address;
        String productNumber = orderNum;
        String productDesc = describ;
        String mbNo = mbStr;
        HashMap<String, String> params = new HashMap<>();
        params.put("productType", productCode);
        params.put("productType", productType);
        params.put("brandName", brandName);
        params.put("sex", sex);
        params.put("referenceUrl", referenceUrl);
        params.put("productNumber", productNumber);
        params.put("productDesc", productDesc);
        params.put("mobile", mbNo);
        return params;
    }

    //校验必填
    private boolean checkFields(int checkType) {

        // Returns true to mean "invalid" for both check types; any checkType other than 1 or 2
        // returns false.
        boolean emptyFlg = false;
        if (checkType == 1) {
            String product = item_goods_btn.getText().toString().trim();
            String brand = item_brands_btn.getText().toString().trim();
            // The button placeholders count as empty, so a button still showing its prompt fails
            // the required check.
            if ("请选择分类".equals(product)) {
                product = null;
            }
            if ("请选择或输入品牌".equals(brand)) {
                brand = null;
            }
            if (TextUtils.isEmpty(product)
                    || TextUtils.isEmpty(brand)
                    || TextUtils.isEmpty(item_detail_et.getText().toString().trim())
                    || TextUtils.isEmpty(item_phone_et.getText().toString().trim())) {
                emptyFlg = true;
            }
            return emptyFlg;
        } else if (checkType == 2) {
            // Type 2 is true only when goods number and address are blank after trimming and there
            // are no photo paths; one non-empty source is enough to pass.
            if (!TextUtils.isEmpty(item_goodsnum_et.getText().toString().trim())
                    || !TextUtils.isEmpty(item_address_et.getText().toString().trim())
                    || (picLis != null && picLis.size() > 0)) {
                emptyFlg = false;
            } else if (TextUtils.isEmpty(item_goodsnum_et.getText().toString().trim())
                    && TextUtils.isEmpty(item_address_et.getText().toString().trim())
                    && (picLis == null || picLis.size() <= 0)) {
                emptyFlg = true;
            }
            return emptyFlg;
        }

        return emptyFlg;
    }

    private boolean isFormEmpty() {
        boolean isFormEmpty = false;
        String product = item_goods_btn.getText().toString().trim();
        String brand = item_brands_btn.getText().toString().trim();
        if ("请选择分类".equals(product)) {
            product = null;
        }
        if ("请选择或输入品牌".equals(brand)) {
            brand = null;
        }

        // True only when category and brand show their placeholders or are empty, and detail and
        // phone are blank after trimming.
        if (TextUtils.isEmpty(product)
                && TextUtils.isEmpty(brand)
                && TextUtils.isEmpty(item_detail_et.getText().toString().trim())
                && TextUtils.isEmpty(item_phone_et.getText().toString().trim())) {
            if (TextUtils.isEmpty(product)
                    || TextUtils.isEmpty(brand)
                    || TextUtils.isEmpty(item_detail_et.getText().toString().trim())
                    || TextUtils.isEmpty(item_phone_et.getText().toString().trim())) {
                isFormEmpty = true;
            }
        }
        return isFormEmpty;
    }

    /**
     * Returns the view's text, with empty text as ""; callers pass EditText and Button views, both
     * TextView subclasses. A view that is not a TextView gives null.
     */
    public String getViewText(View view) {
        String label = null;
        if (view instanceof TextView) {
            label = ((TextView) view).getText().toString();
            if (TextUtils.isEmpty(label)) {
                label = "";
            }
        } else if (view instanceof Button) {
            label = ((Button) view).getText().toString();
            if (TextUtils.isEmpty(label)) {
                label = "";
            }
        }
        return label;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The brand result comes back in the "ProductType_BrandName" extra and is shown in grey.
        if (requestCode == 9 && resultCode == 3) {
            brandName = data.getStringExtra("ProductType_BrandName");
            item_brands_btn.setTextColor(getResources().getColor(R.color.xiu_grey));
            item_brands_btn.setText(brandName);
            //从选照片页面过来的
        } else if (requestCode == 10 && resultCode == 2) {
            // New photos are added to allPics, and picLis is rebuilt from the whole list so the
            // two stay index-aligned: 2 existing plus 3 new gives 5 entries in each.
            ArrayList<SPicInfo> picLis1 = (ArrayList<SPicInfo>) data.getExtras().getSerializable("picList_Info");
            if (picLis1 != null && picLis1.size() > 0) {
                if (allPics == null) {
                    allPics = new ArrayList<>();
                }
                allPics.addAll(picLis1);

                picLis = new ArrayList<>();
                for (int i = 0; i < allPics.size(); i++) {
                    picLis.add(allPics.get(i).getOriginalPicUrl());
                }

                showPhotos(allPics);

            }

        }
    }

    /**
     * 显示照片
     */
    private void showPhotos(ArrayList<SPicInfo> picLis) {
        // A new adapter is made over allPics on each return from the picker; removePhoto changes
        // allPics and calls notifyDataSetChanged on this adapter.
        sAddPhotoAdapter = new SAddGoodsPhotoAdapter(mAct, picLis);
        sAddPhotoAdapter.setOnDeleteListener(onThumbnailXlistener);
        SHelper.show(new View[]{s_buyapply_noscrollgridview});
        s_buyapply_noscrollgridview.setAdapter(sAddPhotoAdapter);

    }

    //照片删除
    private SAddGoodsPhotoAdapter.OnDeleteListener onThumbnailXlistener = new SAddGoodsPhotoAdapter.OnDeleteListener() {

        @Override
        public void onDelete(int index) {
            SLog.d("delete:" + index);
            // The adapter reports the tapped thumbnail's position, which indexes both photo lists.
            removePhoto(index);//根据索引位置删除照片
        }
    };

    /**
     * 根据索引位置删除图片
     */
    public void removePhoto(int index) {
        // The same index is removed from picLis and allPics to keep them aligned; picLis is
        // non-null whenever allPics has entries, because onActivityResult sets both together.
        if (allPics != null && allPics.size() > 0 && allPics.size() > index) {
            picLis.remove(index);
            allPics.remove(index);
            sAddPhotoAdapter.notifyDataSetChanged();
        }
    }

    private void initCacheDir() {
        // Prepares a cache folder under external storage; it is called only when the product-type
        // fetch runs.
        CacheUtil.initDir(Environment.getExternalStorageDirectory() + "/XIU//buyapply");
    }

    // 0男、1女，都未选则为空
    public String getSexCode() {
        // Returns "0" for male, "1" for female and "" when neither is checked; with female checked
        // by default, the result is "1" unless the user picks male.
        String gender = null;
        if (item_sex_male.isChecked()) {
            gender = "0";
        } else if (item_sex_female.isChecked()) {
            gender = "1";
        } else {
            gender = "";
        }
        return gender;
    }

}
