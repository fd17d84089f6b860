package com.BridaRix.MirrorCollageSnapGrid;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * The folder list. Each entry is one photo standing for its folder; a row shows that photo
 * small, the folder's name, and the number of photos in it (AllFolder.datesize, kept per row).
 */
public class MyGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> data;

	public MyGridAdapter(Context context, ArrayList<String> data) {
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
		View row = convertView;
		if (row == null) {
			row = ((Activity) context).getLayoutInflater().inflate(R.layout.folder_item, parent, false);
		}
		ImageView image = (ImageView) row.findViewById(R.id.image);
		image.setImageBitmap(GridAdopter.thumbnail(data.get(position), image.getLayoutParams().width));
		((TextView) row.findViewById(R.id.name)).setText(new File(data.get(position)).getParentFile().getName());
		((TextView) row.findViewById(R.id.count)).setText(AllFolder.datesize.get(position) + " photos");
		return row;
	}
}
