/*
 * Holds an employee's price for one project, exposing the price and project name to data binding
 * through @Bindable getters. The setters do not call notifyPropertyChanged, so a change alone does
 * not signal bound views.
 */
package com.rentelor.tvflow.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

public class EmpPrice extends BaseObservable implements Serializable {
    private String empId;
    private String ownPrice;
    private String projectName;
    private String projectNo;

    public String getEmpId() {
        return empId;
    }

    @Bindable
    public String getOwnPrice() {
        return "¥"+ownPrice;
    }

    @Bindable
    public String getProjectName() {
        return projectName;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public void setOwnPrice(String ownPrice) {
        this.ownPrice = ownPrice;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }
}
