/*
 * Mutable bean with one getter and one setter for each of its 32 String fields, plus a no-argument
 * constructor. Nothing is parsed, validated or defaulted: each setter stores its argument as
 * given, null included, and each getter returns the stored reference, so a field that was never
 * set reads as null. Numeric, date and flag values are all carried as text, and any conversion is
 * left to the code that reads them. toString reports only seven of the fields.
 */
package com.veltavel.commen.entities;

public class UserInfoEntity {
    private String AccountID;
    /**
     * AccountType and the lowercase accounttype below are two distinct fields whose names differ
     * only by case. Each has its own getter and setter, so a value written through setAccountType
     * is not visible through getAccounttype, and the reverse holds too.
     */
    private String AccountType;
    private String accounttype;
    /**
     * Balance is stored as text, so this class does no arithmetic, rounding or number check on it.
     */
    private String Balance;
    /**
     * BirthDay is stored as text in whatever format the supplier provides.
     */
    private String BirthDay;
    private String DptName;
    private String EntID;
    private String EntName;
    private String Gender;
    /**
     * IsBooked and the other Is-prefixed fields hold flag values as Strings. This class does not
     * interpret them, so the spellings that mean yes or no are decided by the code that sets and
     * reads them.
     */
    private String IsBooked;
    private String IsCar;
    private String IsCustomizedShowDptName;
    private String IsInternalAirTicket;
    private String IsInternalHotel;
    private String IsTrain;
    private String MobilePhone;
    private String PID;
    private String StaffBaoLi;
    private String TrainAPP;
    private String TypeCode;
    private String YPS;
    /**
     * 登录名
     */
    private String loginname;

    /**
     * 员工名字
     */
    private String staffname;

    //证件号码
    private String certificatenumber;
    //角色id
    private String roleid;

    private String cardType;

    private String isyqs;

    private String dingzhi;

    private String isaudit ;

    private String saas;

    private String ismeeting ;

    /**
     * 员工岗位等级
     */
    private String levelcode ;

    /**
     * super() only runs Object's constructor and no field is initialised, so every getter returns
     * null until its setter is called.
     */
    public UserInfoEntity() {
        super();
    }

    public String getAccountID() {
        return AccountID;
    }

    public String getAccountType() {
        return AccountType;
    }

    public String getAccounttype() {
        return accounttype;
    }

    public String getBalance() {
        return Balance;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCertificatenumber() {
        return certificatenumber;
    }

    public String getDingzhi() {
        return dingzhi;
    }

    public String getDptName() {
        return DptName;
    }

    public String getEntID() {
        return EntID;
    }

    public String getEntName() {
        return EntName;
    }

    public String getGender() {
        return Gender;
    }

    public String getIsBooked() {
        return IsBooked;
    }

    public String getIsCar() {
        return IsCar;
    }

    public String getIsCustomizedShowDptName() {
        return IsCustomizedShowDptName;
    }

    public String getIsInternalAirTicket() {
        return IsInternalAirTicket;
    }

    public String getIsInternalHotel() {
        return IsInternalHotel;
    }

    public String getIsTrain() {
        return IsTrain;
    }

    public String getIsaudit() {
        return isaudit;
    }

    public String getIsmeeting() {
        return ismeeting;
    }

    public String getIsyqs() {
        return isyqs;
    }

    public String getLevelcode() {
        return levelcode;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getPID() {
        return PID;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getSaas() {
        return saas;
    }

    public String getStaffBaoLi() {
        return StaffBaoLi;
    }

    public String getStaffname() {
        return staffname;
    }

    public String getTrainAPP() {
        return TrainAPP;
    }

    public String getTypeCode() {
        return TypeCode;
    }

    public String getYPS() {
        return YPS;
    }

    /**
     * The field name starts with a capital letter and the parameter's does not, so the bare name
     * refers to the field. Setters whose parameter has exactly the field's name, such as setPID
     * and setYPS, must use this instead.
     */
    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public void setAccounttype(String accounttype) {
        this.accounttype = accounttype;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCertificatenumber(String certificatenumber) {
        this.certificatenumber = certificatenumber;
    }

    public void setDingzhi(String dingzhi) {
        this.dingzhi = dingzhi;
    }

    public void setDptName(String dptName) {
        DptName = dptName;
    }

    public void setEntID(String entID) {
        EntID = entID;
    }

    public void setEntName(String entName) {
        EntName = entName;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setIsBooked(String isBooked) {
        IsBooked = isBooked;
    }

    public void setIsCar(String isCar) {
        IsCar = isCar;
    }

    public void setIsCustomizedShowDptName(String isCustomizedShowDptName) {
        IsCustomizedShowDptName = isCustomizedShowDptName;
    }

    public void setIsInternalAirTicket(String isInternalAirTicket) {
        IsInternalAirTicket = isInternalAirTicket;
    }

    public void setIsInternalHotel(String isInternalHotel) {
        IsInternalHotel = isInternalHotel;
    }

    public void setIsTrain(String isTrain) {
        IsTrain = isTrain;
    }

    public void setIsaudit(String isaudit) {
        this.isaudit = isaudit;
    }

    public void setIsmeeting(String ismeeting) {
        this.ismeeting = ismeeting;
    }

    public void setIsyqs(String isyqs) {
        this.isyqs = isyqs;
    }

    public void setLevelcode(String levelcode) {
        this.levelcode = levelcode;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    /**
     * The parameter and the field are both named PID, so the this prefix is what reaches the
     * field. A bare PID = PID would only reassign the parameter.
     */
    public void setPID(String PID) {
        this.PID = PID;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setSaas(String saas) {
        this.saas = saas;
    }

    public void setStaffBaoLi(String staffBaoLi) {
        StaffBaoLi = staffBaoLi;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public void setTrainAPP(String trainAPP) {
        TrainAPP = trainAPP;
    }

    public void setTypeCode(String typeCode) {
        TypeCode = typeCode;
    }

    public void setYPS(String YPS) {
        this.YPS = YPS;
    }

    /**
     * Builds one line from seven fields and prints null for any that are unset. Before DptName and
     * EntName the separator is a comma without a space, so a sample output ends with ...roleid=r1,
     * accounttype=a1,DptName=d1,EntName=e1]. AccountType with a capital A is not included.
     */
    @Override
    public String toString() {
        return "UserInfoEntity [loginname=" + loginname + ", staffname="
                + staffname + ", certificatenumber=" + certificatenumber
                + ", roleid=" + roleid + ", accounttype=" + accounttype
                + ",DptName=" + DptName + ",EntName=" + EntName
                + "]";
    }

}
