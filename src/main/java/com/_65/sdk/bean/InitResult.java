/*
 * Holds an SDK initialization result made of an isSDKExit flag, an extension string and a code.
 * The flag defaults to true and the code to 10001. The constructors set only the flag and the
 * extension, so the code changes only through setCode.
 */
package com._65.sdk.bean;

public class InitResult
{

	private boolean isSDKExit = true;
	private String extension = "abc";
	private int code = 10001;

	public InitResult()
	{
	};

	public InitResult(boolean SDKExit)
	{
		this.isSDKExit = SDKExit;
	};

	public InitResult(boolean SDKExit, String extension)
	{
		this.isSDKExit = SDKExit;
		this.extension = extension;
	}

	public int getCode()
	{
		return code;
	}

	public String getExtension()
	{
		return extension;
	}

	public boolean isSDKExit()
	{
		return isSDKExit;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public void setExtension(String extension)
	{
		this.extension = extension;
	}

	public void setSDKExit(boolean sDKExit)
	{
		isSDKExit = sDKExit;
	}
}
