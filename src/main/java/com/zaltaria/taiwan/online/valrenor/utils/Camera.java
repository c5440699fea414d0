/*
 * Holds a viewport size and, from a horizontal view angle, derives the distance at which a plane
 * of that width exactly fills the angle.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

public class Camera {

    public int width, height;

    /**
     * Default angle to set as the viewing frustum's horizontal angle.
     */
    public static float DEFAULT_VIEW_ANGLE = (float) Math.toRadians(45);

    float viewAngle;

    /**
     * Distance from the eye to the projection plane. It stays 0 until one of the setViewAngle
     * methods runs.
     */
    float dist;

    public Camera(int width, int height) {
        this(width, height, true);
    }

    public Camera(int width, int height, boolean unused) {
        this.width = width;
        this.height = height;
    }

    /* 設定攝影機的 viewing frustum 元訊息 */
    public void setViewAngle(float viewAngle) {
        this.viewAngle = viewAngle;
        // Half the width divided by tan of half the angle. For example, width 1080 at 45 degrees
        // gives 540 / tan(22.5°) ≈ 540 / 0.4142 ≈ 1303.7. width / 2 is integer division, so a
        // width of 1081 also uses 540.
        this.dist = (width / 2) / (float) Math.tan(viewAngle / 2);
    }

    /**
     * Same formula with a caller-supplied width. viewHeight is not read, and the stored width is
     * left unchanged.
     */
    public void setViewAngle(int viewWidth, int viewHeight, float viewAngle) {
        this.viewAngle = viewAngle;
        this.dist = (viewWidth / 2) / (float) Math.tan(viewAngle / 2);
    }

    @Override
    public String toString() {
        return " ";
    }
}
