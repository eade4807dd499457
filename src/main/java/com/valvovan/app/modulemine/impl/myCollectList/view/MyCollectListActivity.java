/*
 * Shows four collection lists as swipeable tabs and controls a title-bar edit button that appears
 * only on the goods tab. onCreate binds views, registers a menu receiver, sets the title, then
 * builds the pager and links the tabs to it. Selecting a page logs a page view and shows or hides
 * the edit button according to isCopyNotTitleFlag. Tapping the button toggles its text and
 * notifies the GoodsEditListener. onResume and onPause run their bodies inside a try/finally that
 * always reports the call to UMAspect using cached static join points.
 */
package com.valvovan.app.modulemine.impl.myCollectList.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myCollectList.adapter.FragmentPagerAdapter;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.umeng.sdk.annotation.StateType;
import com.valvovan.umeng.sdk.annotation.UMAspect;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.runtime.reflect.Factory;

import unnamed.GoodsRecordHelper;
import org.aspectj.lang.JoinPoint;
import unnamed.PageTrace;
import unnamed.PageViewTracker;

public class MyCollectListActivity extends BaseNewBaseActivity implements RippleView.OnRippleCompleteListener {
  private MyCollectGoodsListFragment myCollectGoodsListFragment;
  private MyCollectShowListFragment myCollectShowListFragment;
  private MyCollectSubjectListFragment mMyCollectSubjectListFragment;
  private MyCollectShowListListFragment myCollectShowListListFragment;
  /**
   * The order of the adds fixes the tab positions: 0 goods, 1 show, 2 subject, 3 show list.
   * refreshForPage and trackPageView rely on these positions.
   */
  private ArrayList<Fragment> fragmentsList = new ArrayList<>();
  private GoodsEditListener clickGoodsEditListener ;

  @BindView(R.id.page_title_back_rip) RippleView pageTitleBackRip;
  @BindView(R.id.page_title_text_1) TextView pageTitleText1;
  @BindView(R.id.my_collect_tab) TabLayout myCollectTab;
  @BindView(R.id.my_collect_pager) ViewPager myCollectPager;
  @BindView(R.id.my_collect_right_button) TextView myCollectRightButton;

  public void setClickGoodsEditListener(GoodsEditListener clickGoodsEditListener) {
    this.clickGoodsEditListener = clickGoodsEditListener;
  }

