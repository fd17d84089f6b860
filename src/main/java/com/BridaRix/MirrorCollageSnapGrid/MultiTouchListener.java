/*
 * Moves a view by touch: one finger drags it, and two fingers scale and turn it through
 * ScaleGestureDetector, which sees each event before the drag logic. The drag follows one active
 * pointer and pauses while a two-finger gesture is in progress; when that pointer lifts, the other
 * of the first two fingers takes over.
 */
package com.BridaRix.MirrorCollageSnapGrid;

import android.view.MotionEvent;
import android.view.View;

/** Lets one finger drag its view, and two fingers scale and turn it. */
public class MultiTouchListener implements View.OnTouchListener {

	private static final int INVALID_POINTER_ID = -1;
	private final ScaleGestureDetector mScaleGestureDetector = new ScaleGestureDetector(new ScaleGestureListener());
	private int mActivePointerId = INVALID_POINTER_ID;
	private float mPrevX, mPrevY;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The detector runs before the switch, so isInProgress below already reflects this event:
		// the first move of two fingers scales the view rather than dragging it.
		mScaleGestureDetector.onTouchEvent(view, event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mPrevX = event.getX();
			mPrevY = event.getY();
			mActivePointerId = event.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE:
			// the event is in the view's own coordinates, which move with it, so the finger's
			// offset from where it went down is what is left to move
			int pointerIndex = event.findPointerIndex(mActivePointerId);
			if (pointerIndex != INVALID_POINTER_ID && !mScaleGestureDetector.isInProgress()) {
				float[] delta = { event.getX(pointerIndex) - mPrevX, event.getY(pointerIndex) - mPrevY };
				// Turns the offset in the view's scaled, turned coordinates into its parent's,
				// where translation is measured: at scale 2 a 5 pixel offset becomes 10.
				view.getMatrix().mapVectors(delta);
				view.setTranslationX(view.getTranslationX() + delta[0]);
				view.setTranslationY(view.getTranslationY() + delta[1]);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int upIndex = event.getActionIndex();
			if (event.getPointerId(upIndex) == mActivePointerId) {
				// Restarts the offset from the remaining finger's position, so handing the drag
				// over doesn't make the view jump.
				int newIndex = upIndex == 0 ? 1 : 0;
				mPrevX = event.getX(newIndex);
				mPrevY = event.getY(newIndex);
				mActivePointerId = event.getPointerId(newIndex);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mActivePointerId = INVALID_POINTER_ID;
			break;
		default:
			break;
		}
		return true;
	}

	private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		private final Vector2D mPrevSpanVector = new Vector2D();

		@Override
		public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
			mPrevSpanVector.set(detector.getCurrentSpanVector());
			return true;
		}

		@Override
		public boolean onScale(View view, ScaleGestureDetector detector) {
			view.setScaleX(view.getScaleX() * detector.getScaleFactor());
			view.setScaleY(view.getScaleY() * detector.getScaleFactor());
			view.setRotation(view.getRotation() + Vector2D.getAngle(mPrevSpanVector, detector.getCurrentSpanVector()));
			// PointF.set copies the coordinates, which is needed because the detector refills its
			// one span vector on every event; returning true then makes the detector count the
			// next scale factor from this step.
			mPrevSpanVector.set(detector.getCurrentSpanVector());
			return true;
		}
	}
}
