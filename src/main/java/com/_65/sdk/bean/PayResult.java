/*
 * Holds a payment callback result: product ID, product name, extension and a result code. getCode
 * and setCode read and write the resultCode field. Every field keeps its fixed default until a
 * setter replaces it.
 */
package com._65.sdk.bean;

public class PayResult
{
	private String productID = "1001";
	private String productName = "aaa";
	private String extension = "PayResult";
	private int resultCode = 10001;

	public int getCode()
	{
		return resultCode;
	}

	public String getExtension()
	{
		return extension;
	}

	public String getProductID()
	{
		return productID;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setCode(int code)
	{
		this.resultCode = code;
	}

	public void setExtension(String extension)
	{
		this.extension = extension;
	}

	public void setProductID(String productID)
	{
		this.productID = productID;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}
}
