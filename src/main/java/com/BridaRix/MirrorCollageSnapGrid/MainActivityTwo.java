/*
 * Runs a two-photo collage editor that decodes the first two files in AllFolder.path and shows
 * them in one of two layouts. The user picks a cell, applies a color-lookup filter to it, sets a
 * background color or drawable, adds a text label, and saves. Shared fields carry the state:
 * layoutnumber and tempcheck name the layout and cell, filtercheck names the filter, photoup and
 * photodown keep the originals, and tempup and tempdown keep what is shown. Saving captures
 * relativemain, trims its transparent border off the UI thread, and passes the bitmap to
 * ToolActivity through a static field.
 */
package com.BridaRix.MirrorCollageSnapGrid;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsic3DLUT;
import android.renderscript.Type;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

/**
 * Implements both listener interfaces itself: onTouch serves the four cell touch targets and
 * onClick serves the ten filter tiles, so both switch on the view id.
 */
@SuppressLint("ClickableViewAccessibility")
public class MainActivityTwo extends Activity implements OnTouchListener, OnClickListener {
    /**
     * Which layout is showing: 1 for twoimage1 (image1, image2), 2 for twoimage2 (image3, image4).
     * filterapply and filterapply1 read it together with tempcheck.
     */
    int layoutnumber = 1;
    /**
     * Set to true by the save button before asynsaving runs; the progress dialog reads it to
     * choose between the saving and sharing message.
     */
    boolean checksave;
    /**
     * Toolbar controls; filter, layout and background each reveal their own option strip, while
     * randomicon picks a random layout.
     */
    LinearLayout filter, layout, background, randomicon;
    /**
     * Twenty-five background thumbnails; entry i, when tapped, sets drawable big(i+1) as the
     * collage background, so entry 0 sets big1 and entry 24 sets big25.
     */
    ImageView[] backgroundicon = new ImageView[25];
    RelativeLayout filterhorizontal, layouthorizontal, backgroundhorizontal;
    /**
     * Highlight frames for the four cells; the chosen cell's frame gets the orangenew color and
     * removesquare clears all four. Entries 0 and 1 belong to layout 1, entries 2 and 3 to layout
     * 2.
     */
    RelativeLayout[] relativeimage = new RelativeLayout[4];
    private String root;
    private String s;
    /**
     * Chosen cell, 1 to 4, equal to the relativeimage index plus one. Only the pairings 1 or 2
     * with layoutnumber 1, and 3 or 4 with layoutnumber 2, let a filter take effect.
     */
    public int tempcheck = 1;
    /**
     * Ten filter tiles; the tapped one is tinted lemon after removecolor clears the rest.
     */
    RelativeLayout[] layoutfilter = new RelativeLayout[10];
    /**
     * Chosen filter: 0 shows the original photo, and n from 1 upward runs the lookup image
     * mLut3D[n - 1]. The tiles handled in onClick set only 0 to 9.
     */
    int filtercheck = 0;

    RelativeLayout relativemain, textmainlayout;
    /**
     * Input for the Background task; filterapply2 sets it to the cell's original photo just before
     * starting the task.
     */
    Bitmap mBitmap;
    /**
     * Index into mLut3D for the next Background run; filterapply2 always sets it to filtercheck
     * minus one.
     */
    int mFilter = 0;

    /**
     * mSelectedColor keeps the last color confirmed in the color dialog.
     */
    int initialColor, mSelectedColor;
    ImageView colorpicker;

    RelativeLayout parentlayout;
    /**
     * photoup and photodown hold the decoded originals and no filter replaces them, so each filter
     * starts from the unfiltered image and filters do not stack. tempup and tempdown hold the
     * bitmap last produced for the top and bottom cell, and layout 1 displays them.
     */
    Bitmap photodown, photoup, tempup, tempdown;
    String[] path;
    LinearLayout twoimage1, twoimage2;
    /**
     * Touch targets over the four cells; onTouch maps relativefront1 to relativefront4 onto
     * tempcheck 1 to 4.
     */
    RelativeLayout[] relativefront = new RelativeLayout[4];
    ImageView image1, image2, image3, image4, background0;
    Button save;
    ImageView[] layouts = new ImageView[2];
    LinearLayout cancel;
    LinearLayout stickericon;
    Uri selectedImage;
    private String fotoname;
    boolean a = true;
    boolean b = true;

    /**
     * Scratch state of the Background task, rewritten on each run; mOutputBitmap is the filtered
     * bitmap it returns.
     */
    Bitmap mOutputBitmap, mLutBitmap;
    Allocation mAllocIn;
    Allocation mAllocOut;
    RenderScript mRs;
    TextView text;

