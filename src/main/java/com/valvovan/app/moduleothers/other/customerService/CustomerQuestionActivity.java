/*
 * Shows the answer to one help question. handleIntent stores the category title, the question text
 * and a serialized question object from the launching Intent. initialize then fills the title bar
 * and question header and builds the answer body from that object's items. initViews reads the
 * fields that handleIntent sets, so it relies on that call coming first. addAnswerItems turns each
 * answer item into a view in list order: type 1 becomes a text block and type 2 becomes an image
 * sized by its stored aspect ratio. Both contact rows share one click handler, which opens the
 * online service screen or the phone dialer.
 */
package com.valvovan.app.moduleothers.other.customerService;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import org.valvovan.activity.OnlineServiceActivity;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.customerService.bean.CommonQuestionInfo;
import com.valvovan.app.moduleothers.other.customerService.view.RatioLayout;

import java.util.List;

public class CustomerQuestionActivity extends BaseNewActivity implements View.OnClickListener {
  @BindView(R.id.page_title_back_rip) RippleView page_title_back_rip;
  @BindView(R.id.page_title_text_1) TextView pageTitleText1;
  @BindView(R.id.customerquestion_online_ll) LinearLayout customerquestion_online_ll;
  @BindView(R.id.customerquestion_phone_ll) LinearLayout customerquestion_phone_ll;
  @BindView(R.id.customerquestion_title_question) TextView customerquestion_title_question;
  @BindView(R.id.customerquestion_filldata_ll) LinearLayout customerquestion_filldata_ll;

  private String title;//分类的名称
  private String question_title;
  private CommonQuestionInfo.HelpQuestionInfo.DetailHelpQuestion detailHelpQuestion;

  @Override protected void handleIntent(Intent intent) {
    super.handleIntent(intent);
    title = intent.getStringExtra("title");
    question_title = intent.getStringExtra("question_title");
    // The extra is cast straight to DetailHelpQuestion, so the sender must put that exact type
    // under "question_des".
    detailHelpQuestion = (CommonQuestionInfo.HelpQuestionInfo.DetailHelpQuestion) intent.getSerializableExtra("question_des");
  }

  /**
   * The ripple view in the title bar is the control the base class treats as back.
   */
  @Override protected View getBackView() {
    return page_title_back_rip;
  }

  @Override protected void initData() {

  }

  @Override protected void initListener() {

  }

  @Override protected int getLayoutId() {
    return R.layout.module_other_activity_customerquestion;
  }

  @Override protected void initialize() {
    initViews();
  }

  @Override protected void initOthers() {

  }

  /**
   * Sets texts, registers this activity as the listener of the two contact rows, and appends the
   * answer views.
   */
  public void initViews() {
    pageTitleText1.setText(title);
    customerquestion_title_question.setText(question_title);
    customerquestion_online_ll.setOnClickListener(this);
    customerquestion_phone_ll.setOnClickListener(this);

    addAnswerItems(detailHelpQuestion);
  }

  /**
   * Views are appended to customerquestion_filldata_ll without clearing it first, so calling this
   * twice shows the answer twice. Item types other than 1 and 2 fall through the switch and add
   * nothing. For example, types [1, 2, 2] give a text block, an image, then an image with a 5 dp
   * top gap.
   */
  public void addAnswerItems(CommonQuestionInfo.HelpQuestionInfo.DetailHelpQuestion answer) {

    int currentType;
    final List<CommonQuestionInfo.HelpQuestionInfo.DetailHelpQuestion.DetailHelpInfo> answerItemList = answer.getAnswerItemList();
    for (int i = 0; i < answerItemList.size(); i++) {
      final CommonQuestionInfo.HelpQuestionInfo.DetailHelpQuestion.DetailHelpInfo data = answerItemList.get(i);
      currentType = data.getContentItemType();
      switch (currentType) {
        // A text item is wrapped in a white RelativeLayout with 12 dp padding on every side,
        // converted to pixels per screen density. The TextView fills the width and wraps its
        // height.
        case 1:
          RelativeLayout relativeLayout = new RelativeLayout(this);
          relativeLayout.setBackgroundResource(R.color.segment_white);
          relativeLayout.setPadding(SHelper.dipToPx(this, 12), SHelper.dipToPx(this, 12), SHelper.dipToPx(this, 12), SHelper.dipToPx(this, 12));
          TextView textView =
              (TextView) View.inflate(this, R.layout.module_other_subject_spacing_textview, null);
          RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
          textView.setLayoutParams(layoutParams);
          textView.setTextSize(15.0f);
          textView.setText(data.getContentItemData());
          relativeLayout.addView(textView);
          customerquestion_filldata_ll.addView(relativeLayout);
          break;
        case 2:
          // An image item inflates a RatioLayout holding the ImageView. The layout's height
          // follows from its width through the ratio set below.
          final RatioLayout ratioLayout =
              (RatioLayout) View.inflate(this, R.layout.module_other_subject_detail_item_img, null);
          ratioLayout.setBackgroundResource(R.color.segment_white);
          ImageView imgView = (ImageView) ratioLayout.findViewById(R.id.subject_detail_item_img);
          //解决如果有两张或以上的图片连续的情况，需要设置marginTop
          if (i != 0 && answerItemList.get(i - 1).getContentItemType() == 2) {
            LinearLayout.LayoutParams param =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            param.topMargin = SHelper.dipToPx(this, 5);
            ratioLayout.setLayoutParams(param);
          }
          // The ratio is width divided by height, so an item of 600 by 300 gives 2.0. Multiplying
          // by 1.0f first keeps the division in floating point.
          ratioLayout.setRatio(1.0f * data.getWidth() / data.getHeight() * 1.0f);
          // The item's content data is passed to the image loader as the image source, while text
          // items show the same field as plain text.
          BaseImageLoaderUtils.getInstance().displayImage(this, imgView, data.getContentItemData());
          customerquestion_filldata_ll.addView(ratioLayout);

          break;
      }
    }
  }

  /**
   * Views are told apart by id, and only the two rows registered in initViews reach this method.
   */
  @Override public void onClick(View v) {
    if (v.getId() == R.id.customerquestion_online_ll) {
      startActivity(new Intent(this, OnlineServiceActivity.class));
    } else if (v.getId() == R.id.customerquestion_phone_ll) {
      //调出拨号界面
      Intent intent = new Intent(Intent.ACTION_DIAL);
      // ACTION_DIAL only opens the dialer with the number filled in; the user still has to press
      // call.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setData(Uri.parse("tel:" + "4000000000"));
      startActivity(intent);
    }
  }
}
