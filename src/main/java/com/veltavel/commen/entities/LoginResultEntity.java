/*
 * Login response extending BaseResult with a token, a kftel string and the user's UserInfoEntity.
 */
package com.veltavel.commen.entities;

public class LoginResultEntity extends BaseResult {

    private String token;

    private String kftel;
    private UserInfoEntity userinfo;

    public String getKftel() {
        return kftel;
    }

    public String getToken() {
        return token;
    }

    public UserInfoEntity getUserinfo() {
        return userinfo;
    }

    public void setKftel(String kftel) {
        this.kftel = kftel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserinfo(UserInfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * The output leaves out kftel and prints userinfo through its own toString.
     */
    @Override
    public String toString() {
        return "LoginResultEntity [token=" + token + ", userinfo=" + userinfo
                + "]";
    }

}
