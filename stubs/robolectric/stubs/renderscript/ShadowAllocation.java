/*
 * Stand-in for RenderScript's native side, which Robolectric lacks (its RenderScript calls do
 * nothing): with ShadowScriptIntrinsic3DLUT, a Robolectric shadow registered in
 * robolectric.properties that keeps an allocation's cells in Java. Only the calls the app makes
 * are here. An allocation made from a bitmap keeps its cells in that bitmap, as on a device.
 */
package stubs.renderscript;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@Implements(Allocation.class)
public class ShadowAllocation {

	private Bitmap bitmap;
	private int[] cells;

	@Implementation
	protected static Allocation createFromBitmap(RenderScript rs, Bitmap b) {
		Allocation allocation = reflector(AllocationReflector.class).createFromBitmap(rs, b);
		of(allocation).bitmap = b;
		return allocation;
	}

	@Implementation
	protected void copyFromUnchecked(int[] d) {
		// A bitmap-backed allocation ignores this copy, since read() returns the bitmap. A real
		// Allocation takes the data.
		cells = d.clone();
	}

	@Implementation
	protected void copyTo(Bitmap b) {
		b.setPixels(read(), 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
	}

	static ShadowAllocation of(Allocation allocation) {
		return Shadow.extract(allocation);
	}

	/** The cells: a bitmap's pixels as ARGB ints, or the ints last copied in. */
	int[] read() {
		if (bitmap == null) {
			return cells;
		}
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	void write(int[] d) {
		if (bitmap == null) {
			cells = d;
		} else {
			bitmap.setPixels(d, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
	}

	@ForType(Allocation.class)
	interface AllocationReflector {

		@Static
		@Direct
		Allocation createFromBitmap(RenderScript rs, Bitmap b);
	}
}
