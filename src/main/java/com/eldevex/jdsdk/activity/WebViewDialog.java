/*
 * Hosts a payment page in a WebView and reports the order's outcome to a static PayListener.
 * onCreate reads the page URL (session) and order number from the intent, plus the saved token,
 * and then initView loads the page; http and https links stay in the WebView while other schemes
 * go to the system. Tapping tv_complete asks the server to check the order. Code 1 counts as paid,
 * 0 as cancelled and anything else as failed, and each case calls sdkListener, dismisses the
 * progress dialog, shows a toast and finishes.
 */
package com.eldevex.jdsdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.listener.PayListener;
import com.eldevex.jdsdk.util.HttpUtil2;
import com.eldevex.jdsdk.util.MetaDataUtils;
import com.eldevex.jdsdk.util.ResourceIds;
import com.eldevex.jdsdk.util.ScreenOrientationUtils;
import com.eldevex.jdsdk.util.SharedPrefsUtils;
import com.eldevex.jdsdk.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDialog extends Activity {

	private WebView webview;
	private TextView tvComplete;
	private String orderNo;
	private String game_id,package_id,access_token;
	private Activity mActivity;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Static, and every result branch reads it without a null check, so it must be set before this
	 * activity starts.
	 */
	public static PayListener sdkListener;
	private String session;
	/**
	 * Starts as "0" and changes only when the check reply's result object has isBandPhone; "1"
	 * opens BandPhoneActivity after a paid or cancelled result.
	 */
	private String isBandPhone="0";



	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		webview = findViewById(ResourceIds.getViewId(this,"wv_pay"));
		tvComplete = findViewById(ResourceIds.getViewId(this,"tv_complete"));

		WebSettings set =webview.getSettings();
		set.setJavaScriptCanOpenWindowsAutomatically(true);
		set.setJavaScriptEnabled(true);
		set.setAllowFileAccess(true);// 设置允许访问文件数据
		set.setSupportMultipleWindows(true);
		set.setDomStorageEnabled(true);
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load web pages itself; returning true means the
				// URL was handled here.
				if(url.startsWith("http:") || url.startsWith("https:") ) {
					return false;
				}
				// A weixin: link is not passed on when the package checked by isWeixinAvilible is
				// absent; the user gets a toast instead.
				if (url.startsWith("weixin:") && !isWeixinAvilible(WebViewDialog.this)) {
					ToastUtils.showShort(WebViewDialog.this, "手机未安装微信");
					return true;
				}
				// 处理自定义scheme协议
				try {
					// Other schemes go to whatever app handles them; if none does, startActivity
					// throws and the catch shows a toast.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e)
				{
					ToastUtils.showShort(WebViewDialog.this, "无法打开支付应用");
				}
				return true;
			}
		});

		// 加载支付页面
		webview.loadUrl(session);

		tvComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "https://api.sdkserver.example/index.php?r=order/check&order_no=" + orderNo +
						"&access_token="+access_token+"&game_id="+game_id+"&package_id="+package_id;
				// When the 30 * 1000 ms timeout fires, its listener only shows a toast.
				final CoolProgressBarDialog progressDialog = CoolProgressBarDialog.createProgressDialog(WebViewDialog.this,
				30 * 1000, new CoolProgressBarDialog.OnTimeOutListener() {
					
					@Override
					public void onTimeOut(CoolProgressBarDialog progressDialog) {
						ToastUtils.showShort(WebViewDialog.this, "连接超时,请检查下网络!");
					}
				});
				HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {

					@Override
					public void onStringLoaded(String jsonResult) {
						LogUtils.logInfo(WebViewDialog.class, "result"+ jsonResult);
						try {
							final JSONObject object = new JSONObject(jsonResult);
							// Because Integer.parseInt reads the code through getString, code can
							// be a number or a numeric string. For example, "abc" throws
							// NumberFormatException, which the catch below turns into a rerun with
							// code -1, ending in the failure branch.
							int code = Integer.parseInt(object.getString("code"));
							if (object.optJSONObject("result") != null && object.getJSONObject("result").has("isBandPhone")){
								isBandPhone = object.getJSONObject("result").getString("isBandPhone");
							}
							LogUtils.logInfo(WebViewDialog.class, "isBandPhone:"+isBandPhone);
							if (code == 1){
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										try {
											object.put("message","success");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										sdkListener.onResult(object);
										progressDialog.dismiss();
										ToastUtils.showShort(WebViewDialog.this, "充值成功！");
										if (isBandPhone.equals("1")) {
											mActivity.startActivity(new Intent(mActivity, BandPhoneActivity.class));
										}
									finish();
									}
								});

							}else if (code == 0) {
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										try {
											object.put("message","fail");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										sdkListener.onResult(object);
										progressDialog.dismiss();
										ToastUtils.showShort(WebViewDialog.this, "取消支付！");

										if (isBandPhone.equals("1")) {
											mActivity.startActivity(new Intent(mActivity, BandPhoneActivity.class));
										}
										finish();
									}
								});
							}else{
								// Unlike the two branches above, this one calls the listener on
								// the callback thread before the posted UI steps, and it never
								// offers the phone-binding screen.
								object.put("message","fail");
								sdkListener.onResult(object);
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										ToastUtils.showShort(WebViewDialog.this, "充值失败，请联系客服！");
										finish();
									}
								});
							}
						} catch (JSONException | RuntimeException e) {
							e.printStackTrace();
							// An unreadable answer ends like a failed check.
							onStringLoaded("{\"code\":-1}");
						}

					}
				});

			}
		});

	}

	/**
	 * =======================================================
	 * 判断手机是否安装微信客户端
	 * =======================================================
	 */
	public static boolean isWeixinAvilible(Context context) {
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		// Scans every installed package by name; a null list counts as not installed.
		if (pinfo != null) {
			// 判断是否安装微信
			for (int i = 0; i < pinfo.size(); i++) {
				if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ScreenOrientationUtils.setScreenOrientation(this);
		setContentView(ResourceIds.getLayoutId(this,"jd_paywebview_dialog"));
		mActivity = this;
		game_id = MetaDataUtils.getMetaData(this,"JDAppId");
		package_id = MetaDataUtils.getMetaData(this,"JDChannelId");
		// The token is read once here, so the order check uses the value saved before this
		// activity started.
		access_token = SharedPrefsUtils.getInstance(mActivity).getString("token");
		orderNo = getIntent().getStringExtra("order");
		session = getIntent().getStringExtra("session");
			// Runs after the extras are read, because initView loads session at once and its click
			// handler uses orderNo.
			initView();

	}

	@Override
	protected void onDestroy() {
		// The WebView is detached from its parent before destroy, so it is not destroyed while
		// still in the view tree.
		if (webview != null) {
			ViewGroup parent = (ViewGroup) webview.getParent();
			if (parent != null) {
				parent.removeView(webview);
			}
			webview.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key gets default handling; any other key-down is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else
			return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Every key-up is reported as not handled, and the superclass is not called.
		return false;
	}
}
