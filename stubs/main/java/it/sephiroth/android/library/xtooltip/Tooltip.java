// Replacement for the xtooltip library's Tooltip (the library cannot be had here): a plain
// PopupWindow holding one line of text, shown below its anchor and closed as its ClosePolicy says.
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Shows a PopupWindow holding one styled TextView. The arrow, overlay, floatingAnimation and
 * follow settings and the gravity passed to show are kept or accepted but never used. The xtooltip
 * library instead draws an arrow and an overlay, animates, and places the tooltip by gravity.
 */
public class Tooltip {
    private final PopupWindow popupWindow;
    private final View anchor;
    private final int xOffset;
    private final int yOffset;

    private Tooltip(Builder builder) {
        TextView textView = new TextView(builder.context, null, 0, builder.styleId);
        textView.setText(builder.text);
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(builder.closePolicy.outside);
        popupWindow.setFocusable(builder.closePolicy.consume);
        if (builder.closePolicy.inside) {
            textView.setOnClickListener(view -> dismiss());
        }
        anchor = builder.anchor;
        xOffset = builder.xOffset;
        yOffset = builder.yOffset;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /** Shows the tooltip below the builder's anchor (else below parent), kept on screen when fitToScreen. */
    public void show(View parent, Gravity gravity, boolean fitToScreen) {
        popupWindow.setClippingEnabled(fitToScreen);
        popupWindow.showAsDropDown(anchor != null ? anchor : parent, xOffset, yOffset);
    }

    public enum Gravity {
        BOTTOM
    }

    public static final class Animation {
        public static final Companion Companion = new Companion();
        private static final Animation DEFAULT = new Animation();

        public static final class Companion {
            public Animation getDEFAULT() {
                return DEFAULT;
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private View anchor;
        private int xOffset;
        private int yOffset;
        private CharSequence text;
        private ClosePolicy closePolicy = ClosePolicy.Companion.getTOUCH_ANYWHERE_CONSUME();
        private int styleId;
        private boolean arrow = true;
        private boolean overlay = true;
        private Animation floatingAnimation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(View view, int xOffset, int yOffset, boolean follow) {
            anchor = view;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
            return this;
        }

        public Builder arrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        public Builder overlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder floatingAnimation(Animation animation) {
            floatingAnimation = animation;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy) {
            closePolicy = policy;
            return this;
        }

        /** A style of plain TextView attributes (android:textColor, android:background, ...). */
        public Builder styleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Tooltip create() {
            return new Tooltip(this);
        }
    }
}
