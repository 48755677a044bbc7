/*
 * Extends the Employ bean with a much larger set of employee fields, so one object carries both
 * the inherited basic record and this extra detail. Each added field is private, with a plain
 * getter and setter that store or return the value as is. There is no validation, conversion or
 * cross-field logic. The class adds no constructor, so the implicit one runs Employ's field
 * initialisers first. Numeric settings use primitives with fixed starting values, while several
 * yes/no style settings use boxed Integers that stay null until set. Dates and times are mostly
 * held as strings, apart from createDate.
 */
package com.rentelor.tvflow.bean;

import java.util.Date;

public class EmployeeAll extends Employ {

    private String address;
    /**
     * Kept as opaque strings; nothing in the class reads or interprets them.
     */
    private String ahaa132c;
    private String ahaa133c;
    private String ahaa134c;
    private String authorCode;
    private String avatar;
    private String backgroundImage;
    /**
     * Boxed, so an unset value is null rather than 0; blackNote is stored separately and is not
     * cleared when this changes.
     */
    private Integer black;
    private String blackNote;
    //    提成类型 0计时提成 1计件提成
    private int commissionType;
    private String compPhone;
    /**
     * contractDate is a String while createDate below is a java.util.Date, so callers must use the
     * matching type for each.
     */
    private String contractDate;
    /**
     * Held by reference: getCreateDate returns and setCreateDate keeps the same Date object, so
     * mutating that object elsewhere changes this bean too.
     */
    private Date createDate;
    /**
     * Primitive doubles such as this one, height, weight, rate and the performance figures read
     * 0.0 when unset, so absence and a real zero look alike.
     */
    private double deduction;
    /**
     * Explicitly 0, the same value Java gives an unset int.
     */
    private int edityp = 0;
    private String email;
    private String emergency;
    private String emergencyAddress;
    private String emergencyPhone;
    private String empCardPsw;
    /**
     * Both login switches start at 1 and the next two settings start at 0, so a fresh object
     * already holds those four values before any setter runs.
     */
    private int ableToLoginS3Staff = 1;
    private int ableToLoginMiniStaff = 1;
    private int enableRepeatReserve = 0;
    private int enableEmpFieldControl = 0;
    private String empRank;
    //    姓名
    private String enLastName;
    //    是否开启扫码报到
    private String haa139c;
    //    扫码报到二维码
    private String haa140c;
    //    是否可以查看到店时间统计
    private String haa141c;
    private String haa142c;
    //    是否有提成
    private int hasCommission;
    /**
     * Also a primitive that starts at 0.
     */
    private int hasOther;
    /**
     * healthDate next to it is text like the other date fields, not a Date.
     */
    private String healthCode;
    private String healthDate;
    private double height;
    private String homePhone;
    private String insidecode;
    private String introducer;
    /**
     * These three are boxed and null until set; unboxing them without a null check throws
     * NullPointerException.
     */
    private Integer isCancelBill;
    private Integer isCashCheckout;
    private Integer isNeverHire;
    /**
     * Stored as text with no format enforced.
     */
    private String loginDate;
    private String loginPerson;
    private String newPassword;
    //    操作时间
    private String operationTime;
    private String operator;
    /**
     * Three independent figures; none is computed from another or from rate or deduction.
     */
    private double performance;
    private double performance2;
    private double performance3;
    private String pin;
    private String product;
    private String queryPsw;
    /**
     * Separate from the float ratio inherited from Employ; setting one does not change the other.
     */
    private double rate;
    private String remark;
    /**
     * Boxed count that is null, not 0, on a fresh object.
     */
    private Integer reserveCnt;
    //    是否显示次卡项目不可用的提示
    private int showXiu = 1;
    private String school;
    private String socialCode;
    private String subCustType;
    private double weight;
    /**
     * Start and end dates are plain strings; nothing checks their format or that the end follows
     * the start.
     */
    private String workInDate;
    private String workOutDate;
    private String zipCode;

    public int getAbleToLoginMiniStaff() {
        return this.ableToLoginMiniStaff;
    }

