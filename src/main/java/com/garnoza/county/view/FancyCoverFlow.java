/*
 * Draws a horizontal Gallery in which each child is changed by how far its centre lies from the
 * view's centre. getEffect turns that offset into a value clamped to [-1, 1].
 * getChildStaticTransformation uses the sign of that value to pick the direction of a Y-axis
 * rotation, and its size to fade and shrink the child. drawChild uses the same size to desaturate
 * the child through an offscreen layer. Every constructor must enable static transformations, or
 * the Gallery never asks for the per-child transform. The setters only store values, which take
 * effect on the next draw.
 */
package com.garnoza.county.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流：横向滑动的Gallery，离中心越远的封面按actionDistance的比例
 * 缩小、绕Y轴旋转（最多maxRotation度）、变透明并降低饱和度。
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {
    //离中心最远的封面的缩放比例
    private static final float UNSELECTED_SCALE = 0.75f;

    /**
     * Alpha at full effect. It is kept here as well as passed to Gallery, because the transform
     * reads it for every child.
     */
    private float unselectedAlpha = 0.3f;
    private float unselectedSaturation = 0f;
    private int maxRotation = 75;
    private float scaleDownGravity = 0.5f;
    /**
     * Integer.MAX_VALUE is a marker value: getEffect then uses half the current width as the
     * distance.
     */
    private int actionDistance = Integer.MAX_VALUE;

    /**
     * The camera, colour matrix and paint are shared by all children and frames, so nothing is
     * allocated per draw. Each use resets the state it needs.
     */
    private final Camera camera = new Camera();
    private final ColorMatrix colorMatrix = new ColorMatrix();
    private final Paint saturationPaint = new Paint();

    public FancyCoverFlow(Context context) {
        super(context);
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    /**
     * 缩放时的纵向支点：0为顶部，0.5为中间，1为底部。
     */
    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    /**
     * 达到最大效果的距离（像素），Integer.MAX_VALUE表示以控件半宽为准。
     */
    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    /**
     * -1 at the left action distance, 0 at the centre, 1 at the right; clamped.
     */
    private float getEffect(View child) {
        // The distance is at least 1, so the division below never divides by zero, for example
        // before layout when the width is 0. Example: width 400 with no distance set gives 200. A
        // child centred at 300 gives 0.5; one centred at 500 gives 1.5, which is clamped to 1.
        int distance = actionDistance == Integer.MAX_VALUE ? Math.max(1, getWidth() / 2) : Math.max(1, actionDistance);
        float center = getWidth() / 2f;
        float childCenter = child.getLeft() + child.getWidth() / 2f;
        float effect = (childCenter - center) / distance;
        return Math.max(-1f, Math.min(1f, effect));
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        float effect = getEffect(child);
        float amount = Math.abs(effect);
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        // Alpha falls linearly with the effect: with unselectedAlpha 0.3 and amount 0.5, alpha is
        // 1 - 0.7 * 0.5 = 0.65.
        t.setAlpha(1f - (1f - unselectedAlpha) * amount);

        int w = child.getWidth();
        int h = child.getHeight();
        Matrix matrix = t.getMatrix();
        // save and restore stop the rotation from piling up in the shared camera from one child to
        // the next.
        camera.save();
        camera.rotateY(-maxRotation * effect);
        camera.getMatrix(matrix);
        camera.restore();
        // The pre- and post-translation make the rotation pivot on the child's centre rather than
        // its top-left corner.
        matrix.preTranslate(-w / 2f, -h / 2f);
        matrix.postTranslate(w / 2f, h / 2f);
        float scale = 1f - (1f - UNSELECTED_SCALE) * amount;
        // The scale pivots at the horizontal centre and at scaleDownGravity of the height. At
        // amount 1 the child is drawn at 0.75 size.
        matrix.postScale(scale, scale, w / 2f, h * scaleDownGravity);
        return true;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // With unselectedSaturation 0, a child at amount 0.5 gets saturation 0.5. A centred child
        // gets 1 and takes the cheaper path with no layer.
        float saturation = 1f - (1f - unselectedSaturation) * Math.abs(getEffect(child));
        if (saturation >= 1f) {
            return super.drawChild(canvas, child, drawingTime);
        }
        colorMatrix.setSaturation(saturation);
        saturationPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // A layer limited to the child's bounds applies the colour filter to everything the child
        // draws when the layer is composited. restoreToCount must follow, or later children would
        // draw into this layer.
        int count = canvas.saveLayer(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), saturationPaint);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(count);
        return result;
    }
}
