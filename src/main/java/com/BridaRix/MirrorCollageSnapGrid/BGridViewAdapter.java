package com.BridaRix.MirrorCollageSnapGrid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class BGridViewAdapter extends ArrayAdapter {
	
	int lastposition;
	private int layoutResourceId;
	private Context context;
	/**
	 * This holds the same list the caller passes in (AllFolder.selectedpaths), so removals there
	 * show up here.
	 */
	private ArrayList<String> data1 = new ArrayList<String>(20);

	public BGridViewAdapter(Context context, int layoutResourceId,
			ArrayList<String> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data1 = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ViewHolder holder = null;
		// lastposition keeps only the last row that was drawn; it is not used to decide which row
		// a click removes.
		lastposition = position;
		if (row == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) row.findViewById(R.id.image);
			holder.cross = (ImageView) row.findViewById(R.id.cross);
                  
			// The listener is attached once per inflated row, and it reads the row's position from
			// the tag at click time, so it stays correct when the row is recycled.
			holder.cross.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				
					 		// the row's current position is kept in the cross view's tag
					 		AllFolder.selectedpaths.remove(((Integer) v.getTag()).intValue());
					        AllFolder.gridAdapter1.notifyDataSetChanged();
		                     AllFolder.hlvSimple.invalidate();
						
				}
			});
			
			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}
		// This is updated on every bind, because recycled rows show different positions.
		holder.cross.setTag(position);
		
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// The preview is decoded at 1/15 size on each bind to keep the memory for the strip small.
		bmOptions.inSampleSize = 15;
        Bitmap photo = BitmapFactory.decodeFile(data1.get(position), bmOptions);
		holder.image.setImageBitmap(photo);
		 AllFolder.selectphoto.setText("Please select at least 2 photos(" + data1.size() + ")");
		return row;

	}

	static class ViewHolder {
		
		ImageView image,cross;
	}
	
	
	

}
