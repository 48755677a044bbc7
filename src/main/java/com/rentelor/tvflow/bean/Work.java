/*
 * Work item bean with an id, a type code, an employee id and its list of WorkImage entries.
 */
package com.rentelor.tvflow.bean;

import java.util.List;

/**
 * 员工作品，workType 1 为视频
 */
public class Work extends BaseBean {
    private String id;
    private int workType;
    private String empId;
    /**
     * Null until setImages is called; getImages returns this same list, so changes to it show
     * here.
     */
    private List<WorkImage> images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public List<WorkImage> getImages() {
        return images;
    }

    public void setImages(List<WorkImage> images) {
        this.images = images;
    }
}
