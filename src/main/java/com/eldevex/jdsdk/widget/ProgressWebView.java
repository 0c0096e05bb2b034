/*
 * WebView that draws a thin horizontal progress bar over its content and answers page requests for
 * location and file upload. initWebView, run by every constructor, adds the bar, installs
 * ProgressChromeClient, and turns on JavaScript and DOM storage with no-cache loading. When a page
 * asks for a file, the client keeps its callback in uploadMessageArray or uploadMessage, and
 * showChooser offers camera or gallery. The hosting Activity must then pass the result to
 * deliverResult (camera request code 1, gallery 2) or call resetCallbacks. The Context must be an
 * Activity, since it is cast to one to launch intents and request permissions.
 */
package com.eldevex.jdsdk.widget;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.util.CameraLauncher;

import java.io.File;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    /**
     * Target file for camera shots, named once per view from the thread's CPU-time clock, so every
     * photo this view takes reuses the same file on external storage.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/"
            + SystemClock.currentThreadTimeMillis() + ".jpg");
    private Context context;
    /**
     * The single-Uri callback comes from openFileChooser and the array form from
     * onShowFileChooser. Each is set to null once it has been answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * The Uri handed to the camera. deliverResult substitutes it for the intent data when the
     * result came from the camera.
     */
    private Uri cameraUri;

    @SuppressWarnings("deprecation")
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(Context context) {
        this.context=context;
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Width fills the parent, height is 3 px, and the bar is placed at (0, 0), so it overlays
        // the top edge of the page.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT,
                3, 0, 0);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);

        setWebChromeClient(new ProgressChromeClient());

        //settings对象控制各种属性
        WebSettings webSettings = getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);//开启DOM
        webSettings.setDatabaseEnabled(true);//初始化数据库
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不开启缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //可以使用推荐的宽视口，适用触屏
        webSettings.setUseWideViewPort(true);
        //设置是否显示为概述模式
        webSettings.setLoadWithOverviewMode(true);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
    }

    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            final String requestOrigin = origin;
            final GeolocationPermissions.Callback requestCallback = callback;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("位置权限");
            builder.setMessage(requestOrigin + " 请求获取您的位置信息");
            builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The third argument, false, means the choice is not retained, so the same
                    // origin is asked again next time.
                    requestCallback.invoke(requestOrigin, true, false);
                }
            });
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestCallback.invoke(requestOrigin, false, false);
                }
            });
            // Dismissing the dialog counts as a denial, so the page is not left waiting for an
            // answer.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    requestCallback.invoke(requestOrigin, false, false);
                }
            });
            builder.show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again, so a new load after a finished
            // one brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() != VISIBLE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                         FileChooserParams fileChooserParams) {

            uploadMessageArray = valueCallback;
            //选择图片的intent
            showChooser();
            // Returning true tells the WebView that this client will invoke valueCallback later,
            // through deliverResult, resetCallbacks or a cancelled chooser.
            return true;
        }

        /**
         * These are not overrides. They take the single-Uri callback form and lead to the same
         * chooser.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            showChooser();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                    String capture) {
            uploadMessage = valueCallback;
            showChooser();
        }

    }

    public ProgressWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    public void showChooser() {
        String[] options ={"相机","相册"};
        //初始化弹出框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setOnCancelListener(new ChooserCancelListener());
        builder.setTitle("选择");
        //添加监听，点击事件
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // Item 0 is the camera. Without CAMERA permission it only requests CAMERA and
                // WRITE_EXTERNAL_STORAGE with request code 3 and does not open the camera; the
                // hosting Activity handles that permission result.
                if (position == 0){
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity)context,
                                new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},3);

                    } else {
                        //开启相机
                        openCamera();
                    }
                } else {
                    //这里是调用系统图库
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    // The gallery pick is launched on the hosting Activity with request code 2.
                    // Its result reaches this view only through deliverResult.
                    i.setType("image/*");
                    ((Activity)context).startActivityForResult(Intent.createChooser(i, null), 2);
                }
            }
        });
        //显示
        builder.show();
    }

    /**
     * Backing out of the chooser answers any pending callback with null, so the page's request is
     * closed with no file.
     */
    private class ChooserCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessageArray != null) {
                uploadMessageArray.onReceiveValue(null);
                uploadMessageArray = null;
            }
        }
    }

    /**
     * When fromCamera is true, intentData is ignored and cameraUri is used, because the camera
     * writes to the Uri it was given. For example, a gallery result with content Uri u answers the
     * array callback with {u}, and a camera result answers it with {cameraUri}.
     */
    public void deliverResult(boolean fromCamera,Uri intentData) {

        //拍照
        if(fromCamera) { //为true标记是拍照产生的结果
            intentData = cameraUri;
        }
        if(uploadMessageArray != null) {
            // No data (the user backed out) answers null, as an empty selection.
            Uri[] result = intentData == null ? null : new Uri[]{intentData};
            uploadMessageArray.onReceiveValue(result);
            uploadMessageArray=null;
        }else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(intentData);
            uploadMessage=null;
        }else {
            // Reached when no callback is waiting, for example when a result arrives after
            // resetCallbacks has already answered.
            Toast.makeText(context,"无法获取数据",Toast.LENGTH_LONG).show();
        }
    }

    public void openCamera() {
        // Below Android N (API 24) the plain file Uri is used. From N on, a content Uri comes from
        // the FileProvider with authority packageName + ".fileprovider", which the app must
        // declare or getUriForFile throws.
        cameraUri = Uri.fromFile(photoFile);
        LogUtils.logInfo(ProgressWebView.class,"context.getPackageName()："+context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
        }
        // Request code 1 marks camera results for the hosting Activity, which should then call
        // deliverResult with fromCamera true.
        CameraLauncher.openCamera((Activity) context, cameraUri, 1);
    }
    /**
     * Answers any pending callback with null and clears it, for use when the host abandons a
     * request.
     */
    public void resetCallbacks() {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }

        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
            uploadMessageArray = null;
        }
    }
}
