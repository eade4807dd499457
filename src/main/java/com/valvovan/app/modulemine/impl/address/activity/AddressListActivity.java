/*
 * Shows the user's delivery addresses in a list and lets them add, edit, delete or set a default
 * address, or, in selection mode, pick one and return it to the caller. Intent extras set the mode
 * flag (0 manage, 10 select), goodAreaType and the default address id before the views are built.
 * loadData starts GetAddressListTask, whose Map result reaches onResult and is handed to
 * showAddressList. Row actions come back from the adapter through mHandler, and delete or
 * set-default requests go out through CommResponseTask, whose BaseResponseInfo reply also lands in
 * onResult and triggers a reload. The static AddressCache is shared state: addressInfo holds the
 * current choice, and exeAddress values 2, 3 or 4 force a reload on restart.
 */
package com.valvovan.app.modulemine.impl.address.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.RippleEffect.RippleView;
import com.alibaba.fastjson.JSON;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.task.CommResponseTask;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.address.AddressCache;
import com.valvovan.app.modulemine.impl.address.AddressListAdapter;
import com.valvovan.app.modulemine.impl.address.GetAddressListTask;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionTrace;
import unnamed.ActivityHelper;
import unnamed.PageTrace;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

public class AddressListActivity extends BaseNewActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener, ResultCallback {
    private ListView listview;
    private LinearLayout empty_address_listview_layout;

    private TextView address_title_add_img;
    private List<AddressInfo> addressList;

    private AddressListAdapter addressListAdapter;

    private GetAddressListTask getAddressListTask;

    /**
     * Records which CommResponseTask request is pending, 1 for delete and 2 for set-default, so
     * onResult can pick the toast and follow-up; it is never reset and keeps its last value.
     */
    private int addresslist_flag;
    /**
     * Index of the first address whose isMaster is "Y"; it keeps its previous value (0 at first)
     * when no address is master.
     */
    private int select_position;
    /**
     * Position of the long-pressed row, read by showItemActionDialog for both the edit and the
     * delete action.
     */
    private int delete_position;
    /**
     * Row whose set-default request is pending; onResult takes the new default from addressList at
     * this index.
     */
    private int address_position;

    private int flag = 0;   //0：收货地址管理；10：选择收货地址

    private AddressInfo addressInfo;    //当前选中的地址

    private CommButtonIOSDlg commButtonIOSDlg;

    /**
     * Read from the intent; passed to the edit page as addressId and compared with the cached
     * address in selection mode.
     */
    private String defaultAdressId;
    /**
     * Maps receiver name to ID card number, rebuilt on each list load and sent as JSON to the add
     * and edit pages.
     */
    private Map<String, String> nameIdMap;


    private RippleView mBackButton;
    /**
     * Stays -1 when the extra is missing; values 0 and 1 make the add and edit pages receive
     * whereFromFlag 10.
     */
    private int goodAreaType = -1;



