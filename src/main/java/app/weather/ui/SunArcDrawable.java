/*
 * Draws a cubic Bézier arc between two baseline points. The area under the arc is filled from the
 * left up to the current progress, a baseline is drawn, and when the value is in range a sun icon
 * is placed on the curve. setBounds recomputes the curve points, setProgress stores min, max and
 * current and requests a redraw, and draw combines them. In right-to-left locales the whole
 * drawing is mirrored around the center of the bounds.
 */
package app.weather.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.symelor.weather.R;

import java.util.Locale;

/**
 * 显示日出日落的弧线，包括当前日照阶段和时间线。
 */
public final class SunArcDrawable extends Drawable {
    private final Paint arcPaint;
    private final Paint fillPaint;
    private final Paint gridPaint;
    private final Paint sunPaint;
    private final Drawable sunDrawable;

    /**
     * Density-scaled insets: rightInset and bottomInset both equal horizontalInset (24dp), and
     * verticalInset (12dp) affects only the intrinsic height.
     */
    private final int verticalInset;
    private final int horizontalInset;
    private final int rightInset;
    private final int bottomInset;
    private final int dotRadius;

    private final boolean rtl;
    private final Path arcPath = new Path();
    private final Path progressPath = new Path();
    private final Rect progressBounds = new Rect();
    private int minValue;
    private int maxValue;
    private int currentValue;
    private boolean inRange = true;

    private int sunX;
    private int sunY;
    private int control1X;
    private int control1Y;
    private int control2X;
    private int control2Y;
    private int endX;
    private int endY;

    private float drawArcProgress(Canvas canvas, Rect bounds) {
        // 画弧形路径
        canvas.drawPath(arcPath, arcPaint);

        // The fraction is not clamped here. For example, min 360, max 1080 and current 720 give
        // 0.5.
        float progressFraction = (currentValue - minValue) / (float) (maxValue - minValue);
        int endX = bounds.right - rightInset;
        int startX = bounds.left + horizontalInset;
        // With startX 72, endX 1008 and a fraction of 0.5, rightBound is 72 + 468 = 540. Fractions
        // outside 0..1 move it past the ends of the curve.
        int rightBound = startX + (int) ((endX - startX) * progressFraction);

        progressBounds.set(0, 0, rightBound, bounds.bottom);
        // save and restore keep the clip from cutting off the baseline and icon drawn afterwards.
        canvas.save();
        canvas.clipRect(progressBounds);
        canvas.drawPath(progressPath, fillPaint);
        canvas.restore();

        return progressFraction;
    }

    private void drawSunIcon(Canvas canvas, float progressFraction) {
        canvas.drawCircle(sunX, sunY, dotRadius, sunPaint);
        canvas.drawCircle(endX, endY, dotRadius, sunPaint);

        // The same Bézier is evaluated at progressFraction as a curve parameter, not as an x
        // fraction, so the icon can sit slightly off the fill edge.
        float iconX = cubicBezier(progressFraction, sunX, control1X, control2X, endX);
        float iconY = cubicBezier(progressFraction, sunY, control1Y, control2Y, endY);
        Rect sunBounds = sunDrawable.getBounds();

        float translateX = iconX - sunBounds.width() / 2;
        float translateY = iconY - sunBounds.height() / 2;

        canvas.translate(translateX, translateY);
        // draw has already mirrored the canvas in RTL, so flipping again around the icon's own
        // center shows the icon unmirrored.
        if (rtl) {
            canvas.save();
            canvas.scale(+1 * (rtl ? -1 : 1), +1f, sunBounds.centerX(), sunBounds.centerY());
        }
        sunDrawable.draw(canvas);
        if (rtl) {
            canvas.restore();
        }
        canvas.translate(-translateX, -translateY);
    }

