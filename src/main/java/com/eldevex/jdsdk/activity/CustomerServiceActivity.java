/*
 * Shows the SDK's help screen as panels inside one layout: a searchable list of common questions
 * fetched from the server, a question detail view, an online service web page and a complaint web
 * page. onCreate reads the stored token. initView then binds the views and starts the question
 * download, after which initComplaint and initServiceView load the two web pages with the token in
 * their URLs. The click listeners switch panels only by toggling visibility, and the back label
 * restores the help list. Activity and permission results are handed on to the complaint web view.
 */
package com.eldevex.jdsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.alteto.reportsdk.utils.LogUtils;
import com.eldevex.jdsdk.adapter.QuestionAdapter;
import com.eldevex.jdsdk.model.QuestionContainer;
import com.eldevex.jdsdk.util.HttpUtil2;
import com.eldevex.jdsdk.util.ResourceIds;
import com.eldevex.jdsdk.util.SharedPrefsUtils;
import com.eldevex.jdsdk.util.ScreenOrientationUtils;
import com.eldevex.jdsdk.widget.ProgressWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceActivity  extends Activity {

    /**
     * Token read from the "token" preference in onCreate and appended to both web page URLs, so it
     * must be set before initComplaint and initServiceView run.
     */
    private String access_token;

    private WebView wvCallservice;
    private SearchView callserviceSearch;
    private ListView callserviceQue;
    private TextView tvCallserviceClose,tvCallserviceTitle;
    private Button btCallservice,btComplaint,btCallservice2;
    /**
     * The four panels: help list, complaint page, online service page and question detail. Exactly
     * which ones are visible is decided by the click listeners below.
     */
    private View llCallserciceHelp,llComplaint,rlCallservice,llQuestionandanswer;
    private TextView  tvServiceBack,tvServiceQuestion,tvServiceAnswer;
    //适配器
    private QuestionAdapter adapter;
    //问题列表
    private List<QuestionContainer.QuestionBean> questions;
    //单个问题bean
    private QuestionContainer.QuestionBean questionListBean = null;
    //投诉用的webview
    private ProgressWebView wvCenterHelp;
    /**
     * 条目点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 点击查看问题详情
            llCallserciceHelp.setVisibility(View.GONE);
            llQuestionandanswer.setVisibility(View.VISIBLE);
            tvServiceBack.setVisibility(View.VISIBLE);
            tvServiceQuestion =  findViewById(ResourceIds.getViewId(CustomerServiceActivity.this,"jd_tv_service_question"));
            tvServiceAnswer =  findViewById(ResourceIds.getViewId(CustomerServiceActivity.this,"jd_tv_service_answer"));
            // getItemAtPosition asks the adapter for the item, so the bean comes from whatever the
            // adapter currently shows rather than directly from the questions field.
            questionListBean = (QuestionContainer.QuestionBean) parent.getItemAtPosition(position);
            tvServiceQuestion.setText(questionListBean.getQuestion());
            tvServiceAnswer.setText(questionListBean.getAnswer());
        }
    };
    /**
     * 搜索框关键词改变事件
     */
    private SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
        // 用户按下确定或回车键执行该方法
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves the submit key to SearchView's default handling; filtering
            // already happens on every change.
            return false;
        }
        // 用户输入字符时激发该方法
        @Override
        public boolean onQueryTextChange(String newText) {
            // Filters the adapter on every keystroke, so an empty string is passed through as well
            // when the box is cleared.
            adapter.getFilter().filter(newText);
            return false;
        }
    };
    /**
     * 客服界面点击关闭按钮
     */
    private View.OnClickListener onClose=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * 投诉界面
     */
    private View.OnClickListener onComplaintGoToService=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Switches from the complaint panel to the online service panel without touching the
            // title or the back label, which stay as set when the complaint panel was opened.
            llComplaint.setVisibility(View.GONE);
            rlCallservice.setVisibility(View.VISIBLE);
        }
    };
    /**
     * 帮助界面
     */
    private View.OnClickListener onGoToComplaint=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            llCallserciceHelp.setVisibility(View.GONE);
            llComplaint.setVisibility(View.VISIBLE);
            tvServiceBack.setVisibility(View.VISIBLE);
            // The title is set by string resource id, looked up by name at runtime like every view
            // in this class.
            tvCallserviceTitle.setText(ResourceIds.getStringId(CustomerServiceActivity.this,"jd_bt_complaint"));
        }
    };
    /**
     * 帮助界面
     */
    private View.OnClickListener onGoToCallService=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            llCallserciceHelp.setVisibility(View.GONE);
            rlCallservice.setVisibility(View.VISIBLE);
            tvServiceBack.setVisibility(View.VISIBLE);
            tvCallserviceTitle.setText(ResourceIds.getStringId(CustomerServiceActivity.this,"jd_tv_service_title"));
        }
    };
    /**
     * 返回
     */
    private View.OnClickListener onBack=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returning always shows the help list and hides the three other panels whichever one
            // was open, and the back label hides itself.
            llCallserciceHelp.setVisibility(View.VISIBLE);
            rlCallservice.setVisibility(View.GONE);
            llQuestionandanswer.setVisibility(View.GONE);
            llComplaint.setVisibility(View.GONE);
            tvServiceBack.setVisibility(View.GONE);
            tvCallserviceTitle.setText(ResourceIds.getStringId(CustomerServiceActivity.this,"jd_tv_usercenter_help"));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenOrientationUtils.setScreenOrientation(CustomerServiceActivity.this);
        // The title feature must be requested before setContentView, otherwise Android throws when
        // content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceIds.getLayoutId(this,"jd_usercenter_service"));
        //页面数据结构交互变量
        SharedPrefsUtils instance = SharedPrefsUtils.getInstance(this);
        // The token is read before any init method, because the complaint and service URLs are
        // built from it.
        access_token=instance.getString("token");
        // initView must run first: initServiceView attaches onBack to tvServiceBack, which is only
        // found here, so reversing the order would dereference a null view.
        initView();
        initComplaint();//初始化投诉
        initServiceView();//初始化客服
    }

    /**
     * 投诉反馈
     */
    private void initComplaint() {
        // 投诉界面代码
        btCallservice2 = findViewById(ResourceIds.getViewId(this,"jd_bt_callservice2"));
        wvCenterHelp = findViewById(ResourceIds.getViewId(this,"jd_wv_appeal"));
        String url = "https://api.sdkhost.example/custom/appeal/shensu.html?access_token=" + access_token;
        wvCenterHelp.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this WebView instead of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }
        });
        //加载访问地址
        wvCenterHelp.loadUrl(url);
        btCallservice2.setOnClickListener(onComplaintGoToService);

    }

    /**
     * 在线客服
     */
    private void initServiceView() {
        // 在线客服代码
        wvCallservice = findViewById(ResourceIds.getViewId(this,"jd_wv_callservice"));
        //启用JS支持
        wvCallservice.getSettings().setJavaScriptEnabled(true);
        // JavaScript is switched on for the service page only; the complaint page keeps the
        // WebView defaults set here.
        wvCallservice.setWebChromeClient(new WebChromeClient());
        String url = "https://api.sdkhost.example/custom/rgkf.php?access_token=" + access_token;
        wvCallservice.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //加载访问地址
        wvCallservice.loadUrl(url);

        // The back label is wired here rather than in initView, but it uses the view that initView
        // found.
        tvServiceBack.setOnClickListener(onBack);
    }

    //加载主界面
    private void initView() {
        //帮助
        questions = new ArrayList<>();
        // 初始化该适配器
        adapter = new QuestionAdapter(CustomerServiceActivity.this, questions);
        // 获取常见问题
        String url = "https://api.sdkhost.example/custom/question_list.php";
        // The request runs asynchronously; the list view and adapter are bound further down, and
        // rows appear only once the callback posts the parsed data.
        HttpUtil2.httpGetAsync(url, new HttpUtil2.StringCallback() {
            @Override
            public void onStringLoaded(String result) {
                LogUtils.logInfo(CustomerServiceActivity.this.getClass(), "result：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray question_list = jsonObject.getJSONArray("question_list");
                    // Parsed beans go into a local list first, so the adapter's list is never
                    // touched from the callback thread.
                    final List<QuestionContainer.QuestionBean> loaded = new ArrayList<>();
                    for (int i = 0; i < question_list.length(); i++) {
                        // The questionListBean field is reused as the loop's scratch variable;
                        // adding it before setting its text is fine because the list holds the
                        // same object.
                        questionListBean = new QuestionContainer.QuestionBean();
                        JSONObject objecetQuestion_list = question_list.getJSONObject(i);
                        String question = objecetQuestion_list.getString("question");
                        String answer = objecetQuestion_list.getString("answer");
                        loaded.add(questionListBean);
                        questionListBean.setQuestion(question);
                        questionListBean.setAnswer(answer);
                    }
                    // The list is shown by the adapter, so it changes on the UI thread and is announced.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Appends rather than replaces, so the list grows if this callback
                            // runs again; notifyDataSetChanged makes the ListView redraw.
                            questions.addAll(loaded);
                            adapter.notifyDataSetChanged();
                        }
                    });

                } catch (JSONException e) {
                    // A missing "question_list", "question" or "answer" key aborts the whole
                    // parse, and the list stays empty.
                    e.printStackTrace();
                }
            }
        });


        tvServiceBack = findViewById(ResourceIds.getViewId(this,"jd_tv_callservice_back"));
        tvCallserviceClose = findViewById(ResourceIds.getViewId(this,"jd_tv_callservice_close"));
        tvCallserviceTitle = findViewById(ResourceIds.getViewId(this,"jd_tv_callservice_title"));
        btCallservice = findViewById(ResourceIds.getViewId(this,"jd_bt_callservice"));
        btComplaint = findViewById(ResourceIds.getViewId(this,"jd_bt_complaint"));
        llCallserciceHelp = findViewById(ResourceIds.getViewId(this,"jd_ll_callsercice_help"));
        llComplaint = findViewById(ResourceIds.getViewId(this,"jd_ll_complaint"));
        rlCallservice =  findViewById(ResourceIds.getViewId(this,"jd_rl_callservice"));
        llQuestionandanswer =  findViewById(ResourceIds.getViewId(this,"ll_questionandanswer"));
        wvCallservice = findViewById(ResourceIds.getViewId(this,"jd_wv_callservice"));
        callserviceSearch = findViewById(ResourceIds.getViewId(this,"jd_callservice_search"));
        callserviceQue = findViewById(ResourceIds.getViewId(this,"jd_callservice_que"));
        //设置搜索框背景
        callserviceSearchView();
        //添加点击事件
        tvCallserviceClose.setOnClickListener(onClose);
        btCallservice.setOnClickListener(onGoToCallService);
        btComplaint.setOnClickListener(onGoToComplaint);
        // The adapter already exists from the top of this method, so attaching it before the
        // download finishes is valid; it simply shows no rows yet.
        callserviceQue.setAdapter(adapter);
        callserviceSearch.setOnQueryTextListener(onQueryTextListener);
        // Without a submit button, search works only through the live filtering in
        // onQueryTextChange.
        callserviceSearch.setSubmitButtonEnabled(false);
        //绑定条目点击事件
        callserviceQue.setOnItemClickListener(onItemClickListener);
        // 问题文字自己接收点击，交给同一个条目点击事件
        adapter.setOnItemClickListener(new QuestionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Routes the adapter's own click into the shared listener; passing a null view and
                // the position as id is harmless because that listener reads only parent and
                // position.
                onItemClickListener.onItemClick(callserviceQue, null, position, position);
            }
        });
    }
    /**
     * 用户调用相机返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("TAG", "requestCode=" + requestCode);
        // Only successful results are delivered: request 1 reports a capture without a Uri,
        // request 2 passes the Uri picked in the returned Intent.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                wvCenterHelp.deliverResult(true, null);// 数据返回给webview
            } else if (requestCode == 2 && data != null) {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    wvCenterHelp.deliverResult(false, imageUri);
                } else {
                    Toast.makeText(this, "获取数据为空", Toast.LENGTH_LONG).show();
                }
            }
        }
        // The web view's callbacks are reset after any result, successful or not, so the page can
        // start another upload.
        if (requestCode != -1) {
            wvCenterHelp.resetCallbacks();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3 with its first permission granted opens the camera; every other
        // result, including other request codes, shows the storage permission toast.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            wvCenterHelp.openCamera();
        } else {
            Toast.makeText(this, "需要存储权限", Toast.LENGTH_SHORT).show();
        }
    }

    //给搜索框设置背景
    private void callserviceSearchView() {
        if (callserviceSearch != null) {
            try {
                // mSearchPlate is a private SearchView field reached by reflection to clear the
                // plate background; if it is missing, the exception is printed and the text and
                // icon styling below still runs.
                Field field = callserviceSearch.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View mView = (View) field.get(callserviceSearch);
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Resources res = callserviceSearch.getContext().getResources();
            // Both ids are looked up by their "android:id/..." names at runtime, so they come from
            // the platform's own SearchView layout.
            int searchSrcTextId = res.getIdentifier("android:id/search_src_text", null, null);
            int iconIId = res.getIdentifier("android:id/search_mag_icon", null, null);
            TextView searchTextView = callserviceSearch.findViewById(searchSrcTextId);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the input text is 14sp.
            searchTextView.setTextSize(2, 14);//设置在搜索框输入的字体大小
            searchTextView.setTextColor(Color.BLACK);//设置输入文件的颜色
            searchTextView.setHintTextColor(Color.parseColor("#000000"));//设置默认hint文字的颜色
            ImageView icon = callserviceSearch.findViewById(iconIId);
            icon.setColorFilter(Color.BLACK);
        }
    }
}
