package com.BridaRix.MirrorCollageSnapGrid;

import android.graphics.Bitmap;

/** One entry of a folder listing: its path, whether it is a folder, and its picture (null for a folder). */
public class GridViewItem {

	/**
	 * The fields are final, so an item never changes once it is built.
	 */
	final String path;
	final boolean isDirectory;
	final Bitmap image;

	public GridViewItem(String path, boolean isDirectory, Bitmap image) {
		this.path = path;
		this.isDirectory = isDirectory;
		this.image = image;
	}
}
