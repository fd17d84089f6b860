package com.BridaRix.MirrorCollageSnapGrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The photo grid of one folder: a square thumbnail for each path. It holds the caller's list
 * (AllFolder.gvImgpath), so a refill of that list shows after notifyDataSetChanged().
 */
public class GridAdopter extends BaseAdapter {

	Context context;
	ArrayList<String> data;

	public GridAdopter(Context context, ArrayList<String> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cells are a third of the screen wide, so three fit across. On a 1080-pixel-wide screen
		// each cell is 360 by 360.
		int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
		// A recycled view already has its size, scale type and grey background, so only a new view
		// sets them.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setLayoutParams(new GridView.LayoutParams(size, size));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// a photo that can't be decoded leaves this grey square
			image.setBackgroundColor(Color.LTGRAY);
		}
		image.setImageBitmap(thumbnail(data.get(position), size));
		return image;
	}

	/** Decodes the photo at the smallest power-of-two step that still covers size pixels. */
	static Bitmap thumbnail(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the width and height and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// The shorter side is halved while the result still reaches size. For a 4000x3000 photo
		// and size 360, the step goes 2, 4, 8 (3000/8 = 375) and stops before 16 (187), so the
		// photo decodes at 500x375.
		while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
			options.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(path, options);
	}
}
