/*
 * Replaces its text range with a red rounded badge drawn by hand. getSize reserves the badge's
 * width plus a leading gap, and draw paints the rectangle and label using a copy of the line's
 * paint at a fixed 10sp. Both measure the label the same way, so the reserved width matches what
 * is drawn.
 */
package com.zenratro.minman.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * Draws a small rounded badge ("楼主", "我的") in place of the two spaces the callers reserve after
 * a name. The badge text is 10sp white on #FF3232, the same red as the liked counters.
 */
public class MyTextSpan extends ReplacementSpan {

    private final String label;
    private final float density;
    private final float textSize;

    public MyTextSpan(Context context, String label) {
        this.label = label;
        density = context.getResources().getDisplayMetrics().density;
        // scaledDensity makes the badge text follow the user's font-size setting, while density
        // keeps the gaps and radius fixed.
        textSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // A copy, so the span never changes the paint used by the rest of the line.
        Paint badge = new Paint(paint);
        badge.setTextSize(textSize);
        // 4dp gap before the badge, 3dp padding on each side inside it.
        return (int) (badge.measureText(label) + 10 * density);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint badge = new Paint(paint);
        badge.setAntiAlias(true);
        badge.setTextSize(textSize);
        // Example at density 2: a label measuring 20 px gives a badge 32 px wide, and getSize
        // reserved 40 px, which includes the 8 px gap.
        float width = badge.measureText(label) + 6 * density;
        Paint.FontMetrics metrics = badge.getFontMetrics();
        float height = metrics.descent - metrics.ascent + 2 * density;
        // Centred on the line's text: y is the baseline of the surrounding text.
        Paint.FontMetrics lineMetrics = paint.getFontMetrics();
        // ascent is negative, so adding half of ascent plus descent moves up from the baseline to
        // the middle of the glyphs.
        float centerY = y + (lineMetrics.ascent + lineMetrics.descent) / 2;
        RectF rect = new RectF(x + 4 * density, centerY - height / 2, x + 4 * density + width, centerY + height / 2);
        badge.setColor(Color.parseColor("#FF3232"));
        canvas.drawRoundRect(rect, 2 * density, 2 * density, badge);
        badge.setColor(Color.WHITE);
        // This baseline centres the label's own glyphs on centerY; the text starts 3dp inside the
        // left edge.
        canvas.drawText(label, rect.left + 3 * density, centerY - (metrics.ascent + metrics.descent) / 2, badge);
    }
}
