/*
 * Feedback screen where the user types a suggestion and a contact. The contact must match an email
 * pattern or an 11-digit number pattern before both are sent, with app and device details, through
 * FeedBackTask. The activity implements the task's callback, so doTaskComplete gets the
 * ResponseInfo and either thanks the user and closes or shows the server's error. A text watcher
 * caps the suggestion's length, and the lifecycle hooks report page views and sessions to three
 * analytics services.
 */
package org.valvovan.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.FeedBackTask;
import org.valvovan.util.Utils;

public class FeedBackActivity extends BaseActivity
  implements View.OnClickListener, ITaskCallbackListener
{

    @Override
	protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.feed_back_activity);
    this.app = XiuApplication.getAppInstance();
    initViews();
  }

  @Override
public void onResume()
  {
    super.onResume();
    // Page-view and Umeng session tracking run on each resume and are paired with the end calls in
    // onPause. The page is identified by the class's simple name.
    XiuTrackerAPI.pvTrack(this, "FeedbackPage");
    MobclickAgent.onResume(this);
    MobclickAgent.onPageStart(FeedBackActivity.class
      .getSimpleName());
  }

  @Override
public void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
    MobclickAgent.onPageEnd(FeedBackActivity.class
      .getSimpleName());
  }

  @Override
public void onStart()
  {
    super.onStart();
    EasyTracker.getInstance(this).activityStart(this);
  }

  @Override
public void onStop()
  {
    super.onStop();
    EasyTracker.getInstance(this).activityStop(this);
  }

  private void initViews()
  {
    this.page_title_back_img = ((ImageView)findViewById(R.id.page_title_back_img));
    this.page_title_back_img.setOnClickListener(this);
    this.page_title_name_text = ((TextView)findViewById(R.id.page_title_name_text));
    this.page_title_name_text.setText("我要吐槽");

    this.feed_back_propose_edit = ((EditText)findViewById(R.id.feed_back_propose_edit));
    this.feed_back_propose_edit.addTextChangedListener(this.textWatcher);

    this.feed_back_contact_edit = ((EditText)findViewById(R.id.feed_back_contact_edit));
    if (this.app.getIsLogin()) {
      String loginName = this.app.getUserNickName();
      Pattern pattern = 
        Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
      Matcher matcher = pattern.matcher(loginName);
      Pattern phone_pt = 
        Pattern.compile("^1[0-9]{10}$");
      Matcher phone_mt = phone_pt.matcher(loginName);
      if ((matcher.matches()) || (phone_mt.matches()))
        this.feed_back_contact_edit.setText(loginName);
    }
    else {
      this.feed_back_contact_edit.setHint("请输入您的手机邮箱");
    }
    this.feed_back_submit = ((Button)findViewById(R.id.feed_back_submit));
    this.feed_back_submit.setOnClickListener(this);
  }

  public void onClick(View v) {
    switch (v.getId())
    {
    case R.id.page_title_back_img:
      finish();
      break;
    case R.id.feed_back_submit:
      
      String propose = this.feed_back_propose_edit.getText().toString()
        .trim();
      String contact = this.feed_back_contact_edit.getText()
        .toString().trim();
      // Checks run in order: empty suggestion, then empty contact, then contact format. Each
      // failure shows a toast and sends nothing.
      if ((propose != null) && (!propose.equals(""))) {
        if ((contact != null) && (!contact.equals(""))) {
          Pattern pattern = 
            Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
          Matcher matcher = pattern.matcher(contact);
          Pattern phone_pt = 
            Pattern.compile("^1[0-9]{10}$");
          Matcher phone_mt = phone_pt.matcher(contact);
          if ((!matcher.matches()) && (!phone_mt.matches())) {
            Toast.makeText(this, R.string.login_phone_email_error, 
              Toast.LENGTH_SHORT).show();
          }
          else {
            // The click event records the contact value before the task is started.
            XiuTrackerAPI.clickTrack(this,
                    "dtype=feedback|action=remark|value="+contact+"|label=我要吐槽",
                    "android_click");
            // The activity is passed as both arguments. It implements ITaskCallbackListener, whose
            // doTaskComplete handles the result.
            new FeedBackTask(this, this).execute(getParams(propose, contact));
          }
        }
        else {
          Toast.makeText(this, R.string.login_phone_email_error, 
            Toast.LENGTH_SHORT).show();
        }
      }
      else {
        Toast.makeText(this, 2131296342, Toast.LENGTH_SHORT).show();
      }
    }
  }

  EditText feed_back_propose_edit;
  private EditText feed_back_contact_edit;
  private Button feed_back_submit;
  private ImageView page_title_back_img;
  private TextView page_title_name_text;
  /**
   * Builds the form fields for the request: the suggestion and the contact under vomitSayVo keys,
   * plus the app version name, the device model, the OS release and a fixed os value of "android".
   */
  private ArrayList<NameValuePair> getParams(String suggestCont, String suggestEmail) {
    ArrayList params = new ArrayList();
    params.add(new BasicNameValuePair("vomitSayVo.vomitRmks", suggestCont));
    params.add(new BasicNameValuePair("vomitSayVo.vomitContact", suggestEmail));
    params.add(new BasicNameValuePair("appVerName", Utils.getInstance().getVersionName(this)));
    params.add(new BasicNameValuePair("phoneBrand", Build.MODEL));
    params.add(new BasicNameValuePair("osVer", Build.VERSION.RELEASE));
    params.add(new BasicNameValuePair("os", "android"));
    return params;
  }

  /**
   * A null result shows no message and leaves the screen open. Otherwise the object is cast to
   * ResponseInfo, so any other type would throw ClassCastException.
   */
  public void doTaskComplete(Object obj) {
    if (obj != null) {
      ResponseInfo info = (ResponseInfo)obj;
      if (info.isResult())
      {
        Toast.makeText(this, "谢谢您的宝贵意见", Toast.LENGTH_SHORT).show();
        finish();
      }
      else {
        Toast.makeText(this, info.getErrorMsg(), Toast.LENGTH_SHORT).show();
      }
    }
  }

  /**
   * View references are cleared before the superclass teardown runs.
   */
  protected void onDestroy() {
    this.feed_back_propose_edit = null;
    this.feed_back_contact_edit = null;
    this.feed_back_submit = null;
    this.page_title_back_img = null;
    this.page_title_name_text = null;
    super.onDestroy(); }

  private XiuApplication app;

TextWatcher textWatcher = new TextWatcher()
  {
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
    {
      // The watcher detaches itself before calling setText, because setText would otherwise fire
      // onTextChanged again and re-enter this method. It is reattached at the end.
      FeedBackActivity.this.feed_back_propose_edit.removeTextChangedListener(FeedBackActivity.this.textWatcher);

      String str = FeedBackActivity.this.feed_back_propose_edit.getText().toString();
      int[] result = Utils.getInstance().getLengthAndIndex(str);
      // When result[1] exceeds 300 and result[0] is not -1, the text is cut to its first result[0]
      // characters and the cursor moves to the end. A -1 index leaves the text as typed.
      if ((result[1] > 300) && (result[0] != -1)) {
        (FeedBackActivity.this.feed_back_propose_edit).setText(str.substring(0, result[0]));
        (FeedBackActivity.this.feed_back_propose_edit).setSelection(
          (FeedBackActivity.this.feed_back_propose_edit).getText().toString().length());
      }

      FeedBackActivity.this.feed_back_propose_edit.addTextChangedListener(FeedBackActivity.this.textWatcher);
    }

    @Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
	public void afterTextChanged(Editable s)
    {
    }
  };
}
