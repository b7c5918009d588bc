/*
 * Represents one filter option: its label and whether it is currently selected.
 */
package com.example.nzkjcdz.ui.site.bean;

public class DistanceInfo {
    public String name;
    public boolean isSelect;
}
