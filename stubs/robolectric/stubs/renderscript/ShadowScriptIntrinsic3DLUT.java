/*
 * Stand-in for RenderScript's native 3D lookup, which Robolectric lacks: a Robolectric shadow,
 * registered in robolectric.properties, that maps each pixel through the cube as a device does.
 * The cube cell of a pixel is at x from its red, y from its green and z from its blue, each
 * scaled from 0..255 to the nearest of 0..dim-1; a cell is an int that RenderScript reads as
 * U8_4 bytes, lowest byte red, then green, then blue. The pixel keeps its own alpha.
 */
package stubs.renderscript;

import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsic3DLUT;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ScriptIntrinsic3DLUT.class)
public class ShadowScriptIntrinsic3DLUT {

	private Allocation lut;

	@Implementation
	protected void setLUT(Allocation lut) {
		this.lut = lut;
	}

	@Implementation
	protected void forEach(Allocation ain, Allocation aout) {
		int dim = lut.getType().getX();
		int[] cube = ShadowAllocation.of(lut).read();
		int[] pixels = ShadowAllocation.of(ain).read();
		int[] out = new int[pixels.length];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			int c = cube[cell(Color.red(p), dim) + cell(Color.green(p), dim) * dim + cell(Color.blue(p), dim) * dim * dim];
			out[i] = Color.argb(Color.alpha(p), c & 0xff, (c >> 8) & 0xff, (c >> 16) & 0xff);
		}
		ShadowAllocation.of(aout).write(out);
	}

	private static int cell(int channel, int dim) {
		// This takes the nearest cell only. RenderScript's own 3D LUT blends the neighbouring
		// cells.
		return Math.round(channel * (dim - 1) / 255f);
	}
}
