/*
 * Bean extending BaseBean that adds one protected product field with no accessors.
 */
package com.rentelor.tvflow.bean;

/**
 * 用户
 */
public class User extends BaseBean {
    protected String product;
}
