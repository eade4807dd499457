/*
 * Shows a full-screen popup where the user confirms a receiver name and enters an ID card number
 * for an AddressInfo, then posts the updated address and reports the outcome through
 * AddressListener. show2 builds the popup, and its name watcher first asks mineModule for the
 * saved addresses. onResult caches name-to-ID pairs in the static mIdMap, so typing a known name
 * fills the ID field. The static idCardDismissType is set by the close button, by the submit
 * callback and by show2 itself, and the popup's dismiss listener reads it to choose which listener
 * method to call.
 */
package com.valvovan.app.moduleshopping.impl.order;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.task.OthersHelpByPostTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.editText.IdNumberEditText;

import framework.loader.ModuleOperator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.ModuleInject;
import unnamed.MineModule;

public class AddressHelper implements ResultCallback{

    /**
     * A third value, 0, is set when the submit reports a logged-out session, and the dismiss
     * listener then calls neither onCancelled nor onUpdated. The field is static, so all instances
     * share it, which is why show2 resets it each time.
     */
    public static int idCardDismissType = 1;//默认是隐藏弹窗，1（取消），2（更新成功了）
    @ModuleInject(name = "mine")
    MineModule mineModule;
    private Activity mContext;
    /**
     * Static, so cached pairs outlive this instance and later popups reuse them; entries are added
     * but never removed.
     */
    private static HashMap<String, String> mIdMap;
    /**
     * Kept as a field because the name watcher created in addNameWatcher writes into it.
     */
    private IdNumberEditText et_idCard;

    public AddressHelper() {
    }