  //给头部添加菜单
  private MenuSelectReceiver sMenuSelectReceiver;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.module_mine_my_collect_list_layout);
    ButterKnife.bind(this);
    sMenuSelectReceiver = new MenuSelectReceiver(this);
    // Paired with the unregister in onDestroy.
    sMenuSelectReceiver.register();
    pageTitleBackRip.setOnRippleCompleteListener(this);
    // isClickEditFlag is still false here, so this call only sets the title text to "收藏".
    toggleEditMode();
    initFragments();
    setupTabs();
  }

  @Override protected void onStart() {
    super.onStart();

    onStarted();
  }

  /**
   * When the flag is set, this flips the right button between "编辑" and "完成". Switching from "编辑"
   * calls onEditStart; any other text, including empty, goes to "编辑" and calls onEditEnd. The
   * listener must already be set through setClickGoodsEditListener.
   */
  private void toggleEditMode() {
    if (!isClickEditFlag) {
      pageTitleText1.setText("收藏");
    } else {
      if (myCollectRightButton.getText().toString().trim().equals("编辑")) {
        myCollectRightButton.setText("完成");
        clickGoodsEditListener.onEditStart();
      } else {
        myCollectRightButton.setText("编辑");
        clickGoodsEditListener.onEditEnd();
      }
    }
  }

  private void setupTabs() {
    myCollectTab.setupWithViewPager(myCollectPager);

  }

  private void initFragments() {
    myCollectGoodsListFragment = new MyCollectGoodsListFragment();
    myCollectShowListFragment = new MyCollectShowListFragment();
    mMyCollectSubjectListFragment = new MyCollectSubjectListFragment();
    myCollectShowListListFragment = new MyCollectShowListListFragment();

    fragmentsList.add(myCollectGoodsListFragment);
    fragmentsList.add(myCollectShowListFragment);
    fragmentsList.add(mMyCollectSubjectListFragment);
    fragmentsList.add(myCollectShowListListFragment);

    // With four pages and a limit of 3, every other page is within three positions of the current
    // one, so all four fragments stay alive while swiping.
    myCollectPager.setOffscreenPageLimit(3);
    adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragmentsList, "我的收藏", this);
    // adapter is assigned just above because onPageSelected calls notifyDataSetChanged on it.
    myCollectPager.setAdapter(adapter);
    myCollectPager.addOnPageChangeListener(onPageChangeListener);
  }

  private FragmentPagerAdapter adapter;

  private boolean isClickEditFlag = false;
  private boolean isCopyNotTitleFlag = true;

  ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
    //滚动状态改变
    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    //某一页被选中
    @Override
    public void onPageSelected(int position) {
      refreshForPage(position);
      adapter.notifyDataSetChanged();
    }
  };

  /**
   * Only page 0 with isCopyNotTitleFlag false shows the button and sets isClickEditFlag. For
   * example, page 0 with the flag true, or page 2 with any flag, hides it and clears
   * isClickEditFlag.
   */
  private void refreshForPage(int position) {
    trackPageView(position);
    if (0 == position) {
      if (!isCopyNotTitleFlag) {
        isClickEditFlag = true;
        SHelper.show(new View[] { myCollectRightButton });
      } else {
        isClickEditFlag = false;
        SHelper.hide(myCollectRightButton);
      }
    } else {
      isClickEditFlag = false;
      SHelper.hide(myCollectRightButton);
    }
  }

  /**
   * 按页面位置上报埋点
   */
  private void trackPageView(int position) {
    // Positions outside 0 to 3 log nothing.
    switch (position) {
      case 0:
        PageViewTracker.track(this, "myzoushow_collection_goods");
        break;
      case 1:
        PageViewTracker.track(this, "myzoushow_collection_show");
        break;
      case 2:
        PageViewTracker.track(this, "myzoushow_collection_thematic");
        break;
      case 3:
        PageViewTracker.track(this, "myzoushow_collection_show_list");
        break;
    }
  }

  @OnClick(R.id.my_collect_right_button) public void onClick() {
    // Setting the flag first makes toggleEditMode take the text-flipping branch on every tap.
    isClickEditFlag = true;
    toggleEditMode();
  }

  /**
   * Trace for true: the text becomes "", so toggleEditMode takes its else branch, restores "编辑"
   * and calls onEditEnd. Passing false does nothing.
   */
  public void setEditMode(boolean editMode) {
    if (editMode) {
      isClickEditFlag = true;
      myCollectRightButton.setText("");
      toggleEditMode();
    }
  }

  /**
   * Changes visibility at once but leaves isClickEditFlag alone; refreshForPage reads the new
   * value on the next page selection.
   */
  public void setCopyNotTitleFlag(boolean copyNotTitleFlag) {
    this.isCopyNotTitleFlag = copyNotTitleFlag;
    //是否显示编辑按钮
    if (isCopyNotTitleFlag) {
      SHelper.hide(myCollectRightButton);
    } else {
      SHelper.show(new View[] { myCollectRightButton });
    }
  }

  @Override protected void onDestroy() {
    //取消接收
    sMenuSelectReceiver.unregister();
    super.onDestroy();

  }

  @Override
  public void onComplete(RippleView rippleView) {
    finish();
  }

  interface GoodsEditListener {
    void onEditStart();
    void onEditEnd();
  }

  /**
   * 页面统计切面的连接点
   */
  private static JoinPoint.StaticPart resumeJoinPoint = null;
  /**
   * Filled lazily by onResume on its first run, then reused.
   */
  private static Annotation resumeAnnotation;

  private static JoinPoint.StaticPart pauseJoinPoint = null;
  private static Annotation pauseAnnotation;

  /**
   * Builds static descriptors for onResume and onPause that those methods pass to Factory.makeJP
   * on each call.
   */
  private static void initJoinPoints() {
    Factory factory =
        new Factory("MyCollectListActivity.java", MyCollectListActivity.class);

    resumeJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("4", "onResume", "com.valvovan.app.modulemine.impl.myCollectList.view.MyCollectListActivity", "",
            "", "", "void"
        ),
        240
    );
    pauseJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("4", "onPause", "com.valvovan.app.modulemine.impl.myCollectList.view.MyCollectListActivity", "",
            "", "", "void"
        ),
        248
    );
  }

  static {
    // Static initializers run in source order, so this runs after the explicit "= null"
    // initializers above. Moving it above those declarations would leave both join points null.
    initJoinPoints();
  }

  /**
   * Read once, when the class is initialized, and restored on every onResume.
   */
  public static final ArrayList<String> lastSidList = SidManager.getInstance().getSidList();

  @PageTrace @Override protected void onResume() {
    try {
      JoinPoint joinPoint = Factory.makeJP(resumeJoinPoint, this, this);
      // The finally block reports to the aspect even when super.onResume or the recording throws;
      // the throwable then still propagates.
      try {
        super.onResume();

        SidManager.getInstance().restoreSidList(MyCollectListActivity.lastSidList, null);
        GoodsRecordHelper.record(this);
      } finally {
        UMAspect aspect = UMAspect.aspectOf();
        PageTrace annotation = (PageTrace) resumeAnnotation;
        if (annotation == null) {
          // This reflection lookup happens only while the cache is empty. Its checked
          // NoSuchMethodException reaches the outer catch.
          annotation = MyCollectListActivity.class.getDeclaredMethod("onResume")
              .getAnnotation(PageTrace.class);
          resumeAnnotation = annotation;
        }
        aspect.afterTrace(joinPoint, annotation);
      }
    } catch (Throwable throwable) {
      // Rethrows the throwable unchanged, so onResume needs no throws clause.
      throw sneakyThrow(throwable);
    }
  }

  @PageTrace(state = StateType.PAUSE) @Override protected void onPause() {
    try {
      JoinPoint joinPoint = Factory.makeJP(pauseJoinPoint, this, this);
      try {
        super.onPause();

      } finally {
        UMAspect aspect = UMAspect.aspectOf();
        PageTrace annotation = (PageTrace) pauseAnnotation;
        if (annotation == null) {
          annotation = MyCollectListActivity.class.getDeclaredMethod("onPause")
              .getAnnotation(PageTrace.class);
          pauseAnnotation = annotation;
        }
        aspect.afterTrace(joinPoint, annotation);
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // 不声明受检异常而原样重新抛出
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown as is. The
    // RuntimeException return type only lets callers write throw.
    throw (T) thrown;
  }

}
