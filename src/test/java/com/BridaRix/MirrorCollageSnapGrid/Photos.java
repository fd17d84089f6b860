package com.BridaRix.MirrorCollageSnapGrid;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/** Test helper: real photo files, touches, and the app's background tasks run at once. */
final class Photos {

	/** Writes a 120x90 photo, its left half in one colour and its right half in another. */
	static String write(File dir, String name, int left, int right) throws Exception {
		dir.mkdirs();
		// The colour split is at x = 60, so pixels left of 60 are left and the rest are right.
		Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		photo.eraseColor(left);
		Paint paint = new Paint();
		paint.setColor(right);
		new Canvas(photo).drawRect(60, 0, 120, 90, paint);
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The format follows the file extension, so a .png name holds PNG data and any other
			// name holds JPEG.
			photo.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file.getPath();
	}

	static String write(File dir, String name, int color) throws Exception {
		return write(dir, name, color, color);
	}

	/** AsyncTasks run on the calling thread; their results are handed on by idle(). */
	static void runTasksAtOnce() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Bitmap shown(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** The colour that a LUT strip of one colour gives, read as RenderScript reads its cells. */
	static int lutResult(Bitmap lut) {
		int c = lut.getPixel(0, 0);
		// Red and blue swap places. A strip pixel of (200, 50, 10) gives (10, 50, 200).
		return Color.rgb(Color.blue(c), Color.green(c), Color.red(c));
	}

	/**
	 * This is a pointer-down for the pointer at index 1, which is the second finger going down.
	 */
	static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Sends an event of two fingers, the first at xy[0], xy[1] and the second at xy[2], xy[3]. */
	static void twoFingers(View view, int action, float... xy) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// The event holds two pointers, ids 0 and 1, with a precision of 1 on both axes.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
