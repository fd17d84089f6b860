package com.BridaRix.MirrorCollageSnapGrid;

/** The collage screen for four photos: MainActivityThree's screen on its own layout. */
public class MainActivityFour extends MainActivityThree {

	@Override
	int layout() {
		// The layout must have image1 to image4, relativenew, save and cancel, because onCreate
		// looks all of them up.
		return R.layout.fourimage;
	}
}