    /**
     * 拉起填写身份证弹窗供用户填写
     *
     * @param parentView 依附的View
     * @param result     身份证信息
     */
    public void show2(final Activity context, final View parentView, final AddressInfo result, final AddressListener listener) {
        // Runs before addNameWatcher reaches loadAddressList, which reads mineModule and skips the
        // request while it is null.
        ModuleOperator.inject(this);
        idCardDismissType = 1;
        mContext = context;
        final View popView = LayoutInflater.from(context).inflate(R.layout.shopping_address_fill_idcard_pop_layout, null);
        et_idCard = (IdNumberEditText) popView.findViewById(R.id.et_idcard);
        final EditText et_name = (EditText) popView.findViewById(R.id.et_name);
        Button bt_commit = (Button) popView.findViewById(R.id.bt_commit);
        ImageView iv_del = (ImageView) popView.findViewById(R.id.iv_del);
        // Set before the watcher is attached, so this initial name does not trigger a lookup or
        // clear the ID field.
        et_name.setText(result.getRcverName());
        addNameWatcher(et_name);
        // The final true makes the popup focusable so its EditTexts can take input; it fills the
        // whole window.
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        iv_del.setOnClickListener(new View.OnClickListener() {
            //设置弹窗消失状态为隐藏
            @Override
            public void onClick(View v) {
                idCardDismissType = 1;
                popupWindow.dismiss();
            }
        });
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty name, then empty ID, then ID validity, and only the
                // first failure is shown. result is changed and submitted only when all three
                // pass.
                String idCard = et_idCard.getRealResult();
                String name = et_name.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.show(context, "姓名不能为空");
                } else if (idCard.length() == 0) {
                    ToastUtil.show(context, "身份证号码不能为空");
                } else if (!CommUtil.getInstance().isIdCardValid(idCard)) {
                    ToastUtil.show(context, "错误的身份证信息可能导致无法通关，请重新填写");
                } else {
                    result.setRcverName(name);
                    result.setIdCard(idCard);
                    submitAddress(context, result, popupWindow);
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The current field values are copied into result whatever the dismiss reason, so
                // even a cancelled popup hands back the edited name and ID.
                String name = et_name.getText().toString();
                String idCard = et_idCard.getRealResult();
                result.setRcverName(name);
                result.setIdCard(idCard);
                if (idCardDismissType == 1) {//未修改地址
                    listener.onCancelled(result);
                } else if (idCardDismissType == 2){//提交时更新过地址
                    listener.onUpdated(result);
                }
            }
        });
    }

    private void addNameWatcher(EditText et_name) {
        loadAddressList();
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /**
             * 姓名发生变化后，获取已添加的地址中信息，通过姓名匹配是否有相关证件信息并显示
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Lookup needs an exact match of the whole name. With no cached ID for that name,
                // the ID field is emptied, so changing the name to an unknown value discards an ID
                // typed earlier. Example: if the cache holds an entry for "Li Lei", typing exactly
                // that name fills its ID, and adding one more character clears it.
                if (mIdMap == null || TextUtils.isEmpty(mIdMap.get(s.toString()))) {
                    et_idCard.setText("");
                } else {
                    et_idCard.setRealResult(mIdMap.get(s.toString()));
                }
            }
        });
    }

    /**
     * 加载已保存的地址信息
     */
    private void loadAddressList() {
        if (mineModule != null) {
            mineModule.requestAddressList(mContext, this);
        }
    }

    /**
     * 保存地址信息
     */
    private static void submitAddress(final Context context, AddressInfo info, final PopupWindow popupWindow) {
        // Each AddressInfo field is sent as a form parameter under an addressVo. prefix, with the
        // address id identifying which saved address the server should update.
        Map<String, String> map = new HashMap<>();
        map.put("addressVo.addressId", info.getAddressId());
        map.put("addressVo.rcverName", info.getRcverName());
        map.put("addressVo.idCard", info.getIdCard());
        map.put("addressVo.provinceCode", info.getProvinceCode());
        map.put("addressVo.cityCode", info.getCityCode());
        map.put("addressVo.regionCode", info.getRegionCode());
        map.put("addressVo.addressInfo", info.getAddressInfo());
        OthersHelpByPostTask task = new OthersHelpByPostTask(context, new ResultCallback() {
            @Override
            public void onResult(Object result) {

                // On success the type becomes 2 before dismissing, so the dismiss listener reports
                // onUpdated. On any other server failure a toast shows and the popup stays open
                // for another try.
                if (result != null) {
                    ResponseInfo r = (ResponseInfo) result;
                    if (r.isResult()) {
                        idCardDismissType = 2;
                        popupWindow.dismiss();
                    } else if ("4001".equals(r.getRetCode())) { // 4001 未登录
                        LoginNavigator.toLogin(context);
                        //清楚过期cookie
                        CookieUtil.getInstance().clearCookies(context);
                        // Setting 0 before dismiss keeps the dismiss listener from calling back,
                        // since the hosting Activity is finished right after.
                        idCardDismissType = 0;
                        popupWindow.dismiss();
                        ((Activity) context).finish();
                    } else {
                        ToastUtil.show(context, r.getErrorMsg());
                    }
                } else {
                    ToastUtil.show(context, "请求出错，请稍后再试");
                }
            }
        });
        task.post("https://mportal.shop.example/address/updateAddressRemote.shtml", map);
    }

    @Override
    public void onResult(Object result) {
        // Expects a Map holding a ResponseInfo under "response" and the address list under
        // "addressList". A non-Map result is ignored without any message, and only a null result
        // shows the error toast.
        if (result != null) {
            if (result instanceof Map) {
                Map<String, Object> map = (HashMap<String, Object>) result;
                ResponseInfo responseInfo = (ResponseInfo) map.get("response");
                if (responseInfo != null && responseInfo.isResult()) {
                    cacheIdCards((List<AddressInfo>) map.get("addressList"));
                }
            }
        } else {
            WpToast.makeText(mContext, "请求出错，请稍后再试", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 将地址对应的id信息缓存起来,用于自动匹配id信息
     */
    private void cacheIdCards(List<AddressInfo> list) {
        // Created lazily on the first successful load. Addresses with an empty ID are skipped, and
        // if two addresses share a receiver name, the later one in the list overwrites the
        // earlier.
        if (mIdMap == null) {
            mIdMap = new HashMap<>();
        }
        for (int i = 0; i < list.size(); i++) {
            AddressInfo info = list.get(i);
            if (!TextUtils.isEmpty(info.getIdCard())) {
                mIdMap.put(info.getRcverName(), info.getIdCard());
            }
        }
    }

    /**
     * Callback for the popup's end state; both methods receive the same AddressInfo passed to
     * show2, already updated with the fields' final contents.
     */
    public interface AddressListener {
        void onUpdated(AddressInfo info);

        void onCancelled(AddressInfo info);
    }
}
