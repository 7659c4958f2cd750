// Replacement for PhotoView's PhotoViewAttacher: pinch-zoom (1x to 3x of the fitted image, about
// the pinch's focus) and drag-to-pan on an ImageView, through its image matrix.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoViewAttacher {

    private final Matrix matrix = new Matrix();
    private float scale = 1f;

    public PhotoViewAttacher(final ImageView imageView) {
        final ScaleGestureDetector pinch = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float next = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                        matrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                        scale = next;
                        imageView.setImageMatrix(matrix);
                        return true;
                    }
                });
        // Only scrolling is handled here, so double-tap and fling do nothing, unlike PhotoView,
        // which zooms on double tap and flings the image.
        final GestureDetector drag = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        // The pan is not held to the image's edges here, unlike in PhotoView.
                        matrix.postTranslate(-dx, -dy);
                        imageView.setImageMatrix(matrix);
                        return true;
                    }
                });
        // Until the first touch the image shows as the ImageView fits it; from then on the fitted
        // matrix is taken over and moved by the gestures.
        imageView.setOnTouchListener((view, event) -> {
            if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                matrix.set(imageView.getImageMatrix());
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                imageView.setImageMatrix(matrix);
            }
            pinch.onTouchEvent(event);
            drag.onTouchEvent(event);
            return true;
        });
    }
}
