/*
 * Read-only pair of strings: a head image address and a video address.
 */
package com.rentelor.tvflow.bean;

/**
 * 员工视频
 */
public class VedioMarketing extends BaseBean {
    private String videoHeadUrl;
    private String videoUrl;

    public String getVideoHeadUrl() {
        return videoHeadUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
