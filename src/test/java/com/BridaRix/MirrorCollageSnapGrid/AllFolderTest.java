/*
 * Drives the photo picker on a temporary external storage holding two folders, Pictures with two
 * photos and a text file and DCIM/Camera with three, and checks the folder list, each folder's
 * grid, the strip of picks and what next does. Background tasks run at once and their results
 * arrive on idle(), so checks made after next see the finished work. The picks live in the static
 * AllFolder.selectedpaths, which outlives each activity and so is cleared before each test.
 */
package com.BridaRix.MirrorCollageSnapGrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AllFolderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	File storage;
	AllFolder activity;

	@Before
	public void open() throws Exception {
		Photos.runTasksAtOnce();
		storage = folder.getRoot();
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
		// notes.txt holds real JPEG data, so only its name keeps it out of Pictures' count of two
		// below.
		Photos.write(new File(storage, "Pictures"), "a.jpg", Color.RED);
		Photos.write(new File(storage, "Pictures"), "b.png", Color.GREEN);
		Photos.write(new File(storage, "Pictures"), "notes.txt", Color.BLACK);
		for (int i = 0; i < 3; i++) {
			Photos.write(new File(storage, "DCIM/Camera"), "c" + i + ".jpg", Color.BLUE, Color.YELLOW);
		}
		AllFolder.selectedpaths.clear();
		activity = Robolectric.buildActivity(AllFolder.class).setup().get();
	}

	/** Opens the folder row whose name is given. */
	void openFolder(String name) {
		for (int i = 0; i < activity.listviewopen.getCount(); i++) {
			// Rows are matched by the folder of the photo that stands for each row, the same name
			// the row shows.
			if (new File(AllFolder.folderpath.get(i)).getParentFile().getName().equals(name)) {
				activity.listviewopen.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no folder " + name);
	}

	void pick(int position) {
		activity.gridView.performItemClick(null, position, position);
	}

	ViewGroup strip() {
		// The strip's scroller holds one container whose children are the pick thumbnails, one per
		// pick.
		return (ViewGroup) AllFolder.hlvSimple.getChildAt(0);
	}

	@Test
	public void listsEachPhotoFolderWithItsNameAndCount() {
		assertEquals(2, activity.listviewopen.getChildCount());
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < 2; i++) {
			View row = activity.listviewopen.getChildAt(i);
			rows.append(((TextView) row.findViewById(R.id.name)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.count)).getText()).append(';');
		}
		assertTrue(rows.toString(), rows.toString().contains("Pictures 2 photos;"));
		assertTrue(rows.toString(), rows.toString().contains("Camera 3 photos;"));
		// The grid stays hidden until a folder is opened.
		assertEquals(View.INVISIBLE, activity.gridView.getVisibility());
	}

	@Test
	public void folderOpensItsGridAndBackReturnsThenClosesWithPicksCleared() {
		openFolder("Camera");
		assertEquals(View.VISIBLE, activity.gridView.getVisibility());
		assertEquals(View.INVISIBLE, activity.listviewopen.getVisibility());
		assertEquals(3, activity.gridView.getAdapter().getCount());

		activity.back.performClick();
		assertEquals(View.VISIBLE, activity.listviewopen.getVisibility());
		assertEquals(View.INVISIBLE, activity.gridView.getVisibility());

		openFolder("Pictures");
		assertEquals(2, activity.gridView.getAdapter().getCount());
		pick(0);
		// Back from a grid returns to the list without closing the screen; only back on the list
		// closes it, clearing the picks.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, activity.listviewopen.getVisibility());
		assertFalse(activity.isFinishing());

		activity.back.performClick();
		assertTrue(AllFolder.selectedpaths.isEmpty());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void picksGoToTheStripUpToSixAndTheCrossRemovesThatPick() {
		openFolder("Camera");
		pick(0);
		pick(1);
		assertEquals(2, strip().getChildCount());
		assertEquals("Please select at least 2 photos(2)", AllFolder.selectphoto.getText().toString());

		// The same photo may be picked again: four more picks of position 2 make six, and the
		// seventh pick is refused with a toast.
		for (int i = 0; i < 4; i++) {
			pick(2);
		}
		pick(0);
		assertEquals("Max 6 image", ShadowToast.getTextOfLatestToast());
		assertEquals(6, AllFolder.selectedpaths.size());

		String second = AllFolder.selectedpaths.get(1);
		String third = AllFolder.selectedpaths.get(2);
		// Removing the second pick closes the gap: the third moves to index 1, the strip loses one
		// child, and the removed path doesn't end up at index 0.
		strip().getChildAt(1).findViewById(R.id.cross).performClick();
		assertEquals(5, AllFolder.selectedpaths.size());
		assertEquals(5, strip().getChildCount());
		assertEquals(third, AllFolder.selectedpaths.get(1));
		assertFalse(AllFolder.selectedpaths.get(0).equals(second));
	}

	@Test
	public void nextNeedsTwoPicks() {
		openFolder("Camera");
		pick(0);
		activity.next.performClick();
		assertEquals("Select Min 2 Image!!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void nextWithTwoPicksWritesThemScaledAndOpensTheTwoPhotoScreen() {
		openFolder("Pictures");
		pick(0);
		pick(1);
		String[] picked = AllFolder.selectedpaths.toArray(new String[0]);
		activity.next.performClick();
		// Delivers the finished task's result on the main looper before anything is checked.
		Photos.idle();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivityTwo.class.getName(), started.getComponent().getClassName());
		File out = new File(storage, "ImageSlideShowTest");
		// The scaled copies go to ImageSlideShowTest under the storage root, and that folder
		// reaches the two-photo screen in its filenew extra.
		assertEquals(out.getPath(), started.getStringExtra("filenew"));
		assertEquals(picked[0], AllFolder.path[0]);
		assertEquals(picked[1], AllFolder.path[1]);
		assertTrue(AllFolder.selectedpaths.isEmpty());
		for (int i = 0; i < 2; i++) {
			Bitmap written = BitmapFactory.decodeFile(new File(out, "image" + i + ".jpg").getPath());
			// Each copy takes the screen's width and height fields, whatever the 120x90 source
			// size.
			assertEquals(activity.width, written.getWidth());
			assertEquals(activity.height, written.getHeight());
		}
	}

	@Test
	public void aPickThatCantBeReadIsToldAndKeptWithNoScreenOpened() throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(storage, "Pictures/broken.jpg"))) {
			out.write("not a photo".getBytes());
		}
		// Built again so the listing includes broken.jpg; Pictures then has three entries and all
		// three are picked, so the broken one is among them whatever the order.
		activity = Robolectric.buildActivity(AllFolder.class).setup().get();
		openFolder("Pictures");
		pick(0);
		pick(1);
		pick(2);
		activity.next.performClick();
		Photos.idle();
		assertEquals("Corrupted Images,Select other images!", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		// A failed read keeps all three picks and dismisses the progress dialog.
		assertEquals(3, AllFolder.selectedpaths.size());
		assertFalse(activity.progressBar.isShowing());
	}

	@Test
	public void storageThatCantBeListedOpensAnEmptyList() {
		File missing = new File(storage, "nothing");
		ShadowEnvironment.setExternalStorageDirectory(missing.toPath());
		ShadowEnvironment.setExternalStoragePublicDirectory(missing.toPath());
		// With a storage root that doesn't exist, the list comes up empty instead of the screen
		// failing.
		activity = Robolectric.buildActivity(AllFolder.class).setup().get();
		assertEquals(0, activity.listviewopen.getCount());
	}

	@Test
	public void sixPicksOpenTheSixPhotoScreen() {
		openFolder("Camera");
		for (int i = 0; i < 6; i++) {
			// Positions 0, 1, 2, 0, 1, 2: each Camera photo twice.
			pick(i % 3);
		}
		activity.next.performClick();
		Photos.idle();
		assertEquals(MainActivitySix.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Written copies are numbered from 0, so the sixth is image5.jpg.
		assertTrue(new File(storage, "ImageSlideShowTest/image5.jpg").exists());
	}
}
