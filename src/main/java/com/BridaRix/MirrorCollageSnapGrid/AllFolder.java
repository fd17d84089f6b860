/*
 * Lets the user pick two to six images from device storage and hands them to a collage screen
 * sized to that count. Startup builds folderpath with one sample image path per folder, from the
 * storage root and then DCIM. Tapping a folder lists its images in the grid through allDataImage,
 * and tapping an image appends its path to the static selectedpaths, which the horizontal strip's
 * adapter shares. Next runs MyAsyncTask1, which decodes, scales and saves each pick to a fixed
 * folder. It then opens MainActivityTwo to MainActivitySix by pick count, passing that folder's
 * path.
 */
package com.BridaRix.MirrorCollageSnapGrid;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bhavin.horizontallistview.HorizontalListView;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AllFolder extends Activity implements View.OnClickListener {

	GridView gridView;
	GridAdopter adapter1;
	ListView listviewopen;
	Boolean check = true;
	/**
	 * Image count per folder, in the same order as folderpath, filled once in onCreate.
	 */
	static ArrayList<Integer> imagecount;
    LinearLayout allview;
     
    int width, height;
    File newDir;
    File file;
   static String[] path;
   static Bitmap photo1[];
 static Bitmap photoicon[];
 
    String fotoname, pathnew;
    static String openfolder ;
    public static final String CAMERA_IMAGE_BUCKET_NAME = Environment
			.getExternalStorageDirectory().toString() + "/DCIM/";
	/**
	 * Each entry is the path of one image, standing for the folder that holds it, not the folder
	 * path itself.
	 */
	static ArrayList<String> folderpath;
	/**
	 * Images of the folder opened last; allDataImage clears and refills this same list on every
	 * call.
	 */
	static ArrayList<String> gvImgpath;
/**
 * Paths picked so far, in tap order; the grid click caps it at six entries.
 */
static ArrayList<String> selectedpaths = new ArrayList<String>(20); 
	ProgressDialog progressBar;
	ExifInterface exif;
	ImageView back, next;
	/**
	 * 2 after a pick; onResume then rebuilds the grid from gvImgpath and sets it back to 1.
	 */
	int viewState = 1;
	Uri fileUri;
   String s;
	/**
	 * Static handle to the running activity instance, set in onCreate.
	 */
	static AllFolder allfol;
	Uri selectedImage;
	public static Bitmap photo;
	/**
	 * Index into folderpath of the folder last tapped in the list.
	 */
	static int pos;
	static TextView selectphoto;

	FileOutputStream out;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_golder);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Screen height less 100 pixels; with width this is the size every picked image is scaled
		// to before saving.
		height = displaymetrics.heightPixels - 100;
		width = displaymetrics.widthPixels;
		allfol = this;
		// allData calls isEmpty on folderpath, so the list has to exist before it runs; the same
		// holds for gvImgpath before the allDataImage loop below.
		folderpath = new ArrayList<String>();
		/* get the images path from the platform---start */
		folderpath = allData(); // getting the images path from the storage.
		// allData2 appends to the same static list without clearing it, so folderpath ends up with
		// the storage-root results followed by the DCIM results.
		folderpath = allData2();
		gvImgpath = new ArrayList<String>();
       back = (ImageView) findViewById(R.id.back);
       back.setOnClickListener(this);
		gridView = (GridView) findViewById(R.id.gridView);
		/* checking whether the platform has the image folders---start */
		imagecount = new ArrayList<Integer>(folderpath.size());
		// Every call to allDataImage overwrites gvImgpath, so only the per-folder counts kept in
		// imagecount survive this loop; the list ends up holding the last folder's images.
		for (int o = 0; o < folderpath.size(); o++) {
			
			gvImgpath = allDataImage(o); // getting all the images from the
												// particular folder.
			
			imagecount.add(gvImgpath.size());

		}
		
		progressBar = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressBar.setMessage(getResources().getString(R.string.loading));
		
			allview = (LinearLayout) findViewById(R.id.allview);
          
			selectphoto=(TextView)findViewById(R.id.selcectphoto);
			/* creating the custom list view --start */
			listviewopen = (ListView) findViewById(R.id.list);
			// One row per entry of folderpath; row position matches the index that allDataImage
			// and imagecount use.
			listviewopen.setAdapter(new MyGridAdapter(this, folderpath));
            listviewopen.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					pos = position;

					// Refills the shared gvImgpath, so the grid adapter built next and the grid
					// click handler both read this folder's images.
					gvImgpath = allDataImage(position);
					adapter1 = new GridAdopter(AllFolder.this, gvImgpath);
					gridView.setAdapter(adapter1);
					gridView.invalidateViews();
					adapter1.notifyDataSetChanged();
					// The list and grid share the screen; only one is shown, and back or the back
					// key swaps them again.
					gridView.setVisibility(GridView.VISIBLE);
					listviewopen.setVisibility(ListView.INVISIBLE);

				}
			});
           

			/* getting the bottom images show in horizontal listview---start */
			hlvSimple = (HorizontalListView) findViewById(R.id.hlvCustomList);
			
			 gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
							// The check runs before the add, so with five picks one more is still
							// taken and the sixth tap after that shows the toast.
							if (selectedpaths.size() >= 6) { 
					        	   
					               Toast.makeText(getApplicationContext(), "Max 6 image", Toast.LENGTH_SHORT).show();
					               }
							else{
						 // The position indexes gvImgpath, which at this point holds the images of
						 // the folder shown in the grid.
						 selectedpaths.add(gvImgpath.get(position));
						 
						 
					        // A new adapter over the same selectedpaths list each time, so the
					        // strip shows every pick so far, not only this one.
					        gridAdapter1=new BGridViewAdapter(AllFolder.this, R.layout.bgrid_item, selectedpaths);
				                 hlvSimple.setAdapter(gridAdapter1);
					                     		
					gridAdapter1.notifyDataSetChanged();
					
		                        hlvSimple.invalidate();	
		                        viewState = 2;
							}
						

					}

				});
			 
			 next = (ImageView) findViewById(R.id.next);
		            next.setOnClickListener(new View.OnClickListener() {
		    			
		    			@Override
		    			public void onClick(View v) {
		    				// Fewer than two picks stops here; with the grid's cap of six the task
		    				// always gets two to six paths.
		    				if(selectedpaths.size()<2)
		    				 { 
		        	   
		               Toast.makeText(getApplicationContext(), "Select Min 2 Image!!", Toast.LENGTH_SHORT).show();
		                }
		    				else{
		    				if (selectedpaths.size() > 0 && selectedpaths != null) {	
				new MyAsyncTask1().execute("abc");
		    				}else{
		    					Toast.makeText(getApplicationContext(), "Corrupted Images,Select other images!", Toast.LENGTH_SHORT).show();
		    				}
		    				}}
		            });
	}

	
	static HorizontalListView hlvSimple;
	static BGridViewAdapter gridAdapter1;

   /*getting all the view by index */
	public View getViewByPosition(int pos, ListView listView) {
		// Maps an adapter position to a row view: e.g. first visible 10 and 5 children give a last
		// visible of 14, and position 12 returns child 12 - 10 = 2.
		final int firstListItemPosition = listView.getFirstVisiblePosition();
		final int lastListItemPosition = firstListItemPosition
				+ listView.getChildCount() - 1;

		// Positions scrolled out of view have no child, so the adapter is asked to build a view
		// instead.
		if (pos < firstListItemPosition || pos > lastListItemPosition) {
			return listView.getAdapter().getView(pos, listView.getChildAt(pos),
					listView);
		} else {
			final int childIndex = pos - firstListItemPosition;
			return listView.getChildAt(childIndex);
		}
	}
	
	// Creates a List of GridViewItems objects from the directory specified by
	// directoryName
		private List<GridViewItem> createGridItems(String directoryName)
		{
			List<GridViewItem> result = new ArrayList<GridViewItem>();

			// fetch a list of JPEG/PNG File objects
			File[] files = new File(directoryName).listFiles(new ImageFileFilter());

			// for each file create a new GridViewItem object and add it to the
			// result list
			for (File f : files)
			{
				// Directories holding at least one matching entry become items with no bitmap; any
				// other entry is decoded at half width and half height.
				if(f.isDirectory() && (f.listFiles(new ImageFileFilter())).length > 0)
					result.add(new GridViewItem(f.getAbsolutePath(), true, null));
				else{
					BitmapFactory.Options bmOptions = new BitmapFactory.Options();
					bmOptions.inSampleSize = 2;
			        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), bmOptions);
					result.add(new GridViewItem(f.getAbsolutePath(), false, bitmap));
				}
					
			}

			return result;
		}
		
		// File Filter to allow the user to view Image Files only
		private class ImageFileFilter implements FileFilter
		{
			@Override
			public boolean accept(File file)
			{
				// Directories pass so they can be searched further; files pass only with a
				// lowercase .jpg or .png suffix, so .jpeg and upper-case names are left out here.
				if (file.isDirectory() || isImageFile(file.getAbsolutePath()))
					return true;
				else
					return false;
			}
		}
		
		// Tests whether the path represents an image file
		private boolean isImageFile(String path)
		{
			if (path.endsWith(".jpg") || path.endsWith(".png"))
				return true;
			else
				return false;
		}
	
	 @Override
		protected void onResume() {
			super.onResume();	
			// A pick made since the last resume triggers a rebuild of the grid from gvImgpath.
			if(viewState != 1)
			{
				adapter1 = new GridAdopter(AllFolder.this, gvImgpath);
				gridView.setAdapter(adapter1);
				gridView.invalidateViews();
				adapter1.notifyDataSetChanged();
				viewState = 1;
			}
		}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			// With the grid shown, back returns to the folder list instead of leaving.
			if (gridView.getVisibility() == GridView.VISIBLE) {

				listviewopen.setVisibility(ListView.VISIBLE);
				gridView.setVisibility(GridView.INVISIBLE);
			} else {
				// selectedpaths is static and outlives the activity, so it is cleared on leaving, or
				// old picks would reappear next time.
				if (!selectedpaths.isEmpty()) {
					selectedpaths.clear();
				}
				finish();
			}

			break;

		
		}
	}

	/* getting all folder of the storage */
	public static ArrayList<String> allData() {
		// Clearing first means a second call starts fresh instead of adding the same folders
		// again.
		if (!folderpath.isEmpty()) {
			folderpath.clear();
		}
		String ExternalStorageDirectoryPath = Environment
				.getExternalStorageDirectory().getAbsolutePath();
		File targetDirector1 = new File(ExternalStorageDirectoryPath);
		

		File[] file = targetDirector1.listFiles();
		// listFiles gives null when the storage can't be read, which leaves the list empty.
		if (file == null) {
			return folderpath;
		}
		for (File file1 : file) {

			// Only the first image found directly in the storage root is added; the break stops at
			// one.
			if (file1.getName().endsWith(".jpg")
					|| file1.getName().endsWith(".png")
					|| file1.getName().endsWith(".jpeg")) {

				folderpath.add(file1.getAbsolutePath());

				Log.i("path", "" + file1.getAbsolutePath());
				break;
			}

		}
		for (File file1 : file) {
			
					// No name ends in all three suffixes, so every entry gets past this test and
					// is searched one level down.
					if (!file1.getName().endsWith(".jpg")|| !file1.getName().endsWith(".png")|| !file1.getName().endsWith(".jpeg")) {
					try{
						 File folder = new File(file1.getAbsolutePath());
			             File[] image = folder.listFiles();
                      // Entries that aren't readable folders make listFiles give null; the
                      // exception that follows is caught, and that entry adds nothing.
                      for(File img : image){
                      	if (img.getName().endsWith(".jpg")|| img.getName().endsWith(".png")|| img.getName().endsWith(".jpeg")) {
						folderpath.add(img.getAbsolutePath());

						Log.i("path", "" + file1.getAbsolutePath());
						// The break keeps one image per folder, the first one listFiles returns.
						break;
                      	}
                      }
					}catch(Exception e){
						e.printStackTrace();
					}
					}
			
		}

		return folderpath;
	}

	/* getting all folder of the DCIM directory */
	public static ArrayList<String> allData2() {
		// Same scan as allData over the public DCIM folder, one image per subfolder, but without
		// clearing folderpath first.
		String ExternalStorageDirectoryPath = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
		File targetDirector = new File(ExternalStorageDirectoryPath);

		File[] file = targetDirector.listFiles();
		// A missing or unreadable DCIM folder adds nothing.
		if (file == null) {
			return folderpath;
		}
		for (File file1 : file) {

			if (file1.getName().endsWith(".jpg")
					|| file1.getName().endsWith(".png")
					|| file1.getName().endsWith(".jpeg")) {

				folderpath.add(file1.getAbsolutePath());

				Log.i("path", "" + file1.getAbsolutePath());
				break;
			}

		}
		for (File file1 : file) {
			
					if (!file1.getName().endsWith(".jpg")|| !file1.getName().endsWith(".png")|| !file1.getName().endsWith(".jpeg")) {
					try{
						 File folder = new File(file1.getAbsolutePath());
			             File[] image = folder.listFiles();
                      for(File img : image){
                      	if (img.getName().endsWith(".jpg")|| img.getName().endsWith(".png")|| img.getName().endsWith(".jpeg")) {
						folderpath.add(img.getAbsolutePath());

						Log.i("path", "" + file1.getAbsolutePath());
						break;
                      	}
                      }
					}catch(Exception e){
						e.printStackTrace();
					}
					}
			
		}

		return folderpath;
	}
   
	/* getting all images of particular folder */
	public static ArrayList<String> allDataImage(int s) {
		if (!gvImgpath.isEmpty()) {
			gvImgpath.clear();
		}
		

		// If the entry is null or empty, openfolder keeps the folder chosen on the previous call.
		if (folderpath.get(s) != null && folderpath.get(s).length() > 0) {
			// e.g. "/storage/emulated/0/DCIM/Camera/a.jpg" cuts at the last slash to
			// "/storage/emulated/0/DCIM/Camera".
			int endIndex = folderpath.get(s).lastIndexOf("/");
			if (endIndex != -1){  
				openfolder = folderpath.get(s).substring(0, endIndex);
				
				Log.i("Gv", openfolder);
			}

		}
		
		// openfolder is the parent directory of the representative image, so every image in that
		// folder is listed.
		File targetDirector = new File(openfolder);
		
		File[] file = targetDirector.listFiles();
		
		
		// Unlike the folder scan there is no break, so every .jpg, .png or .jpeg in the folder is
		// listed, in listFiles order.
		for (File file11 : file) {
			
					
						if (file11.getName().endsWith(".jpg")|| file11.getName().endsWith(".png")|| file11.getName().endsWith(".jpeg")) {

						gvImgpath.add(file11.getAbsolutePath());

						Log.i("path", "" + file11.getAbsolutePath());
						}
						
			
		}

		return gvImgpath;
	}

	@Override
	public void onBackPressed() {
		// Mirrors the back button: the grid first goes back to the list, and only from the list
		// does the activity close.
		if (gridView.getVisibility() == GridView.VISIBLE) {

			listviewopen.setVisibility(ListView.VISIBLE);
			gridView.setVisibility(GridView.INVISIBLE);
		} else {
			if (!selectedpaths.isEmpty()) {
				selectedpaths.clear();
			}
			super.onBackPressed();
		}

	}

	/* Async task of the next button click event */
	class MyAsyncTask1 extends AsyncTask<String, String, Void> {
		String result = "";
		InputStream inputStream = null;
		// Set when a pick can't be read or written; the next screen then isn't opened.
		boolean failed = false;

		@Override
		protected void onPreExecute() {
			// before a task is going do
			progressBar.show();
			// With cancel off the back key can't dismiss the dialog while the picks are being
			// written.
			progressBar.setCancelable(false);
			
		
		}

		@Override
		protected Void doInBackground(String... params) {

			// The three static arrays are sized to the pick count; onPostExecute later reads
			// path.length to choose the screen.
			int s = selectedpaths.size();
			photo1 = new Bitmap[s];
			path = new String[s];
			photoicon = new Bitmap[s];

			String root = Environment.getExternalStorageDirectory().toString();
			// A fixed folder, so each run overwrites the previous run's image0.jpg, image1.jpg and
			// so on instead of adding new files.
			newDir = new File(root + "/ImageSlideShowTest");
			if (!newDir.exists()) {
				newDir.mkdir();
			}

			for (int i = 0; i <= (s - 1); i++) {
				File imgFile = new File(selectedpaths.get(i));
				path[i] = selectedpaths.get(i); // getting the images path

				BitmapFactory.Options options = new BitmapFactory.Options();
				BitmapFactory.Options options1 = new BitmapFactory.Options();
				options.inSampleSize = 1; // for full qulaity
				options1.inSampleSize = 6;
				
				try {
					photo1[i] = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),
							options);
				} catch (OutOfMemoryError e) {
					photo1[i] = null;
				}
				// decodeFile gives null for an unreadable image; the picks are then kept and no
				// screen opens.
				if (photo1[i] == null) {
					failed = true;
					return null;
				}
				// Aspect ratio is not kept: every pick is stretched to the same width and height.
				photo1[i] = Bitmap.createScaledBitmap(photo1[i], width, height, true);
				
				// Sample size 6 decodes a much smaller bitmap, which is then scaled to a 150 by
				// 150 icon.
				photoicon[i] = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),
						options1);
				photoicon[i] = Bitmap.createScaledBitmap(photoicon[i], 150, 150, true);

				// The index in the name follows tap order, e.g. the third pick is saved as
				// image2.jpg.
				String fotoname = "image" + i + ".jpg";
				File file = new File(newDir, fotoname); // creating the file here
				try {
					FileOutputStream out = new FileOutputStream(file);
					// compress returns false when it can't encode; that counts as a failure even
					// though the loop goes on to the next pick.
					if (!photo1[i].compress(Bitmap.CompressFormat.JPEG, 90, out)) {
						failed = true;
					}
					out.flush();
					out.close();

				} catch (Exception e) {
					failed = true;
				}

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// On failure the picks are kept, so the user can remove the bad one from the strip and
			// tap next again.
			if (failed) {
				progressBar.dismiss();
				Toast.makeText(getApplicationContext(), "Corrupted Images,Select other images!", Toast.LENGTH_SHORT).show();
				return;
			}

			// Picks are cleared only after a run with no failure, before the next screen opens.
			if (!selectedpaths.isEmpty()) {
				selectedpaths.clear();
			}

			if (progressBar.isShowing()) {
				progressBar.dismiss();
			}
			
			
			
			// e.g. four picks give path.length 4, which fails the 2 and 3 tests and opens
			// MainActivityFour; all five screens get the same folder path as "filenew".
			if(path.length <= 2){
				Intent inew = new Intent(AllFolder.this, MainActivityTwo.class);
				inew.putExtra("filenew", newDir.getPath());
				startActivity(inew);
			}else if(path.length <= 3){
				Intent inew = new Intent(AllFolder.this, MainActivityThree.class);
				inew.putExtra("filenew", newDir.getPath());
				startActivity(inew);
			}else  if(path.length <= 4){
				Intent inew = new Intent(AllFolder.this, MainActivityFour.class);
				inew.putExtra("filenew", newDir.getPath());
				startActivity(inew);
			}else if(path.length <= 5){
				Intent inew = new Intent(AllFolder.this, MainActivityFive.class);
				inew.putExtra("filenew", newDir.getPath());
				startActivity(inew);
			}else if(path.length <= 6){
				Intent inew = new Intent(AllFolder.this, MainActivitySix.class);
				inew.putExtra("filenew", newDir.getPath());
				startActivity(inew);
			}
			
		}

	}

	/**
	 * Returns a new bitmap rotated by degrees; createBitmap sizes it to the rotated bounds, so 400
	 * by 300 turned 90 degrees comes out 300 by 400.
	 */
	public static Bitmap rotate(Bitmap b, int degrees) {
		int w = b.getWidth();
		int h = b.getHeight();
		Matrix mtx = new Matrix();
		mtx.postRotate(degrees);
		b = Bitmap.createBitmap(b, 0, 0, w, h, mtx, true);

		return b;
	}
	
	

}
