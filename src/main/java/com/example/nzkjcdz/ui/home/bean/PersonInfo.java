package com.example.nzkjcdz.ui.home.bean;

/**
 * 个人信息(旧接口，已由 PersonInfoTwo 代替)
 */
public class PersonInfo {
}
