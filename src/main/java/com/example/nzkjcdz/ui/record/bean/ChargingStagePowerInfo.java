package com.example.nzkjcdz.ui.record.bean;

/**
 * 分阶段计费（HttpSocket）
 */
public class ChargingStagePowerInfo {
}
