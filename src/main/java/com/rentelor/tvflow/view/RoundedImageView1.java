/*
 * An image view that runs every image it is given (bitmap, drawable, resource or URI) through
 * RoundedDrawable and pushes its corner radius, border width, border colours, oval flag and scale
 * type onto the result. The fields hold these settings, and imageDrawable and backgroundDrawable
 * hold the converted drawables. Each attribute setter stores its value and then calls updateImage
 * and applyBackground(false) to re-apply it. The background is converted only while
 * mutateBackground is set. The requested scale type is kept in a field, while the view itself is
 * given FIT_XY for every type except MATRIX.
 */
package com.rentelor.tvflow.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.rentelor.tvflow.R;

/**
 * 圆形图片
 */
@SuppressWarnings("unused")
public class RoundedImageView1 extends AppCompatImageView {
    /**
     * Always true, so the condition in setScaleType holds even for a null argument and the
     * AssertionError branch is not reached.
     */
    private static final boolean assertionsOff;
    /**
     * Indexed by the integer value of android:scaleType, so the order must match that attribute's
     * enum: 0 = MATRIX, 1 = FIT_XY, through 7 = CENTER_INSIDE.
     */
    private static final ScaleType[] SCALE_TYPES = {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };

    static {
        assertionsOff = true;
    }

    /**
     * Pixel values; the XML constructor clamps negatives to 0, but the setters store whatever they
     * are given.
     */
    private float cornerRadius = 0;
    private float borderWidth = 0;
    private ColorStateList borderColors = ColorStateList.valueOf(Color.BLACK);
    private ScaleType scaleType;
    private boolean oval = false;
    private boolean mutateBackground = false;
    /**
     * Id of the last resource loaded by setImageResource, or 0 once an image comes from elsewhere,
     * which forces the next setImageResource to reload.
     */
    private int imageResource;
    private Drawable imageDrawable;
    /**
     * After applyBackground(true) with mutateBackground set, this holds the converted drawable
     * that the view draws.
     */
    private Drawable backgroundDrawable;

    /**
     * Reads no XML attributes, so the fields keep their initial values; here oval stays false,
     * while the XML path defaults it to true.
     */
    public RoundedImageView1(Context context) {
        super(context);
    }

