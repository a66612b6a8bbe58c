/*
 * A zoomable image view that draws through a matrix with two parts: mBaseMatrix fits the drawable
 * centred in the padded area, and mOuterMatrix holds the user's zoom and pan on top of it. The
 * gesture detectors change only mOuterMatrix and then call applyMatrix. applyMatrix recombines the
 * two parts, centres or edge-aligns the image, and hands the result to the ImageView. While the
 * image is zoomed or pinched, the parent is told not to intercept touches.
 */
package com.garnoza.county.view.pinchimageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可手势缩放的图片：图片先完整居中显示，双指缩放（1～4倍）、放大后单指拖动、双击放大/还原；
 * 单击、长按照常触发点击和长按监听。放大时不让外层ViewPager翻页。
 */
@SuppressLint("AppCompatCustomView")
public class PinchImageView extends ImageView {
    /**
     * The upper bound of the zoom in mOuterMatrix, relative to the fitted size; the lower bound is
     * 1, the fitted image.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    //手势缩放和平移，作用在完整居中显示的基础上
    private final Matrix mOuterMatrix = new Matrix();
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * The base matrix followed by the outer one; this is the matrix the ImageView actually draws
     * with.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PinchImageView(Context context) {
        super(context);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // This calls super directly because the override below ignores every scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                // The resulting zoom is clamped, not the step. At zoom 3.5, a factor of 1.5 would
                // give 5.25, so the target becomes 4 and the matrix is scaled by 4 / 3.5 ≈ 1.14
                // about the pinch focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                mOuterMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning applies only while zoomed in; at the fitted size the drag is consumed
                // but nothing moves. distanceX and distanceY are the old position minus the new
                // one, hence the negation.
                if (getCurrentScale() > 1f) {
                    mOuterMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, clearing the outer matrix returns to the fitted view. Otherwise
                // the image zooms to twice its size around the tapped point, and applyMatrix then
                // closes any gap at the edges.
                if (getCurrentScale() > 1f) {
                    mOuterMatrix.reset();
                } else {
                    mOuterMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always MATRIX: the view fits the image itself.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from ImageView's constructor, before the fields are set.
        if (mOuterMatrix != null) {
            mOuterMatrix.reset();
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so the image is refitted after every size change.
        applyMatrix();
    }

    /**
     * This reads the X scale entry, which equals the whole outer zoom because mOuterMatrix only
     * ever receives uniform scales and translations.
     */
    private float getCurrentScale() {
        mOuterMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Fits the image centred in the view, adds the gesture matrix and keeps the zoomed image
     * covering the view where it is larger than it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        // Nothing can be fitted until there is a drawable with a positive intrinsic size and the
        // view has a size. Earlier calls are dropped; onSizeChanged or setImageDrawable runs the
        // method again later.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        mDrawMatrix.set(mBaseMatrix);
        // Post-concatenation applies the user's zoom and pan after the fit, so they act in view
        // coordinates.
        mDrawMatrix.postConcat(mOuterMatrix);
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        float dx = 0, dy = 0;
        // On each axis, an image no larger than the view is centred, and a larger one is shifted
        // just enough to close a gap at an edge. For example, with vw 1000, a mapped width 600 at
        // left 100 gets dx = 200 − 100 = 100. A mapped width 1500 at left 50 gets dx = −50, so its
        // left edge lands at 0.
        if (mRect.width() <= vw) {
            dx = (vw - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < vw) {
            dx = vw - mRect.right;
        }
        if (mRect.height() <= vh) {
            dy = (vh - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < vh) {
            dy = vh - mRect.bottom;
        }
        // The correction also goes into mOuterMatrix, so the next gesture starts from the
        // corrected position.
        mOuterMatrix.postTranslate(dx, dy);
        mDrawMatrix.postTranslate(dx, dy);
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, but the gesture detector is skipped during a pinch,
        // so two fingers neither pan nor tap.
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // While zoomed in, or during a pinch, the pager must not take the drag.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > 1f || event.getPointerCount() > 1);
        }
        return true;
    }
}
