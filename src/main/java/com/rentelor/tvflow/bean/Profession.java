package com.rentelor.tvflow.bean;

/**
 * 职业
 */
public class Profession extends BaseBean {
}
