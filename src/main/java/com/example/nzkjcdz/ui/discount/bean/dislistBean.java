package com.example.nzkjcdz.ui.discount.bean;

/**
 * 优惠券列表项
 */
public class dislistBean {
}
