/*
 * Serializable shop record with public fields; name, address and phone start as empty strings
 * rather than null, and the rest start null or zero.
 */
package com.rentelor.tvflow.bean;

import android.graphics.Region;

import java.io.Serializable;

/**
 * 门店信息
 */
public class Shop implements Serializable {
    public String name = "";
    //    店铺地址
    public String address = "";
    public String coverImg;
    public double distance;
    public String phone = "";
    public Region region;
    public String compId;
    public String id;
    public String custId;
    public int level;
    public SetInfo setInfo;
}
