/*
 * Builds share content from a ShareInfo and sends it to QQ, Qzone, Weibo, WeChat chats and
 * timeline, SMS or the clipboard, with titles and texts chosen by the instance's flag. The
 * constructor sets up the Weibo and WeChat handles, and the QQ methods create the Tencent handles
 * on first use; all of these live on XiuApplication, so every instance reads and replaces the same
 * handles. Each share method except shareCopy and shareSMS builds and sends its request on a new
 * thread. The WeChat image shares download their thumbnail through wxThumbData, which scales it
 * and compresses it with wx_bmpToByteArray. Most channels append their own m_cps_from_channel
 * parameter to the link, and most failures are swallowed or only printed.
 */
package org.valvovan.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import modules.others.bean.ShareInfo;
import com.valvovan.app.basexiu.constant.ThirdLoginAndBind.AppConstants;
import org.valvovan.union.pay.wechat.WXUtil;

/**
 * Each instance holds only the activity, the flag and the application object; the SDK clients stay
 * on XiuApplication, so they outlive any one instance.
 */
public class ShareServices {

	/**
	 * Not assigned by getInstance, which returns each new instance without keeping it.
	 */
	private static ShareServices shareServices = null;

	/** 工具 */
	Utils util = Utils.getInstance();

	/**
	 * Serves as the context for SDK creation, as the host for the QQ and SMS launches, and as the
	 * target for posting Toasts back to the UI thread.
	 */
	Activity activity;

	/**
	 * flag 用来区分 flag==1 商品分享 flag==2 降价分享 flag==3 品牌特卖 flag==4 订单 flag==5
	 * 海外品牌 flag==10 自定义的分享
	 */
	int flag;

	/**
	 * Holds the shared Weibo, WeChat and QQ handles that every share method reads and that the
	 * constructor or the QQ methods write.
	 */
	XiuApplication app;

	/**
	 * Setup runs on every construction, so each new instance replaces the WeChat handle on app and
	 * registers it again.
	 */
	private ShareServices(Activity activity, int flag) {
		this.activity = activity;
		this.flag = flag;
		this.app = XiuApplication.getAppInstance();
		initShareTools();
	}

	/**
	 * This always builds a new instance, so each caller gets its own activity and flag. The SDK
	 * handles themselves live on XiuApplication and are shared.
	 */
	public static ShareServices getInstance(Activity activity, int flag) {
		return new ShareServices(activity, flag);
	}

	/**
	 * Any exception during SDK setup is swallowed, leaving the app fields as they were when the
	 * failure happened.
	 */
	private void initShareTools() {
		try {

			// An existing Weibo handle is replaced and registered only when it reports that the
			// client supports the API; otherwise the old handle is kept as is.
			if (app.mWeiBoShareAPI != null) {
				if (app.mWeiBoShareAPI.isWeiboAppSupportAPI()) {
					// 创建微博分享接口实例
					app.mWeiBoShareAPI = WeiboShareSDK.createWeiboAPI(
							activity, "YOUR_WEIBO_APP_KEY");

					app.mWeiBoShareAPI.registerApp(); // 将应用注册到微博客户端

				}
			} else {
				// 创建微博分享接口实例
				this.app.mWeiBoShareAPI = WeiboShareSDK.createWeiboAPI(
						activity, "YOUR_WEIBO_APP_KEY");

				// A freshly created handle is registered only when the installed client supports
				// the API.
				if (this.app.mWeiBoShareAPI.isWeiboAppSupportAPI()) {
					this.app.mWeiBoShareAPI.registerApp(); // 将应用注册到微博客户端

				}
			}

			// 通过WXAPIFactory工厂，获取IWXAPI的实例
			this.app.wxAPI = WXAPIFactory.createWXAPI(activity,
					"YOUR_WECHAT_APP_ID");

			// 将应用的APP_ID注册到微信
			this.app.wxAPI.registerApp("YOUR_WECHAT_APP_ID");
		} catch (Exception e) {

		}

	}

