/*
 * Draws a bitmap clipped to a rounded rectangle or an oval, with an optional stroked border, by
 * painting through a BitmapShader whose local matrix places the bitmap according to an ImageView
 * scale type. Changes to the bounds, the scale type or the border width all rebuild that matrix in
 * updateShaderMatrix, which also computes drawableRect, the filled shape, and borderRect, the
 * stroke path. draw only reads those rectangles. The setters return this for chaining, and the
 * border color follows drawable state when its ColorStateList is stateful.
 */
package com.rentelor.tvflow.view;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

/**
 * 圆角/圆形图片：按 scaleType 把位图画进圆角矩形或椭圆，外加边框
 */
public class RoundedDrawable extends Drawable {
    /**
     * Last bounds passed to onBoundsChange; each matrix rebuild starts from them.
     */
    private final RectF bounds = new RectF();
    /**
     * Area the bitmap fills: the bounds inset by the border width, then shrunk to the scaled
     * bitmap in the fit cases and in CENTER_INSIDE.
     */
    private final RectF drawableRect = new RectF();
    /**
     * The bitmap's own size at the origin, used as the source rectangle when mapping.
     */
    private final RectF bitmapRect = new RectF();
    /**
     * drawableRect grown by half the border width on each side, so a stroke of borderWidth centred
     * on it covers the band outside the image up to the bounds when drawableRect isn't shrunk.
     */
    private final RectF borderRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * CLAMP repeats the bitmap's edge pixels wherever drawableRect reaches past the scaled bitmap.
     */
    private final BitmapShader bitmapShader;
    private final int bitmapWidth;
    private final int bitmapHeight;

    private float cornerRadius = 0;
    private boolean oval = false;
    private float borderWidth = 0;
    private ColorStateList borderColor = ColorStateList.valueOf(Color.BLACK);
    private ScaleType scaleType = ScaleType.FIT_CENTER;

