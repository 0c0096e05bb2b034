/*
 * A login credential that extends DCToken with its own copies of the token and the SDK user id;
 * the no-argument constructor leaves both null and is what _65Verify returns on failure.
 */
package com._65.sdk.verify;

import com.dc.sdk.verify.DCToken;

/**
 * 65登录凭证：在 DCToken 之外带 token 和 SDK 用户id
 */
public class UToken extends DCToken {
    private String token;
    private String sdkUserID;

    public UToken() {
        super();
    }

    public UToken(String userID, String sdkUserID, String token) {
        super(userID, token);
        this.sdkUserID = sdkUserID;
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }
}
