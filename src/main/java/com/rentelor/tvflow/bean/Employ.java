/*
 * Holds one employee record as a plain mutable bean: each field is private and is reached only
 * through a matching getter and setter that read or overwrite it directly. There is no validation,
 * conversion or derived value anywhere. Boxed Integer fields start as null, while the primitive
 * int and float fields start at a value, so an unset flag can be told apart only for the boxed
 * ones. Paired code and name fields are stored independently, and nothing keeps them in step.
 * EmployeeAll extends it with further fields.
 */
package com.rentelor.tvflow.bean;

public class Employ {
    private String bankCardNumber;
    /**
     * Salary is kept as text, so any numeric parsing or formatting falls to the caller, and
     * nothing here checks that it holds a number.
     */
    private String baseSalary;
    private String birthday;
    private String compId;
    private String compName;
    private String departName;
    private String department;
    private String descrip;
    /**
     * Boxed so it can be null before it is set; code that unboxes it into an int must check for
     * null first or it throws NullPointerException.
     */
    private Integer disable;
    private String empId;
    private String empImage;
    private String empName;
    private String enName;
    private String guideId;
    /**
     * These four flags are boxed Integers and, like disable, stay null until a setter assigns
     * them.
     */
    private Integer hasPad;
    private Integer hasQiandan;
    private Integer hasYewu;
    private Integer hasYuyue;
    private String idCard;
    /**
     * The only field here with an explicit starting value: a fresh Employ reports 1 until
     * setIsSmallWxRserve changes it.
     */
    private int isSmallWxRserve = 1;
    private String mobile;
    private String ownCompId;
    private String ownEmpId;
    private String qiandan;
    /**
     * Primitive float, so an unset ratio reads as 0.0f and cannot be told apart from a real zero.
     */
    private float ratio;
    /**
     * sex and sexName are separate fields, and setting one leaves the other unchanged, so a caller
     * that changes the code must update the name itself.
     */
    private Integer sex;
    private String sexName;
    /**
     * As with sex, status and statusName are not linked in any way.
     */
    private Integer status;
    private String statusName;
    private String yuyue;
    private String zhicheng;
    private String zhichengName;
    private String zhiwei;
    private String zhiweiName;

    public String getBankCardNumber() {
        return this.bankCardNumber;
    }

    public String getBaseSalary() {
        return this.baseSalary;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getCompId() {
        return this.compId;
    }

    public String getCompName() {
        return this.compName;
    }

    public String getDepartName() {
        return this.departName;
    }

    public String getDepartment() {
        return this.department;
    }

    public String getDescrip() {
        return this.descrip;
    }

    /**
     * May return null; see the disable field.
     */
    public Integer getDisable() {
        return this.disable;
    }

    public String getEmpId() {
        return this.empId;
    }

    public String getEmpImage() {
        return this.empImage;
    }

    public String getEmpName() {
        return this.empName;
    }

    public String getEnName() {
        return this.enName;
    }

    public String getGuideId() {
        return this.guideId;
    }

    public Integer getHasPad() {
        return this.hasPad;
    }

    public Integer getHasQiandan() {
        return this.hasQiandan;
    }

    public Integer getHasYewu() {
        return this.hasYewu;
    }

    public Integer getHasYuyue() {
        return this.hasYuyue;
    }

    public String getIdCard() {
        return this.idCard;
    }

    /**
     * Never null, since the field is a primitive int.
     */
    public int getIsSmallWxRserve() {
        return this.isSmallWxRserve;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getOwnCompId() {
        return this.ownCompId;
    }

    public String getOwnEmpId() {
        return this.ownEmpId;
    }

    public String getQiandan() {
        return this.qiandan;
    }

    public float getRatio() {
        return this.ratio;
    }

    public Integer getSex() {
        return this.sex;
    }

    public String getSexName() {
        return this.sexName;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getStatusName() {
        return this.statusName;
    }

    public String getYuyue() {
        return this.yuyue;
    }

    public String getZhicheng() {
        return this.zhicheng;
    }

    public String getZhichengName() {
        return this.zhichengName;
    }

    public String getZhiwei() {
        return this.zhiwei;
    }

    public String getZhiweiName() {
        return this.zhiweiName;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public void setBaseSalary(String baseSalary) {
        this.baseSalary = baseSalary;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDescrip(String descrip) {
        this.descrip = descrip;
    }

    /**
     * Accepts null, which puts the flag back into its unset state.
     */
    public void setDisable(Integer disable) {
        this.disable = disable;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setEmpImage(String empImage) {
        this.empImage = empImage;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    public void setHasPad(Integer hasPad) {
        this.hasPad = hasPad;
    }

    public void setHasQiandan(Integer hasQiandan) {
        this.hasQiandan = hasQiandan;
    }

    public void setHasYewu(Integer hasYewu) {
        this.hasYewu = hasYewu;
    }

    public void setHasYuyue(Integer hasYuyue) {
        this.hasYuyue = hasYuyue;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Overwrites the starting value of 1; any int is accepted.
     */
    public void setIsSmallWxRserve(int isSmallWxRserve) {
        this.isSmallWxRserve = isSmallWxRserve;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOwnCompId(String ownCompId) {
        this.ownCompId = ownCompId;
    }

    public void setOwnEmpId(String ownEmpId) {
        this.ownEmpId = ownEmpId;
    }

    public void setQiandan(String qiandan) {
        this.qiandan = qiandan;
    }

    /**
     * Any float is stored as given, with no range check.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setYuyue(String yuyue) {
        this.yuyue = yuyue;
    }

    public void setZhicheng(String zhicheng) {
        this.zhicheng = zhicheng;
    }

    public void setZhichengName(String zhichengName) {
        this.zhichengName = zhichengName;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public void setZhiweiName(String zhiweiName) {
        this.zhiweiName = zhiweiName;
    }
}
