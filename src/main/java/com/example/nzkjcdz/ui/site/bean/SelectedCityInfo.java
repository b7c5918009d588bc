/*
 * greenDAO entity storing a chosen city's name and coordinates as strings, with isHome telling the
 * home-page city apart from the station-list city. It has plain getters and setters; the boolean
 * uses the getIsHome and setIsHome form.
 */
package com.example.nzkjcdz.ui.site.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 选择的城市（greenDAO 实体）：isHome 为首页城市，否则为站点列表的城市；x 存经度，y 存纬度
 */
@Entity
public class SelectedCityInfo {

    /**
     * The key is a Long so a null id lets the database assign the key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    /**
     * The coordinates are strings and must be converted before any numeric use; Double.parseDouble
     * throws on null or non-numeric text.
     */
    private String x;
    private String y;
    private boolean isHome;

    public SelectedCityInfo(Long id, String name, String x, String y, boolean isHome) {
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
        this.isHome = isHome;
    }

    public SelectedCityInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getX() {
        return this.x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return this.y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public boolean getIsHome() {
        return this.isHome;
    }

    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
    }
}
