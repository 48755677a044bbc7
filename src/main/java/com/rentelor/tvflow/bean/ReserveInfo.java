/*
 * Holds a reservation setup whose constructor fills in a default daily window, while the other
 * settings start from field initialisers; accessors store and return values without checks.
 */
package com.rentelor.tvflow.bean;

import java.util.Calendar;
import java.util.Date;

public class ReserveInfo extends BaseBean {
    private Date startTime;
    private Date endTime;
    private Integer status = 1;
    /**
     * Boxed defaults give a 30 interval and an advance range of 0 to 7, and any of them can later
     * be set to null.
     */
    private Integer interval = 30;
    private Integer inAdvanceMin = 0;
    private Integer inAdvanceMax = 7;

    public ReserveInfo() {
        // Uses the current date in the default time zone; clearing minutes, seconds and
        // milliseconds makes the times exact, so an object built at 15:42:07 gets a startTime of
        // 10:00:00.000 on that day.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 10);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        this.startTime = instance.getTime();
        // Reuses the same Calendar, so only the hour changes and endTime is 22:00:00.000 on the
        // same date, twelve hours after startTime.
        instance.set(Calendar.HOUR_OF_DAY, 22);
        this.endTime = instance.getTime();
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public Integer getInAdvanceMax() {
        return this.inAdvanceMax;
    }

    public Integer getInAdvanceMin() {
        return this.inAdvanceMin;
    }

    public Integer getInterval() {
        return this.interval;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setInAdvanceMax(Integer inAdvanceMax) {
        this.inAdvanceMax = inAdvanceMax;
    }

    public void setInAdvanceMin(Integer inAdvanceMin) {
        this.inAdvanceMin = inAdvanceMin;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
