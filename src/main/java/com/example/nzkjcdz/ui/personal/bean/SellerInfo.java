package com.example.nzkjcdz.ui.personal.bean;

/**
 * 统计周期选项
 */
public class SellerInfo {
    public boolean isChecked;
    public String name;
    public int id;//时间周期:1 今天, 2 本周, 3 本月, 4 今年, 5 所有

    public SellerInfo(boolean isChecked, String name, int id) {
        this.isChecked = isChecked;
        this.name = name;
        this.id = id;
    }
}
