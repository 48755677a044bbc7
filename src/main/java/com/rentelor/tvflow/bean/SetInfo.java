package com.rentelor.tvflow.bean;

import java.io.Serializable;

/**
 * 业务配置
 */
public class SetInfo implements Serializable {
    //是否显示员工信息
    public Integer displayEmpName;
}
