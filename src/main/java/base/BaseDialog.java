/*
 * Base dialog whose onCreate builds the window in order: no title, content from createView, a
 * transparent background, a width of widthScale times the screen width with wrapped height, then
 * initView. Optional animations play on the decor view: the enter animation on each start, and the
 * exit animation before dismiss. dismiss defers the real close until the exit animation ends.
 * widthScale is read only in onCreate, so setting it after the dialog is created has no effect.
 */
package base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;

/**
 * 对话框基类：子类在 createView 中给出内容视图，在 initView 中设置它。
 * T is the subclass, so the setters chain.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context context;
    // Share of the screen width the dialog takes.
    private float widthScale = 0.85F;
    // null means no animation.
    private Animation enterAnimation;
    private Animation exitAnimation;
    private boolean exiting;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public abstract View createView();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, or requesting the feature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createView());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // For example, a screen 1920 pixels wide at 0.85 gives 1632; the int cast drops any
        // fraction.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * widthScale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets the guard so a dialog shown again can play its exit animation again.
        exiting = false;
        if (enterAnimation != null) {
            getWindow().getDecorView().startAnimation(enterAnimation);
        }
    }

    @Override
    public void dismiss() {
        if (exitAnimation == null || !isShowing()) {
            super.dismiss();
            return;
        }
        // A second dismiss while the exit animation runs is ignored instead of restarting the
        // animation.
        if (exiting) {
            return;
        }
        // Closes once the exit animation has played.
        exiting = true;
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog.dismiss directly, bypassing this override, whose exiting guard
                // would otherwise return without closing.
                BaseDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        getWindow().getDecorView().startAnimation(exitAnimation);
    }

    public T setWidthScale(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    public T setEnterAnimation(Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
        return (T) this;
    }

    public T setExitAnimation(Animation exitAnimation) {
        this.exitAnimation = exitAnimation;
        return (T) this;
    }
}
