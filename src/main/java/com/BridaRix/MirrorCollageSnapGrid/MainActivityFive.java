package com.BridaRix.MirrorCollageSnapGrid;

/** The collage screen for five photos: MainActivityThree's screen on its own layout. */
public class MainActivityFive extends MainActivityThree {

	@Override
	int layout() {
		// The layout must have image1 to image5, relativenew, save and cancel, because onCreate
		// looks all of them up.
		return R.layout.fiveimage;
	}
}
