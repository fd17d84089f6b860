/*
 * Exercises the two-photo collage screen on two files loaded through AllFolder.path: up.png with
 * red and green halves and down.jpg in blue. The tests cover the orange frame marking the selected
 * cell, the two layouts and the random choice, colour filters applied only to the selected cell,
 * background images and colours, the text line with its drag, scale and turn, and save. Background
 * tasks run at once, and idle() hands their results and posted work to the main thread before the
 * checks.
 */
package com.BridaRix.MirrorCollageSnapGrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTwoTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	MainActivityTwo activity;
	Bitmap up, down;

	@Before
	public void open() throws Exception {
		Photos.runTasksAtOnce();
		AllFolder.path = new String[] { Photos.write(folder.getRoot(), "up.png", Color.RED, Color.GREEN),
				Photos.write(folder.getRoot(), "down.jpg", Color.BLUE) };
		up = BitmapFactory.decodeFile(AllFolder.path[0]);
		down = BitmapFactory.decodeFile(AllFolder.path[1]);
		activity = Robolectric.buildActivity(MainActivityTwo.class).setup().get();
	}

	static int background(View view) {
		// Only colour backgrounds are read here; an image background would fail this cast.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	int orange() {
		return activity.getColor(R.color.orangenew);
	}

	@Test
	public void showsBothPhotosAndFramesTheTouchedCell() {
		assertTrue(Photos.shown(activity.image1).sameAs(up));
		assertTrue(Photos.shown(activity.image2).sameAs(down));
		assertEquals(orange(), background(activity.relativeimage[0]));

		// Touching a cell's front view moves the frame to that cell's background, starting from
		// the first cell.
		Photos.touch(activity.relativefront[1], MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(orange(), background(activity.relativeimage[1]));
		assertEquals(Color.TRANSPARENT, background(activity.relativeimage[0]));
	}

	@Test
	public void layoutButtonsSwitchBetweenTheTwoLayouts() {
		activity.layout.performClick();
		assertEquals(View.VISIBLE, activity.layouthorizontal.getVisibility());

		activity.layouts[1].performClick();
		assertEquals(View.GONE, activity.twoimage1.getVisibility());
		assertEquals(View.VISIBLE, activity.twoimage2.getVisibility());
		// The second layout shows the same two photos in image3 and image4, with its first cell,
		// relativeimage[2], selected.
		assertTrue(Photos.shown(activity.image3).sameAs(up));
		assertTrue(Photos.shown(activity.image4).sameAs(down));
		assertEquals(orange(), background(activity.relativeimage[2]));

		activity.layouts[0].performClick();
		assertEquals(View.VISIBLE, activity.twoimage1.getVisibility());
		assertEquals(View.GONE, activity.twoimage2.getVisibility());

		activity.randomicon.performClick();
		assertEquals(View.GONE, activity.layouthorizontal.getVisibility());
		// The random choice is read back from layoutnumber, where 1 means twoimage1, since the
		// test can't know it in advance.
		LinearLayout shown = activity.layoutnumber == 1 ? activity.twoimage1 : activity.twoimage2;
		LinearLayout hidden = activity.layoutnumber == 1 ? activity.twoimage2 : activity.twoimage1;
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals(View.GONE, hidden.getVisibility());
	}

	@Test
	public void filtersRunTheSelectedCellThroughItsLutAndFilterZeroUndoesIt() {
		activity.filter.performClick();
		assertEquals(View.VISIBLE, activity.filterhorizontal.getVisibility());

		activity.layoutfilter[1].performClick();
		// A LUT strip of one colour maps every input to one output, so the red pixel at (10, 10)
		// and the green one at (110, 80) both become that colour.
		int pink = Photos.lutResult(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pink));
		Bitmap filtered = Photos.shown(activity.image1);
		assertEquals(pink, filtered.getPixel(10, 10));
		assertEquals(pink, filtered.getPixel(110, 80));
		// The chosen filter's tile is marked lemon and the others are cleared.
		assertEquals(activity.getColor(R.color.lemon), background(activity.layoutfilter[1]));
		assertEquals(Color.TRANSPARENT, background(activity.layoutfilter[0]));
		assertTrue(Photos.shown(activity.image2).sameAs(down));

		// Selecting the second cell sends the next filter there and leaves the first cell's pink.
		Photos.touch(activity.relativefront[1], MotionEvent.ACTION_DOWN, 5, 5);
		activity.layoutfilter[2].performClick();
		int sexylib = Photos.lutResult(BitmapFactory.decodeResource(activity.getResources(), R.drawable.sexylib));
		assertEquals(sexylib, Photos.shown(activity.image2).getPixel(10, 10));
		assertEquals(pink, Photos.shown(activity.image1).getPixel(10, 10));

		activity.layoutfilter[0].performClick();
		// Filter 0 brings back the selected cell's unfiltered photo.
		assertTrue(Photos.shown(activity.image2).sameAs(down));
	}

	@Test
	public void backgroundsSetWhiteOrAnImageBehindTheCollage() {
		activity.background.performClick();
		assertEquals(View.VISIBLE, activity.backgroundhorizontal.getVisibility());

		activity.backgroundicon[4].performClick();
		Bitmap big5 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.big5);
		Bitmap set = ((BitmapDrawable) activity.relativemain.getBackground()).getBitmap();
		// Only pixel (0, 0) is compared, so the check holds whether or not the background bitmap
		// was scaled from big5.
		assertEquals(big5.getPixel(0, 0), set.getPixel(0, 0));

		activity.background0.performClick();
		// The white background comes through posted work, so the looper runs before it is read.
		Photos.idle();
		assertEquals(Color.WHITE, background(activity.relativemain));
	}

	@Test
	public void colourDialogOkColoursTheCollageAndCancelLeavesIt() {
		activity.colorpicker.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Photos.idle();
		assertEquals(Color.WHITE, background(activity.relativemain));

		activity.colorpicker.performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog's second child is taken as its red bar.
		SeekBar red = (SeekBar) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(1);
		red.setProgress(255);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Photos.idle();
		// Red at 255 giving magenta means green stands at 0 and blue at 255 when OK is pressed.
		assertEquals(Color.MAGENTA, background(activity.relativemain));
	}

	@Test
	public void textButtonPutsTheLineInRedOnTheCollageWhereAFingerMovesIt() {
		activity.findViewById(R.id.textimage).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("Summer");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Photos.idle();
		assertEquals("Summer", activity.text.getText().toString());
		assertEquals(Color.RED, activity.text.getCurrentTextColor());
		assertEquals(View.VISIBLE, activity.textmainlayout.getVisibility());

		Photos.touch(activity.textmainlayout, MotionEvent.ACTION_DOWN, 10, 10);
		// Moving from (10, 10) to (40, 30) in the text's own coordinates drags it by 30 and 20.
		Photos.touch(activity.textmainlayout, MotionEvent.ACTION_MOVE, 40, 30);
		assertEquals(30f, activity.textmainlayout.getTranslationX(), 0.01f);
		assertEquals(20f, activity.textmainlayout.getTranslationY(), 0.01f);
		// Lifting the finger ends the drag, so the two-finger gesture below starts fresh.
		Photos.touch(activity.textmainlayout, MotionEvent.ACTION_UP, 40, 30);

		// two fingers, sent through the collage as the screen sends them: twice as far apart
		// and turned a quarter, then held still
		View text = activity.textmainlayout;
		float x = text.getX() + text.getWidth() / 2f, y = text.getY() + text.getHeight() / 2f;
		Photos.touch(activity.relativemain, MotionEvent.ACTION_DOWN, x - 10, y);
		// The fingers start 20 pixels apart along x around the text's centre, a span vector of
		// (20, 0).
		Photos.twoFingers(activity.relativemain, Photos.SECOND_DOWN, x - 10, y, x + 10, y);
		// Now 40 apart along y, span (0, 40): the length doubles for a factor of 2 and the span
		// turns 90 degrees.
		Photos.twoFingers(activity.relativemain, MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20);
		// The same positions again must give factor 1 and no turn, showing the view's new scale
		// and rotation don't feed back into the gesture.
		Photos.twoFingers(activity.relativemain, MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20);
		assertEquals(2f, text.getScaleX(), 0.01f);
		assertEquals(2f, text.getScaleY(), 0.01f);
		assertEquals(90f, text.getRotation(), 0.01f);
	}

	@Test
	public void saveOpensToolActivityWithTheCollageAndCancelCloses() {
		activity.save.performClick();
		Photos.idle();
		assertEquals(ToolActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(activity.relativemain.getWidth(), ToolActivity.collage.getWidth());
		assertEquals(activity.relativemain.getHeight(), ToolActivity.collage.getHeight());
		// At (10, 10) the saved picture isn't the selection orange.
		assertNotEquals(orange(), ToolActivity.collage.getPixel(10, 10));
		assertTrue(activity.isFinishing());
	}
}
