/*
 * Single-field edit screen that submits a new account name, nickname or username to the server.
 * onCreate reads the "type" extra (1 account, 2 nickname, 3 username) and builds the views, title
 * and commit handler. For types 2 and 3 it then pre-fills the input from an extra. On commit the
 * input is checked against per-type rules and posted as a one-entry map through
 * OthersHelpByPostTask, with this activity as the ResultCallback. onResult returns the new value
 * to the caller with a type-specific result code, or sends the user to login when the server
 * answers "4001".
 */
package com.valvovan.app.modulemine.impl.personalData.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.task.OthersHelpByPostTask;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.personalData.utils.SPUtils;
import com.valvovan.commLib.widget.WpToast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;
import unnamed.StringUtils;

public class PersonalDataModifyActivity extends BaseNewBaseActivity implements RippleView.OnRippleCompleteListener, ResultCallback {
    /**
     * Starts as the value passed in the extras and is overwritten with the typed text on each
     * commit. onResult sends it back to the caller, so it must hold the submitted value.
     */
    String defaultInput;
    private RippleView mBackButton;
    //用来表示当前的是属于哪一种修改状态
    int type;
    TextView tv_title, tv_notice, personal_item_modify_user_text;
    Button bt_commit;
    EditText et_input;
    ImageView iv_delete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.module_mine_personal_data_modify_layout);
        // A missing extra means type 1. For type 1 no default text is loaded and setupForType is
        // not called, so the delete icon never gets a click listener.
        type = getIntent().getIntExtra("type", 1);
        // Must run after type is read, because initViews sets the title from type. It also must
        // run before setupForType, which uses the views it finds.
        initViews();
        switch (type) {
            case 1:
                break;
            case 2:
                defaultInput = getIntent().getStringExtra("nickname");
                setupForType(2);
                break;
            case 3:
                defaultInput = getIntent().getStringExtra("username");
                setupForType(3);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    /**
     * The parameter shadows the type field, and the click listener below reads this parameter.
     * Both callers pass the same value as the field.
     */
    private void setupForType(int type) {
        switch (type) {
            case 2:
                personal_item_modify_user_text.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(defaultInput)) {
                    et_input.setText(defaultInput);
                }
                tv_title.setText("修改昵称");
                break;
            case 3:
                personal_item_modify_user_text.setVisibility(View.VISIBLE);
                // An empty or missing username shows the format hint instead of text.
                if (TextUtils.isEmpty(defaultInput)) {
                    et_input.setHint("6-20位字符,支持字母、数字和下划线");
                } else {
                    et_input.setText(defaultInput);
                }
                tv_title.setText("修改用户名");
                break;
        }
        //删除按钮
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 3) {
                    et_input.setText("");
                    et_input.setHint("6-20位字符,支持字母、数字和下划线");
                } else if (type == 2) {
                    et_input.setText("");
                    iv_delete.setVisibility(View.GONE);
                }
                // Runs for both types. Clearing the text also fires the watcher, which hides the
                // icon when the input is empty.
                iv_delete.setVisibility(View.GONE);
            }
        });

        // Puts the caret after the pre-filled text. It is skipped when the extra was absent and
        // defaultInput is null.
        if (defaultInput != null)
            et_input.setSelection(defaultInput.length());
    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.page_title_text_1);
        tv_notice = (TextView) findViewById(R.id.personaldata_modify_notice);
        bt_commit = (Button) findViewById(R.id.personaldata_modify_commit);
        et_input = (EditText) findViewById(R.id.personaldata_modify_input);
        personal_item_modify_user_text = (TextView) findViewById(R.id.personal_item_modify_user_text);

        iv_delete = (ImageView) findViewById(R.id.personaldata_modify_delete);
        mBackButton = (RippleView) findViewById(R.id.page_title_back_rip);
        mBackButton.setOnRippleCompleteListener(this);
        //根据输入框内的字符串改变删除按钮的显示
        if (!isInputEmpty(et_input)) {
            iv_delete.setVisibility(View.VISIBLE);
        }
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit hides the notice line and shows the title again.
                tv_notice.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isInputEmpty(et_input)) {
                    iv_delete.setVisibility(View.GONE);
                } else {
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }

        });
        //根据类型初始化提示文字
        initTypeHints();
        //初始化提交按钮的动作
        initCommitButton();
    }

    private void initCommitButton() {
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //是否已修改过用户名，或者不是第一次修改用户名
                if (!SPUtils.isFirstChangeName(PersonalDataModifyActivity.this) && type == 1) {
                    WpToast.makeText(PersonalDataModifyActivity.this, "您的用户名已经修改过一次，不能再进行修改！", Toast.LENGTH_LONG).show();
                    return;
                }
                boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(PersonalDataModifyActivity.this);
                if (!isNetworkConnected) {
                    ToastUtil.showToast(PersonalDataModifyActivity.this, "网络已断开，请稍后再试");
                    return;
                }
                //请求提交修改
                defaultInput = et_input.getText().toString();
                switch (type) {
                    //修改帐号
                    case 1: {
                        // A letter followed by 5 to 19 letters, digits or underscores, for 6 to 20
                        // characters in all. For example, "a_12345" passes and "1abcde" fails.
                        String regEx = "^[a-zA-Z][a-zA-Z0-9_]{5,19}$";
                        Pattern pattern = Pattern.compile(regEx);
                        Matcher matcher = pattern.matcher(defaultInput);

                        if (!matcher.matches()) {
                            WpToast.makeText(PersonalDataModifyActivity.this, "格式不符合要求", Toast.LENGTH_LONG).show();
                        } else {
                            //提交修改
                            Map<String, String> lMap = new HashMap<>();
                            lMap.put("username", defaultInput);
                            // This activity is both the context and the callback, so the server
                            // reply arrives in onResult.
                            OthersHelpByPostTask task = new OthersHelpByPostTask(PersonalDataModifyActivity.this, PersonalDataModifyActivity.this);
                            // Types 1, 2 and 3 all post to the same update endpoint. Only the map
                            // key differs: "username" or "nickname".
                            task.postRequest("https://mportal.example/user/updateInfo.shtml", lMap);
                        }
                    }
                    break;

                    //修改昵称
                    case 2: {
                        // Rejects any space, or a length from StringUtils.getCharLength outside 4
                        // to 30. This break leaves the switch before anything is posted.
                        if (defaultInput.contains(" ") || StringUtils.getCharLength(defaultInput) > 30 || StringUtils.getCharLength(defaultInput) < 4) {
                            WpToast.makeText(PersonalDataModifyActivity.this, "格式不符合要求", Toast.LENGTH_LONG).show();
                            break;
                        }
                        Map<String, String> lMap = new HashMap<>();
                        lMap.put("nickname", defaultInput);

                        OthersHelpByPostTask task = new OthersHelpByPostTask(PersonalDataModifyActivity.this, PersonalDataModifyActivity.this);
                        task.postRequest("https://mportal.example/user/updateInfo.shtml", lMap);
                    }
                    break;
                    //修改用户名
                    case 3:
                        String alertMessage = "";
                        // Only lengths 6 to 19 from getCharLength pass here. For example, "abc12"
                        // gives 5 and is rejected with this message before the regex runs.
                        if (StringUtils.getCharLength(defaultInput) >= 20 || StringUtils.getCharLength(defaultInput) <= 5) {
                            alertMessage = "格式不符合要求,必须由6-19位字母,数字或下划线组成";
                            WpToast.makeText(PersonalDataModifyActivity.this, alertMessage, Toast.LENGTH_LONG).show();

                            break;
                        }

                        // After the length check this mainly enforces the leading letter. For
                        // example, "_abcdef" passes the length test but fails here.
                        String regEx = "^[a-zA-Z][a-zA-Z0-9_]{5,19}$";// 开头字母规则
                        Pattern pattern = Pattern.compile(regEx);
                        Matcher matcher = pattern.matcher(defaultInput);
                        if (!matcher.matches()) {
                            alertMessage = "格式不符合要求,必须以字母开头";
                            WpToast.makeText(PersonalDataModifyActivity.this, alertMessage, Toast.LENGTH_LONG).show();
                        } else {
                            //提交修改
                            Map<String, String> lMap = new HashMap<>();
                            lMap.put("username", defaultInput);
                            OthersHelpByPostTask task = new OthersHelpByPostTask(PersonalDataModifyActivity.this, PersonalDataModifyActivity.this);
                            task.postRequest("https://mportal.example/user/updateInfo.shtml", lMap);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //填充页面文字信息
    private void initTypeHints() {
        // Sets the title from type. For types 2 and 3, setupForType later replaces it.
        switch (type) {
            case 1: {
                showHints("修改账号", "账号：", "6-20字符，字母开头，可由字母、数字、下划线组成；帐号只允许修改一次。", "该帐号已被使用");
            }
            break;
            case 2: {
                showHints("修改昵称", "昵称：", "4-30字符，不能全部使用空格", "该昵称已被使用");
            }
            break;
            case 3: {
                showHints("修改姓名", "姓名：", "4-20字符，支持中英文和空格", "");
            }
            break;
            default:
                break;
        }
    }

    private void showHints(String title, String subTitle, String notice, String toast) {
        tv_title.setText(title);
    }

    private boolean isInputEmpty(EditText editText) {
        return editText.getText().toString().length() == 0;
    }

    @Override
    public void onResult(Object object) {
        // Null results and objects of other classes are ignored, so the screen stays open with no
        // message.
        if (object != null && object instanceof ResponseInfo) {
            ResponseInfo info = (ResponseInfo) object;
            if (info.isResult()) {
                ToastUtil.showToast(PersonalDataModifyActivity.this, "更新成功");
                Intent intent;
                // The caller tells the edits apart by result code: 11 carries "id", 12 "nickname"
                // and 13 "name", each holding the submitted text.
                switch (type) {
                    case 1:
                        intent = new Intent(this, PersonalDataActivity.class);
                        intent.putExtra("id", defaultInput);
                        setResult(11, intent);
                        // After this, the check in the commit handler refuses further type 1
                        // submissions.
                        SPUtils.setFirstChangeName(PersonalDataModifyActivity.this, false);
                        finish();
                        break;
                    case 2:
                        intent = new Intent(this, PersonalDataActivity.class);
                        intent.putExtra("nickname", defaultInput);
                        setResult(12, intent);
                        finish();
                        break;
                    case 3:
                        intent = new Intent(this, PersonalDataActivity.class);
                        intent.putExtra("name", defaultInput);
                        setResult(13, intent);
                        SPUtils.setFirstChangeName(PersonalDataModifyActivity.this, false);
                        finish();
                        break;
                }
            } else {
                // "4001" shows the server message, opens login with forward_tag "personal_data"
                // and closes this screen.
                if ("4001".equals(info.getRetCode())) {
                    ToastUtil.showToast(PersonalDataModifyActivity.this, info.getErrorMsg());
                    Bundle bundle = new Bundle();
                    bundle.putString("forward_tag", "personal_data");
                    LoginNavigator.startLogin(PersonalDataModifyActivity.this, bundle);
                    finish();
                } else {
                    // Any other failure shows the server message and keeps the screen open for
                    // another try.
                    showToast(info.getErrorMsg());
                }
            }
        }
    }

    private void showToast(String s) {
        WpToast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tv_title = null;
        tv_notice = null;
        et_input = null;
        bt_commit = null;
    }


    @Override
    public void onComplete(RippleView rippleView) {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED and no
        // extras.
        finish();
    }
}
