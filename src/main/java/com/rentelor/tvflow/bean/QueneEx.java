/*
 * Holds one queue's settings as public mutable fields that callers read and write directly, with
 * no accessors or checks; Java serialization of an instance also needs the EmpInfo elements in the
 * list to be serializable.
 */
package com.rentelor.tvflow.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 员工队列，即叫号的队列
 */
public class QueneEx implements Serializable {
    public String compId;
    public String id;
    public String custId;
    /**
     * empNum is a separate int and is not kept equal to the size of empInfoList.
     */
    public int empNum;
    public List<EmpInfo> empInfoList;
    public Integer empType;
    public String desc;
    public long createDate;
    public int level;
    public String queueName;
    public int queueRule;
    public int queueType=0;
    //轮询次数
    public Integer interval;
    //轮序序号
    public Integer number;
    //能否领取不在岗位的号
    public Integer onlyUse;
    //岗位序号加入的数量
    public Integer join;
    //是否仅领取优先岗位服务的岗位号
    public Integer isJobLel;

    public String shopId;
    public String jobTitle;
    public Integer isMain;
    /*跳过取号*/
    public int skipFlag=1;
    public long updateDate;
}
