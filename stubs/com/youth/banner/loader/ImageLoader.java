// Stand-in for com.youth.banner.loader.ImageLoader (1.4-style banner library, not served here):
// the banner hands each page's image path and ImageView to it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
