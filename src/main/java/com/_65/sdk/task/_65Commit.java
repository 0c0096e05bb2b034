/*
 * Shows a payment web page inside a dialog. subOnCreate reads the order JSON given to the
 * constructor, picks one of two hosted pay pages by the project tag, appends the order fields as a
 * query, and calls init. init binds the views, probes the URL with a background request, and then
 * loads either the page or a bundled error page. Links opened by the page go one of three ways:
 * two kinds of wallet URLs leave as intents to other apps, the rest load in the same view, and
 * page script can close the dialog through the WebViewJs bridge.
 */
package com._65.sdk.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import org.json.JSONObject;

public class _65Commit extends _65Task {
	private String data;
	private String url;
	/**
	 * Shadows the parent's public mContext. Only the six-argument constructor sets it, and
	 * subOnCreate, init and the link handler all read it.
	 */
	private Activity mContext;
	private String suid;
	private ProgressBar pb;
	private String amount;
	private String mOtherParams;
	private String appProject;
	private CircleView wv;
	private String mDomainName;

	/**
	 * width and height are in dp; the parent's onCreate multiplies them by screen density.
	 */
	public _65Commit(Activity context, String app_project, String u_id, String data, Integer width, Integer height) {
		super(context, width, height);
		this.mContext = context;
		this.data = data;
		this.appProject = app_project;
		this.suid = u_id;
	}

	public _65Commit(Context context) {
		super(context);
	}

	@Override
	protected void subOnCreate() {
		int layoutID = mContext.getResources().getIdentifier("xy_cirview_dialog", "layout", mContext.getPackageName());
		setContentView(layoutID);

		/***
		 * 获取paystep FL订单信息
		 */
		try {
			// Any failure here is only printed, and init never runs, so the dialog keeps its bare
			// layout. Examples are bad JSON, or a price Double.valueOf cannot parse; optString
			// gives an empty string for a missing key.
			JSONObject jsonobject1 = new JSONObject(data);
			String productName = jsonobject1.optString("productName");
			String productDesc = jsonobject1.optString("productDesc");
			String extension = jsonobject1.optString("extension");
			String price = jsonobject1.optString("price");
			String orderID = jsonobject1.optString("orderID");

			/**
			 * 获取到商品名称amount
			 * */
			if (!TextUtils.isEmpty(productName)) {
				amount = productName;
			} else {
				amount = productDesc;
			}
			if ("jf".equals(appProject)) {
				mDomainName = "https://pay.one.example/pages/unionPay/pay_androidv2.html";
			} else if ("xy".equals(appProject)) {
				mDomainName = "https://pay.two.example/pages/unionPay/pay_androidv2.html";
			}
			// Text values are Uri.encode'd, but price is the Double's own text, so a price of "6"
			// is sent as price=6.0.
			url = mDomainName + "?&s_uid=" + Uri.encode(suid) + "&other=" + Uri.encode(extension) + "&price=" + Double.valueOf(price) + "&type=1&transactionId=" + Uri.encode(orderID) + "&amount=" + Uri.encode(amount);
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("StaticFieldLeak")
	private void checkURL(final WebView webView, final String url) {
		// With no URL, nothing is probed or loaded.
		if (url == null || url.equals("")) {
			return;
		} else {
			AsyncTask<String, Void, Integer> asyncTask = new AsyncTask<String, Void, Integer>() {
				@Override
				protected Integer doInBackground(String... strings) {
					String url = strings[0];
					HttpURLConnection connection = null;
					// Stays -1 when the URL is malformed or the connection fails, and
					// onPostExecute treats that as an error.
					int responseCode = -1;
					try {
						URL realURL = new URL(url);
						connection = (HttpURLConnection) realURL.openConnection();
						connection.setReadTimeout(8000);
						responseCode = connection.getResponseCode();
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (connection != null) {
							connection.disconnect();
						}
					}
					return responseCode;
				}

				@Override
				protected void onPostExecute(Integer responseCode) {
					super.onPostExecute(responseCode);
					if (pb.getVisibility() == View.VISIBLE) {
						pb.setVisibility(View.INVISIBLE);
					}
					// Only 200 or 302 loads the real page. Any other code, including -1, shows the
					// bundled error page, and the progress bar is hidden either way.
					if (responseCode == 200 || responseCode == 302) {
						webView.loadUrl(url);
					} else {
						webView.loadUrl("file:///android_asset/error.html");
					}
				}
			};
			asyncTask.execute(url);
		}
	}

	private void init() {
		int wvID = mContext.getResources().getIdentifier("wv", "id", mContext.getPackageName());
		wv = (CircleView) findViewById(wvID);
		int pbID = mContext.getResources().getIdentifier("pb", "id", mContext.getPackageName());
		pb = (ProgressBar) findViewById(pbID);
		int closeID = mContext.getResources().getIdentifier("close_webview", "id", mContext.getPackageName());
		findViewById(closeID).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		if (!TextUtils.isEmpty(url)) {
			// The probe's result arrives later on the UI thread, after this method has set the
			// bridge and client below, so the first load goes through them.
			checkURL(wv, url);
			wv.addJavascriptInterface(new JsInterface(), "WebViewJs");
			wv.requestFocus();
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every branch returns true, so the WebView never navigates on its own;
					// ordinary links are reloaded explicitly in the else branch.
					if (parseScheme(url)) {
						try {
							Uri parse = Uri.parse(url);
							Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
							intent.addCategory("android.intent.category.BROWSABLE");
							// Clearing component and selector and adding BROWSABLE leaves the
							// parsed intent to be resolved by its data, as a browser link would
							// be.
							intent.setComponent(null);
							intent.setSelector(null);
							mContext.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (url.contains("weixin://wap/pay")) {
						try {
							URLDecoder.decode(url, "utf-8");
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(Uri.parse(url));
							mContext.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						view.loadUrl(url);
					}
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					try {
						// The whole URL is decoded before parsing, so the other value is decoded
						// again by getQueryParameter; for example %2520 becomes %20 and then a
						// space.
						if (url.contains("other")) {
							String decode = URLDecoder.decode(url, "utf-8");
							Uri uri = Uri.parse(decode);
							mOtherParams = uri.getQueryParameter("other");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Matches the substring anywhere in the URL, not only as its scheme.
	 */
	public boolean parseScheme(String url) {
		return url.contains("alipays://");
	}

	/**
	 * Page script calls WebViewJs.jsPayClose(), which closes the dialog only if it is still shown.
	 */
	private class JsInterface {
		@JavascriptInterface
		public void jsPayClose() {
			if (isShowing()) {
				dismiss();
			}
		}
	}

}
