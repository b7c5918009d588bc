// Stand-in for the youth Banner's ImageLoader (com.youth.banner:banner 1.4 is not served by any
// registry here): the app's hook that makes each page's image view and loads an image into it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads {@code path}, one of the banner's images, into {@code imageView}. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Makes the view of one page: a plain ImageView unless overridden. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
