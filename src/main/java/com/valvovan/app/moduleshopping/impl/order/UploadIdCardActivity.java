/*
 * Collects a receiver's name and ID card number for a delivery address and posts them to the
 * server. parseIntent reads the address, order and origin extras and starts a blacklist check,
 * whose answer sets userStatus and blackResult. initData fetches the address's upload info; that
 * response fills the receiver name and supplies the uId that submit needs. A single onResult
 * handles the upload info, the submit response and image-upload responses, telling them apart by
 * class. Back navigation and the page opened after a successful submit both depend on the stored
 * account status.
 */
package com.valvovan.app.moduleshopping.impl.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.UploadFileInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.task.OthersHelpByPostTask;
import com.valvovan.app.moduleshow.show.task.UploadFileTask;
import com.valvovan.app.basexiu.ui.view.ImageBimp;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.bean.UploadIdInfo;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.model.GetShoppingBlackListTask;
import com.valvovan.app.moduleshopping.impl.order.task.GetUploadIdInfoTask;
import com.valvovan.commLib.widget.editText.IdNumberEditText;

import framework.loader.ModuleOperator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.LoginNavigator;
import unnamed.OrderNavigator;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 上传身份证页面 UploadIdCardActivity
 */
public class UploadIdCardActivity extends BaseNewActivity implements View.OnClickListener, ResultCallback {

    /**
     * Same instance as this, set in parseIntent; used as the context for validation hints.
     */
    private UploadIdCardActivity mAc;
	private IdNumberEditText upload_id_card_id_edit;//身份证号输入框

    private EditText upload_receiver_edit;//收货人姓名输入框

    private ImageButton upload_id_card_right_img;
    private ImageButton upload_id_card_wrong_img;
    private ImageView upload_id_card_right_del_img;
    private ImageView upload_id_card_wrong_del_img;
    
    private UploadIdInfo uploadIdInfo;//上传身份证基础信息
    /**
     * Image slot that the next result applies to: 1 fills the first preview and the frontpic key,
     * 2 fills the second preview and behindpic, and any other value changes neither.
     */
    private int curIndex;
    /**
     * URLs returned by image uploads for slots 1 and 2. Each is emptied again when a matching
     * delete is reported.
     */
    private String idHead = "";
    private String idTails = "";
    private String path ="";
    /**
     * Holds every delpic name reported by deletions. Each new deletion rescans the whole list, so
     * names from earlier deletions are cleared again.
     */
    private ArrayList<String> toDelArray = new ArrayList<String>();
    /**
     * Maps frontpic and behindpic to the uploaded image URLs.
     */
    private HashMap<String, String> imgNameMap = new HashMap<String, String>();
    /**
     * Static, so every instance of this activity shares it; onDestroy clears it for all of them.
     */
    private static FindShareDialog forwardDialog;

    /**
     * True when launched with from_tag, in which case back just finishes this page instead of
     * opening another order page.
     */
    private boolean isFromOrderDetail;
    
    //订单
    private String orderId;
    
    //账号状态
    private String userStatus = null;
    /**
     * userStatus and blackResult are written only by the blacklist-check callback. Until it
     * answers, userStatus stays null; the title back then does nothing and the back key takes
     * the default handling.
     */
    private boolean blackResult;
    
    /**
     * Supplies the uid and phone number sent with the blacklist check.
     */
    private BaseXiuApplication app;
    private String addressId;
    private String ReceiverName;

