/*
 * Shows a static help page: onCreate sets the help-center layout, binds tvHelper through
 * ButterKnife, then initView sets up the title bar and fills tvHelper with one styled text built
 * by RxTextTool. The text holds three question-and-answer pairs; each question is bold, colored
 * c_111111 and scaled by 1.2, and each answer is colored c_333333 at normal weight.
 */
package com.valvovan.project.app.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vondear.rxtool.RxTextTool;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;

public class HelpCenterActivity extends BaseActivity {


    @BindView(R.id.tv_helper)
    TextView tvHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_layout);
        // Binding has to come after setContentView, since the views are looked up in the layout
        // just set, and before initView, which writes to tvHelper.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("帮助中心");

        // Each style call applies to the segment appended just before it, so every heading and
        // body gets its own color; "\n\n" after a heading and "\n\n\n" after a body set the
        // spacing between blocks.
        RxTextTool.getBuilder("1.问题是什么*****？")
                .setForegroundColor(getResources().getColor(R.color.c_111111))
                .setBold()
                .setProportion(1.2f)
                .append("\n\n")
                .append("遵守中华人民共和国相关法律法规，包括但不限于《中华人民共和国计算机信息系统安全保护条例》、《计算机软件保护条例》、《最高人民法院关于审理涉及计算机网络著作权纠纷案件适用法律若干问题的解释(法释[2004]1号)》、《全国人大常委会关于维护互联网安全的决定》、《互联网电子公告服务管理规定》、《互联网新闻信息服务管理规定》、《互联网著作权行政保护办法》和《信息网络传播权保护条例》。")
                .setForegroundColor(getResources().getColor(R.color.c_333333))
                .append("\n\n\n")
                .append("2.问题是什么*****？")
                .setForegroundColor(getResources().getColor(R.color.c_111111))
                .setBold()
                .setProportion(1.2f)
                .append("\n\n")
                .append("遵守中华人民共和国相关法律法规，包括但不限于《中华人民共和国计算机信息系统安全保护条例》、《计算机软件保护条例》、《最高人民法院关于审理涉及计算机网络著作权纠纷案件适用法律若干问题的解释(法释[2004]1号)》。")
                .setForegroundColor(getResources().getColor(R.color.c_333333))
                .append("\n\n\n")
                .append("3.问题是什么*****？")
                .setForegroundColor(getResources().getColor(R.color.c_111111))
                .setBold()
                .setProportion(1.2f)
                .append("\n\n")
                .append("遵守中华人民共和国相关法律法规，包括但不限于《中华人民共和国计算机信息系统安全保护条例》、《计算机软件保护条例》、《最高人民法院关于审理涉及计算机网络著作权纠纷案件适用法律若干问题的解释(法释[2004]1号)》。")
                .setForegroundColor(getResources().getColor(R.color.c_333333))
                .into(tvHelper);
    }
}
