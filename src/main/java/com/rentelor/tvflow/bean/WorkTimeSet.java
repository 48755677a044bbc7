/*
 * Mutable option pair of a check flag and a time value, both public fields.
 */
package com.rentelor.tvflow.bean;

/**
 * 工时选项
 */
public class WorkTimeSet {
    public boolean check;
    public int time;
}