    /**
     * Sends uid, order id and phone in that order. Only a ResponseInfo answer is stored: its error
     * code becomes userStatus and its result flag becomes blackResult. Any other answer leaves
     * both unchanged.
     */
    private void checkShoppingBlackList() {
        GetShoppingBlackListTask checkTask = new GetShoppingBlackListTask(UploadIdCardActivity.this, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                if (object != null && object instanceof ResponseInfo) {
                    ResponseInfo ri = (ResponseInfo) object;
                    userStatus = ri.getErrorCode();
                    blackResult = ri.isResult();
                }
            }
        }, true);
        checkTask.execute(new String[]{app.getUid(), orderId, app.getUserPhone()});
    }

    /**
     * When opened from order detail, the page just finishes. Otherwise only status "0" with a true
     * result opens the order detail. For example, status "231", or status "0" with a false result,
     * opens the order list. Both callers check that status is non-null first.
     */
    private void goBackByStatus(String status, boolean result) {

        if (isFromOrderDetail) {
            finish();
        } else {
            if (result && status.equals("0")) {
                OrderNavigator.navigateToOrderDetail(UploadIdCardActivity.this, orderId);
            } else {
                OrderNavigator.navigateToOrderList(UploadIdCardActivity.this, orderId);
            }
        }
    }

    /**
     * 账户状态为 "0" 时不需要上传身份证，其余状态都需要。
     */
    private boolean isUploadRequired(String status) {
        // equals is called on status, so callers must pass a non-null value; the submit handler
        // checks this before calling.
        if (status.equals("0")) {
            return false;
        }
        if (status.equals("231")) {
            return true;
        }
        return true;
    }


    @Override
	protected void initView(){
    	TextView page_title_name_text = (TextView)this.findViewById(R.id.page_title_name_text);
    	page_title_name_text.setText("登记身份证");

            upload_id_card_submit_btn = (Button) findViewById(R.id.upload_id_card_submit_btn);
            // Submit clicks go to this activity's onClick.
            upload_id_card_submit_btn.setOnClickListener(this);
            upload_id_card_id_edit = (IdNumberEditText) findViewById(R.id.upload_id_card_id_edit);
            upload_receiver_edit= (EditText)findViewById(R.id.upload_receiver_edit);
            upload_msg_layout = (LinearLayout)findViewById(R.id.upload_msg_layout);

            // A name passed in the intent is shown here; a later successful upload-info response
            // replaces it.
            if(ReceiverName!=null){
                upload_receiver_edit.setText(ReceiverName);
            }

            ModuleOperator.inject(this);

            findViewById(R.id.page_title_back_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userStatus != null) {
                        goBackByStatus(userStatus, blackResult);
                    }
                }
            });



    }

    @Override
    protected void parseIntent(Intent paramIntent) {

        // Sets the fields the rest of the page reads, then starts the blacklist check at once. Its
        // answer can therefore arrive before or after the upload info.
        mAc = this;
        app = BaseXiuApplication.getAppInstance();
        addressId = getIntent().getStringExtra("addressId");
        isFromOrderDetail = getIntent().getBooleanExtra("from_tag", false);
        orderId = getIntent().getStringExtra("orderId");
        ReceiverName= getIntent().getStringExtra("ReceiverName");
        checkShoppingBlackList();
    }


    @Override
    protected int getLayoutId(){
    	return R.layout.shopping_upload_id_card_new_layout;
    }
    
	@Override
	protected void initData(){
        // With no addressId there is nothing to query, so the error is logged and submit is
        // disabled. uploadIdInfo then stays null, and onClick would not send anyway.
        if(addressId == null || "".equals(addressId)){
            XiuLogger.getInstance().error("ADDRESSID IS EMPTY");
            upload_id_card_submit_btn.setEnabled(false);
        }else{
	        // The address id goes out as a ready query string, for example addressId=123.
	        new GetUploadIdInfoTask(UploadIdCardActivity.this, this, false).execute(new String[]{"addressId="+addressId});
        }
	}
    private void fillReceiverName() {
        // Called only on a successful info response, so it overwrites any name that came from the
        // intent.
        upload_receiver_edit.setText(uploadIdInfo.getReceiverName());
    }


    private Button upload_id_card_submit_btn;

    private LinearLayout upload_msg_layout;

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.upload_id_card_submit_btn){
            // Checks run in order: empty name, empty ID number, then format through checkIdCard.
            // The first one that fails shows a hint and nothing is sent.
            String receiver =upload_receiver_edit.getText().toString();
            String idCard = upload_id_card_id_edit.getRealResult();
            if(TextUtils.isEmpty(receiver)){
                ToastUtil.showHint(mAc, "姓名不能为空");
            }else if(idCard.length() == 0){
                ToastUtil.showHint(mAc, "身份证号码不能为空");
            }else if(!CommUtil.getInstance().checkIdCard(idCard)){
                ToastUtil.showHint(mAc, "请核实身份证号码是否正确");
            }else if(uploadIdInfo != null){
                //提交身份证
                Map<String,String> paramMap = new HashMap<String,String>();
                paramMap.put("addressId", addressId);
                // uploadIdInfo is set only by the info response, so submit is sent only after that
                // response has arrived.
                paramMap.put("uId", uploadIdInfo.getuId());
                paramMap.put("idCard", idCard);//身份证号
                paramMap.put("idHead", "");//身份证正面照URL
                paramMap.put("idTails","");//身份证背面照URL
                paramMap.put("receiverName",receiver);
                // The server reply comes back through onResult, whose ResponseInfo branch handles
                // it.
                OthersHelpByPostTask otherHelpTask = new OthersHelpByPostTask(this, this);
                otherHelpTask.execute("https://mportal.store.example/receiverId/updateAddress.shtml",paramMap);

            }
        }
    }

    /**
     * 处理身份证基础信息、提交结果以及图片上传结果
     * @param result
     */
	@Override
	public void onResult(Object result){
        try {
            if(result != null){
                // The class of the result picks the branch: UploadIdInfo from the info task,
                // ResponseInfo from submit, UploadFileInfo from an image upload. Any exception
                // inside is caught and only printed.
                if(result instanceof UploadIdInfo){//身份证基础信息
                    uploadIdInfo = (UploadIdInfo)result;
                    // uploadIdInfo is stored even when the result is false, so submit is no longer
                    // blocked and sends its uId.
                    if(uploadIdInfo.isResult()){//true为成功
                        fillReceiverName();
                    }else{
                        // Clears cookies, opens login with forward_tag set to upload_id_card, then
                        // finishes this page.
                        if("4001".equals(uploadIdInfo.getRetCode())){//登录已过期
                            ToastUtil.show(this,uploadIdInfo.getErrorMsg());
                            CookieUtil.getInstance().clearCookies(this);
                            Bundle bundle = new Bundle();
                            bundle.putString("forward_tag", "upload_id_card");
                            LoginNavigator.navigateToLogin(this, bundle);
                            this.finish();
                        }else{
                            ToastUtil.show(this,uploadIdInfo.getErrorMsg());
                        }
                    }
                }else if (result instanceof ResponseInfo) {//把姓名和身份证号上传以后信息校验的返回
                    ResponseInfo bIdCardInfo = (ResponseInfo)result;
                    if(bIdCardInfo.isResult()){
                        ToastUtil.show(UploadIdCardActivity.this, "上传成功");
                        // Status "0" opens the order detail. Any other status, or a null status
                        // because the blacklist check has not answered yet, opens the order list.
                        if (userStatus != null && !isUploadRequired(userStatus)) {
                            OrderNavigator.navigateToOrderDetail(UploadIdCardActivity.this, orderId);
                        } else {
                            OrderNavigator.navigateToOrderList(UploadIdCardActivity.this, orderId);
                        }
                    }else if("4001".equals(bIdCardInfo.getRetCode())){//登录信息已过期，或者用户未登陆
                        ToastUtil.show(UploadIdCardActivity.this, bIdCardInfo.getErrorMsg());
                        // Unlike the info branch, this opens login before clearing cookies, passes
                        // no forward_tag and keeps this page open.
                        LoginNavigator.navigateToLogin(this);
                        CookieUtil.getInstance().clearCookies(this);
                    }else{
                        ToastUtil.show(UploadIdCardActivity.this, bIdCardInfo.getErrorMsg());
                    }
                }else if(result instanceof UploadFileInfo) {//上传身份证的图片成功以后，返回图片的地址信息
                    UploadFileInfo uploadResult = (UploadFileInfo)result;
                    ResponseInfo info = uploadResult.getResponseInfo();
                    // The returned URL is stored only for the current slot; if curIndex is not 1
                    // or 2, the URL is dropped.
                    if(info.isResult()){//true为成功
                        if(curIndex == 1){
                            idHead = uploadResult.getImageUrl();
                            imgNameMap.put("frontpic", idHead);
                        }else if(curIndex == 2){
                            idTails = uploadResult.getImageUrl();
                            imgNameMap.put("behindpic", idTails);
                        }
                    }else{
                        if("4001".equals(info.getRetCode())){//登录已过期
                            ToastUtil.show(this,info.getErrorMsg());
                            CookieUtil.getInstance().clearCookies(this);
                            Bundle bundle = new Bundle();
                            bundle.putString("forward_tag", "upload_id_card");
                            LoginNavigator.navigateToLogin(this, bundle);
                            this.finish();

                        }else if("-1".equals(info.getRetCode())){

                            // Code -1 clears the current slot's preview and hides its delete icon,
                            // so the failed image is not left on screen.
                            if(curIndex == 1){
                                upload_id_card_right_img.setImageBitmap(null);
                                upload_id_card_right_del_img.setVisibility(View.GONE);
                            }else if(curIndex == 2){
                                upload_id_card_wrong_img.setImageBitmap(null);
                                upload_id_card_wrong_del_img.setVisibility(View.GONE);
                            }
                            ToastUtil.show(this,info.getErrorMsg());
                        }else{
                            ToastUtil.show(this,info.getErrorMsg());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 敲返回键，按账户状态返回
     */
    @Override
	public boolean onKeyDown(int keyCode,KeyEvent event){

        // Back goes by account status once userStatus is set. Other keys, and back before that,
        // take the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && userStatus != null) {
            goBackByStatus(userStatus, blackResult);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            case 2:
                // The shared ImageBimp lists are reset when drr already holds two paths or the
                // result was not OK. The path is then added in every case, so drr holds at most
                // two entries afterwards; for example, with two stored, drr ends with one.
                if (ImageBimp.drr.size() >= 2 || resultCode != RESULT_OK) {
                    ImageBimp.bmp.clear();
                    ImageBimp.drr.clear();
                }
                ImageBimp.drr.add(path);
                try {
                    switch (curIndex) {
                        case 1://右边
                            upload_id_card_right_img.setImageBitmap(ImageBimp.getBitmap(path));
                            upload_id_card_right_del_img.setVisibility(View.VISIBLE);
                            break;
                        case 2://左边
                            upload_id_card_wrong_img.setImageBitmap(ImageBimp.getBitmap(path));
                            upload_id_card_wrong_del_img.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    // Uploads the last entry in drr, which at this point is path.
                    uploadSelectedImage();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                // Here the lists are reset when drr holds two or more paths or the result is
                // anything other than cancelled. After a reset drr is empty, so the size checks
                // below skip both the preview and the upload.
                if (ImageBimp.drr.size() >= 2 || resultCode != RESULT_CANCELED){
                    ImageBimp.bmp.clear();
                    ImageBimp.drr.clear();
                }
                try {
                    switch (curIndex) {
                        case 1://右边
                            if (ImageBimp.drr.size() > 0) {
                                upload_id_card_right_img.setImageBitmap(ImageBimp.getBitmap(ImageBimp.drr.get(ImageBimp.drr.size() - 1)));
                                upload_id_card_right_del_img.setVisibility(View.VISIBLE);
                                uploadSelectedImage();
                            }
                            break;
                        case 2://左边
                            if (ImageBimp.drr.size() > 0) {
                                upload_id_card_wrong_img.setImageBitmap(ImageBimp.getBitmap(ImageBimp.drr.get(ImageBimp.drr.size() - 1)));
                                upload_id_card_wrong_del_img.setVisibility(View.VISIBLE);
                                uploadSelectedImage();
                            }
                            break;
                        default:
                            break;
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Both delete codes share handleDeletedPic, which picks the slot to clear from the
            // flag extra rather than from requestCode.
            case 11: //右边删除
                handleDeletedPic(data);
                break;
            case 12: //左边删除
                handleDeletedPic(data);
                break;
        }
    }

    /**
     * Does nothing without a flag extra. A delpic extra is appended to toDelArray and the whole
     * list is replayed, clearing the URL and map entry for each frontpic or behindpic name seen so
     * far. Flag 11 then clears the first preview and 12 the second; any other flag, including the
     * -1 default, clears neither.
     */
    private void handleDeletedPic(Intent data) {
        if(data != null && data.hasExtra("flag")){
            int flag = data.getIntExtra("flag", -1);
            if(data.hasExtra("delpic")){
                toDelArray.add(data.getStringExtra("delpic"));
                for (String s : toDelArray) {
                    if (s != null) {
                        if ("frontpic".equals(s)) {
                            idHead = "";
                            imgNameMap.remove("frontpic");
                        }
                        else if ("behindpic".equals(s)) {
                            idTails = "";
                            imgNameMap.remove("behindpic");
                        }
                    }
                }
            }
            if(flag == 11){
                upload_id_card_right_img.setImageBitmap(null);
                upload_id_card_right_del_img.setVisibility(View.GONE);
            }else if(flag == 12){
                upload_id_card_wrong_img.setImageBitmap(null);
                upload_id_card_wrong_del_img.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Uploads the newest path in drr, so drr must not be empty here; the task reports back to this
     * activity's onResult.
     */
    private void uploadSelectedImage() {
        UploadFileTask uploadFileTask = new UploadFileTask(UploadIdCardActivity.this, this);
        uploadFileTask.execute(new String[]{"https://mportal.store.example/receiverId/uploadFile.shtml",ImageBimp.drr.get(ImageBimp.drr.size() - 1)});
    }

    
    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause are paired here; unlike the tracking page, no page name is
        // reported.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
   
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // These references are dropped after the base teardown. A result that arrives later and
        // reaches onResult hits the catch block there instead of being handled.
        upload_id_card_submit_btn = null;
        upload_id_card_id_edit = null;
        upload_id_card_right_img = null;
        upload_id_card_wrong_img = null;
		upload_id_card_right_del_img = null;
	    upload_id_card_wrong_del_img = null;
		idHead = null;
		idTails = null;
		path = null;
		toDelArray = null;
		imgNameMap = null;
		forwardDialog = null;
		uploadIdInfo = null;
	}

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void setupAdapters() {

    }

    @Override
    protected void setupOthers() {

    }

	@Override
	protected View getLoadingView() {
		return null;
	}
	
}