    /**
     * Receives row actions from AddressListAdapter, with arg1 as the row index: what 0 opens the
     * edit page, 1 asks to delete, 2 sets the row as default. The early return drops messages once
     * the page is finishing or the list was nulled by releaseResources or cleared by onRestart.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing() || addressList == null || addressList.isEmpty()) return;
            switch (msg.what) {
                case 0:
                    AddressInfo addinfo = addressList.get(msg.arg1);
                    openAddressEdit(addinfo);
                    break;
                case 1:
                    String addressId = addressList.get(msg.arg1).getAddressId();
                    showDeleteDialog(addressId);
                    break;
                case 2:
                    addresslist_flag = 2;
                    address_position = msg.arg1;
                    // A request goes out only when the row is not already the default;
                    // addresslist_flag and address_position are updated either way.
                    if (!"Y".equals(addressList.get(address_position).getIsMaster())) {
                        new CommResponseTask(AddressListActivity.this, AddressListActivity.this)
                                .executeTask("https://mportal.example/address/setMasterAddressRemote.shtml",
                                        "addressId=" + addressList.get(address_position).getAddressId());
                    }
                    break;
            }
        }
    };

    @PageTrace(page = "AddressListActivity", state = StateType.PAUSE)
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            goodAreaType = bundle.getInt("goodAreaType", -1);
            flag = bundle.getInt("from_flag", 0);
            defaultAdressId = bundle.getString("default_address_id");
        }
    }

    @Override
    protected void releaseResources() {
        // The pending load is cancelled so its callback does not run against the fields nulled
        // below; the null list also makes mHandler ignore late messages.
        if (getAddressListTask != null) getAddressListTask.cancelTask(true);
        listview = null;
        address_title_add_img = null;
        addressListAdapter = null;
        addressList = null;
        addressInfo = null;
        list = null;
    }

    @PageTrace(page = "AddressListActivity")
    @Override
    protected void setupPage() {
        ActivityHelper.setup(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_address_list_layout;
    }

    @Override
    protected void loadData() {
        getAddressListTask = new GetAddressListTask(this, this);
        getAddressListTask.executeTask();
    }

    private List<String> list;

    @Override
    protected void initViews() {
        // Labels of the long-press menu; selection mode offers only edit, so showItemActionDialog
        // treats position 0 as edit and any other position as delete.
        list = new ArrayList<>();
        list.add("修改");
        if (flag != 10) {
            list.add("删除");
        }
        listview = (ListView) findViewById(R.id.address_listview);
        empty_address_listview_layout = (LinearLayout) findViewById(R.id.empty_address_listview_layout);
        address_title_add_img = (TextView) findViewById(R.id.right_text);
        address_title_add_img.setText("添加");
        if (flag == 10) {
            TextView title = (TextView) findViewById(R.id.page_title_text_1);
            title.setText("选择收货地址");
        } else {
            TextView title = (TextView) findViewById(R.id.page_title_text_1);
            title.setText("收货地址管理");
        }
        address_title_add_img.setOnClickListener(this);
        mBackButton = (RippleView) findViewById(R.id.page_title_back_rip);
        mBackButton.setOnRippleCompleteListener(this);

        if (flag == 10) {
            //选择收货地址模式下，点击即选中并返回
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    addressInfo = addressList.get(position);
                    AddressCache.addressInfo = addressInfo;
                    returnSelectedAddress();
                }
            });
        }

        // Long press opens the action menu in both modes; returning true consumes the event, so
        // the item click that selects an address does not also fire.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                delete_position = position;
                showItemActionDialog();
                return true;
            }
        });

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_text) {
            // Flag 0 reports the profile add event; any other mode reports the order
            // change-address event.
            if (flag == 0) {
                trackPersonDataAddressAdd();
            } else {
                trackOrderChangeAddressAdd();
            }
            String jsonNameIdMap = JSON.toJSONString(nameIdMap);
            Intent intent = new Intent(this, AddressAddActivity.class);
            // Both branches open the add page with exe_flag 2; goodAreaType values other than 0
            // and 1 pass the mode flag, while 0 and 1 pass whereFromFlag 10 instead.
            if (goodAreaType != 0 && goodAreaType != 1) {
                int newExeFlag = 2;
                intent.putExtra("exe_flag", newExeFlag);
                intent.putExtra("flag", flag);
                intent.putExtra("goodAreaType", goodAreaType);
                intent.putExtra("jsonNameIdMap", jsonNameIdMap);
            } else {
                int newExeFlag = 2;
                intent.putExtra("exe_flag", newExeFlag);
                intent.putExtra("goodAreaType", goodAreaType);
                intent.putExtra("whereFromFlag", 10);
                intent.putExtra("jsonNameIdMap", jsonNameIdMap);
            }
            startActivity(intent);
        }
    }

    /**
     * Example: with four addresses and the master at index 2, select_position becomes 2, the
     * adapter marks row 2, and an empty cache is filled with that address.
     */
    private void showAddressList(List<AddressInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            if ("Y".equals(list.get(i).getIsMaster())) {
                select_position = i;
                break;
            }
        }
        addressList = list;
        updateEmptyState(addressList);


