/*
 * Car type reply for one brand; CarTypeFrament requires code 0, then lists data and returns the
 * tapped entry's id and carType.
 */
package com.example.nzkjcdz.ui.personal.bean;

import java.util.List;

/**
 * 一个品牌下的车型列表(carBrandType)
 */
public class CarTypeInfo {
    public int code;
    public String msg;
    public List<BrandTypeDtos> data;

    public static class BrandTypeDtos {
        public String id;
        public String carType;//车型名称
    }
}
