/*
 * Describes one area entry with parent id, name, pinyin, coordinates kept as strings and id, plus
 * an isHome flag set locally.
 */
package com.example.nzkjcdz.ui.site.bean;

public class Areas {

    public String pid; // 父id
    public String name; // 名字
    public String pinyin; // 拼音
    public String latitude;
    public String longitude;
    public String id; // id

    /**
     * Neither constructor sets it, so it starts false and must be assigned directly.
     */
    public boolean isHome;// 自定义

    public Areas(String pid, String name, String pinyin, String latitude, String longitude, String id) {
        this.pid = pid;
        this.name = name;
        this.pinyin = pinyin;
        this.latitude = latitude;
        this.longitude = longitude;
        this.id = id;
    }

    public Areas() {
    }

    @Override
    public String toString() {
        // Prints latitude under the label x and longitude under y.
        return "Areas{" +
                "pid='" + pid + '\'' +
                ", name='" + name + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", x='" + latitude + '\'' +
                ", y='" + longitude + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
