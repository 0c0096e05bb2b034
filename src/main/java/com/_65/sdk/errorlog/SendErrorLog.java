/*
 * Background task that posts CatchError.errorInfo to Constants.URL. Its single string parameter
 * only decides whether to send: an empty string returns false with no request, and anything else
 * returns true after the post. onPostExecute ignores the result.
 */
package com._65.sdk.errorlog;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com._65.sdk.Constants;
import com._65.sdk.utils._65HttpUtils;

public class SendErrorLog extends AsyncTask<String, String, Boolean>
{

	private Context mContext;

	public SendErrorLog(Context context)
	{
		this.mContext = context;
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		if (params[0].length() == 0)
		{
			return false;
		}
		if (!TextUtils.isEmpty(params[0]))
		{
			_65HttpUtils.httpPost(Constants.URL, CatchError.errorInfo);
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{

	}

}
