// Stand-in for the ripple pulse background layout, for running the app under Robolectric: a
// RelativeLayout that, once startRippleAnimation() is called, draws a translucent white circle
// behind its children that grows and fades and back, over and over. Adds no child view (so it does
// not change the layout's size) and reads no custom XML attributes.
package com.gauravbhola.ripplepulsebackground;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RipplePulseLayout extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator pulse;
    private float fraction;

    public RipplePulseLayout(Context context) {
        super(context);
    }

    public RipplePulseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RipplePulseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startRippleAnimation() {
        if (pulse != null) {
            return;
        }
        pulse = ValueAnimator.ofFloat(0f, 1f);
        pulse.setDuration(1000);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(animator -> {
            fraction = (float) animator.getAnimatedValue();
            invalidate();
        });
        pulse.start();
    }

    /** True from startRippleAnimation() until the layout leaves the window. */
    public boolean isRippleAnimationRunning() {
        return pulse != null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (pulse != null) {
            float halfSide = Math.min(getWidth(), getHeight()) / 2f;
            paint.setColor(Color.WHITE);
            paint.setAlpha(Math.round(128 * (1f - 0.75f * fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, halfSide * (0.9f + 0.7f * fraction), paint);
        }
        super.dispatchDraw(canvas);
    }

    /** An endless animation must not outlive the screen. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
    }
}
