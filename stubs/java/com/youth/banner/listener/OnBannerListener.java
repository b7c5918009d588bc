// Stand-in for the youth Banner's OnBannerListener (com.youth.banner:banner 1.4 is not served by any
// registry here): told which page was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
