/*
 * Runs the app's launcher activity under Robolectric against a storage folder chosen on the
 * command line, prints the text of each list row it shows, and saves a PNG of its window. Storage
 * is redirected before the activity is built, so anything the activity reads during setup()
 * already sees that folder.
 */
package com.BridaRix.MirrorCollageSnapGrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, doing the host's part: the device's storage is the folder
 * given as -Dstorage=..., the manifest's launcher activity is started as the system would start
 * it, the folder names that its list shows are printed, and the screen goes to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Without -Dstorage the folder is "storage" relative to the working directory; making it
		// absolute fixes that path before Robolectric starts.
		File storage = new File(System.getProperty("storage", "storage")).getAbsoluteFile();
		// Both the external-storage root and the public-directory root point at one folder, so
		// either lookup finds the same files.
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());

		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher entry; if there is none it is null
		// and the next line throws.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume and makes the activity visible, so the list has
		// laid out its rows before they are read.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.list);
		// Only rows the ListView has created count, so items beyond the screen are not printed.
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts((ViewGroup) list.getChildAt(i), row);
			System.out.println(row.toString().trim());
		}

		View screen = activity.getWindow().getDecorView();
		// The decor view has a size only after layout; a zero width or height would make
		// createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		// The target folder must already exist, since FileOutputStream creates no folders.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Walks depth first and appends each TextView's text in layout order with two spaces after it;
	 * the caller trims the last separator, and other leaf views are skipped.
	 */
	private static void texts(ViewGroup group, StringBuilder row) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView) {
				row.append(((TextView) child).getText()).append("  ");
			} else if (child instanceof ViewGroup) {
				texts((ViewGroup) child, row);
			}
		}
	}
}
