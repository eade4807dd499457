/*
 * Hosts a two-tab home screen in which a recommended fragment and a follow fragment share one
 * container and are switched by hiding and showing them in fragment transactions. The launching
 * intent's "SHOWFOLLOW" extra is copied into the static Constant.SHOWFOLLOW, and both the tab
 * chooser and the follow tab read that shared value. Two broadcast receivers are registered in
 * onCreate and unregistered in onDestroy; onResume swaps one of them for a fresh registration.
 * Publishing runs a task that reports back to doTaskComplete, which opens picture selection, sends
 * the user to login, or shows a tips dialog. A successful login result resets the screen to the
 * recommend tab.
 */
package org.brirovio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;
import com.valvovan.commLib.widget.WpToast;

import org.brirovio.common.SActivity;
import com.valvovan.app.basexiu.bean.SBean;
import org.brirovio.modle.task.SPublishShowSatusTask;
import org.brirovio.ui.fragment.BackHandledFragment;
import org.brirovio.ui.fragment.BackHandledInterface;
import org.brirovio.ui.fragment.SShowFollowFragment;
import org.brirovio.ui.fragment.SShowRecommendedFragment;
import org.brirovio.ui.view.SHGTipsDlg;
import org.brirovio.util.Constant;
import org.brirovio.util.SUtil;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.util.Utils;

import unnamed.ChangeUserReceiver;
import unnamed.GoBackHomeReceiver;

/** 秀客的首页。
 */
public class SShowHomeActivity extends SActivity implements View.OnClickListener, BackHandledInterface,ITaskCallbackListener {

    /**
     * Both login launches use this code, but onActivityResult checks only the result code, so any
     * RESULT_OK return resets the tabs.
     */
    private static int loginRequestCode = 10;
    private SShowRecommendedFragment recommendFragment;
    private SShowFollowFragment followFragment;
    /**
     * Each tab switch begins a new transaction here and overwrites the previous one, which has
     * already been committed.
     */
    private FragmentTransaction transaction;
    private TextView recommendTab;
    private TextView followTab;
    private ImageView backButton;
    /**
     * Fragments report themselves through setSelectedFragment, and onBackPressed gives that
     * fragment the first chance to handle back.
     */
    private BackHandledFragment selectedFragment;
    private SPublishShowSatusTask publishTask;
    private ImageView defaultHeadImage; 
    private ImageView userHeadImage;
    private SHGTipsDlg tipsDlg;
    private XiuApplication app;
    private Utils utils; 
    /**
     * Both receivers get this activity, and they reach its private fields through the static
     * getters below; they stay registered from onCreate until onDestroy.
     */
    private GoBackHomeReceiver goBackHomeReceiver = new GoBackHomeReceiver(this);
    private ChangeUserReceiver changeUserReceiver = new ChangeUserReceiver(this);

    /** 供广播接收器访问默认头像控件 */
    public static ImageView getDefaultHeadImage(SShowHomeActivity activity) {
        return activity.defaultHeadImage;
    }

    /** 供广播接收器访问用户头像控件 */
    public static ImageView getUserHeadImage(SShowHomeActivity activity) {
        return activity.userHeadImage;
    }

    public static XiuApplication getApp(SShowHomeActivity activity) {
        return activity.app;
    }

