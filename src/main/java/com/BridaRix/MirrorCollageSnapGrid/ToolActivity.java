package com.BridaRix.MirrorCollageSnapGrid;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * The result screen: it shows the saved collage, and its button opens the splash-frame tool
 * (Fragmentframe) over the picture now shown. The tool's result comes back by broadcast and is
 * then the picture shown.
 */
public class ToolActivity extends Activity {

	/** The collage that a collage screen saved. */
	public static Bitmap collage;
	/** The picture now shown, which the tool works on. */
	public static Bitmap photo;
	/** The tool's result after OK. */
	public static Bitmap photomakeup;
	/** 1 after the tool's OK, 0 after its cancel. */
	public static int frameresult;
	/** False while the tool is open. */
	public static boolean fragcheck = true;

	ImageView image;

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The tool must store photomakeup before it sends the broadcast, because the receiver
			// reads it then.
			photo = photomakeup;
			image.setImageBitmap(photo);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool);
		image = (ImageView) findViewById(R.id.image);
		photo = collage;
		image.setImageBitmap(photo);
		// The statics outlive earlier instances, so the guard is reset when the screen opens
		// again.
		fragcheck = true;

		findViewById(R.id.splash).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A second tap while the tool is open would add a second Fragmentframe on top.
				if (fragcheck) {
					fragcheck = false;
					getFragmentManager().beginTransaction().add(R.id.container, new Fragmentframe()).commit();
				}
			}
		});

		IntentFilter filter = new IntentFilter("com.BridaRix.MirrorCollageSnapGrid.CUSTOM_INTENT");
		// From TIRAMISU on, a receiver registered at runtime states whether other apps may send to
		// it. Not exported limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// This matches the registration in onCreate. A receiver left registered holds on to the
		// finished activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
