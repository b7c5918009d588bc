/*
 * Produces Universal Image Loader display options. Every getter starts from the same builder,
 * which caches in memory and on disk, honours EXIF rotation and decodes to RGB_565. They differ
 * only in placeholders and in whether the bitmap is drawn with rounded corners or as a circle.
 * Each call builds a new options object.
 */
package com.example.nzkjcdz.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载(UIL)的显示配置
 */
public class ImageLoadUtils {

    private static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /**
     * 轮播图
     */
    public static DisplayImageOptions getBannerNormalOptions() {
        return builder().build();
    }

    /**
     * 普通图片
     */
    public static DisplayImageOptions getNormalOptions() {
        return builder().build();
    }

    /**
     * 普通图片，加载中/失败/空地址时显示 placeholder
     */
    public static DisplayImageOptions getNormalOptions(int placeholder) {
        // placeholder is a drawable resource id, shown while loading, for an empty uri and on
        // failure.
        return builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .build();
    }

    /**
     * 圆角图片
     */
    public static DisplayImageOptions getRoundFillet() {
        // Rounds the corners with a radius of 10 pixels.
        return builder().displayer(new RoundedBitmapDisplayer(10)).build();
    }

    /**
     * 圆形图片(头像)
     */
    public static DisplayImageOptions getRoundnessOptions() {
        return builder().displayer(new CircleBitmapDisplayer()).build();
    }

    /**
     * 圆形图片，加载中/失败/空地址时显示 placeholder
     */
    public static DisplayImageOptions getRoundnessOptions(int placeholder) {
        return builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    /**
     * 站点详情图片
     */
    public static DisplayImageOptions getSiteDeailsIcon() {
        return builder().build();
    }

    /**
     * 站点列表图片
     */
    public static DisplayImageOptions getSiteListItemIcon() {
        return builder().build();
    }
}
