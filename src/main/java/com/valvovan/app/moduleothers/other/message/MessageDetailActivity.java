/*
 * Shows the detail page for one message. The message and category ids come from the launching
 * Intent, a MessageDetailTask fetches the entry, and showDetail fills in the title, time line,
 * body text and an optional picture. ButterKnife must bind the views in onCreate before initViews
 * runs, because initViews writes to them and starts the load whose callback fills them. The back
 * ripple closes the page, and each resume reports the message id to MessageDetailStat.
 */
package com.valvovan.app.moduleothers.other.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.message.bean.MessageCenterList;
import com.valvovan.app.moduleothers.other.message.task.MessageDetailTask;

import unnamed.MessageDetailStat;

public class MessageDetailActivity extends BaseNewBaseActivity implements RippleView.OnRippleCompleteListener {
    //主标题
    @BindView(R.id.message_detail_title)
    TextView messageDetailTitle;
    //时间，来自类目
    @BindView(R.id.message_detail_time)
    TextView messageDetailTime;
    @BindView(R.id.detail_title_layout)
    RelativeLayout detailTitleLayout;
    //主标题下的线
    @BindView(R.id.message_detail_line)
    View messageDetailLine;
    //详情图
    @BindView(R.id.message_detail_img)
    ImageView messageDetailImg;
    //详情内容
    @BindView(R.id.message_detail_content)
    TextView messageDetailContent;

    @BindView(R.id.page_title_text_1)
    TextView pageTitleText1;
    @BindView(R.id.right_button)
    Button rightButton;
    @BindView(R.id.page_title_back_rip)
    RippleView mBackButton;

    /**
     * Read from the Intent extras "msgId" and "categoryId"; an absent extra leaves 0.
     */
    private int msgId;
    private int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_other_message_detail_item_layout);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        handleOnStart();
    }

    private void initViews() {
        pageTitleText1.setText("消息详情");
        SHelper.setInvisible(rightButton);
        mBackButton.setOnRippleCompleteListener(this);
        Intent intent = this.getIntent();
        // The ids must be read before loadMessageDetail is called, because it sends them with the
        // request.
        msgId = intent.getIntExtra("msgId", 0);
        categoryId = intent.getIntExtra("categoryId", 0);
        loadMessageDetail();
    }

    private void loadMessageDetail() {
        // The ids are passed as strings, msgId first and then categoryId, so 42 and 7 become
        // {"42", "7"}. The callback ignores a null result or anything that is not a
        // MessageCenterList, so on failure the views keep their layout defaults.
        new MessageDetailTask(this, obj -> {
            if (obj != null && obj instanceof MessageCenterList) {
                MessageCenterList entity = (MessageCenterList) obj;
                showDetail(entity.getMsgDetail());
            }
        }, false).executeTask(new String[]{msgId + "", categoryId + ""});
    }

    private void showDetail(MessageCenterList.MessageDetailEntity entity) {
        if (entity != null) {
            messageDetailTitle.setText(entity.getTitle());
            // The time line is written only when a push time exists, as the category name and the
            // push time joined by one space; otherwise it keeps its layout text.
            if (!TextUtils.isEmpty(entity.getPushTime())) {
                messageDetailTime.setText(entity.getCategoryName() + " " + entity.getPushTime());
            }
            // The body falls back to the push content when the full content is empty.
            if (!TextUtils.isEmpty(entity.getContent())) {
                messageDetailContent.setText(entity.getContent());
            } else {
                messageDetailContent.setText(entity.getPushContent());
            }
            // The picture box is sized to the full screen width, with a height of 52% of that
            // width. For example, 1080 px gives 561.6, which the int cast truncates to 561. The
            // size is set even when the picture is then hidden.
            double picHeight = (SHelper.getScreenWidth(this) * 0.52);
            ViewGroup.LayoutParams params = messageDetailImg.getLayoutParams();
            params.width = SHelper.getScreenWidth(this);
            params.height = (int) picHeight;
            messageDetailImg.setLayoutParams(params);
            // With a URL, the image view is shown and loaded, with a default drawable as
            // placeholder. Without one, the view is set to gone so it takes no space.
            if (!TextUtils.isEmpty(entity.getMsgPicUrl())) {
                SHelper.setVisible(new View[]{messageDetailImg});
                BaseImageLoaderUtils.getInstance().displayImage(this, messageDetailImg, entity.getMsgPicUrl(), R.drawable.brand_item_logo_default_bg);
            } else {
                SHelper.setGone(messageDetailImg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onComplete(RippleView v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initViews has already set msgId in onCreate before the first onResume, so the stat
        // receives the id taken from the Intent, as a string.
        MessageDetailStat.onPageResume(this, msgId + "");
    }
}
