// Stand-in for the XY channel SDK (com.xuyang.sdk): the signed-in user.
package com.xuyang.sdk.model;

public class UserModel {
    private static final UserModel INSTANCE = new UserModel();

    private boolean login;
    private String uid;
    private String token;
    private String newUser;
    /** Real-name state: age 0 while not certified, age level 0 for an adult. */
    private int age;
    private int ageLevel;
    private long loginTime;

    public static UserModel getInstance() {
        return INSTANCE;
    }

    public void signIn(String uid, String token, boolean isNew) {
        this.login = true;
        this.uid = uid;
        this.token = token;
        this.newUser = isNew ? "1" : "0";
        this.loginTime = System.currentTimeMillis();
    }

    public void signOut() {
        login = false;
    }

    public boolean isLogin() {
        return login;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNew_user() {
        return newUser;
    }

    public int getAge() {
        return age;
    }

    public int getAgeLevel() {
        return ageLevel;
    }

    public long getLoginTime() {
        return loginTime;
    }
}
