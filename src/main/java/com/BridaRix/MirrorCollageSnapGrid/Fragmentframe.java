/*
 * Lets the user place one of several decorative frames over the photo taken from
 * ToolActivity.photo, showing a cut-out of the photo through the matching mask. On creation,
 * Background runs a 3D colour lookup table over the photo with RenderScript, then shows the result
 * in image and draws the first cut-out. Thumbnail clicks set frameindex and reload the mask and
 * frame. Touches on imagelayout move it and redraw the cut-out from its screen position. OK crops
 * a snapshot of relative to its non-transparent bounds, stores it in ToolActivity.photomakeup,
 * removes the fragment and sends a broadcast.
 */
package com.BridaRix.MirrorCollageSnapGrid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsic3DLUT;
import android.renderscript.Type;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

@SuppressLint("NewApi")

@SuppressWarnings("deprecation")
public class Fragmentframe extends Fragment implements View.OnTouchListener {
	ImageView image, image1, image2;
	/**
	 * photomask's alpha decides which photo pixels survive in setmask; photofiltered holds the
	 * lookup-table output once Background finishes.
	 */
	Bitmap photo, photomask, photofiltered;
	RelativeLayout checker, imagelayout;
	Button ok;
	RelativeLayout relative, parent;
	Bitmap photoframe;

	ProgressDialog dialog;
	int width, height, wi, hi;

	// / effect
	RenderScript mRs;
	Allocation mAllocIn;
	Allocation mAllocOut;
	Bitmap mBitmap;
	Bitmap mOutputBitmap;

	Bitmap mLutBitmap;
	/**
	 * Index into mLut3D, so 3 selects lut_bw_contrast; it must stay below the array's 10 entries.
	 */
	int mFilter = 3;
	Allocation mAllocCube;
	ScriptIntrinsic3DLUT mScriptlut;

	/**
	 * Mirrors image2's visibility and is flipped only by the effectcheck click handler.
	 */
	boolean frameshown = true;
	boolean check = true;

	/**
	 * transx and transy are written by adjustTranslation; scalex and rotation1 are written by move
	 * with the clamped scale and normalized angle.
	 */
	float transx = 0, transy = 0, scalex = 1, scaley = 1, rotation1;
	int x1, y1;
	private float mPrevX;

	private float mPrevY;
	// / resourcess
	int mLut3D[] = { R.drawable.lut_vintage, R.drawable.lut_bleach,
			R.drawable.lut_blue_crush, R.drawable.lut_bw_contrast,
			R.drawable.lut_instant, R.drawable.lut_punch,
			R.drawable.lut_washout, R.drawable.lut_washout_color,
			R.drawable.lut_x_process, R.drawable.peach, };