    public int getAbleToLoginS3Staff() {
        return this.ableToLoginS3Staff;
    }

    public String getAddress() {
        return this.address;
    }

    public String getAhaa132c() {
        return this.ahaa132c;
    }

    public String getAhaa133c() {
        return this.ahaa133c;
    }

    public String getAhaa134c() {
        return this.ahaa134c;
    }

    public String getAuthorCode() {
        return this.authorCode;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public Integer getBlack() {
        return this.black;
    }

    public String getBlackNote() {
        return this.blackNote;
    }

    public int getCommissionType() {
        return this.commissionType;
    }

    public String getCompPhone() {
        return this.compPhone;
    }

    public String getContractDate() {
        return this.contractDate;
    }

    /**
     * Returns the stored Date itself, not a copy.
     */
    public Date getCreateDate() {
        return this.createDate;
    }

    public double getDeduction() {
        return this.deduction;
    }

    public int getEdityp() {
        return this.edityp;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEmergency() {
        return this.emergency;
    }

    public String getEmergencyAddress() {
        return this.emergencyAddress;
    }

    public String getEmergencyPhone() {
        return this.emergencyPhone;
    }

    public String getEmpCardPsw() {
        return this.empCardPsw;
    }

    public String getEmpRank() {
        return this.empRank;
    }

    public String getEnLastName() {
        return this.enLastName;
    }

    public int getEnableEmpFieldControl() {
        return this.enableEmpFieldControl;
    }

    public int getEnableRepeatReserve() {
        return this.enableRepeatReserve;
    }

    public String getHaa139c() {
        return this.haa139c;
    }

    public String getHaa140c() {
        return this.haa140c;
    }

    public String getHaa141c() {
        return this.haa141c;
    }

    public String getHaa142c() {
        return this.haa142c;
    }

    public int getHasCommission() {
        return this.hasCommission;
    }

    public int getHasOther() {
        return this.hasOther;
    }

    public String getHealthCode() {
        return this.healthCode;
    }

    public String getHealthDate() {
        return this.healthDate;
    }

    public double getHeight() {
        return this.height;
    }

    public String getHomePhone() {
        return this.homePhone;
    }

    public String getInsidecode() {
        return this.insidecode;
    }

    public String getIntroducer() {
        return this.introducer;
    }

    /**
     * Can return null; see the field.
     */
    public Integer getIsCancelBill() {
        return this.isCancelBill;
    }

    public Integer getIsCashCheckout() {
        return this.isCashCheckout;
    }

    public Integer getIsNeverHire() {
        return this.isNeverHire;
    }

    public String getLoginDate() {
        return this.loginDate;
    }

    public String getLoginPerson() {
        return this.loginPerson;
    }

    public String getNewPassword() {
        return this.newPassword;
    }

    public String getOperationTime() {
        return this.operationTime;
    }

    public String getOperator() {
        return this.operator;
    }

    public double getPerformance() {
        return this.performance;
    }

    public double getPerformance2() {
        return this.performance2;
    }

    public double getPerformance3() {
        return this.performance3;
    }

    public String getPin() {
        return this.pin;
    }

    public String getProduct() {
        return this.product;
    }

    public String getQueryPsw() {
        return this.queryPsw;
    }

    public double getRate() {
        return this.rate;
    }

    public String getRemark() {
        return this.remark;
    }

    public Integer getReserveCnt() {
        return this.reserveCnt;
    }

    public String getSchool() {
        return this.school;
    }

    /**
     * Returns 1 on a fresh object.
     */
    public int getShowXiu() {
        return this.showXiu;
    }

    public String getSocialCode() {
        return this.socialCode;
    }

    public String getSubCustType() {
        return this.subCustType;
    }

    public double getWeight() {
        return this.weight;
    }

    public String getWorkInDate() {
        return this.workInDate;
    }

    public String getWorkOutDate() {
        return this.workOutDate;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public void setAbleToLoginMiniStaff(int ableToLoginMiniStaff) {
        this.ableToLoginMiniStaff = ableToLoginMiniStaff;
    }

    public void setAbleToLoginS3Staff(int ableToLoginS3Staff) {
        this.ableToLoginS3Staff = ableToLoginS3Staff;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAhaa132c(String ahaa132c) {
        this.ahaa132c = ahaa132c;
    }

    public void setAhaa133c(String ahaa133c) {
        this.ahaa133c = ahaa133c;
    }

    public void setAhaa134c(String ahaa134c) {
        this.ahaa134c = ahaa134c;
    }

    public void setAuthorCode(String authorCode) {
        this.authorCode = authorCode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBlack(Integer black) {
        this.black = black;
    }

    public void setBlackNote(String blackNote) {
        this.blackNote = blackNote;
    }

    /**
     * Any int is stored, with no check against the two documented codes.
     */
    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public void setCompPhone(String compPhone) {
        this.compPhone = compPhone;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
    }

    /**
     * Keeps the caller's Date instance, so a later change the caller makes to it shows up here.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public void setDeduction(double deduction) {
        this.deduction = deduction;
    }

    public void setEdityp(int edityp) {
        this.edityp = edityp;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmergency(String emergency) {
        this.emergency = emergency;
    }

    public void setEmergencyAddress(String emergencyAddress) {
        this.emergencyAddress = emergencyAddress;
    }

    public void setEmergencyPhone(String emergencyPhone) {
        this.emergencyPhone = emergencyPhone;
    }

    public void setEmpCardPsw(String empCardPsw) {
        this.empCardPsw = empCardPsw;
    }

    public void setEmpRank(String empRank) {
        this.empRank = empRank;
    }

    public void setEnLastName(String enLastName) {
        this.enLastName = enLastName;
    }

    public void setEnableEmpFieldControl(int enableEmpFieldControl) {
        this.enableEmpFieldControl = enableEmpFieldControl;
    }

    public void setEnableRepeatReserve(int enableRepeatReserve) {
        this.enableRepeatReserve = enableRepeatReserve;
    }

    public void setHaa139c(String haa139c) {
        this.haa139c = haa139c;
    }

    public void setHaa140c(String haa140c) {
        this.haa140c = haa140c;
    }

    public void setHaa141c(String haa141c) {
        this.haa141c = haa141c;
    }

    public void setHaa142c(String haa142c) {
        this.haa142c = haa142c;
    }

    /**
     * Accepts any int; nothing limits it to 0 or 1.
     */
    public void setHasCommission(int hasCommission) {
        this.hasCommission = hasCommission;
    }

    public void setHasOther(int hasOther) {
        this.hasOther = hasOther;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public void setHealthDate(String healthDate) {
        this.healthDate = healthDate;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public void setInsidecode(String insidecode) {
        this.insidecode = insidecode;
    }

    public void setIntroducer(String introducer) {
        this.introducer = introducer;
    }

    public void setIsCancelBill(Integer isCancelBill) {
        this.isCancelBill = isCancelBill;
    }

    public void setIsCashCheckout(Integer isCashCheckout) {
        this.isCashCheckout = isCashCheckout;
    }

    public void setIsNeverHire(Integer isNeverHire) {
        this.isNeverHire = isNeverHire;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public void setLoginPerson(String loginPerson) {
        this.loginPerson = loginPerson;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPerformance(double performance) {
        this.performance = performance;
    }

    public void setPerformance2(double performance2) {
        this.performance2 = performance2;
    }

    public void setPerformance3(double performance3) {
        this.performance3 = performance3;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setQueryPsw(String queryPsw) {
        this.queryPsw = queryPsw;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReserveCnt(Integer reserveCnt) {
        this.reserveCnt = reserveCnt;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setShowXiu(int showXiu) {
        this.showXiu = showXiu;
    }

    public void setSocialCode(String socialCode) {
        this.socialCode = socialCode;
    }

    public void setSubCustType(String subCustType) {
        this.subCustType = subCustType;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWorkInDate(String workInDate) {
        this.workInDate = workInDate;
    }

    public void setWorkOutDate(String workOutDate) {
        this.workOutDate = workOutDate;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