	/**
	 * @Title: shareQQ
	 * @Description: //QQ图文分享
	 * @param type
	 * @param info
	 * @return void 返回类型
	 */
	public void shareQQ(final int type, final ShareInfo info) {
		XiuLog.e("分享到QQ带图片");
		try {
			// The QQ handles are created once and kept on app, so later instances and calls reuse
			// them.
			if (this.app.qqA == null) {
				this.app.qqA = QQAuth.createInstance(AppConstants.APP_ID,
						activity);
			}

			// 首先取得Tencent实例对象
			if (this.app.tencent == null) {
				this.app.tencent = Tencent.createInstance(AppConstants.APP_ID,
						activity.getBaseContext());
			}
			final Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);

			// A null or empty name becomes a single space before any text is built, and the change
			// is written back into the caller's ShareInfo.
			if (info.getName() == null || "".equals(info.getName())) {
				info.setName(" ");
			}

			// Title by flag: 3 adds a fixed suffix to the name, 10 uses the ShareInfo title, and
			// every other flag uses the bare name.
			if (flag == 3) {
				bundle.putString("title",
						info.getName() + "，全球新品同步销售！");
			} else if (flag == 10) {
				bundle.putString("title", info.getTitle());
			} else {
				bundle.putString("title", info.getName());
			}

			bundle.putString("imageUrl", info.getImgUrl());

			// The parameter is appended with a leading "&", which assumes getUrl already carries a
			// query: "…?id=7" becomes "…?id=7&m_cps_from_channel=qq".
			bundle.putString("targetUrl", info.getUrl()
					+ "&m_cps_from_channel=qq");

			// Summary by flag: 1 and 2 use the Utils text builders with the tagged link, 4 a fixed
			// payment request, 10 the name, and 3, 5 or any other value the brand text.
			if (flag == 1) {

				bundle.putString("summary",
						util.getShareForGoodsList(1, info.getName(),
								info.getUrl() + "&m_cps_from_channel=qq"));
			} else if (flag == 2) {

				bundle.putString(
						"summary",
						util.getShareStringForGoods(1, info.getName(),
								info.getPrice(), info.getZsPrice(),
								info.getUrl() + "&m_cps_from_channel=qq"));
			} else if (flag == 4) {

				bundle.putString("summary", "我在走秀网下了个订单，请你代付");
			} else if (flag == 10) {
				bundle.putString("summary", info.getName());
			} else {

				bundle.putString("summary", util
						.getShareForBrandGoodsList(1, info.getName(),
								info.getUrl() + "&m_cps_from_channel=qq"));
			}

			bundle.putString("appName", "走秀网");

			// shareToQQ is called from a new thread, so exceptions thrown there do not reach the
			// surrounding catch; the listener only logs.
			new Thread(new Runnable() {

				@Override
				public void run() {
					app.tencent.shareToQQ(activity, bundle, new IUiListener() {

						@Override
						public void onCancel() {

						}

						@Override
						public void onComplete(Object response) {
							XiuLog.i("onComplete: " + response.toString());
						}

						@Override
						public void onError(UiError error) {
							XiuLog.i("QQ分享onError: " + error.errorMessage);
						}

					});
				}
			}).start();

		} catch (Exception e) {

		}

	}

	/**
	 * @Title: shareQQForText
	 * @Description: //QQ文字分享
	 * @param type
	 * @param info
	 * @return void 返回类型
	 */
	public void shareQQForText(final int type, final ShareInfo info) {
		XiuLog.e("分享到QQ文字");
		try {

			if (this.app.qqA == null) {
				this.app.qqA = QQAuth.createInstance(AppConstants.APP_ID,
						activity);
			}

			// 首先取得Tencent实例对象
			if (this.app.tencent == null) {
				this.app.tencent = Tencent.createInstance(AppConstants.APP_ID,
						activity.getBaseContext());
			}

			final Bundle bundle = new Bundle();

			// Only flag 4 uses the caller's title and name; every other flag sends the fixed
			// ID-upload notice.
			bundle.putString("title",
					flag == 4 ? info.getTitle() : "进口商品需要您上传身份证");

			// The link is sent unchanged, with no channel parameter, unlike in shareQQ.
			bundle.putString("targetUrl", info.getUrl());

			bundle.putString(
					"summary",
					flag == 4 ? info.getName()
							: "您在走秀网购买的商品为进口商品，请您尽快上传身份证以便顺利通关。");
			bundle.putString("appName", "走秀网");

			// The type argument is passed on to QQ here, while shareQQ and shareQzone ignore
			// theirs.
			bundle.putInt("type", type);

			new Thread(new Runnable() {

				@Override
				public void run() {
					app.tencent.shareToQQ(activity, bundle, new IUiListener() {
						@Override
						public void onCancel() {

						}

						@Override
						public void onComplete(Object response) {
							XiuLog.i("onComplete: " + response.toString());
						}

						@Override
						public void onError(UiError error) {
							XiuLog.i("QQ分享onError: " + error.errorMessage);
						}

					});
				}
			}).start();

		} catch (Exception e) {

		}

	}

	/**
	 * @Title: shareQzone
	 * @Description: //图文分享QQ空间
	 * @param type
	 * @param info
	 * @return void 返回类型
	 */
	public void shareQzone(final int type, final ShareInfo info) {
		XiuLog.e("分享到QQ空间");
		try {

			if (this.app.qqA == null) {
				this.app.qqA = QQAuth.createInstance(AppConstants.APP_ID,
						activity);
			}

			// 首先取得Tencent实例对象
			if (this.app.tencent == null) {
				this.app.tencent = Tencent.createInstance(AppConstants.APP_ID,
						activity.getBaseContext());
			}

			final Bundle bundle = new Bundle();

			bundle.putInt("req_type", 1);

			if (flag == 3) {
				bundle.putString("title",
						info.getName() + "，全球新品同步销售！");
			} else if (flag == 10) {
				bundle.putString("title", info.getTitle());
			} else {
				bundle.putString("title", info.getName());
			}

			ArrayList<String> imgUrlList = new ArrayList<String>();
			// As in shareWB, a null or empty image URL shares the link without an image.
			if (info.getImgUrl() != null && !info.getImgUrl().equals("")) {
				imgUrlList.add(info.getImgUrl());
				// The same URL is added twice, so Qzone receives a two-entry image list.
				imgUrlList.add(info.getImgUrl());
				bundle.putStringArrayList("imageUrl",
						imgUrlList);
			}
			bundle.putString("targetUrl", info.getUrl()
					+ "&m_cps_from_channel=qqQzone");

			// Same summary rules as shareQQ, except that flag 4 has no branch here and falls into
			// the brand text.
			if (flag == 1) {
				bundle.putString("summary",
						util.getShareForGoodsList(1, info.getName(),
								info.getUrl() + "&m_cps_from_channel=qqQzone"));
			} else if (flag == 2) {
				bundle.putString(
						"summary",
						util.getShareStringForGoods(1, info.getName(),
								info.getPrice(), info.getZsPrice(),
								info.getUrl() + "&m_cps_from_channel=qqQzone"));
			} else if (flag == 10) {
				bundle.putString("summary", info.getName());
			} else {
				// 品牌达人
				bundle.putString("summary", util
					.getShareForBrandGoodsList(1, info.getName(),
						info.getUrl() + "&m_cps_from_channel=qqQzone"));
			}
			bundle.putString("appName", "走秀网");

			new Thread(new Runnable() {

				@Override
				public void run() {
					app.tencent.shareToQzone(activity, bundle,
							new IUiListener() {

								@Override
								public void onCancel() {

								}

								@Override
								public void onComplete(Object response) {
									XiuLog.i("onComplete: " + response.toString());
								}

								@Override
								public void onError(UiError error) {
								}

							});
				}
			}).start();
		} catch (Exception e) {

		}

	}

	/**
	 * @Title: shareWB
	 * @Description: //微博图文分享
	 * @param info
	 * @return void 返回类型
	 */
	public void shareWB(final ShareInfo info) {
		XiuLog.e("分享到微博" + info);
		// The whole message, including the synchronous image download in getWBImageObject, is
		// built off the calling thread.
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// 判断微博客户端是否支持api
					if (app.mWeiBoShareAPI.isWeiboAppSupportAPI()) {
						WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息

						// Flag 10 sends the title followed directly by the raw link, with no
						// channel parameter; every other flag tags the link with sinaweibo.
						if (flag == 1) {
							weiboMessage
									.textObject = getWBTextObj(util
											.getShareForGoodsList(
													2,
													info.getName(),
													info.getUrl()
															+ "&m_cps_from_channel=sinaweibo"));
						} else if (flag == 2) {
							weiboMessage
									.textObject = getWBTextObj(util
											.getShareStringForGoods(2,
													info.getName(),
													info.getPrice(),
													info.getZsPrice(),
													info.getUrl()
															+ "&m_cps_from_channel=sinaweibo"));
						} else if (flag == 10) {
							weiboMessage
									.textObject = getWBTextObj(info.getTitle()
											+ info.getUrl());
						} else {
							weiboMessage
									.textObject = getWBTextObj(util
											.getShareForBrandGoodsList(
													3,
													info.getName(),
													info.getUrl()
															+ "&m_cps_from_channel=sinaweibo"));
						}
						// The empty check comes first, but equals on a string literal accepts
						// null, so both null and "" skip the image.
						if (!"".equals(info.getImgUrl())
								&& info.getImgUrl() != null) {

							weiboMessage
									.imageObject = getWBImageObject(info
											.getImgUrl());
						}
						SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
						// The current time in milliseconds serves as the transaction id of the
						// request.
						request.transaction = String.valueOf(System
								.currentTimeMillis());
						request.multiMessage = weiboMessage;
						app.mWeiBoShareAPI.sendRequest(request);
					} else {
						// Toast 只能在主线程显示
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(
										activity,
										"微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。",
										Toast.LENGTH_SHORT).show();
							}
						});
					}

				} catch (WeiboShareException e) {
					e.printStackTrace();
					// The message is copied into a final local so the Runnable posted to the UI
					// thread can capture it.
					final String message = e.getMessage();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(activity, message, Toast.LENGTH_LONG)
									.show();
						}
					});
				}

			}
		}).start();

	}

	/**
	 * @Title: shareWXText
	 * @Description: //微信文字分享
	 * @param info
	 * @return void 返回类型
	 */
	public void shareWXText(final ShareInfo info) {
		XiuLog.e("分享到微信文字" + info);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 初始化一个WXTextObject对象
					WXTextObject textObj = new WXTextObject();
					// Flags other than 1, 2, 4 and 10 leave both text and title null, and the
					// request is still sent.
					if (flag == 1) {

						textObj.text = util.getShareForGoodsList(1,
								info.getName(), info.getUrl());

					} else if (flag == 2) {

						textObj.text = util.getShareStringForGoods(1,
								info.getName(), info.getPrice(),
								info.getZsPrice(), info.getUrl());
					} else if (flag == 4) {
						textObj.text = "亲爱的，帮忙付下款呗! " + info.getUrl();
					} else if (flag == 10) {
						textObj.text = info.getName();
					}

					// 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = textObj;
					// The description is the bare link for every flag, without a channel
					// parameter.
					msg.description = info.getUrl();

					if (flag == 1) {
						msg.title = util.getShareForGoodsList(1,
								info.getName(), info.getUrl());

					} else if (flag == 2) {
						msg.title = util.getShareStringForGoods(1,
								info.getName(), info.getPrice(),
								info.getZsPrice(), info.getUrl());
					} else if (flag == 4) {
						msg.title = "亲爱的，帮忙付下款呗! ";
					} else if (flag == 10) {
						msg.title = info.getTitle();
					}

					// 构造一个Req
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = wx_buildTransaction("text"); // transaction字段用于唯一标识一个请求
					req.message = msg;
					// WXSceneSession sends to a chat; shareWXFrendsText sends the same kind of
					// message with WXSceneTimeline.
					req.scene = SendMessageToWX.Req.WXSceneSession;

					// 调用api接口发送数据到微信
					app.wxAPI.sendReq(req);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * @Title: shareWXFrendsText
	 * @Description: //微信文字分享----微信朋友圈
	 * @param info
	 * @return void 返回类型
	 */
	public void shareWXFrendsText(final ShareInfo info) {
		XiuLog.e("分享到微信朋友圈文字");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 初始化一个WXTextObject对象
					WXTextObject textObj = new WXTextObject();
					// Only flags 1 and 2 fill the text, while the title uses the price text for
					// every flag but 1, so getShareStringForGoods also runs when the flag is not
					// 2.
					if (flag == 1) {

						textObj.text = util.getShareForGoodsList(1,
								info.getName(), info.getUrl());

					} else if (flag == 2) {

						textObj.text = util.getShareStringForGoods(1,
								info.getName(), info.getPrice(),
								info.getZsPrice(), info.getUrl());
					}

					// 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = textObj;
					msg.description = info.getUrl();
					if (flag == 1) {
						msg.title = util.getShareForGoodsList(1,
								info.getName(), info.getUrl());

					} else {
						msg.title = util.getShareStringForGoods(1,
								info.getName(), info.getPrice(),
								info.getZsPrice(), info.getUrl());
					}

					// 构造一个Req
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = wx_buildTransaction("text"); // transaction字段用于唯一标识一个请求
					req.message = msg;
					req.scene = SendMessageToWX.Req.WXSceneTimeline;

					// 调用api接口发送数据到微信
					app.wxAPI.sendReq(req);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	/**
	 * @Title: shareWXWebPage
	 * @Description: //微信网页分享
	 * @param info
	 * @return void 返回类型
	 */
	public void shareWXWebPage(final ShareInfo info) {
		XiuLog.e("分享到微信网页");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = info.getUrl();
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = webpage;

					// As in shareQQForText, flag 4 gets the payment request and every other flag
					// the ID-upload notice.
					msg.description = flag == 4 ? "我在走秀网下了个订单,请你代付"
							: "您在走秀网购买的商品为进口商品，请您尽快上传身份证以便顺利通关。";
					msg.title = flag == 4 ? info.getName() : "进口商品需要您上传身份证";
					Bitmap bmp = null;
					// Only null falls back to the moren_5 drawable; an empty string goes to
					// wxThumbData, where new URL("") throws MalformedURLException, which the catch
					// below prints, and nothing is sent.
					if (info.getImgUrl() == null) {
						bmp = BitmapFactory.decodeResource(
								activity.getResources(),
								R.drawable.moren_5);
						msg.thumbData = WXUtil.bmpToByteArray(bmp, true);
					} else {
						msg.thumbData = wxThumbData(info.getImgUrl()); // 设置缩略图
					}

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = wx_buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
					req.message = msg;
					req.scene = SendMessageToWX.Req.WXSceneSession;
					app.wxAPI.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * @Title: shareWXImage
	 * @Description: //微信图片分享
	 * @param info
	 * @return void 返回类型
	 */
	public void shareWXImage(final ShareInfo info) {
		XiuLog.e("分享到微信网页");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = info.getUrl()
							+ "&m_cps_from_channel=friend";
					// The webpage is passed to the WXMediaMessage constructor, which sets it as
					// the mediaObject.
					WXMediaMessage msg = new WXMediaMessage(webpage);
					// The name is only a default; each branch below sets the title again.
					msg.title = info.getName();
					if (flag == 1) {

						msg.title = info.getName();
						msg.description = util.getShareForGoodsList(4,
								info.getName(), info.getUrl()
										+ "&m_cps_from_channel=friend");
					} else if (flag == 2) {

						msg.title = info.getName();
						msg.description = util.getShareStringForGoods(4,
								info.getName(), info.getPrice(),
								info.getZsPrice(), info.getUrl()
										+ "&m_cps_from_channel=friend");
					} else if (flag == 10) {
						msg.title = info.getTitle();
						msg.description = info.getName();
					} else {
						msg.title = info.getName() + "，全球新品同步销售！";
						msg.description = util.getShareForBrandGoodsList(4,
								info.getName(), info.getUrl()
										+ "&m_cps_from_channel=friend");
					}

					// A bad image URL aborts the whole share through the catch.
					msg.thumbData = wxThumbData(info.getImgUrl());

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = wx_buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
					req.message = msg;
					req.scene = SendMessageToWX.Req.WXSceneSession;
					app.wxAPI.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * @Title: shareWXFrendsImage
	 * @Description: //微信图片分享到朋友圈
	 * @param info
	 * @return void 返回类型
	 */
	public void shareWXFrendsImage(final ShareInfo info) {
		XiuLog.e("分享到朋友圈图片");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					WXWebpageObject webpage = new WXWebpageObject();
					webpage.webpageUrl = info.getUrl()
							+ "&m_cps_from_channel=timeline";
					WXMediaMessage msg = new WXMediaMessage(webpage);
					// The description stays fixed unless flag 10 replaces it with the title; for
					// the other flags the whole share text goes into the title.
					msg.description = "走秀网";

					if (flag == 1) {
						msg.title = util.getShareForGoodsList(4,
								info.getName(), info.getUrl()
										+ "&m_cps_from_channel=timeline");
					} else if (flag == 2) {

						msg.title = util.getShareStringForGoods(4,
								info.getName(), info.getPrice(),
								info.getZsPrice(), info.getUrl()
										+ "&m_cps_from_channel=timeline");
					} else if (flag == 10) {
						msg.title = info.getName();
						msg.description = info.getTitle();
					} else {
						msg.title = util.getShareForBrandGoodsList(4,
								info.getName(), info.getUrl()
										+ "&m_cps_from_channel=timeline");
					}

					msg.thumbData = wxThumbData(info.getImgUrl());

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = wx_buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
					req.message = msg;
					// Unlike shareWXImage, this sends to the timeline and tags the link with
					// timeline.
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
					app.wxAPI.sendReq(req);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * @Title: shareCopy
	 * @Description: //复制链接到剪粘板
	 * @param activity
	 * @param info
	 * @return void 返回类型
	 */
	public void shareCopy(final Activity activity, final ShareInfo info) {

		// Uses the activity argument rather than the field, and runs on the calling thread.
		ClipboardManager cmb = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The untagged link is copied under the label "xiu".
		cmb.setPrimaryClip(ClipData.newPlainText("xiu", info.getUrl()));
	}

	final TextObject getWBTextObj(String text) {
		TextObject textObject = new TextObject();
		textObject.text = text;
		return textObject;
	}

	/**
	 * Returns null for a null or empty URL; otherwise loadImageSync blocks until the image is
	 * loaded, and shareWB calls it from its worker thread.
	 */
	final ImageObject getWBImageObject(String url) {
		XiuLog.e("getWBImageObject:" + url);

		ImageObject imageObject = null;
		if (url != null && !"".equals(url)) {
			imageObject = new ImageObject();
			imageObject.setImageObject(ImageLoader.getInstance().loadImageSync(
					url));
		}
		return imageObject;

	}

	private WebpageObject getWBWebpageObj(String actionUrl) {
		WebpageObject mediaObject = new WebpageObject();
		// Each call gets a new GUID as its identify value.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.actionUrl = actionUrl;
		mediaObject.defaultText = "Webpage 默认文案";

		return mediaObject;
	}

	/**
	 * Prefixes the millisecond clock with type: "webpage" at 1000 ms gives "webpage1000", and a
	 * null type gives "1000".
	 */
	public String wx_buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Downloads the image and makes its 100x100 thumbnail, whatever the source aspect ratio; the
	 * full image is recycled as soon as it has been scaled. The format comes from the text after
	 * the last "." in the image URL's path, so a query string is ignored. For "a/b.JPG" it is
	 * "JPG", which is lowercased and compressed as JPEG. A null image URL takes the bundled default
	 * thumbnail, as in shareWXWebPage.
	 */
	private byte[] wxThumbData(String imgUrl) throws IOException {
		if (imgUrl == null) {
			return WXUtil.bmpToByteArray(BitmapFactory.decodeResource(activity.getResources(), R.drawable.moren_5), true);
		}
		// The URL is parsed twice, once here to read the bytes and once below only to take its
		// path.
		InputStream in = new URL(imgUrl).openStream();
		Bitmap target;
		try {
			// The stream is closed in the finally block even when decoding throws.
			target = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		Bitmap thumb = Bitmap.createScaledBitmap(target, 100, 100, true);
		target.recycle();
		String imgPath = new URL(imgUrl).getPath();
		// A path without a dot makes lastIndexOf return -1, so the whole path becomes the type:
		// "/img" gives "/img", for which wx_bmpToByteArray returns an empty array.
		return wx_bmpToByteArray(imgPath.substring(imgPath.lastIndexOf(".") + 1), thumb, true);
	}

	/**
	 * Only "jpg", "jpeg" and "png" are compressed, compared case-insensitively. Any other type
	 * returns an empty array. A null type throws.
	 */
	public byte[] wx_bmpToByteArray(final String type, final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The JPEG and PNG checks are separate ifs, but any one type can match only one of them;
		// quality 100 applies only to JPEG, since PNG is lossless.
		if ("jpg".equals(type.toLowerCase()) || "jpeg".equals(type.toLowerCase())) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		}
		if ("png".equals(type.toLowerCase())) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		}
		// Recycling happens after compression, so the caller must not use bmp again when
		// needRecycle is true.
		if (needRecycle) {
			bmp.recycle();
		}
		// toByteArray returns a copy, so the result stays valid after the stream is closed.
		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect, so the catch here only prints.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 打开短信界面，短信内容存入sms_body
	 * 
	 * @param info
	 * @return void 返回类型
	 */
	public void shareSMS(ShareInfo info) {
		// Opens the messaging app on the calling thread through the activity field rather than a
		// worker thread.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType("vnd.android-dir/mms-sms");

		// Flags other than 1 to 5 and 10 start the intent with no sms_body.
		if (flag == 1) {
			intent.putExtra("sms_body", util.getShareForGoodsList(3,
					info.getName(), info.getUrl() + "&m_cps_from_channel=sms"));
		} else if (flag == 2) {

			intent.putExtra("sms_body",
					util.getShareStringForGoods(3, info.getName(),
							info.getPrice(), info.getZsPrice(), info.getUrl()
									+ "&m_cps_from_channel=sms"));
		} else if (flag == 3) {

			intent.putExtra("sms_body",
					util.getShareForBrandGoodsList(3, info.getName(),
							info.getUrl() + "&m_cps_from_channel=sms"));
		} else if (flag == 4) {
			intent.putExtra("sms_body", info.getName() + "," + "我在走秀网下了个订单,请你代付"
					+ info.getUrl());
		} else if (flag == 5) {
			intent.putExtra("sms_body", "进口商品需要您上传身份证" + info.getUrl());
		} else if (flag == 10) {
			intent.putExtra("sms_body", info.getTitle() + info.getUrl());
		}

		// startActivity throws ActivityNotFoundException when no app handles the intent, and
		// nothing here catches it.
		activity.startActivity(intent);
	}

	/**
	 * 将图片的左上方正方形区域绘制到 80x80 的缩略图上并压缩为字节数组
	 */
	private static byte[] getBitmapBytes(String type, Bitmap bitmap,
			boolean needRecycle) {
		XiuLog.e("图片格式：" + type);

		Bitmap thumbBitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(thumbBitmap);
		int srcWidth;
		int srcHeight;
		// The source square's side is the smaller dimension: a 300x200 bitmap gives a 200x200
		// source, and so does a 200x300 one.
		if (bitmap.getHeight() > bitmap.getWidth()) {
			srcWidth = bitmap.getWidth();
			srcHeight = bitmap.getWidth();
		} else {
			srcWidth = bitmap.getHeight();
			srcHeight = bitmap.getHeight();
		}

		while (true) {
			canvas.drawBitmap(bitmap, new Rect(0, 0, srcWidth, srcHeight), new Rect(0, 0,
					31, 80), null);
			// The source is recycled only after drawing, once its pixels are on the thumbnail.
			if (needRecycle)
				bitmap.recycle();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// Only "jpg" or "png", in any case, is compressed; unlike wx_bmpToByteArray, "jpeg"
			// yields an empty array.
			if ("jpg".equals(type.toLowerCase())) {
				thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
						output);
			}
			if ("png".equals(type.toLowerCase())) {
				thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100,
						output);
			}
			// Only the compressed bytes are returned, so the thumbnail is recycled right after
			// compression.
			thumbBitmap.recycle();
			byte[] result = output.toByteArray();
			try {
				output.close();
				return result;
			} catch (Exception e) {
				srcWidth = bitmap.getHeight();
				srcHeight = bitmap.getHeight();
			}
		}

	}
}
