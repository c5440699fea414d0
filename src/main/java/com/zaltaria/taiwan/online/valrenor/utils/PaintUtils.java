package com.zaltaria.taiwan.online.valrenor.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The canvas of the current AR frame with its size, and the drawing the AR overlay does on it.
 */
public class PaintUtils {

    private Canvas canvas;
    private int width;
    private int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PaintUtils() {
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setFill(boolean fill) {
        paint.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    public void setFontSize(float size) {
        paint.setTextSize(size);
    }

    public void paintCircle(float x, float y, float radius) {
        canvas.drawCircle(x, y, radius, paint);
    }

    public void paintLine(float x1, float y1, float x2, float y2) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    /**
     * Text centred on x, with its baseline at y.
     */
    public void paintText(float x, float y, String text) {
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Screen x of a direction seen through the camera's frustum: the centre for 0 degrees, the
     * edges at plus or minus half the view angle.
     */
    public float getScreenX(Camera camera, double degreesFromCentre) {
        return camera.width / 2f + camera.dist * (float) Math.tan(Math.toRadians(degreesFromCentre));
    }

    /**
     * Screen offset, down from the centre, of a direction that far above the view's centre line.
     */
    public float getScreenOffsetY(Camera camera, double degreesAboveCentre) {
        return camera.dist * (float) Math.tan(Math.toRadians(degreesAboveCentre));
    }
}
