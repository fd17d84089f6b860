package com.BridaRix.MirrorCollageSnapGrid;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * The folder list, an adapter over paths as the photo grid is. Each entry is one photo standing
 * for its folder; a row shows that photo small, the folder's name, and the number of photos in
 * it (AllFolder.imagecount, kept per row).
 */
public class MyGridAdapter extends GridAdopter {

	public MyGridAdapter(Context context, ArrayList<String> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// context must be an Activity for its inflater. A recycled row keeps its inflated
			// children.
			row = ((Activity) context).getLayoutInflater().inflate(R.layout.folder_item, parent, false);
		}
		ImageView image = (ImageView) row.findViewById(R.id.image);
		// The thumbnail is sized to the image's layout width. The name and count below are read at
		// the same position, so AllFolder.imagecount must be at least as long as data.
		image.setImageBitmap(thumbnail(data.get(position), image.getLayoutParams().width));
		((TextView) row.findViewById(R.id.name)).setText(new File(data.get(position)).getParentFile().getName());
		((TextView) row.findViewById(R.id.count)).setText(AllFolder.imagecount.get(position) + " photos");
		return row;
	}
}
