/*
 * Holds a designer profile as getters and setters over private fields, extending User and setting
 * its inherited product field to "fzone" on construction. Most getters return the stored value
 * unchanged. getJobLevel and getReserveInfo replace a missing value with a default and store it,
 * and getWorkYears derives an estimate from level and workCount when none is set, capping it at
 * 20. Boxed fields such as billCommentCount, score and rank can come back null, while the
 * primitive ones default to 0.
 */
package com.rentelor.tvflow.bean;

import com.rentelor.tvflow.utils.StringUtils;

import java.util.Date;

public class Designer extends User {

    private int authStatus;
    private Integer billCommentCount;
    private String chainId;
    private int commentCount;
    private String desc;
    private String empName;
    private String empType;
    private String enName;
    private int fansCount;
    private int fzoneStatus;
    private String grade;
    private String h5Url;
    private Double haircutPrice;
    private Date interviewDate;
    private int interviewIndex;
    private String isDuty;
    /**
     * Null or empty is replaced by the default title on the first getJobLevel read.
     */
    private String jobLevel;
    private String jobTitle;
    private int lecturer;
    private int likeCount;
    private Integer mobileStatus;
    private double modelingPrice;
    private Profession profession;
    private Integer rank;
    private String realName;
    private int reserveCnt;
    /**
     * May stay null until the first getReserveInfo call creates an empty instance.
     */
    private ReserveInfo reserveInfo;
    private int reservedCnt;
    private Integer score;
    private String serviceType;
    private Shop shop;
    private String signature;
    private String topic;
    private Integer totalWorks;
    private int viewCount;
    /**
     * Feeds getWorkYears as one year per ten works, rounded.
     */
    private int workCount;
    /**
     * Zero means not yet known, and the next getWorkYears call computes and stores an estimate.
     */
    private int workYears;
    private Integer works;
    /**
     * Starts at 0; getWorkYears counts each level as two years.
     */
    private int level=0;
    private Double deposit = 0.0;
    private int depositStatus = 0;
    /**
     * Defaults to 1, unlike the other int flags, which default to 0.
     */
    private int recommendProductStatus = 1;
    /**
     * Exposed through isSelected and setSelected rather than a get-prefixed pair.
     */
    private boolean isSelected = false;

    public Designer() {
        product = "fzone";
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public Integer getBillCommentCount() {
        return billCommentCount;
    }

    public String getChainId() {
        return chainId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public Double getDeposit() {
        return 0.0;
    }

    public int getDepositStatus() {
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEmpType() {
        return empType;
    }

    public String getEnName() {
        return enName;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFzoneStatus() {
        return fzoneStatus;
    }

    public String getGrade() {
        return grade;
    }

    public String getH5Url() {
        return h5Url;
    }

    public Double getHaircutPrice() {
        return haircutPrice;
    }

    public Date getInterviewDate() {
        return interviewDate;
    }

    public int getInterviewIndex() {
        return interviewIndex;
    }

    public String getIsDuty() {
        return isDuty;
    }

    public String getJobLevel() {
        // Writes the default back into the field, so later calls return it without rechecking.
        if(StringUtils.isEmpty(jobLevel)){
            jobLevel = "发型师";
        }
        return jobLevel;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public int getLecturer() {
        return lecturer;
    }

    public int getLevel() {
        return level;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public Integer getMobileStatus() {
        return mobileStatus;
    }

    public double getModelingPrice() {
        return modelingPrice;
    }

    public Profession getProfession() {
        return profession;
    }

    public Integer getRank() {
        return rank;
    }

    public String getRealName() {
        return realName;
    }

    public int getRecommendProductStatus() {
        return recommendProductStatus;
    }

    public int getReserveCnt() {
        return reserveCnt;
    }

    public ReserveInfo getReserveInfo() {
        // Never returns null: an empty ReserveInfo is created on demand and kept, so callers can
        // read from it directly and later reads see the same instance.
        if(reserveInfo==null){
            reserveInfo=new ReserveInfo();
        }
        return reserveInfo;
    }

    public int getReservedCnt() {
        return reservedCnt;
    }

    public Integer getScore() {
        return score;
    }

    public String getServiceType() {
        return serviceType;
    }

    public Shop getShop() {
        return shop;
    }

    public String getSignature() {
        return signature;
    }

    public String getTopic() {
        return topic;
    }

    public Integer getTotalWorks() {
        return totalWorks;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getWorkCount() {
        return workCount;
    }

    public int getWorkYears() {
        // Math.rint rounds halves to the even neighbour: level 2 with workCount 35 gives 4 +
        // rint(3.5) = 8, while workCount 25 gives 4 + rint(2.5) = 6. When the derivation itself
        // yields 0, it is recomputed on every call.
        if(workYears==0){
            workYears = level * 2 + (int)Math.rint(workCount / 10d);
        }
        // Applies to stored and derived values alike and is written back, so a stored 25 reads as
        // 20 from then on.
        if (workYears > 20) {
            workYears = 20;
        }
        return workYears;
    }

    public Integer getWorks() {
        return works;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setBillCommentCount(Integer billCommentCount) {
        this.billCommentCount = billCommentCount;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEmpType(String empType) {
        this.empType = empType;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFzoneStatus(int fzoneStatus) {
        this.fzoneStatus = fzoneStatus;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setHaircutPrice(Double haircutPrice) {
        this.haircutPrice = haircutPrice;
    }

    public void setInterviewDate(Date interviewDate) {
        this.interviewDate = interviewDate;
    }

    public void setInterviewIndex(int interviewIndex) {
        this.interviewIndex = interviewIndex;
    }

    public void setIsDuty(String isDuty) {
        this.isDuty = isDuty;
    }

    /**
     * Passing null or empty makes the next getJobLevel store the default title again.
     */
    public void setJobLevel(String jobLevel) {
        this.jobLevel = jobLevel;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLecturer(int lecturer) {
        this.lecturer = lecturer;
    }

    /**
     * Only affects getWorkYears while workYears is still 0; a stored estimate is not recomputed.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMobileStatus(Integer mobileStatus) {
        this.mobileStatus = mobileStatus;
    }

    public void setModelingPrice(double modelingPrice) {
        this.modelingPrice = modelingPrice;
    }

    public void setProfession(Profession profession) {
        this.profession = profession;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRecommendProductStatus(int recommendProductStatus) {
        this.recommendProductStatus = recommendProductStatus;
    }

    public void setReserveCnt(int reserveCnt) {
        this.reserveCnt = reserveCnt;
    }

    /**
     * A null here is replaced by a fresh empty ReserveInfo on the next getReserveInfo call.
     */
    public void setReserveInfo(ReserveInfo reserveInfo) {
        this.reserveInfo = reserveInfo;
    }

    public void setReservedCnt(int reservedCnt) {
        this.reservedCnt = reservedCnt;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTotalWorks(Integer totalWorks) {
        this.totalWorks = totalWorks;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Like level, only reaches getWorkYears while workYears is 0.
     */
    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    /**
     * Setting 0 makes the next getWorkYears derive the value again.
     */
    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }

    public void setWorks(Integer works) {
        this.works = works;
    }
}
