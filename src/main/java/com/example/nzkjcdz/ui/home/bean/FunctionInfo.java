/*
 * Holds one function entry's id, which is read through getId.
 */
package com.example.nzkjcdz.ui.home.bean;

/**
 * 首页功能入口
 */
public class FunctionInfo {
    private int id;

    public int getId() {
        return id;
    }
}