    public RoundedDrawable(Bitmap bitmap) {
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);
        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setShader(bitmapShader);
        // The border is drawn as a stroke, so only its outline is painted.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor.getDefaultColor());
    }

    /**
     * A null bitmap gives null instead of failing in the constructor.
     */
    public static RoundedDrawable fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    /**
     * 已是 RoundedDrawable 的原样返回；其它 drawable 画成位图再包装，画不出时原样返回
     */
    public static Drawable fromDrawable(Drawable drawable) {
        if (drawable == null || drawable instanceof RoundedDrawable) {
            return drawable;
        }
        Bitmap bitmap = toBitmap(drawable);
        return bitmap == null ? drawable : new RoundedDrawable(bitmap);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is used as it is, not copied.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1; the floor of 2 pixels keeps createBitmap
        // from getting a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 2);
        int height = Math.max(drawable.getIntrinsicHeight(), 2);
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onBoundsChange(Rect b) {
        super.onBoundsChange(b);
        // Stored first, because updateShaderMatrix reads bounds.
        bounds.set(b);
        updateShaderMatrix();
    }

    private void updateShaderMatrix() {
        drawableRect.set(bounds);
        // The border takes space inside the bounds: 100 x 100 bounds with a border of 4 leave a 92
        // x 92 area.
        drawableRect.inset(borderWidth, borderWidth);
        shaderMatrix.reset();
        float dw = drawableRect.width();
        float dh = drawableRect.height();
        ScaleType type = scaleType;
        // CENTER_INSIDE becomes CENTER when the bitmap already fits, else FIT_CENTER to shrink it:
        // a 50 x 40 bitmap in 92 x 92 is shown unscaled.
        if (type == ScaleType.CENTER_INSIDE) {
            type = bitmapWidth <= dw && bitmapHeight <= dh ? ScaleType.CENTER : ScaleType.FIT_CENTER;
        }
        switch (type) {
            case CENTER:
            case CENTER_CROP: {
                // CENTER keeps scale 1; CENTER_CROP takes the larger ratio so the bitmap covers
                // both sides: 200 x 100 into 92 x 92 gives max(0.46, 0.92) = 0.92, a 184 x 92
                // image cropped at left and right.
                float scale = type == ScaleType.CENTER ? 1f : Math.max(dw / bitmapWidth, dh / bitmapHeight);
                shaderMatrix.setScale(scale, scale);
                // Centres the scaled bitmap on drawableRect, rounding the offset to whole pixels;
                // in that example x shifts by 4 + (92 - 184) / 2 = -42.
                shaderMatrix.postTranslate(Math.round(drawableRect.left + (dw - bitmapWidth * scale) / 2f),
                        Math.round(drawableRect.top + (dh - bitmapHeight * scale) / 2f));
                if (scaleType == ScaleType.CENTER_INSIDE) {
                    // the whole bitmap fits: round the bitmap itself, not the view
                    shaderMatrix.mapRect(drawableRect, bitmapRect);
                }
                break;
            }
            case FIT_XY:
                // Stretches the bitmap to fill drawableRect exactly, ignoring aspect ratio, so the
                // shape keeps the full area.
                shaderMatrix.setRectToRect(bitmapRect, drawableRect, Matrix.ScaleToFit.FILL);
                break;
            default: {
                // FIT_START and FIT_END get their matching ScaleToFit; every other remaining type,
                // MATRIX included, is centred.
                Matrix.ScaleToFit fit = type == ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : type == ScaleType.FIT_END ? Matrix.ScaleToFit.END : Matrix.ScaleToFit.CENTER;
                shaderMatrix.setRectToRect(bitmapRect, drawableRect, fit);
                // Shrinks drawableRect to the area the scaled bitmap covers, so corners round the
                // image rather than empty bars: 200 x 100 in 92 x 92 gives a centred 92 x 46
                // shape.
                shaderMatrix.mapRect(drawableRect, bitmapRect);
                break;
            }
        }
        borderRect.set(drawableRect);
        borderRect.inset(-borderWidth / 2f, -borderWidth / 2f);
        // Makes the shader use the new placement on the next draw.
        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public void draw(Canvas canvas) {
        // Shape and stroke use the rectangles built in updateShaderMatrix; a zero or negative
        // border width skips the stroke.
        if (oval) {
            canvas.drawOval(drawableRect, bitmapPaint);
            if (borderWidth > 0) {
                canvas.drawOval(borderRect, borderPaint);
            }
        } else {
            canvas.drawRoundRect(drawableRect, cornerRadius, cornerRadius, bitmapPaint);
            if (borderWidth > 0) {
                canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }

    @Override
    public boolean isStateful() {
        // Stateful only when the border colors differ by state, since nothing else here depends on
        // state.
        return borderColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Picks the border color for the new state, or the default if none matches, and returns
        // true only when that color actually changed.
        int color = borderColor.getColorForState(state, borderColor.getDefaultColor());
        if (borderPaint.getColor() == color) {
            return false;
        }
        borderPaint.setColor(color);
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is always the bitmap's, whatever the scale type or border.
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter apply only to the bitmap paint; the border keeps its own
        // color.
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT, because the corners and any oval leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    public RoundedDrawable setScaleType(ScaleType scaleType) {
        // null resets the scale type to the default FIT_CENTER.
        if (scaleType == null) {
            scaleType = ScaleType.FIT_CENTER;
        }
        // An unchanged type skips the rebuild and the redraw.
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateShaderMatrix();
            invalidateSelf();
        }
        return this;
    }

    public RoundedDrawable setCornerRadius(float radius) {
        // The radius is read only at draw time, so no rebuild is needed; it is ignored while oval
        // is set.
        cornerRadius = radius;
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderWidth(float width) {
        borderWidth = width;
        // The width sets both the stroke and the inset area, so the matrix and both rectangles are
        // rebuilt.
        borderPaint.setStrokeWidth(width);
        updateShaderMatrix();
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setBorderColor(ColorStateList colors) {
        // null falls back to black; the color for the current state is applied at once, because
        // onStateChange runs only on later state changes.
        borderColor = colors != null ? colors : ColorStateList.valueOf(Color.BLACK);
        borderPaint.setColor(borderColor.getColorForState(getState(), borderColor.getDefaultColor()));
        invalidateSelf();
        return this;
    }

    public RoundedDrawable setOval(boolean oval) {
        // Chooses oval or rounded rectangle at draw time; both use the same drawableRect.
        this.oval = oval;
        invalidateSelf();
        return this;
    }
}
