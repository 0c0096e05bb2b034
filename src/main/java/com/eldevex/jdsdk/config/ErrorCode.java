/*
 * Numeric result codes compared against the "code" field of server replies; only SUCCESS (1) means
 * the request worked.
 */
package com.eldevex.jdsdk.config;

public class ErrorCode {


    public static final int SUCCESS = 1;
    public static final int GETTEXT = -1001;

}
