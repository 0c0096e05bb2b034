/*
 * Holds the SDK's static settings: log tag and cache folder names built from SDK_DIR, and endpoint
 * URLs formed by appending a route name to the query-style API_URL. Because each route sits in the
 * r= parameter, callers add further parameters with a leading "&", as AccountRegister does.
 */
package com.eldevex.jdsdk.config;

public class Config
{
  /**
   * SDK_DIR is not final, but SDK_INFO_TAG, SDK_ERROR_TAG and CACHE_PATH copy its value when the
   * class initializes, so reassigning it later leaves them unchanged.
   */
  public static String SDK_DIR="HDSDK";
  public static String SDK_INFO_TAG = SDK_DIR+"_INFO";
  public static String SDK_ERROR_TAG = SDK_DIR+"_ERROR";

   public static final String API_URL = "https://api.sdk-host.example/index.php?r=";
   /**
    * Unlike the other routes, this one already carries an extra parameter of its own.
    */
   public static final String LOGIN_URL = API_URL + "auth/authorize&UnallowToke=true";
   public static final String INIT_URL = API_URL + "game/setting";
   public static final String REGISTER_URL = API_URL + "user/register";
   public static final String FORGET_URL = API_URL + "user/forgets";
   public static final String CODE_URL = API_URL + "user/forgetsPhone";
   public static final String CERTIFICATION_URL = API_URL + "user/realcertification";
   public static final String RANDOM_URL = API_URL + "user/rand";
   public static final String REPORT_URL = API_URL + "pay/upGradeGameUserRoles";
   public static final String CREATEORDER_URL = API_URL + "order/orderCreate";
   public static final String QUICKREGISTER_URL = API_URL + "user/quickRegister";
   public static final String ISBINDPHONE_URL = API_URL + "user/callphonenumbyusername";
   public static final String BINDPHONE_URL = API_URL + "user/binding";

  public static final String CHECKORDER_URL = API_URL + "order/check";
  /**
   * Uses a separate host from API_URL; callers append the cache entry name after "name=".
   */
  public static final String DOWNLOAD_CACHE_URL = "https://cache.sdk-host.example/index.php?r=cache/index&name=";

  public static String VERSION = "1.0";
  public static final String CACHE_PATH ="/"+SDK_DIR+"/cache/web/";
}