    private void updatePath(int left, int right, int bottom) {
        sunX = horizontalInset + left;
        sunY = bottom - bottomInset;
        // Example: with left 0, right 1080 and 72px insets, sunX is 72 and endX is 1008, which
        // gives control1X (72+1008)/3 = 360 and control2X 720. Both control points sit at y 0,
        // which lifts the arc upward.
        control1X = (sunX + right - rightInset) / 3;
        control1Y = 0;
        control2X = (control1X) * 2;
        control2Y = 0;
        endX = right - rightInset;
        endY = bottom - bottomInset;

        arcPath.reset();
        arcPath.moveTo(sunX, sunY);
        arcPath.cubicTo(control1X, control1Y, control2X, control2Y, endX, endY);

        progressPath.reset();
        progressPath.moveTo(sunX, sunY);
        progressPath.cubicTo(control1X, control1Y, control2X, control2Y, endX, endY);
        // close joins the end back to the start along the baseline, which turns the curve into a
        // region fillPaint can fill.
        progressPath.close();
    }

    public SunArcDrawable(Context context) {
        Resources resources = context.getResources();

        rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

        float density = resources.getDisplayMetrics().density;
        int sunSize = (int) (36 * density);
        verticalInset = (int) (12 * density);
        horizontalInset = (int) (24 * density);
        rightInset = horizontalInset;
        bottomInset = rightInset;
        dotRadius = (int) (2 * density);

        sunDrawable = ContextCompat.getDrawable(context, R.drawable.shape_sun);

        sunDrawable.setBounds(0, 0, sunSize, sunSize);

        arcPaint = new Paint();
        arcPaint.setColor(ContextCompat.getColor(context, R.color.material_amber));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(ContextCompat.getColor(context, R.color.material_amber));
        fillPaint.setAlpha(0x40);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(ContextCompat.getColor(context, R.color.material_grey));
        gridPaint.setAlpha(0x80);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(+2f);

        sunPaint = new Paint();
        sunPaint.setStyle(Paint.Style.FILL);
        sunPaint.setColor(ContextCompat.getColor(context, R.color.material_yellow));
        sunPaint.setAntiAlias(true);
    }

    /**
     * The sun icon shows only while the current value lies within the range.
     */
    public void setProgress(int minValue,
                            int maxValue,
                            int currentValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.currentValue = currentValue;

        inRange = currentValue >= minValue && currentValue <= maxValue;

        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // Both insets are 24dp, giving a width of 96dp. The height is (12+24)*2 = 72dp.
        return (horizontalInset + rightInset) * 2;
    }

    @Override
    public int getIntrinsicHeight() {
        return (verticalInset + bottomInset) * 2;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isAutoMirrored() {
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // The paths are rebuilt on every bounds change. Top is ignored because the curve uses only
        // left, right and bottom.
        updatePath(left, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();

        if (rtl) {
            canvas.save();
            canvas.scale(+1f * (rtl ? -1 : 1), +1f, bounds.centerX(), bounds.centerY());
        }

        float progressFraction = drawArcProgress(canvas, bounds);
        // Clamping happens after the fill is drawn, so it affects only the icon's position.
        if (progressFraction < 0) {
            progressFraction = 0;
        } else if (progressFraction > 1) {
            progressFraction = 1;
        }

        int yPos = bounds.bottom - bottomInset;
        // The baseline extends half an inset past each end of the curve: with 72px insets it spans
        // left+36 to right-36.
        float startX = bounds.left + horizontalInset / 2;
        float endX = bounds.right - rightInset / 2;
        canvas.drawLine(startX, yPos, endX, yPos, gridPaint);
        if (inRange) {
            drawSunIcon(canvas, progressFraction);
        }

        if (rtl) {
            canvas.restore();
        }
    }

    /**
     * Bernstein form of a cubic Bézier in one coordinate: t of 0 returns p0 and t of 1 returns p3.
     */
    private float cubicBezier(float t, float p0, float p1, float p2, float p3) {
        float ti = 1 - t;
        return ti * ti * ti * p0
                + 3 * ti * ti * t * p1
                + 3 * ti * t * t * p2
                + t * t * t * p3;
    }
}
