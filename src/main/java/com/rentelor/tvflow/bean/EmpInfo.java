/*
 * Holds an employee's queue and work-status data, mostly as public fields read and written
 * directly. Only stime is private, exposed through a @Bindable getter and a setter that notifies
 * data binding so bound views refresh when it changes. Boxed fields such as appointFlag, isMain
 * and selected may be null, while primitive ones default to 0 or false.
 */
package com.rentelor.tvflow.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

public class EmpInfo extends BaseObservable implements Serializable {

    public Integer appointFlag;

    public String avatar;

    public int billingNum;

    public String compId;

    public String custId;

    public String departmentId;

    public String desc;

    public String empId;

    public String empName;

    public Long empOfQueueIndex;

    public int empType;

    public String id;

    public String index;

    public Integer isMain;

    public String jobTitle;

    public String jobTitleId;

    public String name;

    public long outDate;

    public String queueId;

    public String queueName;

    public int reserveNum;

    public Boolean selected;

    public Integer serviceNumber;

    public String serviceType;

    public String shopId;

    public Integer signCount;

    public long signDate;

    public Integer taskDuration;

    public long workDate;

    public int workStatus;

    public Integer workStatusOrigin;

    /**
     * Kept private so every change passes through setStime and reaches the binding.
     */
    private String stime;

    @Bindable
    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
        // stime 属性的绑定 id
        notifyPropertyChanged(5);
    }
}