    /**
     * Created on the first Background run and reused after that, with a new lookup cube set on
     * each run.
     */
    ScriptIntrinsic3DLUT mScriptlut;
    Allocation mAllocCube;
    LinearLayout textstyle, textcancel, textimage, textcolor, textenter;
    private FileOutputStream out;
    private File file;
    private File newDir;
    Uri fileUri;

    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twoimage);

        // relativemain is the collage container: the color picker, the background thumbnails and
        // the saved capture all act on it.
        relativemain = (RelativeLayout) findViewById(R.id.relativenew);
        textmainlayout = (RelativeLayout) findViewById(R.id.textmainlayout);
        filterhorizontal = (RelativeLayout) findViewById(R.id.filterhorizontal);
        layouthorizontal = (RelativeLayout) findViewById(R.id.layouthorizontal);

        // layoutdefinition and imageviewdefinitions fill the view arrays before any listener below
        // is attached to them. The RenderScript context is created here for every later Background
        // run, and onDestroy releases it.
        layoutdefinition();
        mRs = RenderScript.create(this);
        imageviewdefinitions();

        parentlayout = (RelativeLayout) findViewById(R.id.parentlayout);
        twoimage1 = (LinearLayout) findViewById(R.id.twoimage1);
        twoimage2 = (LinearLayout) findViewById(R.id.twoimage2);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        background0 = (ImageView) findViewById(R.id.background0);
        save = (Button) findViewById(R.id.save);
        cancel = (LinearLayout) findViewById(R.id.cancel);
        text = (TextView) findViewById(R.id.text);
        textimage = (LinearLayout) findViewById(R.id.textimage);
        // Tapping the text control opens edit(), which asks for the label text.
        textimage.setOnClickListener(v -> edit());

        // Reads the first two entries of the shared path array, so it must hold at least two or
        // the index throws ArrayIndexOutOfBoundsException.
        path = AllFolder.path;
        File f1 = new File(path[0]);
        File f2 = new File(path[1]);

        twoimage1.setVisibility(View.VISIBLE);
        // inSampleSize 1 decodes at full resolution. decodeFile returns null when a file cannot be
        // decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        photoup = BitmapFactory.decodeFile(f1.getAbsolutePath(), options);
        photodown = BitmapFactory.decodeFile(f2.getAbsolutePath(), options);
        // Both shown bitmaps start as the unfiltered originals, which matches filtercheck 0 and
        // the lemon tint on filter tile 0.
        tempup = photoup;
        tempdown = photodown;
        image1.setImageBitmap(tempup);
        image2.setImageBitmap(tempdown);

        // All four touch targets go to this activity's onTouch, which tells them apart by id.
        relativefront[0].setOnTouchListener(this);
        relativefront[1].setOnTouchListener(this);
        relativefront[2].setOnTouchListener(this);
        relativefront[3].setOnTouchListener(this);

        // Cell 1 starts out selected, which matches tempcheck = 1 and layoutnumber = 1.
        relativeimage[0].setBackgroundColor(getResources().getColor(R.color.orangenew));

        // Each toolbar button first hides every option strip through horizontalvisibility, so only
        // the chosen strip stays visible.
        filter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                horizontalvisibility();
                filterhorizontal.setVisibility(View.VISIBLE);
            }
        });

        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                horizontalvisibility();
                layouthorizontal.setVisibility(View.VISIBLE);
            }
        });

        colorpicker.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The picker opens at blue. On OK the chosen color replaces the collage
                // background, including any drawable set from a thumbnail; cancel leaves the
                // background as it was.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(MainActivityTwo.this, Color.BLUE, new OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        mSelectedColor = color;
                        relativemain.setBackgroundColor(mSelectedColor);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user
                    }
                });
                dialog.show();
            }
        });

        // Layout 1 shows tempup and tempdown, so filters applied earlier reappear when switching
        // back to it.
        layouts[0].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                visibility();
                twoimage1.setVisibility(View.VISIBLE);
                // Layout 1 selects cell 1 again, so tempcheck keeps matching layoutnumber = 1.
                tempcheck = 1;
                layoutnumber = 1;
                removesquare();
                relativeimage[0].setBackgroundColor(getResources().getColor(R.color.orangenew));
                image1.setImageBitmap(tempup);
                image2.setImageBitmap(tempdown);
            }
        });

        // Layout 2 shows the originals photoup and photodown, so no earlier filter is shown here;
        // tempup and tempdown keep those results, and layout 1 shows them again.
        layouts[1].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                visibility();
                layoutnumber = 2;
                twoimage2.setVisibility(View.VISIBLE);
                // Switching layout selects that layout's top cell (3), which keeps tempcheck in
                // the range filterapply expects for layoutnumber = 2.
                tempcheck = 3;
                removesquare();
                relativeimage[2].setBackgroundColor(getResources().getColor(R.color.orangenew));
                image3.setImageBitmap(photoup);
                image4.setImageBitmap(photodown);
            }
        });

        // Hides the option strips and lets framechanger pick one of the two layouts at random.
        randomicon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                horizontalvisibility();
                framechanger();
            }
        });

        background.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                horizontalvisibility();
                backgroundhorizontal.setVisibility(View.VISIBLE);
            }
        });

        // Resets the collage background to plain white.
        background0.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackgroundColor(getResources().getColor(R.color.white));
            }
        });

        // Thumbnails 0 to 24 each set the matching full-size drawable on relativemain; that
        // background is part of what asynsaving captures.
        backgroundicon[0].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                relativemain.setBackground(getResources().getDrawable(R.drawable.big1));

            }
        });

        backgroundicon[1].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big2));
            }
        });

        backgroundicon[2].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big3));

            }
        });

        backgroundicon[3].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big4));

            }
        });

        backgroundicon[4].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big5));

            }
        });

        backgroundicon[5].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big6));

            }
        });

        backgroundicon[6].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big7));

            }
        });

        backgroundicon[7].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big8));

            }
        });

        backgroundicon[8].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big9));
            }
        });

        backgroundicon[9].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big10));

            }
        });

        backgroundicon[10].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big11));
            }
        });

        backgroundicon[11].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big12));

            }
        });

        backgroundicon[12].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big13));
            }
        });

        backgroundicon[13].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big14));

            }
        });

        backgroundicon[14].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big15));

            }
        });

        backgroundicon[15].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big16));
            }
        });

        backgroundicon[16].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big17));
            }
        });

        backgroundicon[17].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big18));
            }
        });

        backgroundicon[18].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big19));
            }
        });

        backgroundicon[19].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big20));
            }
        });

        backgroundicon[20].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big21));
            }
        });

        backgroundicon[21].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big22));
            }
        });

        backgroundicon[22].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big23));
            }
        });

        backgroundicon[23].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big24));
            }
        });

        backgroundicon[24].setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                relativemain.setBackground(getResources().getDrawable(R.drawable.big25));
            }
        });


        // Any touch on the parent clears the cell highlight; returning false leaves the event
        // unconsumed.
        parentlayout.setOnTouchListener(new OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                removesquare();

                return false;
            }
        });

        // removesquare runs before the capture starts, so every cell frame is transparent when
        // asynsaving draws relativemain.
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removesquare();
                checksave = true;
                new asynsaving().execute();
            }
        });

        // Leaves the editor without saving anything.
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Has the same effect as tapping the layout 1 or the layout 2 button, each with a one-in-two
     * chance.
     */
    public void framechanger() {
        Random r = new Random();
        int Low = 1;
        // nextInt(2) gives 0 or 1, so layoutnumber is 1 or 2 here, matching the two layout buttons.
        layoutnumber = r.nextInt(2) + Low;

        // The branches repeat the two layout button handlers, including resetting tempcheck to
        // that layout's top cell and moving the orange frame there.
        if (layoutnumber == 1) {
            visibility();
            twoimage1.setVisibility(View.VISIBLE);
            tempcheck = 1;
            layoutnumber = 1;
            removesquare();
            relativeimage[0].setBackgroundColor(getResources().getColor(R.color.orangenew));
            image1.setImageBitmap(tempup);
            image2.setImageBitmap(tempdown);
        } else if (layoutnumber == 2) {
            visibility();
            layoutnumber = 2;
            twoimage2.setVisibility(View.VISIBLE);
            tempcheck = 3;
            removesquare();
            relativeimage[2].setBackgroundColor(getResources().getColor(R.color.orangenew));
            image3.setImageBitmap(photoup);
            image4.setImageBitmap(photodown);
        }
    }

    @SuppressWarnings("static-access")
    public void visibility() {
        twoimage1.setVisibility(View.GONE);
        twoimage2.setVisibility(View.GONE);
    }

    /**
     * Asks for a line of text in a dialog. On OK it shows the text in red at size 30 (scaled
     * pixels) inside textmainlayout and attaches a new MultiTouchListener to that layout each
     * time. An empty entry still shows the layout with empty text, and Quit changes nothing.
     */
    public void edit() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        final EditText input = new EditText(this);

        alert.setMessage(getResources().getString(R.string.message));
        alert.setView(input);

        alert.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String value = input.getText().toString();


                text.setText(value);
                textmainlayout.setVisibility(View.VISIBLE);
                text.setTextColor(Color.RED);
                text.setTextSize(30);
                textmainlayout.setOnTouchListener(new MultiTouchListener());
            }
        });

        alert.setNegativeButton(getResources().getString(R.string.quit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.show();
    }

    /**
     * Hides the background, filter and layout strips; each toolbar handler calls it before showing
     * its own strip.
     */
    public void horizontalvisibility() {
        backgroundhorizontal.setVisibility(View.GONE);
        filterhorizontal.setVisibility(View.GONE);
        layouthorizontal.setVisibility(View.GONE);

    }


    /**
     * Binds the filter and layout controls and routes every filter tile to this activity's
     * onClick. Tile 0 starts tinted lemon to match filtercheck 0.
     */
    public void imageviewdefinitions() {
        filter = (LinearLayout) findViewById(R.id.filter);
        layout = (LinearLayout) findViewById(R.id.layout);
        colorpicker = (ImageView) findViewById(R.id.colorpicker);

        layoutfilter[0] = (RelativeLayout) findViewById(R.id.layoutfilter0);
        layoutfilter[1] = (RelativeLayout) findViewById(R.id.layoutfilter1);
        layoutfilter[2] = (RelativeLayout) findViewById(R.id.layoutfilter2);
        layoutfilter[3] = (RelativeLayout) findViewById(R.id.layoutfilter3);
        layoutfilter[4] = (RelativeLayout) findViewById(R.id.layoutfilter4);
        layoutfilter[5] = (RelativeLayout) findViewById(R.id.layoutfilter5);
        layoutfilter[6] = (RelativeLayout) findViewById(R.id.layoutfilter6);
        layoutfilter[7] = (RelativeLayout) findViewById(R.id.layoutfilter7);
        layoutfilter[8] = (RelativeLayout) findViewById(R.id.layoutfilter8);
        layoutfilter[9] = (RelativeLayout) findViewById(R.id.layoutfilter9);

        layoutfilter[0].setOnClickListener(this);
        layoutfilter[1].setOnClickListener(this);
        layoutfilter[2].setOnClickListener(this);
        layoutfilter[3].setOnClickListener(this);
        layoutfilter[4].setOnClickListener(this);
        layoutfilter[5].setOnClickListener(this);
        layoutfilter[6].setOnClickListener(this);
        layoutfilter[7].setOnClickListener(this);
        layoutfilter[8].setOnClickListener(this);
        layoutfilter[9].setOnClickListener(this);

        layoutfilter[0].setBackgroundColor(getResources().getColor(R.color.lemon));


        layouts[0] = (ImageView) findViewById(R.id.layout1);
        layouts[1] = (ImageView) findViewById(R.id.layout2);
    }

    /**
     * Clears the tint from all ten filter tiles; onClick calls it before tinting the tapped tile.
     */
    public void removecolor() {
        layoutfilter[0].setBackgroundColor(getResources().getColor(R.color.transparent));
        layoutfilter[1].setBackgroundColor(getResources().getColor(R.color.transparent));
        layoutfilter[2].setBackgroundColor(getResources().getColor(R.color.transparent));
        layoutfilter[3].setBackgroundColor(getResources().getColor(R.color.transparent));
        layoutfilter[4].setBackgroundColor(getResources().getColor(R.color.transparent));
        layoutfilter[5].setBackgroundColor(getResources().getColor(R.color.transparent));
        layoutfilter[6].setBackgroundColor(getResources().getColor(R.color.transparent));
        layoutfilter[7].setBackgroundColor(getResources().getColor(R.color.transparent));
        layoutfilter[8].setBackgroundColor(getResources().getColor(R.color.transparent));
        layoutfilter[9].setBackgroundColor(getResources().getColor(R.color.transparent));
    }


    /**
     * Clears the orange frame from all four cells, whether or not the layout they belong to is
     * showing.
     */
    public void removesquare() {
        relativeimage[0].setBackgroundColor(getResources().getColor(R.color.transparent));
        relativeimage[1].setBackgroundColor(getResources().getColor(R.color.transparent));
        relativeimage[2].setBackgroundColor(getResources().getColor(R.color.transparent));
        relativeimage[3].setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Binds the background strip, its twenty-five thumbnails, and the four cell frames and touch
     * targets. onCreate calls it before using relativeimage or relativefront, which are null until
     * then.
     */
    public void layoutdefinition() {

        backgroundhorizontal = (RelativeLayout) findViewById(R.id.backgroundhorizontal);
        background = (LinearLayout) findViewById(R.id.background);
        randomicon = (LinearLayout) findViewById(R.id.random);

        backgroundicon[0] = (ImageView) findViewById(R.id.background1);
        backgroundicon[1] = (ImageView) findViewById(R.id.background2);
        backgroundicon[2] = (ImageView) findViewById(R.id.background3);
        backgroundicon[3] = (ImageView) findViewById(R.id.background4);
        backgroundicon[4] = (ImageView) findViewById(R.id.background5);
        backgroundicon[5] = (ImageView) findViewById(R.id.background6);
        backgroundicon[6] = (ImageView) findViewById(R.id.background7);
        backgroundicon[7] = (ImageView) findViewById(R.id.background8);
        backgroundicon[8] = (ImageView) findViewById(R.id.background9);
        backgroundicon[9] = (ImageView) findViewById(R.id.background10);
        backgroundicon[10] = (ImageView) findViewById(R.id.background11);
        backgroundicon[11] = (ImageView) findViewById(R.id.background12);
        backgroundicon[12] = (ImageView) findViewById(R.id.background13);
        backgroundicon[13] = (ImageView) findViewById(R.id.background14);
        backgroundicon[14] = (ImageView) findViewById(R.id.background15);
        backgroundicon[15] = (ImageView) findViewById(R.id.background16);
        backgroundicon[16] = (ImageView) findViewById(R.id.background17);
        backgroundicon[17] = (ImageView) findViewById(R.id.background18);
        backgroundicon[18] = (ImageView) findViewById(R.id.background19);
        backgroundicon[19] = (ImageView) findViewById(R.id.background20);
        backgroundicon[20] = (ImageView) findViewById(R.id.background21);
        backgroundicon[21] = (ImageView) findViewById(R.id.background22);
        backgroundicon[22] = (ImageView) findViewById(R.id.background23);
        backgroundicon[23] = (ImageView) findViewById(R.id.background24);
        backgroundicon[24] = (ImageView) findViewById(R.id.background25);

        relativeimage[0] = (RelativeLayout) findViewById(R.id.relativeimage1);
        relativeimage[1] = (RelativeLayout) findViewById(R.id.relativeimage2);
        relativeimage[2] = (RelativeLayout) findViewById(R.id.relativeimage3);
        relativeimage[3] = (RelativeLayout) findViewById(R.id.relativeimage4);

        relativefront[0] = (RelativeLayout) findViewById(R.id.relativefront1);
        relativefront[1] = (RelativeLayout) findViewById(R.id.relativefront2);
        relativefront[2] = (RelativeLayout) findViewById(R.id.relativefront3);
        relativefront[3] = (RelativeLayout) findViewById(R.id.relativefront4);


    }


    /**
     * Returns a value from min inclusive to max exclusive; min 1 and max 3 give 1 or 2.
     * Random.nextInt throws IllegalArgumentException when max - min is zero or negative.
     */
    public static int randInt(int min, int max) {
        // NOTE: Usually this should be a field rather than a method
        // variable so
        // that it is not re-seeded every call.
        Random rand = new Random();

        int randomNum = rand.nextInt((max - min)) + min;

        return randomNum;
    }

    public void filterapply() {
        // layoutnumber says which layout is showing (1 or 2), and tempcheck says which cell is
        // chosen: 1 and 2 belong to layout 1, 3 and 4 to layout 2. Any other pairing does nothing.
        if (layoutnumber == 1) {
            if (tempcheck == 1) {
                // Top cells pass tempup and photoup, bottom cells tempdown and photodown;
                // filterapply2 works from the original, and filterapply1 writes the result back to
                // the matching temp field.
                filterapply2(image1, tempup, photoup);
            } else if (tempcheck == 2) {
                filterapply2(image2, tempdown, photodown);
            }
        } else if (layoutnumber == 2) {
            if (tempcheck == 3) {
                filterapply2(image3, tempup, photoup);
            } else if (tempcheck == 4) {
                filterapply2(image4, tempdown, photodown);
            }
        }
    }

    /**
     * This stores the result in tempup for the top cell (1 or 3) or tempdown for the bottom cell
     * (2 or 4), following the same layoutnumber and tempcheck pairing as filterapply.
     */
    public void filterapply1(Bitmap temp) {
        if (layoutnumber == 1) {
            if (tempcheck == 1) {
                tempup = temp;
            } else if (tempcheck == 2) {
                tempdown = temp;
            }
        } else if (layoutnumber == 2) {
            if (tempcheck == 3) {
                tempup = temp;
            } else if (tempcheck == 4) {
                tempdown = temp;
            }
        }
    }

    /**
     * Produces one cell's bitmap from its original photo and shows it. filtercheck 0 uses the
     * photo as is. Any filtercheck n from 1 to 45 sets mFilter to n - 1 and mBitmap to the photo,
     * then runs Background and waits for its result. For example, filtercheck 3 sets mFilter 2, so
     * the lookup image is mLut3D[2]. Any other filtercheck leaves the cell unchanged.
     */
    @SuppressLint("NewApi")
    private void filterapply2(ImageView image, Bitmap temp, Bitmap photo) {
        Bitmap bitmap;
        try {
            // The stored and shown bitmap is the original object itself, so choosing filter 0
            // undoes any filter on this cell.
            if (filtercheck == 0) {
                bitmap = photo;
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 1) {
                mFilter = 0;
                mBitmap = photo;
                // get() blocks the calling thread until doInBackground returns. An exception
                // thrown in the task comes back here as an ExecutionException and is caught below,
                // so filterapply1 and setImageBitmap are skipped.
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 2) {
                mFilter = 1;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 3) {
                mFilter = 2;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 4) {
                mFilter = 3;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 5) {
                mFilter = 4;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 6) {
                mFilter = 5;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 7) {
                mFilter = 6;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 8) {
                mFilter = 7;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 9) {
                mFilter = 8;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 10) {
                mFilter = 9;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 11) {
                mFilter = 10;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 12) {
                mFilter = 11;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 13) {
                mFilter = 12;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 14) {
                mFilter = 13;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 15) {
                mFilter = 14;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 16) {
                mFilter = 15;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 17) {
                mFilter = 16;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 18) {
                mFilter = 17;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 19) {
                mFilter = 18;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 20) {
                mFilter = 19;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 21) {
                mFilter = 20;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 22) {
                mFilter = 21;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 23) {
                mFilter = 22;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 24) {
                mFilter = 23;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 25) {
                mFilter = 24;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 26) {
                mFilter = 25;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 27) {
                mFilter = 26;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 28) {
                mFilter = 27;
                mBitmap = photo;

                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 29) {
                mFilter = 28;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 30) {
                mFilter = 29;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 31) {
                mFilter = 30;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 32) {
                mFilter = 31;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 33) {
                mFilter = 32;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 34) {
                mFilter = 33;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 35) {
                mFilter = 34;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 36) {
                mFilter = 35;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 37) {
                mFilter = 36;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 38) {
                mFilter = 37;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 39) {
                mFilter = 38;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 40) {
                mFilter = 39;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 41) {
                mFilter = 40;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 42) {
                mFilter = 41;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 43) {
                mFilter = 42;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 44) {
                mFilter = 43;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            } else if (filtercheck == 45) {
                mFilter = 44;
                mBitmap = photo;
                bitmap = new Background().execute().get();
                filterapply1(bitmap);
                image.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawable ids of the lookup images, indexed by mFilter. Its 45 entries cover mFilter 0 to 44,
     * so filtercheck 45 reaches the last entry. Each image must be a strip whose width is its
     * height times the cube size, as Background expects.
     */
    int[] mLut3D = {R.drawable.pink, R.drawable.sexylib, R.drawable.dacho,
            R.drawable.ceremony, R.drawable.lut_vintage, R.drawable.lut_bleach,
            R.drawable.lut_blue_crush, R.drawable.lut_bw_contrast,
            R.drawable.lut_instant, R.drawable.lut_punch, R.drawable.lut_washout,
            R.drawable.lut_washout_color, R.drawable.lut_x_process, R.drawable.peach, R.drawable.elephant, R.drawable.fairy_tale,
            R.drawable.impressive, R.drawable.lookup_baby_2, R.drawable.lookup_babyface, R.drawable.lookup_blooming,
            R.drawable.lookup_bluemoon, R.drawable.lookup_bri_2, R.drawable.lookup_caramel, R.drawable.lookup_cartoon_chari,
            R.drawable.lookup_cartoon_sweetcandy, R.drawable.lookup_cartoon_vintage, R.drawable.lookup_champagne, R.drawable.lookup_darknight,
            R.drawable.lookup_dokdo, R.drawable.lookup_dramatic, R.drawable.lookup_green_red, R.drawable.lookup_happy,
            R.drawable.lookup_iceblue, R.drawable.lookup_kakao, R.drawable.lookup_lovemode, R.drawable.lookup_medical,
            R.drawable.lookup_midnight, R.drawable.lookup_monogram, R.drawable.lookup_moonrise, R.drawable.lookup_paparazzi,
            R.drawable.lookup_red_harsh, R.drawable.lookup_smorkey, R.drawable.lookup_spotlight, R.drawable.lookup_surgargold,
            R.drawable.lookup_vampire};

    /**
     * Selects a cell when its touch target is touched: sets tempcheck to 1 to 4 and moves the
     * orange frame to that cell. Returning false leaves the event unconsumed, so other touch
     * handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.relativefront1:
                tempcheck = 1;
                removesquare();
                relativeimage[0].setBackgroundColor(getResources().getColor(R.color.orangenew));
                break;
            case R.id.relativefront2:
                tempcheck = 2;
                removesquare();
                relativeimage[1].setBackgroundColor(getResources().getColor(R.color.orangenew));
                break;
            case R.id.relativefront3:
                tempcheck = 3;
                removesquare();
                relativeimage[2].setBackgroundColor(getResources().getColor(R.color.orangenew));
                break;
            case R.id.relativefront4:
                tempcheck = 4;
                removesquare();
                relativeimage[3].setBackgroundColor(getResources().getColor(R.color.orangenew));
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases the RenderScript context that onCreate created.
     */
    @Override
    protected void onDestroy() {
        mRs.destroy();
        super.onDestroy();
    }

    /**
     * Applies the lookup image mLut3D[mFilter] to mBitmap with the RenderScript 3D LUT intrinsic
     * and returns a new bitmap of the same size and config. It reads mBitmap and mFilter from the
     * activity, so both must be set before execute, as filterapply2 does.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    class Background extends AsyncTask<Void, Void, Bitmap> {

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        protected Bitmap doInBackground(Void... arg0) {


            if (mScriptlut == null) {
                mScriptlut = ScriptIntrinsic3DLUT.create(mRs, Element.U8_4(mRs));
            }
            // A new output bitmap and new allocations are made on each run, so a later run does
            // not overwrite a bitmap returned earlier.
            mOutputBitmap = Bitmap.createBitmap(mBitmap.getWidth(),
                    mBitmap.getHeight(), mBitmap.getConfig());
            mAllocIn = Allocation.createFromBitmap(mRs, mBitmap);
            mAllocOut = Allocation.createFromBitmap(mRs, mOutputBitmap);
            // The lookup image is decoded again on each run, not cached.
            mLutBitmap = BitmapFactory.decodeResource(
                    getResources(), mLut3D[mFilter]);

            int w = mLutBitmap.getWidth();
            int h = mLutBitmap.getHeight();
            int dim = w / h;

            // Both arrays hold w * h ints, which equals dim cubed when h = dim and w = dim * dim,
            // so every cube cell gets one value.
            int[] cubeIn = new int[w * h];
            int[] cubeData = new int[w * h];
            mLutBitmap.getPixels(cubeIn, 0, w, 0, 0, w, h);

            // rearrange the 2D lookup strip into a 3D cube
            int nbElement = 0;
            // The LUT image holds dim square tiles of dim x dim pixels side by side, so dim = w /
            // h; a 4096x64 strip gives dim 64 and 64 tiles.
            for (int r = 0; r < dim; r++) {
                // cubeIndex is the pixel at column r, row g of the first tile, and adding b * h
                // steps b tiles to the right, since each tile is h pixels wide. With dim 64, w
                // 4096 and h 64, r 1, g 2 and b 3 read index 1 + 2 * 4096 + 3 * 64 = 8385, which
                // is column 193 of row 2.
                for (int g = 0; g < dim; g++) {
                    final int cubeIndex = (r + g * w);
                    for (int b = 0; b < dim; b++) {
                        // b is the innermost loop, so consecutive elements walk b first, then g,
                        // then r. Once copied into the dim x dim x dim allocation, b runs along X,
                        // g along Y and r along Z.
                        cubeData[nbElement++] = cubeIn[cubeIndex + (b * h)];
                    }
                }
            }

            // The cube uses the same four-byte element as the bitmap allocations, with dim cells
            // along each axis.
            Type.Builder tb = new Type.Builder(mRs, Element.U8_4(mRs));
            tb.setX(dim).setY(dim).setZ(dim);

            Type t = tb.create();
            mAllocCube = Allocation.createTyped(mRs, t);
            // copyFromUnchecked copies the packed ints without checking them against the U8_4
            // element type; each int supplies the four bytes of one cube cell.
            mAllocCube.copyFromUnchecked(cubeData);

            mScriptlut.setLUT(mAllocCube);
            // Each input pixel's color is looked up in the cube and written to the matching output
            // pixel, and copyTo then moves the result into mOutputBitmap.
            mScriptlut.forEach(mAllocIn, mAllocOut);
            mAllocOut.copyTo(mOutputBitmap);
            // Each run makes its own allocations, so they are released once the result is copied.
            mAllocIn.destroy();
            mAllocOut.destroy();
            mAllocCube.destroy();

            return mOutputBitmap;
        }

        /**
         * filterapply2 takes the result through get(), so nothing runs here.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
        }
    }


    /**
     * Returns the smallest sub-bitmap that holds every pixel with alpha above zero, or null when
     * every pixel is fully transparent. It reads each pixel once through getPixel.
     */
    public static Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // getPixel returns a packed ARGB int, so shifting right by 24 and masking with 255
                // leaves the alpha byte.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // With no visible pixel, maxX stays -1, below minX, which was set to the width. Example:
        // visible pixels only in columns 10 to 19 of rows 5 to 7 give a crop at (10, 5) of width
        // 10 and height 3; the +1 counts both end pixels.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }


    /**
     * Handles the ten filter tiles: it tints the tapped tile, sets filtercheck to 0 through 9 and
     * applies that filter at once to the chosen cell. Other views reach default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutfilter0:
                // removecolor runs first, so only the tapped tile stays tinted.
                removecolor();
                layoutfilter[0].setBackgroundColor(getResources().getColor(R.color.lemon));
                filtercheck = 0;
                filterapply();
                break;
            case R.id.layoutfilter1:
                removecolor();
                layoutfilter[1].setBackgroundColor(getResources().getColor(R.color.lemon));
                filtercheck = 1;
                filterapply();
                break;
            case R.id.layoutfilter2:
                removecolor();
                layoutfilter[2].setBackgroundColor(getResources().getColor(R.color.lemon));
                filtercheck = 2;
                filterapply();
                break;
            case R.id.layoutfilter3:
                removecolor();
                layoutfilter[3].setBackgroundColor(getResources().getColor(R.color.lemon));
                filtercheck = 3;
                filterapply();
                break;
            case R.id.layoutfilter4:
                removecolor();
                layoutfilter[4].setBackgroundColor(getResources().getColor(R.color.lemon));
                filtercheck = 4;
                filterapply();
                break;
            case R.id.layoutfilter5:
                removecolor();
                layoutfilter[5].setBackgroundColor(getResources().getColor(R.color.lemon));
                filtercheck = 5;
                filterapply();
                break;
            case R.id.layoutfilter6:
                removecolor();
                layoutfilter[6].setBackgroundColor(getResources().getColor(R.color.lemon));
                filtercheck = 6;
                filterapply();
                break;
            case R.id.layoutfilter7:
                removecolor();
                layoutfilter[7].setBackgroundColor(getResources().getColor(R.color.lemon));
                filtercheck = 7;
                filterapply();
                break;
            case R.id.layoutfilter8:
                removecolor();
                layoutfilter[8].setBackgroundColor(getResources().getColor(R.color.lemon));
                filtercheck = 8;
                filterapply();
                break;
            case R.id.layoutfilter9:
                removecolor();
                layoutfilter[9].setBackgroundColor(getResources().getColor(R.color.lemon));
                filtercheck = 9;
                filterapply();
                break;
            default:
                break;
        }
    }

    /**
     * Swaps an ImageView's bitmap with a fade. The fade-out runs first, the bitmap is set in its
     * end callback, and only then does the fade-in start, so the new image never shows before the
     * old one has faded. It uses only its arguments, no activity state.
     */
    public static void ImageViewAnimatedChange(Context c, final ImageView v, final Bitmap new_image) {
        final Animation anim_out = AnimationUtils.loadAnimation(c, android.R.anim.fade_out);
        final Animation anim_in = AnimationUtils.loadAnimation(c, android.R.anim.fade_in);
        anim_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setImageBitmap(new_image);
                anim_in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }
                });
                v.startAnimation(anim_in);
            }
        });
        v.startAnimation(anim_out);
    }

    /**
     * Captures the collage, trims it and hands it to ToolActivity. onPreExecute runs on the UI
     * thread and draws relativemain, doInBackground only crops, and onPostExecute opens
     * ToolActivity and closes this screen.
     */
    public class asynsaving extends AsyncTask<Void, Void, Void> {

        String fotoname;
        /**
         * Holds the captured view, then the cropped bitmap; after the crop it is null if the
         * capture was fully transparent.
         */
        Bitmap photo1;
        File filenew1;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog text depends on checksave, which the save button sets to true before
            // starting this task.
            dialog = new ProgressDialog(MainActivityTwo.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
            if (checksave == true) {
                dialog.setMessage("Saving...");
            } else {
                dialog.setMessage("Sharing...");
            }

            dialog.show();
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            dialog.setCancelable(false);
            // The drawing cache is enabled only for this capture and disabled right after, and
            // createBitmap turns the cache into the bitmap handed to the background step.
            relativemain.setDrawingCacheEnabled(true);
            photo1 = Bitmap.createBitmap(relativemain.getDrawingCache());
            relativemain.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Cropping reads every pixel one at a time, so it runs off the UI thread.
            photo1 = CropBitmapTransparency(photo1);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Checked before dismissing, so a dialog that is no longer showing is left alone.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // ToolActivity gets the collage through this static field, not the intent; photo1 is
            // null here when the capture was fully transparent. finish() then closes the editor so
            // Back does not return to it.
            ToolActivity.collage = photo1;
            startActivity(new Intent(MainActivityTwo.this, ToolActivity.class));
            finish();
        }
    }
}
