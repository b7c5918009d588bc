// Stand-in for the youth Banner's BannerConfig (com.youth.banner:banner 1.4 is not served by any
// registry here): the constants the app passes (the app also passes their values, 1 and 6).
package com.youth.banner;

public class BannerConfig {

    /** Banner style: round dots for the pages. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred. */
    public static final int CENTER = 6;
}