        nameIdMap = buildNameIdMap(addressList); //收货人姓名-身份证号对应map
        addressListAdapter = new AddressListAdapter(this, addressList, mHandler);
        addressListAdapter.setPos(select_position);
        listview.setAdapter(addressListAdapter);
        if (addressList.size() < 1) {
            // An empty list clears the cached choice so no stale address stays selected.
            AddressCache.addressInfo = null;
        } else if (addressList.size() > select_position && AddressCache.addressInfo == null) {
            // The cache is filled only when empty, so an address chosen earlier survives reloads.
            AddressCache.addressInfo = addressList.get(select_position);
        }
    }

    /**
     * Toggles between the list and the empty hint; nothing happens before initViews has bound both
     * views.
     */
    private void updateEmptyState(List<AddressInfo> addressList) {
        if (listview != null && empty_address_listview_layout != null) {
            if (addressList != null && addressList.size() > 0) {
                SHelper.show(listview); //有数据 显示地址列表
                SHelper.hide(empty_address_listview_layout);
            } else {
                SHelper.show(empty_address_listview_layout); //提示没有地址
                SHelper.hide(listview);
            }
        }
    }

    /**
     * Addresses without an ID card are skipped, and when two addresses share a receiver name the
     * later one's ID card wins.
     */
    private Map<String, String> buildNameIdMap(List<AddressInfo> addressList) {
        Map<String, String> map = new HashMap<>();
        for (AddressInfo ain : addressList) {
            String rcverName = ain.getRcverName();
            String idCard = ain.getIdCard();
            if (TextUtils.isEmpty(idCard)) continue;
            map.put(rcverName, idCard);
        }
        return map;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Exe codes 2, 3 and 4 trigger a single reload, and resetting to 0 stops the next restart
        // from reloading again. Clearing empties the list and detaches the adapter until the new
        // response arrives.
        if (AddressCache.exeAddress == 4 || AddressCache.exeAddress == 3 || AddressCache.exeAddress == 2) {
            // 地址有变动时刷新列表
            if (addressList != null) addressList.clear();
            if (listview != null) listview.setAdapter(null);
            getAddressListTask = new GetAddressListTask(this, this);
            getAddressListTask.executeTask();
            AddressCache.exeAddress = 0;
        }
    }

    @Override
    public void onResult(Object response) {
        if (null != response) {
            if (response instanceof Map) {
                HashMap<String, Object> map = (HashMap<String, Object>) response;
                ResponseInfo rsp = (ResponseInfo) map.get("response");
                if (null == rsp) {
                    return;
                }
                if (rsp.isResult()) {
                    List<AddressInfo> addrlist = (List<AddressInfo>) (map
                            .get("addressList"));
                    showAddressList(addrlist);
                } else {
                    // Return code 4001 shows the server message and closes the page; other failed
                    // list loads are ignored.
                    if ("4001".equals(rsp.getRetCode())) {
                        ToastUtil.show(this, rsp.getErrorMsg());
                        Bundle newbundle = new Bundle();
                        newbundle.putString("forward_tag", "my_xiu");
                        finish();
                    }
                }
            } else if (response instanceof BaseResponseInfo) {
                BaseResponseInfo rsp = (BaseResponseInfo) response;
                if (rsp.isResult()) {
                    if (addresslist_flag == 1) {
                        ToastUtil.show(this, "删除地址成功");
                        // The empty state is refreshed from the current list right away; the
                        // reload below then replaces the list.
                        updateEmptyState(addressList);
                    } else if (addresslist_flag == 2) {
                        ToastUtil.show(this, "设置默认地址成功");
                        addressInfo = addressList.get(address_position);
                        // The new default becomes the cached choice before the reload finishes.
                        AddressCache.addressInfo = addressInfo;
                    }
                    // Either successful change reloads the whole list from the server so default
                    // flags and row order match it.
                    getAddressListTask = new GetAddressListTask(this, this);
                    getAddressListTask.executeTask();
                } else {
                    ToastUtil.show(this, rsp.getErrorMsg());
                }
            }
        }
    }

    @ActionTrace(event = "order_changeaddress_add")
    private void trackOrderChangeAddressAdd() {
    }

    @ActionTrace(event = "persondata_address_add")
    private void trackPersonDataAddressAdd() {
    }

    /**
     * Opens the add page in edit mode (exe_flag 3) with the chosen address; whereFromFlag is 10
     * for goodAreaType 0 or 1 and 0 otherwise.
     */
    private void openAddressEdit(AddressInfo addinfo) {
        String jsonNameIdMap = JSON.toJSONString(nameIdMap);
        int whereFormFlag = 0;
        if (goodAreaType == 0 || goodAreaType == 1) {
            whereFormFlag = 10;
        }
        Intent intent = new Intent(AddressListActivity.this, AddressAddActivity.class)
                .putExtra("addressInfo",
                        addinfo)
                .putExtra(
                        "exe_flag",
                        3)
                .putExtra("addressId", defaultAdressId)
                .putExtra("whereFromFlag", whereFormFlag)
                .putExtra("goodAreaType", goodAreaType)
                .putExtra("jsonNameIdMap", jsonNameIdMap)
                .putExtra("flag", flag);
        startActivity(intent);
    }


    /**
     * Any button dismisses the dialog, but only the confirm button sends the delete;
     * addresslist_flag is set first so onResult reports the right outcome.
     */
    private void showDeleteDialog(final String addressId) {
        commButtonIOSDlg = new CommButtonIOSDlg(this,
                "是否删除此地址？", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commButtonIOSDlg.dismiss();
                if (v.getId() == R.id.bnConfirm) {
                    addresslist_flag = 1;
                    new CommResponseTask(AddressListActivity.this, AddressListActivity.this)
                            .executeTask("https://mportal.example/address/delAddressRemote.shtml", "addressId=" + addressId);
                }
            }
        }, true);
        commButtonIOSDlg.showAtLocation(address_title_add_img, Gravity.CENTER, 0, 0);
    }


    /**
     * Builds the edit/delete menu for the row at delete_position; the local listview hides the
     * field of the same name.
     */
    private void showItemActionDialog() {
        if (list != null && list.size() > 0) {
            final Dialog dialog = new Dialog(this, R.style.xiu_dialog);
            dialog.setTitle("编辑收货地址");
            LayoutInflater inflater = LayoutInflater.from(this);
            View listContent = inflater.inflate(R.layout.module_mine_rc_because_dialog_layout, null);
            ListView listview = (ListView) listContent.findViewById(R.id.because_listview);
            // The long-pressed row also becomes addressInfo, so a later back press in a valid mode
            // returns this address.
            addressInfo = addressList.get(delete_position);
            listview.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Position 0 is always edit; any other position can only be delete, which
                    // exists only outside selection mode.
                    if (position == 0) {
                        openAddressEdit(addressInfo);
                    } else {
                        String addressId = addressInfo.getAddressId();
                        showDeleteDialog(addressId);
                    }
                    // The menu closes after either action; the delete confirmation is a separate
                    // dialog.
                    dialog.cancel();
                }
            });
            listview.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return list.size();
                }

                @Override
                public Object getItem(int position) {
                    return list.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    // Builds a fresh row on every call without reusing convertView, which is fine
                    // for a one- or two-item menu.
                    LinearLayout linearLayout = new LinearLayout(
                            AddressListActivity.this);
                    linearLayout.setGravity(Gravity.CENTER_VERTICAL);
                    linearLayout
                            .setBackgroundResource(R.drawable.module_mine_rc_because_item_selector);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView text_view = new TextView(AddressListActivity.this);
                    text_view.setTextColor(getResources().getColor(
                            R.color.xiu_black));
                    text_view.setText(list.get(position));
                    text_view.setTextSize(16);
                    layoutParams.bottomMargin = 30;
                    layoutParams.leftMargin = 20;
                    layoutParams.topMargin = 30;
                    linearLayout.addView(text_view, layoutParams);
                    return linearLayout;
                }
            });
            dialog.setContentView(listContent);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through returnSelectedAddress instead of the default close, so selection mode
        // can hand its choice to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnSelectedAddress();
            return true;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选择模式下把选中的地址作为结果返回，收货人信息不合格时先进入编辑页
     */
    private void returnSelectedAddress() {
        if (flag == 10) {
            //缓存地址与默认地址一致时，以缓存地址为准
            if (AddressCache.addressInfo != null && defaultAdressId.equals(AddressCache.addressInfo.getAddressId())) {
                addressInfo = AddressCache.addressInfo;
            }
        }
        // No choice, or a flag other than 0 or 10, closes the page without setting a result.
        if (addressInfo == null || (flag != 0 && flag != 10)) {
            finish();
            return;
        }

        // An invalid receiver opens the edit page instead of returning, and this page stays open.
        if (!validateRecipient(addressInfo.getRcverName(), addressInfo.getMobile())) {
            openAddressEdit(addressInfo);
            return;
        }

        // The caller receives the chosen address under the "addressInfo" extra along with
        // RESULT_OK.
        Intent intent = new Intent().putExtra(
                "addressInfo", addressInfo);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Fails when the name contains one of three honorifics, checked before the mobile, so a name
     * such as "王先生" with a valid mobile is rejected; each failure shows its own warning toast.
     */
    public boolean validateRecipient(String rcverName, String mobile) {
        if (rcverName.contains("先生") || rcverName.contains("小姐") || rcverName.contains("女士")) {
            ToastUtil.showWarning(this, "请填写真实姓名");
            return false;
        } else if (Preconditions.isEmpty(mobile)) {
            ToastUtil.showWarning(this, "手机号码不能为空");
            return false;
        }
        return true;
    }


    @Override
    public void onComplete(RippleView rippleView) {
        // The latest load is cancelled so its callback does not run while the page is leaving.
        if (getAddressListTask != null) getAddressListTask.cancelTask(true);
        // Leaves the page the same way as the back key, returning the selection when the mode and
        // receiver allow it.
        returnSelectedAddress();
    }


    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initEvents() {
    }
}
