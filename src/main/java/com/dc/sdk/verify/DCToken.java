/*
 * Holds the outcome of a login: user id, user name, sign, real-name info and extra info from the
 * server reply, plus a success flag that starts false. The no-argument constructor leaves
 * everything unset for failed logins, while the two-argument one marks the token successful.
 */
package com.dc.sdk.verify;

public class DCToken {
    /** 是否成功，如果是false,userID和sign无意义 **/
    private boolean suc = false;
    /** 用户id **/
    private String userID;
    /** 用户校验码 **/
    private String sign;
    /** 用户实名信息 **/
    private String realNameInfo;
    //第三方平台上传的一些冗余信息
    private String exInfo;
    //用户名
    private String userName;
    public DCToken() {
        super();
    }

    /**
     * Only userID and sign are set, so realNameInfo, exInfo and userName stay null.
     */
    public DCToken(String userID, String sign) {
        this.userID = userID;
        this.sign = sign;
        suc = true;
    }

    public String getExInfo() {
        return exInfo;
    }

    public String getRealNameInfo() {
        return realNameInfo;
    }

    public String getSign() {
        return sign;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSuc() {
        return suc;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public void setRealNameInfo(String realNameInfo) {
        this.realNameInfo = realNameInfo;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * userName is not included in this text.
     */
    @Override
    public String toString() {
        return "DCToken [suc=" + suc + ", userID=" + userID + ", sign=" + sign
                + ", realNameInfo=" + realNameInfo + ", exInfo=" + exInfo + "]";
    }
}
