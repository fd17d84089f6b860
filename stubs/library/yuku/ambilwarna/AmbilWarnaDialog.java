/*
 * Stand-in for the AmbilWarna colour picker (yuku.ambilwarna), which no registry here serves as a
 * jar. It holds only what this app calls: a dialog with red, green and blue sliders and a swatch
 * of the colour that they make; OK hands that colour to onOk, Cancel calls onCancel.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {

	public interface OnAmbilWarnaListener {

		void onCancel(AmbilWarnaDialog dialog);

		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private static final int[] CHANNELS = { Color.RED, Color.GREEN, Color.BLUE };
	private final SeekBar[] sliders = new SeekBar[3];
	private final View swatch;
	private final AlertDialog dialog;

	public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		content.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
		int[] parts = { Color.red(color), Color.green(color), Color.blue(color) };
		// This stub offers red, green and blue sliders. AmbilWarna itself picks with a hue bar and
		// a saturation-value square.
		for (int i = 0; i < 3; i++) {
			sliders[i] = new SeekBar(context);
			sliders[i].setMax(255);
			sliders[i].setProgress(parts[i]);
			sliders[i].setProgressTintList(ColorStateList.valueOf(CHANNELS[i]));
			sliders[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					swatch.setBackgroundColor(getColor());
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			content.addView(sliders[i]);
		}
		swatch.setBackgroundColor(getColor());
		dialog = new AlertDialog.Builder(context).setView(content)
				.setPositiveButton(android.R.string.ok, (d, which) -> listener.onOk(this, getColor()))
				.setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(this))
				.create();
	}

	private int getColor() {
		return Color.rgb(sliders[0].getProgress(), sliders[1].getProgress(), sliders[2].getProgress());
	}

	public void show() {
		dialog.show();
	}
}
