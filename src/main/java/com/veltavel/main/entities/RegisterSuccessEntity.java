/*
 * Holds the reply to a successful registration: a temporary token, signing and expiry dates, an
 * account balance, status and code strings, and a nested RegisterSuccessUserInfoEntity. The dates
 * and the balance are kept as strings exactly as given, and nothing here parses them. The full
 * constructor takes userinfo before status and code, which is not the field order, so positional
 * callers must follow the constructor.
 */
package com.veltavel.main.entities;

/**
 * 注册成功返回实体类
 */
public class RegisterSuccessEntity {
    private String token;               //临时凭证
    private String SigningDate;         //签约日期
    private String SigningEndDate;      //到期日
    private String Balance;             //账户余额
    private String status;
    private String code;
    private RegisterSuccessUserInfoEntity userinfo;

    public RegisterSuccessEntity(){}

    public RegisterSuccessEntity(String token, String signingDate, String signingEndDate, String balance, RegisterSuccessUserInfoEntity userinfo, String status, String code) {
        this.token = token;
        // SigningDate, SigningEndDate and Balance start with a capital letter, so the lower-case
        // parameters do not shadow them and the assignments need no this.
        SigningDate = signingDate;
        SigningEndDate = signingEndDate;
        Balance = balance;
        this.userinfo = userinfo;
        this.status = status;
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSigningDate() {
        return SigningDate;
    }

    public void setSigningDate(String signingDate) {
        SigningDate = signingDate;
    }

    public String getSigningEndDate() {
        return SigningEndDate;
    }

    public void setSigningEndDate(String signingEndDate) {
        SigningEndDate = signingEndDate;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public RegisterSuccessUserInfoEntity getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(RegisterSuccessUserInfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // userinfo is concatenated directly: a null shows as null, and otherwise
        // RegisterSuccessUserInfoEntity.toString supplies the nested text.
        return "RegisterSuccessEntity{" +
                "token='" + token + '\'' +
                ", SigningDate='" + SigningDate + '\'' +
                ", SigningEndDate='" + SigningEndDate + '\'' +
                ", Balance='" + Balance + '\'' +
                ", status='" + status + '\'' +
                ", code='" + code + '\'' +
                ", userinfo=" + userinfo +
                '}';
    }
}
