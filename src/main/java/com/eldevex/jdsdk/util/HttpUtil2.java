/*
 * Provides small HTTP GET helpers on HttpURLConnection: httpGet returns the body of a 200 response
 * as a string, and downloadBitmap decodes the body into a Bitmap. Each has an Async variant that
 * runs it on a new Thread and passes the result to a callback. Errors are printed and turned into
 * null rather than thrown, so callbacks get null for timeouts, non-200 codes or bad URLs.
 * Callbacks run on that worker thread, so UI work inside them must be posted to the main thread.
 */
package com.eldevex.jdsdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil2
{
  /**
   * Blocks until the body is read, so it must not run on Android's main thread, where network
   * access throws NetworkOnMainThreadException.
   */
  public static String httpGet(String url)
  {
    URL mURL = null;
    HttpURLConnection conn = null;
    InputStream inputStream = null;
    ByteArrayOutputStream outputStream = null;
    try
    {
      mURL = new URL(url);
      conn = (HttpURLConnection)mURL.openConnection();
      // This connection gets 5000 ms connect and read timeouts; the system properties below set
      // the same defaults process-wide on every call.
      conn.setReadTimeout(5000);
      conn.setConnectTimeout(5000);
      System.setProperty("sun.net.client.defaultConnectTimeout", "" + 5000);
      System.setProperty("sun.net.client.defaultReadTimeout", "" + 5000);
      conn.setRequestMethod("GET");
      conn.setRequestProperty("accept", "*/*");
      conn.setRequestProperty("connection", "Keep-Alive");
      // A non-200 code throws just below and is caught, so the method returns null just as for a
      // network failure.
      if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
      {
        inputStream = conn.getInputStream();
        outputStream = new ByteArrayOutputStream();

        byte[] data = new byte[128];
        int len;

        while ((len = inputStream.read(data)) != -1)
        {
          outputStream.write(data, 0, len);
        }

        outputStream.flush();

        // Bytes are turned into text with the platform default charset.
        return outputStream.toString();
      }
      else
      {
        throw new RuntimeException(" responseCode is not 200 ... ");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // The finally block closes both streams and disconnects on every path, including after the
      // successful return.
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
        }
      }
      if (outputStream != null)
      {
        try
        {
          outputStream.close();
        }
        catch (IOException e)
        {
        }
      }
      if (conn != null) conn.disconnect();
    }

    return null;
  }

  /**
   * Exceptions thrown by the callback itself are caught and printed, so a failing callback neither
   * crashes the thread nor signals anything else; with a null callback the request still runs.
   */
  public static void httpGetAsync(final String url, final StringCallback callback)
  {
    new Thread()
    {
      public void run()
      {
        try
        {
          String result = httpGet(url);
          if (callback != null) {
            callback.onStringLoaded(result);
          }

        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

      }
    }.start();
  }

  public interface StringCallback
  {
    void onStringLoaded(String paramString);
  }

  /**
   * The callback gets null when the request fails or when BitmapFactory cannot decode the body.
   */
  public static void downloadBitmapAsync(final String url, final BitmapCallback callback)
  {
    new Thread()
    {
      public void run()
      {
        try
        {
          Bitmap bitmap = downloadBitmap(url);
          callback.onBitmapLoaded(bitmap);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }.start();
  }

  /**
   * Returns BitmapFactory's decoding of the stream; the finally block closes the stream only after
   * decodeStream has read it.
   */
  private static Bitmap downloadBitmap(String url)
  {
    URL mURL = null;
    HttpURLConnection conn = null;
    InputStream inputStream = null;
    try
    {
      mURL = new URL(url);
      conn = (HttpURLConnection)mURL.openConnection();
      conn.setReadTimeout(5000);
      conn.setConnectTimeout(5000);
      System.setProperty("sun.net.client.defaultConnectTimeout", "" + 5000);
      System.setProperty("sun.net.client.defaultReadTimeout", "" + 5000);
      conn.setRequestMethod("GET");
      conn.setRequestProperty("accept", "*/*");
      conn.setRequestProperty("connection", "Keep-Alive");
      if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
      {
        inputStream = conn.getInputStream();
        return BitmapFactory.decodeStream(inputStream);
      }
      else
      {
        throw new RuntimeException(" responseCode is not 200 ... ");
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      if (inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (IOException e)
        {
        }
      }
      if (conn != null) conn.disconnect();
    }
    return null;
  }

  public interface BitmapCallback
  {
    void onBitmapLoaded(Bitmap bitmap);
  }
}
