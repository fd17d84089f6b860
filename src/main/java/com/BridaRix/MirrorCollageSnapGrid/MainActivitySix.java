package com.BridaRix.MirrorCollageSnapGrid;

/** The collage screen for six photos: MainActivityThree's screen on its own layout. */
public class MainActivitySix extends MainActivityThree {

	@Override
	int layout() {
		// The layout must have image1 to image6, relativenew, save and cancel, because onCreate
		// looks all of them up.
		return R.layout.siximage;
	}
}
