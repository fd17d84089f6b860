/*
 * Drives ToolActivity under Robolectric with a 300x300 picture, red on the left half and blue on
 * the right, opens its tool fragment and checks what the views show after clicks, drags, pinches
 * and the OK and Cancel buttons. Each test starts from open(), which sets the static
 * ToolActivity.collage before the activity is built. openTool() clicks the splash button and calls
 * Photos.idle() before it looks the fragment up in the container.
 */
package com.BridaRix.MirrorCollageSnapGrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolActivityTest {

	Bitmap collage;
	ToolActivity activity;

	@Before
	public void open() {
		Photos.runTasksAtOnce();
		// Red everywhere, then blue over x 150..299, so a pixel's colour tells which half it came
		// from.
		collage = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		collage.eraseColor(Color.RED);
		Paint blue = new Paint();
		blue.setColor(Color.BLUE);
		new Canvas(collage).drawRect(150, 0, 300, 300, blue);
		ToolActivity.collage = collage;
		activity = Robolectric.buildActivity(ToolActivity.class).setup().get();
	}

	Fragmentframe openTool() {
		activity.findViewById(R.id.splash).performClick();
		Photos.idle();
		return (Fragmentframe) activity.getFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void showsTheCollage() {
		assertSame(collage, Photos.shown(activity.image));
		assertSame(collage, ToolActivity.photo);
	}

	@Test
	public void buttonOpensTheToolOnce() {
		// A second click while the tool is open must add nothing: fragcheck stays false and the
		// container keeps its two children.
		openTool();
		activity.findViewById(R.id.splash).performClick();
		Photos.idle();
		assertFalse(ToolActivity.fragcheck);
		assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.container)).getChildCount());
	}

	@Test
	public void toolShowsTheFilteredPictureWithTheUnfilteredOneCutOutUnderTheMask() {
		Fragmentframe tool = openTool();
		// bw is what the black-and-white table gives this picture; finding it at a red corner and
		// at a blue corner shows the whole background is filtered.
		int bw = Photos.lutResult(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lut_bw_contrast));
		Bitmap background = Photos.shown(tool.image);
		assertEquals(bw, background.getPixel(10, 10));
		assertEquals(bw, background.getPixel(290, 290));

		// the first cut is taken right of the middle, where the picture is blue
		Bitmap cut = Photos.shown(tool.image1);
		assertEquals(Color.BLUE, cut.getPixel(40, 40));
		assertEquals(0, Color.alpha(cut.getPixel(1, 1)));
		assertTrue(Photos.shown(tool.image2).sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.splash1)));

		tool.splash[1].performClick();
		assertEquals(255, Color.alpha(Photos.shown(tool.image1).getPixel(8, 8)));
		tool.splash[2].performClick();
		assertEquals(0, Color.alpha(Photos.shown(tool.image1).getPixel(8, 8)));
		assertTrue(Photos.shown(tool.image2).sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.splash3)));

		tool.getView().findViewById(R.id.effectcheck).performClick();
		assertEquals(View.GONE, tool.image2.getVisibility());
		tool.getView().findViewById(R.id.effectcheck).performClick();
		assertEquals(View.VISIBLE, tool.image2.getVisibility());
	}

	@Test
	public void dragMovesTheCut() {
		Fragmentframe tool = openTool();
		// After splash[0] the cut shows red at (40,40), so moving it onto the blue half shows up
		// as a colour change.
		tool.splash[0].performClick();
		assertEquals(Color.RED, Photos.shown(tool.image1).getPixel(40, 40));

		Photos.touch(tool.relative, MotionEvent.ACTION_DOWN, 10, 10);
		// Moves of 200 and then 201 px right of the down point give a translation of 201, so each
		// move is measured from the down position, not added to the last one.
		Photos.touch(tool.relative, MotionEvent.ACTION_MOVE, 210, 10);
		Photos.touch(tool.relative, MotionEvent.ACTION_MOVE, 211, 10);
		assertEquals(201f, tool.imagelayout.getTranslationX(), 0.01f);
		assertEquals(Color.BLUE, Photos.shown(tool.image1).getPixel(40, 40));
	}

	@Test
	public void okBringsTheResultBackToBeShown() {
		Fragmentframe tool = openTool();
		int bw = Photos.lutResult(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lut_bw_contrast));
		tool.getView().findViewById(R.id.ok).performClick();
		Photos.idle();

		// frameresult is 1 after OK and 0 after Cancel, as the next test checks.
		assertEquals(1, ToolActivity.frameresult);
		assertTrue(ToolActivity.fragcheck);
		assertNull(activity.getFragmentManager().findFragmentById(R.id.container));
		Bitmap result = ToolActivity.photomakeup;
		assertSame(result, ToolActivity.photo);
		assertSame(result, Photos.shown(activity.image));
		assertEquals(300, result.getWidth());
		// (150,290) lies on the blue half, so bw there shows the filtered picture in that spot of
		// the 300-wide result.
		assertEquals(bw, result.getPixel(150, 290));
	}

	@Test
	public void cancelClosesTheToolAndLeavesThePicture() {
		Fragmentframe tool = openTool();
		tool.getView().findViewById(R.id.cancel).performClick();
		Photos.idle();
		assertEquals(0, ToolActivity.frameresult);
		assertTrue(ToolActivity.fragcheck);
		assertNull(activity.getFragmentManager().findFragmentById(R.id.container));
		assertSame(collage, Photos.shown(activity.image));
	}

	@Test
	public void pinchReachesTheScaleListenerWithTheFingersScaleAndAngle() {
		Fragmentframe tool = openTool();
		Photos.touch(tool.imagelayout, MotionEvent.ACTION_DOWN, 100, 100);
		// The fingers start 100 px apart horizontally, at (100,100) and (200,100); the move puts
		// the second at (100,300), 200 px straight below, so the distance doubles (scale 2) and
		// the line between them turns from 0° to 90°.
		Photos.twoFingers(tool.imagelayout, Photos.SECOND_DOWN, 100, 100, 200, 100);
		Photos.twoFingers(tool.imagelayout, MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
		assertEquals(2f, tool.scalex, 0.001f);
		assertEquals(90f, tool.rotation1, 0.001f);
	}
}
