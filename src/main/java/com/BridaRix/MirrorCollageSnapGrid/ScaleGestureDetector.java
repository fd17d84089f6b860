package com.BridaRix.MirrorCollageSnapGrid;

import android.view.MotionEvent;
import android.view.View;

/**
 * Detects a two-finger gesture on a view: the focus point between the first two fingers, the
 * span between them as a vector, and the span's change as a scale factor. Points are taken in
 * the coordinates of the view's parent, so scaling or turning the view doesn't feed back into
 * the gesture. The factor counts from the last event that the listener's onScale accepted.
 */
public class ScaleGestureDetector {

	private final SimpleOnScaleGestureListener mListener;
	private boolean mInProgress;
	private float mFocusX, mFocusY, mCurrSpan, mPrevSpan;
	private final Vector2D mCurrSpanVector = new Vector2D();

	public ScaleGestureDetector(SimpleOnScaleGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(View view, MotionEvent event) {
		int action = event.getActionMasked();
		// a finger leaving ends the gesture; a new one begins when two fingers are down again
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_POINTER_UP || event.getPointerCount() < 2) {
			mInProgress = false;
			return true;
		}
		// Only pointers 0 and 1 make the gesture. A third finger is ignored.
		float[] points = { event.getX(0), event.getY(0), event.getX(1), event.getY(1) };
		// Mapping through the view's matrix puts the points in the parent's coordinates, so the
		// view's own scale or turn leaves the span as it is.
		view.getMatrix().mapPoints(points);
		mFocusX = (points[0] + points[2]) / 2;
		mFocusY = (points[1] + points[3]) / 2;
		mCurrSpanVector.set(points[2] - points[0], points[3] - points[1]);
		mCurrSpan = mCurrSpanVector.length();
		if (!mInProgress) {
			// A new gesture starts with a factor of 1.
			mPrevSpan = mCurrSpan;
			mInProgress = mListener.onScaleBegin(view, this);
		} else if (mListener.onScale(view, this)) {
			// If onScale returns false, the old span is kept, and the next factor counts from it.
			// After spans of 20 and then 40 with no accept, a further event at 40 still gives a
			// factor of 2.
			mPrevSpan = mCurrSpan;
		}
		return true;
	}

	public boolean isInProgress() {
		return mInProgress;
	}

	public float getFocusX() {
		return mFocusX;
	}

	public float getFocusY() {
		return mFocusY;
	}

	public float getScaleFactor() {
		// Two fingers on the same point give a span of 0, so the factor falls back to 1 instead of
		// dividing by zero.
		return mPrevSpan > 0 ? mCurrSpan / mPrevSpan : 1.0f;
	}

	public Vector2D getCurrentSpanVector() {
		// The vector is reused and overwritten on each event. A caller that keeps it copies it
		// with set.
		return mCurrSpanVector;
	}

	/** Receives the gesture; onScale returns whether the change so far is used up. */
	public static class SimpleOnScaleGestureListener {

		public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
			return true;
		}

		public boolean onScale(View view, ScaleGestureDetector detector) {
			return false;
		}
	}
}
