/*
 * Each onDraw rebuilds a clip path from the view's current size and the fixed radius, then lets
 * the normal image drawing run inside it.
 */
package com.lorvelin.grok.chat.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose content is clipped to a rounded rectangle with a fixed 6dp corner radius.
 */
public class RoundedCornerImageView extends AppCompatImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * Converted from dp to pixels once at construction: at density 2.0 the radius is 12 px.
     */
    private final float radius = 6 * getResources().getDisplayMetrics().density;

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw is what rounds the picture. The path is rebuilt on every
        // draw, so a resize takes effect on the next one.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
