package com._65.sdk;

/**
 * 常量
 */
public class Constants {

    /** 崩溃日志目录，位于外部存储根目录下 */
    public static final String ERROR_LOG_PATH = "/65sdk/errorlog/";

    /** 崩溃日志上传地址 */
    public static final String URL = "http://api.65.example/crash.php";
}
