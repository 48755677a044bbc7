/*
 * Renders text into a black-and-white QR bitmap, and loads remote images into views with Glide.
 * Every image load goes through the six-argument loadImage. That method adds thumbnail parameters
 * to http and https urls, then applies the shared placeholder options and an optional bitmap
 * transformation.
 */
package com.rentelor.tvflow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.rentelor.tvflow.R;

import java.util.Hashtable;

import com.google.zxing.qrcode.QRCodeWriter;

public class ImageUtils {
    /**
     * Shared by every load: center crop, a placeholder while loading, and disk caching of both
     * source and transformed images.
     */
    private static RequestOptions placeholderOptions = new RequestOptions()
            .centerCrop()
            .placeholder(R.mipmap.img_nopic)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * Returns null if anything fails, for example for empty text or a size of zero or less.
     */
    public static Bitmap createQrCode(String url, int width, int height) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The encoder pads the code to at least the requested size, and the loops below read
            // only the width-by-height area of the matrix.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            // matrix.get takes x then y, so j is the column and i the row. Pixel (i, j) goes to
            // index i*width+j; for example row 2, column 3 of a 100-wide code is index 203. Set
            // modules become opaque black, all others opaque white.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (matrix.get(j, i)) {
                        pixels[i * width + j] = 0xff000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Appends an imageMogr2 chain as a query parameter. Empty urls, and urls that already contain
     * imageMogr2 or imageView2, come back unchanged. Both sizes 0 give only auto-orient. Width 0
     * with height 300 gives thumbnail/x300, and 200 by 0 gives thumbnail/200x. 200 by 300 gives
     * thumbnail/!200x300r with gravity/Center.
     */
    private static String appendThumbnailParams(int width, int height, String url) {
        if (!StringUtils.isEmpty(url) && !url.contains("?imageMogr2")) {
            // a url that already has a query gets the thumbnail as one more parameter
            String mark = url.contains("?") ? "&" : "?";
            if (url.contains("?imageView2")) {
                return url;
            } else if (width == 0 && height == 0) {
                return url + mark + "imageMogr2/auto-orient";
            } else if (width == 0) {
                return url + mark + "imageMogr2/auto-orient/thumbnail/x" + height;
            } else if (height == 0) {
                return url + mark + "imageMogr2/auto-orient/thumbnail/" + width + "x";
            } else {
                return url + mark + "imageMogr2/auto-orient/thumbnail/!" + width + "x" + height + "r/gravity/Center";
            }
        } else {
            return url;
        }
    }


    /**
     * This wrapper and the next two behave the same: each loads with no transformation.
     */
    public static void loadImageWithSize(final Context context, String url, ImageView imageView, int width, int height) {
        loadImage(context, url, imageView, width, height, null);
    }

    public static void loadImage(final Context context, String url, ImageView imageView, int width, int height) {
        loadImage(context, url, imageView, width, height, null);
    }

    public static void loadImageWithPlaceholder(final Context context, String url, ImageView imageView, int width, int height) {
        loadImage(context, url, imageView, width, height, null);
    }


    public static void loadImage(final Context context, String url, ImageView imageView, int width, int height, Transformation<Bitmap> transformation) {
        // A null view or an empty url is ignored, and the view keeps what it showed.
        if (imageView == null) return;
        if (StringUtils.isEmpty(url)) return;

        // Only absolute http or https urls get thumbnail parameters; local paths and other schemes
        // load as given.
        url = url.contains("http://") && url.startsWith("http://") || url.contains("https://") && url.startsWith("https://") ? appendThumbnailParams(width, height, url) : url;

        RequestBuilder<Drawable> builder;
        try {
            // Glide.with throws for an activity that is already destroyed. That failure, and any
            // other here, is printed and the load is skipped.
            builder = Glide.with(context).load(url).apply(placeholderOptions);
            if (transformation != null)
                builder = builder.apply(RequestOptions.bitmapTransform(transformation));
            builder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
