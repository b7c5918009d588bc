/*
 * Shows full-size images from the image_urls intent list in a swipeable ViewPager, starting at
 * image_index; tapping any image closes the activity.
 */
package com.example.nzkjcdz.ui.other.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 查看大图：左右滑动，点击关闭
 */
public class LookBigPictureActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_look_big_picture;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // The intent must carry image_urls, because getCount reads its size directly.
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, so an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is built per page and filled asynchronously by the shared
                // ImageLoader with banner options.
                ImageView imageView = new ImageView(LookBigPictureActivity.this);
                ImageLoader.getInstance().displayImage(urls.get(position), imageView, ImageLoadUtils.getBannerNormalOptions());
                imageView.setOnClickListener(LookBigPictureActivity.this);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Balances the addView in instantiateItem, so pages that leave the cached range
                // are detached.
                container.removeView((View) object);
            }
        });
        // Defaults to page 0 when no image_index is given; ViewPager clamps an index past the end
        // to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