	private ScaleGestureDetector mScaleGestureDetector;
	public boolean isRotateEnabled = true;
	public boolean isTranslateEnabled = true;
	public boolean isScaleEnabled = true;
	public float minimumScale = 0.5f;
	public float maximumScale = 10.0f;
	private static final int INVALID_POINTER_ID = -1;
	/**
	 * Id of the pointer whose motion drives dragging; -1 means no pointer is down.
	 */
	private int mActivePointerId = INVALID_POINTER_ID;
	private static final int START_X = 10;
	private static final int START_Y = 15;
	private static final int WIDTH_PX = 100;
	private static final int HEIGHT_PX = 100;
	/**
	 * Height of checker, subtracted from the vertical offset in setmask; it stays 0 until the
	 * first layout pass sets it.
	 */
	int margin = 0;
	/**
	 * One index shared by mask, frameimage and the highlighted entry of splash.
	 */
	int frameindex = 0;
	RelativeLayout[] splash = new RelativeLayout[14];
	int[] mask = { R.drawable.slow1, R.drawable.slow2, R.drawable.slow3,
			R.drawable.slow4, R.drawable.slow5, R.drawable.slow6,
			R.drawable.slow7, R.drawable.slow8, R.drawable.slow9,
			R.drawable.slow10, R.drawable.slow11, R.drawable.slow12,
			R.drawable.slow13, R.drawable.slow14 };
	int[] frameimage = { R.drawable.splash1, R.drawable.splash2,
			R.drawable.splash3, R.drawable.splash4, R.drawable.splash5,
			R.drawable.splash6, R.drawable.splash7, R.drawable.splash8,
			R.drawable.splash9, R.drawable.splash10, R.drawable.splash11,
			R.drawable.splash12, R.drawable.splash13, R.drawable.splash14 };

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.framefragment, null);
		image = (ImageView) v.findViewById(R.id.image);
		// This detector takes a listener whose callbacks also receive the touched view; onTouch
		// feeds it every event.
		mScaleGestureDetector = new ScaleGestureDetector(
				new ScaleGestureListener());

		// The context must exist before Background runs, because its doInBackground builds every
		// allocation on it.
		mRs = RenderScript.create(getActivity());
		parent = (RelativeLayout) v.findViewById(R.id.parent);
		checker = (RelativeLayout) v.findViewById(R.id.checker);
		image1 = (ImageView) v.findViewById(R.id.image1);
		image2 = (ImageView) v.findViewById(R.id.image2);
		imagelayout = (RelativeLayout) v.findViewById(R.id.imagelayout);
		relative = (RelativeLayout) v.findViewById(R.id.relative);

		dialog = new ProgressDialog(getActivity(),
				ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

		// Read from a static field, so ToolActivity must have set it before this view is created;
		// Background and setmask both read its size.
		photo = ToolActivity.photo;
		// Both names point to the same bitmap until Background replaces photofiltered with the
		// filtered copy.
		photofiltered = photo;

		// frameindex picks from both mask and frameimage, so the two arrays must stay the same
		// length and in the same order.
		photomask = BitmapFactory.decodeResource(getResources(), mask[frameindex]);
		wi = photomask.getWidth();
		hi = photomask.getHeight();

		// Its onPostExecute reads photomask, which is already decoded above when the task is
		// started.
		new Background().execute();

		// The frame is decoded for the same frameindex as the mask, so the two always match.
		photoframe = BitmapFactory.decodeResource(getResources(), frameimage[frameindex]);
		image2.setImageBitmap(photoframe);

		// Dragging applies to imagelayout, and its on-screen position becomes the offset into the
		// photo.
		imagelayout.setOnTouchListener(this);

		ImageView effectcheck = (ImageView) v.findViewById(R.id.effectcheck);
		effectcheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles whether the frame overlay is shown. frameshown follows its visibility.
				if (frameshown) {

					frameshown = false;
					image2.setVisibility(View.GONE);
				} else {
					frameshown = true;

					image2.setVisibility(View.VISIBLE);
				}
			}
		});
		// checker has no height until layout, so margin is read in the first layout callback; the
		// listener removes itself so that read happens only once.
		checker.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {

						checker.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						margin = checker.getHeight();
					}
				});
		splashlayout(v);

		ImageView cancel = (ImageView) v.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks the frame step as abandoned before the fragment is removed.
				ToolActivity.frameresult = 0;
				getActivity().getFragmentManager().beginTransaction().remove(Fragmentframe.this).commit();
				ToolActivity.fragcheck=true;
				
			}
		});
		ImageView ok = (ImageView) v.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cropping scans every pixel, so it runs in a background task behind a progress
				// dialog.
				new asynsaving().execute();

			}
		});
		return v;
	}

	/**
	 * Looks up the thumbnail layouts; each listener clears all highlights, highlights its own
	 * thumbnail, stores its index in frameindex and calls applyframe, so the index used for mask
	 * and frameimage follows the thumbnail.
	 */
	private void splashlayout(View v) {
		splash[0] = (RelativeLayout) v.findViewById(R.id.splash1);
		splash[1] = (RelativeLayout) v.findViewById(R.id.splash2);
		splash[2] = (RelativeLayout) v.findViewById(R.id.splash3);
		splash[3] = (RelativeLayout) v.findViewById(R.id.splash4);
		splash[4] = (RelativeLayout) v.findViewById(R.id.splash5);
		splash[5] = (RelativeLayout) v.findViewById(R.id.splash6);
		splash[7] = (RelativeLayout) v.findViewById(R.id.splash8);
		splash[8] = (RelativeLayout) v.findViewById(R.id.splash9);
		splash[9] = (RelativeLayout) v.findViewById(R.id.splash10);
		splash[10] = (RelativeLayout) v.findViewById(R.id.splash11);
		splash[11] = (RelativeLayout) v.findViewById(R.id.splash12);
		splash[12] = (RelativeLayout) v.findViewById(R.id.splash13);
		splash[13] = (RelativeLayout) v.findViewById(R.id.splash14);
		// Starts with the first thumbnail highlighted to match the initial frameindex of 0.
		splash[0].setBackgroundColor(Color.BLACK);
		splash[0].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[0].setBackgroundColor(Color.BLACK);
				frameindex = 0;
				applyframe();

			}
		});

		splash[1].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[1].setBackgroundColor(Color.BLACK);
				frameindex = 1;

				applyframe();

			}
		});

		splash[2].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[2].setBackgroundColor(Color.BLACK);
				frameindex = 2;
				applyframe();
			}
		});
		splash[3].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[3].setBackgroundColor(Color.BLACK);
				frameindex = 3;
				applyframe();
			}
		});
		splash[4].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[4].setBackgroundColor(Color.BLACK);
				frameindex = 4;

				applyframe();
			}
		});
		splash[5].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[5].setBackgroundColor(Color.BLACK);
				frameindex = 5;

				applyframe();
			}
		});
		splash[7].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[7].setBackgroundColor(Color.BLACK);
				frameindex = 7;

				applyframe();
			}
		});
		splash[8].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[8].setBackgroundColor(Color.BLACK);
				frameindex = 8;

				applyframe();
			}
		});
		splash[9].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[9].setBackgroundColor(Color.BLACK);
				frameindex = 9;

				applyframe();
			}
		});
		splash[10].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[10].setBackgroundColor(Color.BLACK);
				frameindex = 10;

				applyframe();
			}
		});
		splash[11].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[11].setBackgroundColor(Color.BLACK);
				frameindex = 11;

				applyframe();
			}
		});
		splash[12].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[12].setBackgroundColor(Color.BLACK);
				frameindex = 12;

				applyframe();
			}
		});
		splash[13].setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removecolor();
				splash[13].setBackgroundColor(Color.BLACK);
				frameindex = 13;

				applyframe();
			}
		});

	}

	/**
	 * Loads the mask and frame for the current frameindex, then redraws at the layout's current
	 * screen position with no scale or rotation.
	 */
	private void applyframe() {
		photomask = BitmapFactory.decodeResource(getResources(), mask[frameindex]);
		wi = photomask.getWidth();
		hi = photomask.getHeight();
		photoframe = BitmapFactory.decodeResource(getResources(), frameimage[frameindex]);
		int[] values = new int[2];

		// Uses the same screen position as onTouch, so switching frames keeps the cut-out lined up
		// with where the layout sits.
		imagelayout.getLocationOnScreen(values);

		setmask(margin, values[0], values[1],

		1.0f, 0);
	}

	/**
	 * Clears the black highlight so that only the thumbnail clicked next shows as selected.
	 */
	private void removecolor() {
		splash[0].setBackgroundColor(Color.TRANSPARENT);
		splash[1].setBackgroundColor(Color.TRANSPARENT);
		splash[2].setBackgroundColor(Color.TRANSPARENT);
		splash[3].setBackgroundColor(Color.TRANSPARENT);
		splash[4].setBackgroundColor(Color.TRANSPARENT);
		splash[5].setBackgroundColor(Color.TRANSPARENT);
		splash[7].setBackgroundColor(Color.TRANSPARENT);
		splash[8].setBackgroundColor(Color.TRANSPARENT);
		splash[9].setBackgroundColor(Color.TRANSPARENT);
		splash[10].setBackgroundColor(Color.TRANSPARENT);
		splash[11].setBackgroundColor(Color.TRANSPARENT);
		splash[12].setBackgroundColor(Color.TRANSPARENT);
		splash[13].setBackgroundColor(Color.TRANSPARENT);

	}

	/**
	 * Passes each event to the gesture detector, then, when translation is enabled, tracks one
	 * active pointer, moves the view by its motion and redraws the cut-out at the layout's new
	 * screen position.
	 */
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		mScaleGestureDetector.onTouchEvent(view, event);

		if (isTranslateEnabled) {
			int action = event.getAction();
			// ACTION_MASK strips the pointer index bits so multi-touch actions match the plain
			// cases.
			switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				mPrevX = event.getX();
				mPrevY = event.getY();
				// Get the imsgemask location on the screen

				int values[] = { ((int) event.getX()), ((int) event.getY()) };

				// The array is overwritten with the layout's screen position, so x1 and y1 get
				// that position and not the touch point.
				imagelayout.getLocationOnScreen(values);
				x1 = values[0];
				y1 = values[1];

				// Redraws at the press so the cut-out matches the layout's position before any
				// motion.
				setmask(margin, values[0], values[1],

				1.0f, 0);

				// Save the ID of this pointer (for dragging)
				mActivePointerId = event.getPointerId(0);

				break;
			}

			case MotionEvent.ACTION_UP: {
				mActivePointerId = INVALID_POINTER_ID;
				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				mActivePointerId = INVALID_POINTER_ID;
				break;
			}

			case MotionEvent.ACTION_POINTER_UP: {
				// For an action of 0x0106 the mask leaves 0x0100 and the shift gives pointer index
				// 1.
				final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = event.getPointerId(pointerIndex);

				if (pointerId == mActivePointerId) {
					// This was our active pointer going up. Choose a new
					// active pointer and adjust accordingly.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					mPrevX = event.getX(newPointerIndex);
					mPrevY = event.getY(newPointerIndex);
					mActivePointerId = event.getPointerId(newPointerIndex);
				}

				break;
			}

			case MotionEvent.ACTION_MOVE: {
				final float x = event.getX();
				final float y = event.getY();
				int values[] = { ((int) x), ((int) y) };
				// Copied before getLocationOnScreen overwrites the array, so here x1 and y1 hold
				// the raw touch point.
				x1 = values[0];
				y1 = values[1];
				imagelayout.getLocationOnScreen(values);
				// Find the index of the active pointer and fetch its position
				final int pointerIndex = event.findPointerIndex(mActivePointerId);
				// findPointerIndex returns -1 when the active pointer is not in this event, which
				// is skipped.
				if (pointerIndex != INVALID_POINTER_ID) {
					final float currX = event.getX(pointerIndex);
					final float currY = event.getY(pointerIndex);

					// Calculate the distance moved
					final float dx = currX - mPrevX;
					final float dy = currY - mPrevY;

					// During a pinch, move applies the focus shift itself, so translating here as
					// well would move the view twice.
					if (!mScaleGestureDetector.isInProgress()) {
						adjustTranslation(view, dx, dy);
					}
					// Move the mask image

					setmask(margin, values[0], values[1]

					, 1.0f, 0);
				}

				break;
			}

			// Handled the same as ACTION_MOVE.
			case MotionEvent.ACTION_HOVER_MOVE: {
				final float x = event.getX();
				final float y = event.getY();
				int values[] = { ((int) x), ((int) y) };
				x1 = values[0];
				y1 = values[1];
				imagelayout.getLocationOnScreen(values);

				final int pointerIndex = event.findPointerIndex(mActivePointerId);
				if (pointerIndex != INVALID_POINTER_ID) {
					final float currX = event.getX(pointerIndex);
					final float currY = event.getY(pointerIndex);

					// Calculate the distance moved
					final float dx = currX - mPrevX;
					final float dy = currY - mPrevY;

					if (!mScaleGestureDetector.isInProgress()) {
						adjustTranslation(view, dx, dy);
					}

					// Move the mask image

					setmask(margin, values[0], values[1]

					, 1.0f, 0);
				}

				break;
			}
			}// end switch

		}// end if
		// Returning true keeps this view receiving the rest of the gesture's events.
		return true;
	}

	/**
	 * Wraps into about -180 to 180: 190 becomes -170, -200 becomes 160 and 360 becomes 0.
	 */
	private static float adjustAngle(float degrees) {
		if (degrees > 180.0f) {
			degrees -= 360.0f;
		} else {
			if (degrees < -180.0f)
				degrees += 360.0f;
		}
		return degrees;
	}

	/**
	 * Sets the pivot to the pinch focus, shifts the view by the focus movement, then clamps the
	 * new scale and normalizes the angle, storing them in scalex and rotation1.
	 */
	@SuppressLint("NewApi")
	private void move(View view, TransformInfo transformInfo) {
		computeRenderOffset(view, transformInfo.pivotX, transformInfo.pivotY);

		adjustTranslation(view, transformInfo.deltaX, transformInfo.deltaY);

		// Don't let the object get too small or too large.
		float scale = view.getScaleX() * transformInfo.deltaScale;
		// With the view at scale 8 and a factor of 1.5 the product is 12, which clamps to
		// maximumScale 10; below 0.5 it rises to minimumScale.
		scale = Math.max(transformInfo.minimumScale,
				Math.min(transformInfo.maximumScale, scale));

		float rotation = adjustAngle(view.getRotation()
				+ transformInfo.deltaAngle);

		rotation1 = rotation;
		scalex = scale;

	}

	/**
	 * mapVectors applies the view's matrix without its translation, so a 10 pixel finger move on a
	 * view scaled by 2 shifts it by 20.
	 */
	private void adjustTranslation(View view, float deltaX, float deltaY) {
		float[] deltaVector = { deltaX, deltaY };
		view.getMatrix().mapVectors(deltaVector);
		view.setTranslationX(view.getTranslationX() + deltaVector[0]);
		view.setTranslationY(view.getTranslationY() + deltaVector[1]);
		transx = view.getTranslationX() + deltaVector[0];
		transy = view.getTranslationY() + deltaVector[1];

	}

	/**
	 * Changes the view's pivot to the given point, returning early when it is already there.
	 */
	private void computeRenderOffset(View view, float pivotX, float pivotY) {
		if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
			return;
		}

		float[] prevPoint = { 0.0f, 0.0f };
		view.getMatrix().mapPoints(prevPoint);

		view.setPivotX(pivotX);
		view.setPivotY(pivotY);

		float[] currPoint = { 0.0f, 0.0f };
		view.getMatrix().mapPoints(currPoint);

		float offsetX = currPoint[0] - prevPoint[0];
		float offsetY = currPoint[1] - prevPoint[1];

	}

	/**
	 * Records the pinch focus and span vector when a pinch starts; each onScale builds a
	 * TransformInfo relative to those start values and passes it to move.
	 */
	private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		private float mPivotX;
		private float mPivotY;
		private Vector2D mPrevSpanVector = new Vector2D();

		@Override
		public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
			mPivotX = detector.getFocusX();
			mPivotY = detector.getFocusY();
			mPrevSpanVector.set(detector.getCurrentSpanVector());
			return true;
		}

		@Override
		public boolean onScale(View view, ScaleGestureDetector detector) {
			TransformInfo info = new TransformInfo();
			// A disabled part becomes a no-op: factor 1, angle 0, shift 0.
			info.deltaScale = isScaleEnabled ? detector.getScaleFactor() : 1.0f;
			info.deltaAngle = isRotateEnabled ? Vector2D.getAngle(
					mPrevSpanVector, detector.getCurrentSpanVector()) : 0.0f;
			info.deltaX = isTranslateEnabled ? detector.getFocusX() - mPivotX
					: 0.0f;
			info.deltaY = isTranslateEnabled ? detector.getFocusY() - mPivotY
					: 0.0f;
			info.pivotX = mPivotX;
			info.pivotY = mPivotY;
			info.minimumScale = minimumScale;
			info.maximumScale = maximumScale;

			move(view, info);

			return false;
		}
	}

	/**
	 * Carries one pinch step's deltas, pivot and scale limits from onScale into move.
	 */
	private class TransformInfo {
		public float deltaX;
		public float deltaY;
		public float deltaScale;
		public float deltaAngle;
		public float pivotX;
		public float pivotY;
		public float minimumScale;
		public float maximumScale;
	}

	/**
	 * Builds a mask-sized bitmap showing photo shifted by (-x2, -(y2 - margin)); with x2 100, y2
	 * 300 and margin 50, result pixel (0,0) shows photo pixel (100,250).
	 */
	private void setmask(int margin, int x2, int y2, float scale, float rotation) {
		Bitmap result = Bitmap.createBitmap(photomask.getWidth(), photomask.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the photo pixels already drawn only where the mask is opaque, scaling their
		// alpha by the mask's alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawBitmap(photo, -(x2), -(y2 - margin), null);
		canvas.drawBitmap(photomask, 0, 0, paint);
		paint.setXfermode(null);
		image1.setImageBitmap(result);
		// Reapplying the frame here shows a newly chosen frameindex together with its cut-out.
		image2.setImageBitmap(photoframe);

		parent.invalidate();
	}

	/**
	 * Finds the bounding box of pixels with alpha above 0; opaque pixels only at (2,3) and (5,7)
	 * give a 4 by 5 crop starting at (2,3).
	 */
	public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
		int minX = sourceBitmap.getWidth();
		int minY = sourceBitmap.getHeight();
		int maxX = -1;
		int maxY = -1;
		for (int y = 0; y < sourceBitmap.getHeight(); y++) {
			for (int x = 0; x < sourceBitmap.getWidth(); x++) {
				int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
				if (alpha > 0) // pixel is not 100% transparent
				{
					if (x < minX)
						minX = x;
					if (x > maxX)
						maxX = x;
					if (y < minY)
						minY = y;
					if (y > maxY)
						maxY = y;
				}
			}
		}
		// No pixel raised the maxima above the minima, so the result is null.
		if ((maxX < minX) || (maxY < minY))
			return null; // Bitmap is entirely transparent

		// crop bitmap to non-transparent area and return:
		return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1,
				(maxY - minY) + 1);

	}

	/**
	 * Snapshots relative on the UI thread, crops it in the background and then hands the result to
	 * ToolActivity and closes.
	 */
	public class asynsaving extends AsyncTask<Void, Void, Void> {

		Bitmap photo1;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.setMessage("Saving...");
			dialog.show();
			dialog.setCancelable(false);

			// The cache is copied with createBitmap before it is disabled, because disabling may
			// release the cached bitmap.
			relative
					.setDrawingCacheEnabled(true);
			photo1 = Bitmap
					.createBitmap(relative.getDrawingCache());
			relative.setDrawingCacheEnabled(false);

		}

		@Override
		protected Void doInBackground(Void... params) {
			// May be null when the snapshot is fully transparent, and that null is what
			// photomakeup receives.
			photo1 = CropBitmapTransparency(photo1);
			ToolActivity.photomakeup = photo1;

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// ToolActivity.frameresult is 1 after a save and 0 after a cancel.
			ToolActivity.frameresult = 1;
			getActivity().getFragmentManager().beginTransaction().remove(Fragmentframe.this)
					.commit();
			// The broadcast is sent after the removal is queued.
			broadcastIntent();
			ToolActivity.fragcheck=true;

		}

	}

	/**
	 * Filters photo through a colour cube unpacked from a LUT image, then shows the result and
	 * draws the first cut-out.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	@SuppressLint("NewApi")
	class Background extends AsyncTask<Void, Void, Void> {

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		protected Void doInBackground(Void... params) {

			// The script is created only once and reused if the task runs again.
			if (mScriptlut == null) {

				mScriptlut = ScriptIntrinsic3DLUT.create(mRs,
						Element.U8_4(mRs));
			}
			mBitmap = photo;
			// The output matches the input's size and config so both allocations have the same
			// shape for forEach.
			mOutputBitmap = Bitmap.createBitmap(mBitmap.getWidth(),
					mBitmap.getHeight(), mBitmap.getConfig());
			mAllocIn = Allocation.createFromBitmap(mRs, mBitmap);
			mAllocOut = Allocation.createFromBitmap(mRs, mOutputBitmap);
			mLutBitmap = BitmapFactory.decodeResource(getResources(),
					mLut3D[mFilter]);
			int w = mLutBitmap.getWidth();
			int h = mLutBitmap.getHeight();
			// The LUT image is dim square tiles in a row: 256 by 16 gives dim 16, and w*h of 4096
			// equals 16 cubed, which holds only when w equals h*h.
			int dim = w / h;
			int dimR = dim;
			int dimG = dim;
			int dimB = dim;
			// Arrays to store the pixels
			int[] p = new int[w * h];
			int[] lut = new int[w * h];
			// Get the corresponding pixels from the LUT files
			mLutBitmap.getPixels(p, 0, w, 0, 0, w, h);
			int idx = 0;
			// Extract the R,G,B values by reassigning the order (BBGGRR)
			for (int i = 0; i < dimR; i++) {
				for (int j = 0; j < dimG; j++) {
					// For w 256 and h 16, i 2, j 3, k 4 gives src 770 and reads p[834]: row 3,
					// column 66, tile 4.
					int src = i + (j * w);
					for (int k = 0; k < dimB; k++) {
						lut[idx++] = p[src + (k * h)];
					}
				}
			}

			Type.Builder tb = new Type.Builder(mRs, Element.U8_4(mRs));
			// The cube has dim cells per side, one packed colour per cell.
			tb.setX(dimR).setY(dimG).setZ(dimB);

			Type t = tb.create();
			mAllocCube = Allocation.createTyped(mRs, t);
			// Copies the packed int colours straight into the 4-byte cells without checking the
			// element type.
			mAllocCube.copyFromUnchecked(lut);
			mScriptlut.setLUT(mAllocCube);
			// Each input pixel is replaced by the cube entry that its colour selects.
			mScriptlut.forEach(mAllocIn, mAllocOut);
			mAllocOut.copyTo(mOutputBitmap);
			// This is the context's only run, so it is released with its allocations here.
			mRs.destroy();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			// Runs on the UI thread, so setting the image and rebuilding the mask here is allowed.
			// The mask's first position is derived from the sizes of photo and photomask.
			photofiltered = mOutputBitmap;
			image.setImageBitmap(photofiltered);
			// For a 1000 by 800 photo and a 300 by 300 mask the first offset is (800, 300), passed
			// to setmask.
			setmask(margin, photo.getWidth() / 2 + photomask.getWidth(),
					photo.getHeight() / 2 - photomask.getHeight() / 3, 1.0f,
					0);
		}
	} 

	/**
	 * Sends an app-defined action with no extras through the application context, so only
	 * receivers registered for that action string react.
	 */
	public void broadcastIntent() {
		Intent in = new Intent(
				"com.BridaRix.MirrorCollageSnapGrid.CUSTOM_INTENT");
		getActivity().getApplicationContext().sendBroadcast(in);

	}

	
}
