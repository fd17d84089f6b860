/*
 * Opens each collage screen, three to six photos, on PNG photos of distinct solid colours and
 * checks that every cell shows its photo at a laid-out size. It also checks that save hands
 * ToolActivity a collage the size of the frame, with each photo where its cell is.
 */
package com.BridaRix.MirrorCollageSnapGrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollageScreensTest {

	static final int[] COLOURS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Opens the screen on that many photos of their own colours, and checks each is shown. */
	MainActivityThree open(Class<? extends MainActivityThree> screen, int photos) throws Exception {
		AllFolder.path = new String[photos];
		for (int i = 0; i < photos; i++) {
			// PNG is lossless, so a pixel read back later equals the colour written, as the save
			// test needs.
			AllFolder.path[i] = Photos.write(folder.getRoot(), i + ".png", COLOURS[i]);
		}
		MainActivityThree activity = Robolectric.buildActivity(screen).setup().get();
		for (int i = 0; i < photos; i++) {
			ImageView cell = (ImageView) activity.findViewById(MainActivityThree.IMAGES[i]);
			assertTrue(Photos.shown(cell).sameAs(BitmapFactory.decodeFile(AllFolder.path[i])));
			// A positive size shows the layout gave the cell room, not only a bitmap.
			assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
		}
		return activity;
	}

	@Test
	public void threePhotos() throws Exception {
		open(MainActivityThree.class, 3);
	}

	@Test
	public void fourPhotos() throws Exception {
		open(MainActivityFour.class, 4);
	}

	@Test
	public void fivePhotos() throws Exception {
		open(MainActivityFive.class, 5);
	}

	@Test
	public void sixPhotos() throws Exception {
		open(MainActivitySix.class, 6);
	}

	@Test
	public void saveOpensToolActivityWithTheCollage() throws Exception {
		MainActivityThree activity = open(MainActivityFour.class, 4);
		activity.findViewById(R.id.save).performClick();
		assertEquals(ToolActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(activity.relativemain.getWidth(), ToolActivity.collage.getWidth());
		assertEquals(activity.relativemain.getHeight(), ToolActivity.collage.getHeight());
		int[] at = new int[2];
		activity.findViewById(R.id.image4).getLocationInWindow(at);
		int[] collage = new int[2];
		activity.relativemain.getLocationInWindow(collage);
		// Twenty pixels inside image4, moved from window coordinates into the collage's, must be
		// the fourth photo's yellow.
		assertEquals(COLOURS[3], ToolActivity.collage.getPixel(at[0] - collage[0] + 20, at[1] - collage[1] + 20));
		// Save closes the collage screen after starting the tool.
		assertTrue(activity.isFinishing());
	}
}
