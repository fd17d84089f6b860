package com.BridaRix.MirrorCollageSnapGrid;

import android.graphics.PointF;

/** A vector in the plane, such as the span from one finger to another. */
public class Vector2D extends PointF {

	/** The signed angle in degrees, from -180 to 180, that turns vector1 onto vector2. */
	public static float getAngle(Vector2D vector1, Vector2D vector2) {
		// cross is |a||b|·sin and dot is |a||b|·cos, so atan2 gives the angle whatever the
		// lengths. For (20,0) to (0,40), cross = 800 and dot = 0, which gives 90. With y pointing
		// down on screen, a positive angle turns clockwise, the same as View rotation.
		double cross = vector1.x * vector2.y - vector1.y * vector2.x;
		double dot = vector1.x * vector2.x + vector1.y * vector2.y;
		return (float) Math.toDegrees(Math.atan2(cross, dot));
	}
}
