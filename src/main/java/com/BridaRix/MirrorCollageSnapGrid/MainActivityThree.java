package com.BridaRix.MirrorCollageSnapGrid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * The collage screen for three photos. MainActivityFour, Five and Six extend it and give only
 * their layouts. Each photo picked in AllFolder.path fills one cell, image1 onwards; save hands
 * the collage, cropped to what is drawn, to ToolActivity as MainActivityTwo's save does.
 */
public class MainActivityThree extends Activity {

	/**
	 * Cell i shows AllFolder.path[i], so a path list can hold six photos at most.
	 */
	static final int[] IMAGES = { R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5, R.id.image6 };
	View relativemain;

	/** The collage layout of this screen. */
	int layout() {
		return R.layout.threeimage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		relativemain = findViewById(R.id.relativenew);
		String[] path = AllFolder.path;
		// The layout needs one cell for each path. A photo that can't be decoded gives a null
		// bitmap, and its cell stays empty.
		for (int i = 0; i < path.length; i++) {
			((ImageView) findViewById(IMAGES[i])).setImageBitmap(BitmapFactory.decodeFile(path[i]));
		}

		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				relativemain.setDrawingCacheEnabled(true);
				// The cache is copied before it is disabled, because disabling the drawing cache
				// frees its bitmap.
				Bitmap photo = Bitmap.createBitmap(relativemain.getDrawingCache());
				relativemain.setDrawingCacheEnabled(false);
				ToolActivity.collage = MainActivityTwo.CropBitmapTransparency(photo);
				startActivity(new Intent(MainActivityThree.this, ToolActivity.class));
				// Finishing here means that going back from ToolActivity doesn't return to this
				// collage.
				finish();
			}
		});

		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
