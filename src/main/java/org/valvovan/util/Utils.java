package org.valvovan.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.XiuLogger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.AppInstallChecker;
import unnamed.BackgroundTaskRunner;
import unnamed.ChannelUtils;
import unnamed.NetworkUtils;
import unnamed.PriceFormatter;

/**
 * App-wide helpers: version, device, push start, first-visit report, apk download, shortcut.
 */
public class Utils {
	private static Utils instance;

	public static synchronized Utils getInstance() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public int getVersionCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** Starts the push service; the bind result comes back to XiuPushMessageReceiver. */
	public void registerPush(Context context, XiuApplication app) {
		PushManager.startWork(context.getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, "YOUR_BAIDU_PUSH_API_KEY");
	}

	/** Tells the server this device opened the app for the first time. */
	public void handleFirstVisit(final Activity activity) {
		final Context context = activity.getApplicationContext();
		final FormBody body = new FormBody.Builder()
				.add("deviceId", String.valueOf(getDeviceId(context)))
				.add("sysName", "android")
				.add("channel", ChannelUtils.getChannel(context))
				.add("versionName", getVersionName(context))
				.build();
		BackgroundTaskRunner.execute(() -> {
			Request request = new Request.Builder().url("http://mportal.example/app/reportFirstOpenApp").post(body).build();
			try (Response response = OkHttpUtil.getClient().newCall(request).execute()) {
				XiuLogger.getAppLogger().log("reportFirstOpenApp: " + response.code());
			} catch (IOException e) {
				XiuLogger.getAppLogger().log("reportFirstOpenApp: " + e);
			}
		});
	}

	/** Whether a screen of type cls is in one of the app's tasks (at its bottom or on top). */
	public static boolean isActivityRunning(Context context, Class<?> cls) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(100)) {
			if (cls.getName().equals(task.baseActivity.getClassName()) || cls.getName().equals(task.topActivity.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Queues the apk with the system download manager; -1 when it cannot be queued. */
	public long downloadApk(Context context, String url) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		if (dm == null) {
			return -1;
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "xiu.apk");
		return dm.enqueue(request);
	}

	/** Puts a launcher shortcut to the app on the home screen. */
	public void addShortcut(Activity activity) {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		activity.sendBroadcast(shortcut);
	}

	/** Whether a client app is installed, by its display name (QQ, 微信, 微博). */
	public boolean isAppInstalled(Context context, String name) {
		return AppInstallChecker.isAppInstalled(context, name);
	}

	/** Share text of a goods list or sale: its name and link (type: 1 QQ, 2 Weibo, 3 SMS...). */
	public String getShareForGoodsList(int type, String name, String url) {
		return "走秀网: " + name + " " + url;
	}

	/** Share text of one goods: name, price and link. */
	public String getShareStringForGoods(int type, String name, String price, String zsPrice, String url) {
		return "走秀网: " + name + " ¥" + zsPrice + " " + url;
	}

	/** Share text of a brand's goods: brand name and link. */
	public String getShareForBrandGoodsList(int type, String name, String url) {
		return "走秀网品牌: " + name + " " + url;
	}

	/** Screen width in pixels. */
	public int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Screen height in pixels. */
	public int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean checkPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** The click-stream visitor id of this install. */
	public String getXres_uid() {
		return CommUtil.getInstance().getXresUid();
	}

	/** A price as the lists show it (see PriceFormatter). */
	public String formatPrice(String price) {
		return PriceFormatter.formatPrice(price);
	}

	/** Loads a goods picture of a list into the view. */
	public void loadGoodsListImage(Activity activity, ImageView imageView, String url) {
		BaseImageLoaderUtils.getInstance().displayImage(activity, imageView, url);
	}

	/**
	 * The length of text counting a character outside ASCII as 2, and the index at which the
	 * text passes 300 of that length (-1 when it does not): {cutIndex, length}.
	 */
	public int[] getLengthAndIndex(String text) {
		int length = 0;
		int cutIndex = -1;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) < 128 ? 1 : 2;
			if (length > 300 && cutIndex == -1) {
				cutIndex = i;
			}
		}
		return new int[] { cutIndex, length };
	}

	/** Loads a sale or goods picture into the view. */
	public void loadSalesImage(Context context, ImageView imageView, String url) {
		BaseImageLoaderUtils.getInstance().displayImage(context, imageView, url);
	}

	/** Whether a network connection is up. */
	public static boolean checkNetworkInfo(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	/** A time (ms) as month and day, e.g. "03月08日". */
	/** Now, as "yyyy-MM-dd HH:mm:ss". */
	public String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public String formatDateForDayAndM(long time) {
		return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(time));
	}

	/** Loads a reviewed goods' picture into the view. */
	public void loadBrandReviewImage(Activity activity, ImageView imageView, String url) {
		BaseImageLoaderUtils.getInstance().displayImage(activity, imageView, url);
	}

	/** Loads a user's head picture into the view. */
	public void loadUserHeadImage(Activity activity, ImageView imageView, String url) {
		BaseImageLoaderUtils.getInstance().displayImage(activity, imageView, url);
	}

	/** Loads a goods picture into the view. */
	public void loadGoodsImage(Activity activity, ImageView imageView, String url) {
		BaseImageLoaderUtils.getInstance().displayImage(activity, imageView, url);
	}

	/** An order's state as text: 0 cancelled, 1 waiting for payment, 2 paid, 3 received. */
	public String getOrderStatus(int status) {
		switch (status) {
		case 0:
			return "已取消";
		case 1:
			return "待付款";
		case 2:
			return "已付款";
		case 3:
			return "已签收";
		default:
			return "";
		}
	}

	/** A time in milliseconds as a date, e.g. 2026-01-31. */
	public String formatDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
	}

	/** Closes a progress dialog that is still showing. */
	public void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
