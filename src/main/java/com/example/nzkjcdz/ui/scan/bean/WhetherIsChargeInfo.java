package com.example.nzkjcdz.ui.scan.bean;

/**
 * 会员是否在充电中
 */
public class WhetherIsChargeInfo {
}
