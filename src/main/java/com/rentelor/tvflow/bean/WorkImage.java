/*
 * Serializable bean for one image of a work: full and thumbnail addresses, an optional video
 * address and a type code; only url and videoUrl can be read back.
 */
package com.rentelor.tvflow.bean;

import java.io.Serializable;

/**
 * 作品图片
 */
public class WorkImage implements Serializable {
    private String url;
    private String thumbnailUrl;
    private String videoUrl;
    private int workType;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }
}
