package com.example.nzkjcdz.ui.invoicebillhistory.bean;

/**
 * 发票中的订单
 */
public class Orderlist {
}
