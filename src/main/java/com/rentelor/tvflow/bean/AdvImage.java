/*
 * Holds one advertisement image's address and its sort order, both read-only here.
 */
package com.rentelor.tvflow.bean;

/**
 * 广告图片
 */
public class AdvImage extends BaseBean {
    private String image;
    private int sortOrder;

    public String getImage() {
        return image;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
