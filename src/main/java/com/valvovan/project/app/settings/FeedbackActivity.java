/*
 * Collects free-text feedback and submits it. A submit click checks that the text is non-empty,
 * then feedback() sends it under the key "content" through ServiceManger. The callback shows a
 * dialog on start and closes it on success or failure, and it finishes the activity only when the
 * result code is "1". Separately, the after-text-changed handler updates an n/200 counter and
 * shows a toast once each time the length passes from 199 to 200.
 */
package com.valvovan.project.app.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_text_length)
    TextView tvTextLength;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    /**
     * Armed when the length is exactly 199 and cleared after the toast at 200. Without it the
     * toast would repeat on every edit that leaves the length at 200.
     */
    boolean islMaxCount = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);
        ButterKnife.bind(this);
        initTitleViews();
        initBackButton();
        setBarTitle("意见反馈");
    }


    @OnClick(R.id.bt_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_submit:
                // An empty box only shows a toast. No request is made.
                if (TextUtils.isEmpty(etFeedback.getText().toString())) {
                    RxToast.showToast("没有输入意见");
                } else {
                    feedback();
                }
                break;
        }
    }

    private void feedback() {
        if (!TextUtils.isEmpty(etFeedback.toString())) {
            Map<String, String> map = new HashMap<>();
            map.put("content", etFeedback.getText().toString());
            // The feedback text is sent as the single map entry "content".
            ServiceManger.getInstance().feedback(map, new BaseRequestCallback<ResultCommonBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onStart() {
                    super.onStart();
                    if (mDialog != null)
                        mDialog.showDialog("提交中");
                }

                @Override
                public void onSuccess(ResultCommonBean data) {
                    if (mDialog != null)
                        mDialog.dissmissDialog();
                    // Only result "1" counts as success and closes the screen. Any other result
                    // shows the server's message and keeps the text for another try. Null data
                    // only dismisses the dialog.
                    if (data != null && "1".equals(data.getResult().getResult())) {
                        RxToast.showToast("意见提交成功，感谢反馈");
                        finish();
                    } else if (data != null) {
                        RxToast.showToast(data.getResult().getMessage());
                    }
                }

                @Override
                public void onFailed(String message) {
                    // After a failure the dialog is dismissed and the message is shown, and the
                    // activity stays open so the user can submit again.
                    super.onFailed(message);
                    if (mDialog != null)
                        mDialog.dissmissDialog();
                    RxToast.showToast(message);
                }

            });
        }
    }


    @OnTextChanged(value = R.id.et_feedback, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable s) {
        // Example: typing from 198 to 199 arms the flag, and the next character makes 200 and
        // shows the toast. Pasting text that jumps from 150 straight to 200 skips 199, so no toast
        // appears. The "/200" is display text only; this method does not limit input.
        int text = s.length();
        tvTextLength.setText(text + "/200");

        if (text == 199) {
            islMaxCount = true;
        }

        if (text == 200 && islMaxCount) {
            RxToast.showToast("不能再输啦");
            islMaxCount = false;
        }

    }
}
