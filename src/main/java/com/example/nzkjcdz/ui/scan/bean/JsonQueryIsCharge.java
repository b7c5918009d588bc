package com.example.nzkjcdz.ui.scan.bean;

/**
 * 按流水号查询是否已开始充电：0 已开始，40909 枪已被占用
 */
public class JsonQueryIsCharge {
    public int code;
    public String msg;
}
