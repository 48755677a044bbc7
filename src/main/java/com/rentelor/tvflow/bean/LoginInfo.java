/*
 * Carries the identifiers and credentials of one login as six private String fields with plain
 * getters and setters; all start null, and nothing validates, trims or links them.
 */
package com.rentelor.tvflow.bean;

public class LoginInfo {
    private String compId;
    private String custId;
    private String id;
    private String password;
    private String shopId;
    private String userName;



    public String getCompId() {
        return compId;
    }

    public String getCustId() {
        return custId;
    }

    public String getId() {
        return id;
    }
    /**
     * Returns the password exactly as setPassword stored it; no transformation happens in this
     * class.
     */
    public String getPassword() {
        return password;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
