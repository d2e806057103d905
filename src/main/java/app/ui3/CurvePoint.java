/*
 * Wraps the given array as its location; setLocation writes the first two values into that same
 * array.
 */
package app.ui3;

import com.graphbuilder.curve.Point;

final class CurvePoint implements Point {
		
	private double[] coords;
	CurvePoint(WaveCurve curve, double[] d) {
		coords=d;
	}
	
	@Override
	public final double[] getLocation() {
		return coords;
	}
	
	@Override
	public final void setLocation(double[] d) {
		coords[0]=d[0];
		coords[1]=d[1];
	}
}
