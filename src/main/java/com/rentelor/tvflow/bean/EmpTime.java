/*
 * Wraps one time string for data binding; setStime notifies observers so views bound to stime
 * update.
 */
package com.rentelor.tvflow.bean;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

public class EmpTime extends BaseObservable {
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
