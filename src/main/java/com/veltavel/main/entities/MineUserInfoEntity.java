package com.veltavel.main.entities;

import com.google.gson.annotations.Expose;
import com.veltavel.commen.entities.BaseParamEntity;

/**
 * Request of the personal info update: real name, sex, phone and identity card
 * (cardtype "1" is the resident identity card); usertoken comes from BaseParamEntity.
 */
public class MineUserInfoEntity extends BaseParamEntity {
    @Expose
    private String truename;
    @Expose
    private String sex;
    @Expose
    private String tel;
    /**
     * cardtype says how to read cardno, so change them together.
     */
    @Expose
    private String cardtype;
    @Expose
    private String cardno;

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }
}
