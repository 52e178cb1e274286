// Replacement for the pageindicatorview library's PageIndicatorView2 (the library cannot be had
// here): one dot per page of the ViewPager2 that app:piv_viewPager names, the current page's dot
// highlighted.
package com.rd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.symelor.weather.R;

/**
 * Draws one grey dot per adapter item, 4 dp in radius and spaced four radii apart, and paints the
 * ViewPager2's current item in blue, with no animation on a page change. It reads only
 * app:piv_viewPager, whereas the pageindicatorview library also takes radius, colour and animation
 * attributes.
 */
public class PageIndicatorView2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private final int viewPagerId;
    private ViewPager2 viewPager;
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            requestLayout();
            invalidate();
        }
    };

    public PageIndicatorView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView2);
        viewPagerId = array.getResourceId(R.styleable.PageIndicatorView2_piv_viewPager, View.NO_ID);
        array.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View view = getRootView().findViewById(viewPagerId);
        if (view instanceof ViewPager2) {
            viewPager = (ViewPager2) view;
            viewPager.registerOnPageChangeCallback(pageChangeCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            viewPager = null;
        }
        super.onDetachedFromWindow();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (Math.max(getCount() * 4 - 2, 0) * radius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int selected = viewPager == null ? -1 : viewPager.getCurrentItem();
        for (int i = 0; i < getCount(); i++) {
            paint.setColor(i == selected ? Color.rgb(30, 136, 229) : Color.rgb(189, 189, 189));
            canvas.drawCircle(getPaddingLeft() + radius + i * 4 * radius, getPaddingTop() + radius, radius, paint);
        }
    }
}
