/*
 * Brand list reply; CarTypeFrament treats code 0 as success and shows the carBrand names in list
 * order.
 */
package com.example.nzkjcdz.ui.personal.bean;

import java.util.List;

/**
 * 车辆品牌列表(carBrand)
 */
public class CarBrandInfo {
    public int code;
    public String msg;
    public List<CarBrand> data;

    public static class CarBrand {
        public String id;
        public String carBrand;//品牌名称
    }
}
