/*
 * Blocking HTTP helpers built on HttpURLConnection: two POST variants that write a string body,
 * and one GET that builds its query string with urlParamsFormat. Each method opens its own
 * connection and reads the body only when the status is 200. It returns that body as one string,
 * or null on any other status or on an exception. The finally blocks disconnect and close the
 * reader, so calls share no state. The calls block on network I/O, so Android rejects them on the
 * main thread.
 */
package com.dc.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class DCHttpUtils {

    /**
     * Separators used by urlParamsFormat: pairs are joined with '&', and each name is joined to
     * its value with '='.
     */
    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";

    /**
     * Sends params as the raw request body under a JSON content type; the string is neither
     * validated nor encoded here. Returns the 200 response body, or null.
     */
    public static String httpPost(String urlStr, String params) {
        String result = null;
        HttpURLConnection con = null;
        InputStreamReader isr = null;

        Log.e("DCSDK", "urlStr:"+urlStr+ "- The jsonStr is "+params);

        try {
            URL url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Charset", "utf-8");
            con.connect();

            // The body is written after connect(); closing the writer and stream ends the request
            // body before the response code is read.
            OutputStream out = con.getOutputStream();
            PrintWriter printWriter = new PrintWriter(out);
            printWriter.print(params);
            printWriter.flush();
            printWriter.close();
            out.close();

            // Any status other than 200, including other 2xx codes such as 201 or 204, leaves
            // result null.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                isr = new InputStreamReader(con.getInputStream());
                BufferedReader brd = new BufferedReader(isr);
                String line = null;
                StringBuffer sb = new StringBuffer();
                while((line=brd.readLine())!=null)sb.append(line);
                result = sb.toString();
            }else {
                Log.d("DCSDK", "post connection failed. code:" + con.getResponseCode() + ";url:" + urlStr + ";params:" + params);
            }

        } catch (Exception e) {
            Log.d("DCSDK", "The device is Exception:"+e.toString());

            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Same flow as httpPost, but it sets no Content-Type and writes the bytes of params directly,
     * so the caller supplies the body already formatted.
     */
    public static String httpFormPost(String urlStr, String params) {
        String result = null;
        HttpURLConnection con = null;
        InputStreamReader isr = null;
        Log.d("DCSDK", "urlStr:"+urlStr+ "- The jsonStr is "+params);

        try {
            URL url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Charset", "utf-8");
            con.connect();

            // getBytes() with no argument encodes with the platform default charset.
            byte[] bytes = params.getBytes();

            OutputStream os = con.getOutputStream();
            os.write(bytes);
            os.close();

            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                isr = new InputStreamReader(con.getInputStream());
                BufferedReader brd = new BufferedReader(isr);
                String line = null;
                StringBuffer sb = new StringBuffer();
                while((line=brd.readLine())!=null)sb.append(line);
                result = sb.toString();
            }else {
                Log.d("DCSDK", "post connection failed. code:" + con.getResponseCode() + ";url:" + urlStr + ";params:" + params);
            }

        } catch (Exception e) {
            Log.d("DCSDK", "The device is Exception:"+e.toString());

            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    // get请求封装
    public static String httpGet(String url, Map<String,String> params){
        String result = null;
        HttpURLConnection con = null;
        InputStreamReader isr = null;
        try {
            String paramsStr = params==null?"":urlParamsFormat(params, "UTF-8");
            String fullUrl = url+"?"+paramsStr;
            Log.d("DCSDK", "the fullUrl is "+ fullUrl);
            URL url2= new URL(fullUrl);
            con = (HttpURLConnection) url2.openConnection();
            // getResponseCode connects implicitly, so no explicit connect() call is needed before
            // it.
            int code = con.getResponseCode();

            if (code== HttpURLConnection.HTTP_OK){
                isr = new InputStreamReader(con.getInputStream());
                BufferedReader brd = new BufferedReader(isr);
                String line = null;
                StringBuffer sb = new StringBuffer();
                while((line=brd.readLine())!=null)sb.append(line);
                result = sb.toString();
            }else {
                Log.e("DCSDK", "get connection failed. code:" + con.getResponseCode() + ";url:" + fullUrl);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (con != null) {
                con.disconnect();
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * Builds a form-encoded string from params in the map's iteration order, dropping entries
     * whose name or value is null or empty. For example, {a=1, b="", c="x y"} gives "a=1&c=x+y",
     * because URLEncoder turns spaces into '+'. An unsupported enc throws
     * UnsupportedEncodingException.
     */
    public static String urlParamsFormat(Map<String, String> params, String enc) throws UnsupportedEncodingException {
        StringBuilder formatParams = new StringBuilder();
        for (String name : params.keySet()) {
            String value = params.get(name);

            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                String encodedName = URLEncoder.encode(name, enc);
                String encodedValue = URLEncoder.encode(value, enc);

                // Adds '&' only before the second and later kept pairs, so the result has no
                // leading or trailing separator.
                if (formatParams.length()>0){
                    formatParams.append(PARAMETER_SEPARATOR);
                }

                formatParams.append(encodedName)
                        .append(NAME_VALUE_SEPARATOR)
                        .append(encodedValue);
            }
        }
        return formatParams.toString();
    }

}
