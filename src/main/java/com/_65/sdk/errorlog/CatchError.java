/*
 * Installs a process-wide handler for uncaught exceptions. On a crash it gathers app and device
 * details, writes them with the stack trace to a timestamped log file on external storage, and
 * posts the same data to a server. init must run first, because it stores the Context that
 * collectDeviceInfo reads and it replaces the default handler while keeping the previous one.
 * uncaughtException calls handleException, which fills the static errorInfo map, saves the file
 * and starts SendErrorLog. SendErrorLog sends that shared map itself rather than its string
 * argument.
 */
package com._65.sdk.errorlog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com._65.sdk.Constants;
import com._65.sdk._65SDKAdapter2;
import com._65.sdk.utils.PhoneUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 异常收集辅助类 该类在Application中使用<br>
 * 设置该类为默认的软件UncaughtException处理器(CatchError.getInstance().init(this);)
 */
@SuppressLint("SimpleDateFormat")
public class CatchError implements Thread.UncaughtExceptionHandler
{

	private static final String TAG = "CrashHandler";

	private static CatchError INSTANCE = new CatchError();

	// 程序的Context对象
	private Context mContext;

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	/**
	 * Entries persist between calls, so each later put overwrites the key it uses, such as
	 * errorLog.
	 */
	public static Map<String, String> errorInfo = new HashMap<String, String>();

	/**
	 * The pattern uses only digits and dashes, so the formatted time can serve directly as a file
	 * name.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CatchError()
	{
	}

	/**
	 * dirPath and fileName are joined with no separator, so dirPath must end with one. The File is
	 * returned even when createNewFile fails, since that exception is only printed.
	 */
	public static File getFilePath(String dirPath, String fileName)
	{
		File file = null;
		makeRootDirectory(dirPath);
		try
		{
			file = new File(dirPath + fileName);
			file.createNewFile();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 获取CatchError实例 ,单例模式
	 */
	public static CatchError getInstance()
	{
		return INSTANCE;
	}

	/**
	 * mkdirs creates every missing parent directory, and any exception here is ignored.
	 */
	public static void makeRootDirectory(String filePath)
	{
		try
		{
			File file = null;
			file = new File(filePath);
			if (!file.exists())
			{
				file.mkdirs();
			}
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @return 返回文件名称
	 */
	private String saveCrashInfo2File(Throwable ex)
	{

		// The device entries are written first as key=value lines, and the stack trace follows
		// them.
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : errorInfo.entrySet())
		{
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\r\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Each nested cause is printed in turn into the same writer.
		while (cause != null)
		{
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append("errorLog=" + result);

		// Putting the trace back into the shared map lets the upload started in handleException
		// include it.
		errorInfo.put("errorLog", result);

		String time = format.format(new Date());
		String fileName = time + ".log";
		// Without mounted external storage no file is written and null is returned, but the map
		// still holds the trace for the upload.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			FileOutputStream fos = null;
			try
			{
				File file = getFilePath(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ Constants.ERROR_LOG_PATH, fileName);
				fos = new FileOutputStream(file);
				fos.write(sb.toString().getBytes());
				// The stream is still closed by the finally block, even though the method returns
				// inside the try.
				return fileName;
			}
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (fos != null)
					{
						fos.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 收集设备参数信息
	 */
	public void collectDeviceInfo(Context ctx)
	{
		// Uses mContext for most entries, so init must have run before this; ctx is used only for
		// the device number.
		errorInfo.put("gid", _65SDKAdapter2.gid);
		errorInfo.put("gname", _65SDKAdapter2.gname);
		errorInfo.put("cid", _65SDKAdapter2.cid);
		errorInfo.put("packageName", mContext.getPackageName());
		errorInfo.put("phoneModel", PhoneUtil.getPhoneModel());
		errorInfo.put("cpu", PhoneUtil.getCpuModel());
		errorInfo.put("resolution", PhoneUtil.getDisplayScreenResolution(mContext));
		errorInfo.put("systemVersion", PhoneUtil.getSystemVersion());
		errorInfo.put("gvName", PhoneUtil.getVersionName(mContext));
		errorInfo.put("gvCode", "" + PhoneUtil.getVersionCode(mContext));
		errorInfo.put("type", "1");
		errorInfo.put("time", PhoneUtil.getCurrentTime());
		errorInfo.put("deviceno", PhoneUtil.getIMEI(ctx));
	}

	/**
	 * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	public boolean handleException(Throwable ex)
	{
		// A null throwable is reported as unhandled, which sends it to the previous default
		// handler when one exists.
		if (ex == null)
		{
			return false;
		}
		// 启动一个带Looper的线程
		new Thread()
		{
			@Override
			public void run()
			{
				Looper.prepare();
				Looper.loop();
			}
		}.start();
		// 收集设备参数信息
		collectDeviceInfo(mContext);
		// 保存日志文件
		saveCrashInfo2File(ex);
		// The string argument only decides whether SendErrorLog sends anything; the posted data
		// comes from the static errorInfo map.
		new SendErrorLog(mContext).execute(errorInfo.toString());

		return true;
	}

	public void init(Context context)
	{
		// Keeps the handler that was installed before, so crashes can be passed on to it after
		// they are logged.
		mContext = context;
		// 获取系统默认的UncaughtException处理器
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置该类为程序的默认处理器
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		// Once handled, the 2000 ms sleep gives the upload task time to run; then the process ends
		// as for any crash, through the system handler or else by a kill.
		if (!handleException(ex) && mDefaultHandler != null)
		{
			// 如果用户没有处理则让系统默认的异常处理器来处理
			mDefaultHandler.uncaughtException(thread, ex);
		}
		else
		{
			try
			{
				Thread.sleep(2000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			// Calling the earlier handler is skipped when it is this same instance, which keeps
			// the handler from calling itself again.
			if (mDefaultHandler != null && mDefaultHandler != this)
			{
				mDefaultHandler.uncaughtException(thread, ex);
			}
			else
			{
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}
}
