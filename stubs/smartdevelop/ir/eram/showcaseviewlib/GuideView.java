// Stand-in for the show-case guide view, for running the app under Robolectric: a dark translucent
// overlay over the whole activity with a title and a text in white, placed below (or, if there is no
// room, above) the target view. A click on the overlay (performClick(), or a touch ending on it,
// outside the text box for DismissType.outside) removes it and tells the GuideListener.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {

    private final Activity activity;
    private final View targetView;
    private final DismissType dismissType;
    private final GuideListener guideListener;
    private final LinearLayout textBox;
    private final int gap;
    private boolean dismissed;

    private GuideView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        targetView = builder.targetView;
        dismissType = builder.dismissType == null ? DismissType.outside : builder.dismissType;
        guideListener = builder.guideListener;
        gap = dp(16);

        // Only a flat tint over the window: unlike the library, no cut-out highlights the target
        // view and no indicator line points at it.
        setBackgroundColor(0x99000000);
        setClickable(true);

        textBox = new LinearLayout(activity);
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setBackgroundColor(0xE6202020);
        textBox.setPadding(gap, gap, gap, gap);
        textBox.addView(text(builder.title, 18, Typeface.BOLD));
        textBox.addView(text(builder.contentText, 14, Typeface.NORMAL));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.leftMargin = gap;
        params.rightMargin = gap;
        addView(textBox, params);
    }

    private TextView text(String value, int sizeSp, int style) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTypeface(Typeface.DEFAULT, style);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Adds the guide over the activity's whole window. */
    public void show() {
        if (getParent() == null && !dismissed) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Removes the guide and tells the listener; later calls do nothing. */
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (guideListener != null) {
            guideListener.onDismiss(targetView);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float y;
        if (targetView == null) {
            y = (getHeight() - textBox.getHeight()) / 2f;
        } else {
            int[] target = new int[2];
            int[] self = new int[2];
            targetView.getLocationInWindow(target);
            getLocationInWindow(self);
            int targetTop = target[1] - self[1];
            int targetBottom = targetTop + targetView.getHeight();
            y = targetBottom + gap + textBox.getHeight() <= getHeight()
                    ? targetBottom + gap
                    : targetTop - gap - textBox.getHeight();
        }
        textBox.setTranslationY(Math.max(0, y));
    }

    /** The overlay takes every touch; one ending on it counts as a click. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every dismiss type but outside dismisses on a touch ending anywhere, unlike the library,
        // where targetView dismisses only on a touch of the target.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && !(dismissType == DismissType.outside && insideTextBox(event.getX(), event.getY()))) {
            performClick();
        }
        return true;
    }

    private boolean insideTextBox(float x, float y) {
        float top = textBox.getTop() + textBox.getTranslationY();
        return x >= textBox.getLeft() && x < textBox.getRight() && y >= top && y < top + textBox.getHeight();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        dismiss();
        return true;
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private String contentText;
        private View targetView;
        private DismissType dismissType;
        private GuideListener guideListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}