    public RoundedImageView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView1, defStyle, 0);
        // An absent scale type gives -1 and falls back to FIT_CENTER.
        int index = typedArray.getInt(R.styleable.RoundedImageView1_android_scaleType, -1);
        setScaleType(index >= 0 ? SCALE_TYPES[index] : ScaleType.FIT_CENTER);

        // A missing attribute returns the -1 default, which the checks below turn into 0, so an
        // absent riv_corner_radius means square corners.
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundedImageView1_riv_corner_radius, -1);
        borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundedImageView1_riv_border_width, -1);
        if (cornerRadius < 0) {
            cornerRadius = 0;
        }
        if (borderWidth < 0) {
            borderWidth = 0;
        }
        borderColors = typedArray.getColorStateList(R.styleable.RoundedImageView1_riv_border_color);
        if (borderColors == null) {
            borderColors = ColorStateList.valueOf(Color.BLACK);
        }
        mutateBackground = typedArray.getBoolean(R.styleable.RoundedImageView1_riv_mutate_background, false);
        // Defaults to true when the attribute is absent, unlike the field's initial false.
        oval = typedArray.getBoolean(R.styleable.RoundedImageView1_riv_oval, true);
        // Applies the values just read to whatever imageDrawable holds at this point.
        updateImage();
        applyBackground(true);
        // Recycled only after the last attribute read.
        typedArray.recycle();
    }

    /**
     * Returns null without touching imageResource when no Resources are available. If the lookup
     * throws, the error is logged and imageResource is reset to 0, so a later call with the same
     * id tries again instead of being skipped. Either way, the result, which may be null, goes
     * through RoundedDrawable.fromDrawable.
     */
    private Drawable loadResourceDrawable() {
        Resources resources = getResources();
        if (resources == null) {
            return null;
        }

        Drawable drawable = null;
        if (imageResource != 0) {
            try {
                drawable = resources.getDrawable(imageResource);
            } catch (Exception ex) {
                Log.w("RoundedImageView1", "Unable to find resource: " + imageResource, ex);
                imageResource = 0;
            }
        }

        return RoundedDrawable.fromDrawable(drawable);
    }

    /**
     * Configures RoundedDrawable instances directly and recurses into each layer of a
     * LayerDrawable, including nested ones; any other drawable type is left unchanged. For
     * example, a LayerDrawable holding two RoundedDrawable layers gets both configured.
     */
    private void applyAttributes(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        if (drawable instanceof RoundedDrawable) {
            ((RoundedDrawable) (drawable)).setScaleType(scaleType).setCornerRadius(cornerRadius).setBorderWidth(
                    borderWidth).setBorderColor(borderColors).setOval(oval);
            return;
        }
        if (!(drawable instanceof LayerDrawable)) {
            return;
        }
        LayerDrawable ld = (LayerDrawable) drawable;
        int countLayers = ld.getNumberOfLayers();
        for (int i = 0; i < countLayers; i++) {
            applyAttributes(ld.getDrawable(i));
        }

    }

    /**
     * Does nothing unless mutateBackground is set. mutate true wraps the current background first
     * and hands the wrapper to the view; false only re-applies attributes to the existing wrapper,
     * which is what the attribute setters need.
     */
    private void applyBackground(boolean mutate) {
        if (mutateBackground) {
            if (mutate) {
                // Reassigning the field means later applyBackground(false) calls reach the
                // converted drawable rather than the original.
                backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
                super.setBackgroundDrawable(backgroundDrawable);
            }
            applyAttributes(backgroundDrawable);
        }

    }

    /**
     * Touches only the image; callers pair it with applyBackground to reach the background too.
     */
    private void updateImage() {
        applyAttributes(imageDrawable);

    }

    /**
     * Redraws on every drawable state change, so state-dependent drawing, such as a ColorStateList
     * border, is repainted for the new state.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();

    }

    /**
     * Returns the list's default colour, not the colour for the current state.
     */
    public int getBorderColor() {
        return borderColors.getDefaultColor();
    }

    public ColorStateList getBorderColors() {
        return borderColors;

    }

    public float getBorderWidth() {
        return borderWidth;

    }

    public float getCornerRadius() {
        return cornerRadius;

    }

    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Routed through setBackgroundDrawable so both entry points convert the background the same
     * way.
     */
    @Override
    public void setBackground(Drawable background) {
        setBackgroundDrawable(background);

    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        backgroundDrawable = background;
        applyBackground(true);
        // Called again even when applyBackground has already set the converted drawable, so the
        // view always ends up with the current field value.
        super.setBackgroundDrawable(backgroundDrawable);

    }

    public void setBorderColor(int color) {
        setBorderColor(ColorStateList.valueOf(color));

    }

    public void setBorderColor(ColorStateList colorStateList) {
        // borderColors is never null, because null is replaced by black below and in the
        // constructor. Passing null while the colour is already black fails this check and simply
        // stores black again.
        if (borderColors.equals(colorStateList)) {
            return;
        }

        borderColors = colorStateList == null ? ColorStateList.valueOf(Color.BLACK) : colorStateList;
        updateImage();
        applyBackground(false);
        // A zero-width border shows no colour, so no redraw is needed.
        if (borderWidth > 0) {
            invalidate();
        }

    }

    public void setBorderWidth(float width) {
        if (borderWidth == width) {
            return;
        }

        borderWidth = width;
        updateImage();
        applyBackground(false);
        invalidate();

    }

    /**
     * An int argument is read as a dimension resource id, so a literal such as setBorderWidth(5)
     * calls this overload, not the float one.
     */
    public void setBorderWidth(int resId) {
        setBorderWidth(getResources().getDimension(resId));

    }

    public void setCornerRadius(float radius) {
        if (cornerRadius == radius) {
            return;
        }

        cornerRadius = radius;
        updateImage();
        applyBackground(false);

    }

    /**
     * Like the border-width overload, an int literal resolves here and is treated as a resource
     * id.
     */
    public void setCornerRadius(int resId) {
        setCornerRadius(getResources().getDimension(resId));

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Clearing the id lets a later setImageResource with the previous id load it again.
        imageResource = 0;
        imageDrawable = RoundedDrawable.fromBitmap(bm);
        updateImage();
        super.setImageDrawable(imageDrawable);

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        imageResource = 0;
        imageDrawable = RoundedDrawable.fromDrawable(drawable);
        updateImage();
        super.setImageDrawable(imageDrawable);

    }

    @Override
    public void setImageResource(int resId) {
        // Repeating the current id is a no-op and does not reload the resource.
        if (imageResource != resId) {
            imageResource = resId;
            imageDrawable = loadResourceDrawable();
            updateImage();
            super.setImageDrawable(imageDrawable);
        }

    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Lets the superclass load the URI, then feeds the loaded drawable back through
        // setImageDrawable so it is converted and configured.
        setImageDrawable(getDrawable());

    }

    /**
     * Turning this off leaves any already converted background in place, because applyBackground
     * does nothing while the flag is false.
     */
    public void setMutateBackground(boolean mutated) {
        if (mutateBackground == mutated) {
            return;
        }

        mutateBackground = mutated;
        applyBackground(true);
        invalidate();

    }

    /**
     * No equality check, so every call re-applies the attributes and redraws.
     */
    public void setOval(boolean oval) {
        this.oval = oval;
        updateImage();
        applyBackground(false);
        invalidate();

    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (assertionsOff || scaleType != null) {
            if (this.scaleType != scaleType) {
                this.scaleType = scaleType;

                // the rounded drawable applies the scale type itself, so the view just stretches it
                switch (scaleType) {
                    // MATRIX reaches this branch and is passed to the view unchanged.
                    default:
                        break;

                    case CENTER:
                    case CENTER_CROP:
                    case CENTER_INSIDE:
                    case FIT_CENTER:
                    case FIT_START:
                    case FIT_END:
                    case FIT_XY:
                        scaleType = ScaleType.FIT_XY;
                        break;
                }
                // Receives the reassigned local; for example, CENTER_CROP is stored in the field
                // but the view gets FIT_XY.
                super.setScaleType(scaleType);
                updateImage();
                applyBackground(false);
                invalidate();
            }
        } else {
            throw new AssertionError();
        }

    }


}
