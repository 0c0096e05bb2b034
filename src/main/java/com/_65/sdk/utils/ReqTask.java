/*
 * Sends params to url as a form POST on an AsyncTask background thread, then passes the response
 * string, which may be null, to the delegate's execute on the main thread.
 */
package com._65.sdk.utils;

import android.os.AsyncTask;

import java.util.Map;

/**
 * 后台 POST 请求，结果在主线程交给 delegate
 */
public class ReqTask extends AsyncTask<Void, Void, String> {
    private final AsynTaskDelegate delegate;
    private final Map<String, String> params;
    private final String url;

    public ReqTask(AsynTaskDelegate delegate, Map<String, String> params, String url) {
        this.delegate = delegate;
        this.params = params;
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return _65HttpUtils.httpPost(url, params);
    }

    @Override
    protected void onPostExecute(String result) {
        delegate.execute(result);
    }
}