    public static Utils getUtils(SShowHomeActivity activity) {
        return activity.utils;
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_show_home);
        // app and utils must be set before initViews, which reads the user's face URL from app and
        // loads it through utils.
        app=XiuApplication.getAppInstance();
        utils=Utils.getInstance();
        IntentFilter filter = new IntentFilter();
        filter.addAction("S_MENU_GO_BACK_HOME");
        registerReceiver(goBackHomeReceiver, filter);
        registerReceiver(changeUserReceiver, new IntentFilter("XIU_CHANGE_USER_SHOW_HOME"));
        initViews();
        showNetworkWarning();
		// A missing extra yields 0, which selects the recommend tab; the value stays in the static
		// field, so later tab clicks still see it.
		Constant.SHOWFOLLOW = getIntent().getIntExtra("SHOWFOLLOW", 0);
        selectTabFromIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
		// The static value is updated before the tab is chosen, so a reused instance switches to
		// the tab the new intent asks for.
		Constant.SHOWFOLLOW = intent.getIntExtra("SHOWFOLLOW", 0);
		selectTabFromIntent();
    	super.onNewIntent(intent);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("XIU_CHANGE_USER_SHOW_HOME"); 
        // The receiver was already registered in onCreate, so unregistering first keeps a single
        // registration; without it, each resume would add another registration.
        unregisterReceiver(changeUserReceiver);
        registerReceiver(changeUserReceiver, filter);
    }
    
    private void showNetworkWarning(){
        if(!SUtil.checkNetworkInfo(this)){
            // The no-network toast is checked only once, at creation, not on resume.
            WpToast.makeTextMargin(this, this.getString(R.string.total_no_net_prompt), Toast.LENGTH_SHORT, 3000).show();
        }
    }
    
    /** 根据意图选择 tab.
     */
    private void selectTabFromIntent(){
        // Values 1 and 2 both open the follow tab, and selectTab passes the value on to the
        // fragment; 0 or any other value opens the recommend tab.
        if (Constant.SHOWFOLLOW == 1){
            selectTab(1);
        }else if (Constant.SHOWFOLLOW == 2){
            selectTab(1);
        }else{
            selectTab(0);
        }
    }
    
    
	private void initViews() {
		recommendTab = (TextView) findViewById(R.id.show_home_recommend);
		followTab = (TextView) findViewById(R.id.show_home_follow);
		backButton = (ImageView)findViewById(R.id.show_home_back);
		defaultHeadImage=(ImageView)findViewById(R.id.show_user_center);
		userHeadImage=(ImageView)findViewById(R.id.show_user_head);
		recommendTab.setOnClickListener(this);
		followTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// A non-empty face URL shows the loaded user image and hides the default one; an empty URL
		// shows the transparent placeholder instead.
		if(!app.getUserFaceUrl().equals("")){
			userHeadImage.setVisibility(View.VISIBLE);
			defaultHeadImage.setVisibility(View.GONE);
			utils.loadShowUserHeadImage(this, userHeadImage, app.getUserFaceUrl());
		}else{
			defaultHeadImage.setVisibility(View.VISIBLE);
		    userHeadImage.setVisibility(View.GONE);
		    defaultHeadImage.setImageResource(R.drawable.temp_ucenter_transparent);
		}
	}
	
	private void selectTab(int index) {
		transaction = getSupportFragmentManager().beginTransaction();
		// Hiding both fragments first leaves only the chosen one visible after the commit.
		hideFragments(transaction);
		switch (index) {
		case 0:
			// The recommend fragment is created and added once, then only shown again on later
			// selections.
			if (recommendFragment == null) {
				recommendFragment = new SShowRecommendedFragment();
				transaction.add(R.id.show_home_container, recommendFragment);
			} else {
				transaction.show(recommendFragment);
			}
			recommendTab.setSelected(true);
			recommendTab.setPressed(true);
			followTab.setSelected(false);
			followTab.setPressed(false);
			recommendTab.setTextColor(getResources().getColor(R.color.green));
			followTab.setTextColor(getResources().getColor(R.color.white));
			break;
		case 1:
		    // With SHOWFOLLOW 1 or 2, a new follow fragment is added on every call and receives
		    // SHOWFOLLOW as an argument; the older instance is removed.
		    if(Constant.SHOWFOLLOW == 1 || Constant.SHOWFOLLOW == 2){
		        if (followFragment != null) {
		            transaction.remove(followFragment);
		        }
		        followFragment = new SShowFollowFragment();
                transaction.add(R.id.show_home_container, followFragment);
                Bundle args = new Bundle();
                args.putInt("SHOWFOLLOW", Constant.SHOWFOLLOW);
                followFragment.setArguments(args);
		    }else{
		        // With any other SHOWFOLLOW value, the follow fragment is reused the same lazy way
		        // as the recommend fragment.
		        if (followFragment == null) {
	                followFragment = new SShowFollowFragment();
	                transaction.add(R.id.show_home_container, followFragment);
	            } else {
	                transaction.show(followFragment);
	            }
		    }
			recommendTab.setSelected(false);
			recommendTab.setPressed(false);
			followTab.setSelected(true);
			followTab.setPressed(true);
			followTab.setTextColor(getResources().getColor(R.color.green));
			recommendTab.setTextColor(getResources().getColor(R.color.white));
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved, for example when called from onNewIntent; the change is lost if that state
		// is later restored.
		transaction.commitAllowingStateLoss();
	}
	
	
	private void hideFragments(FragmentTransaction transaction) {
		// A fragment that has not been created yet is skipped, because it was never added.
		if (recommendFragment != null) {
			transaction.hide(recommendFragment);
		}
		if (followFragment != null) {
			transaction.hide(followFragment);
		}
	}
	/**点击发布*/
	public void release_show_iv(View view) {
	    // The activity is the task's callback listener, so its result comes back in
	    // doTaskComplete; the field keeps the latest task so onDestroy can cancel it.
	    publishTask = new SPublishShowSatusTask(this,this,true);
	    publishTask.execute();
	}
	
	/**点击用户中心*/
	public void onClickUserCenter(View view){
	    // When logged out, the login screen is opened for a result, which returns through
	    // onActivityResult.
	    if(app.getIsLogin()){
	        Intent intent = new Intent(this,org.brirovio.ui.activity.sUerCenter.SUserCenterActivity.class);
	        intent.putExtra("user_id", app.getUid());
	        startActivity(intent);
	    }else{  
            Intent intent = new Intent(this,org.valvovan.activity.UserLoginActivity.class);
            intent.putExtra("forward_tag", "show_home_user_center");
            app.setIsLogin(false);
            startActivityForResult(intent,loginRequestCode);
        }
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show_home_back:
			this.finish();
			break;
		case R.id.show_home_recommend:
			selectTab(0);
			break;
		case R.id.show_home_follow:
			selectTab(1);
			break;
		}
	}

	@Override
	public void doTaskComplete(Object o) {
	    // Null and non-SBean results are ignored.
	    if(o==null) return;
        if(o instanceof SBean){
            SBean bean = (SBean)o;
            if(bean.isResult()){
                startActivity(new Intent(this, SSelectPictureActivity.class));
            }else if(bean.getErrorCode().equals("4001")){
                Intent intent = new Intent(this, org.valvovan.activity.UserLoginActivity.class);
                intent.putExtra("forward_tag", "shome_show");
                org.valvovan.util.CookieUtil.getInstance().clearCookies();
                app.setIsLogin(false);
                startActivityForResult(intent,loginRequestCode);
            }else{
                // hasDlg prevents a second tips dialog from stacking on one already showing.
                if (!SHGTipsDlg.hasDlg(this)) {
                    tipsDlg = SHGTipsDlg.showDlg(bean.getErrorMsg(),"", this);
                }
            }
        }
	}
	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.selectedFragment = selectedFragment;
	}
	
	@Override
	public void onBackPressed() {
		// If no fragment is registered, or it returns false, the activity pops its back stack or
		// finishes when the stack is empty.
		if (selectedFragment == null || !selectedFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				finish();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}

		// The dialog reference is dropped on every back press, whether or not the fragment handled
		// it.
		if (tipsDlg != null) {
			tipsDlg = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // This mirrors selectTab(0) but also removes the follow fragment and sets it to null, so
	    // the next follow-tab selection builds a fresh one.
	    if (resultCode == Activity.RESULT_OK){
	        recommendTab.setSelected(true);
            recommendTab.setPressed(true);
            followTab.setSelected(false);
            followTab.setPressed(false);
            recommendTab.setTextColor(getResources().getColor(R.color.green));
            followTab.setTextColor(getResources().getColor(R.color.white));
            transaction = getSupportFragmentManager().beginTransaction();
            hideFragments(transaction);
            // 从关注页进入时推荐页可能尚未创建
            if (recommendFragment == null) {
                recommendFragment = new SShowRecommendedFragment();
                transaction.add(R.id.show_home_container, recommendFragment);
            } else {
                transaction.show(recommendFragment);
            }
            if (followFragment != null) {
                transaction.remove(followFragment);
            }
            transaction.commit();
            followFragment = null;
	    }
	}
	
	@Override
	protected void onDestroy() {
	    // Both receivers registered in onCreate are released here; the publish task is cancelled
	    // with interruption if one was started.
	    unregisterReceiver(goBackHomeReceiver);
	    unregisterReceiver(changeUserReceiver);
	    if(publishTask!=null) publishTask.cancel(true);
		super.onDestroy();
	}
}
