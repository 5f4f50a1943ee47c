/*
 * Holds triangle geometry as one flat array of doubles, nine per triangle (x, y, z for each of
 * three corners), and derives flat-shading normals from it; a single default triangle is used
 * until setSimpleTriangleXYZs replaces the array.
 */
package com.sellatro.apps.atview.data;

import com.sellatro.apps.atview.math.NGUPoint3D;
import com.sellatro.apps.atview.math.NGUVector3D;

public class V3DTriangles implements IV3DData{
	private double[] _xyzs = {0.0, 0.0, 0.0, 0.5, 0.5, 0.5, 0.0, 0.5, 0.0};
	
	public double[] getSimpleTriangleXYZs()
	{
		return _xyzs;
	}
	
	public float[] getSimpleTriangleNormals()
	{
		// Integer division drops any values past the last full group of nine, and an empty array
		// gives an empty result.
		int tnum = _xyzs.length / 9;
		float[] rnt = new float[tnum*9];
		
		for(int i=0; i<tnum; i++)
		{
			NGUPoint3D p1 = new NGUPoint3D((float)_xyzs[9*i + 0], (float)_xyzs[9*i + 1], (float)_xyzs[9*i + 2]);
			NGUPoint3D p2 = new NGUPoint3D((float)_xyzs[9*i + 3], (float)_xyzs[9*i + 4], (float)_xyzs[9*i + 5]);
			NGUPoint3D p3 = new NGUPoint3D((float)_xyzs[9*i + 6], (float)_xyzs[9*i + 7], (float)_xyzs[9*i + 8]);
			
			// The edges p1 to p2 and p2 to p3 give the normal of a counter-clockwise triangle by the
			// right-hand rule, as STL files wind them.
			NGUVector3D v12 = p2.sub(p1);
			NGUVector3D v23 = p3.sub(p2);
			
			// For the default triangle, v12 = (0.5, 0.5, 0.5) and v23 = (-0.5, 0, -0.5), whose
			// cross product (-0.25, 0, 0.25) normalizes to about (-0.707, 0, 0.707).
			NGUVector3D nor = v12.crossProduct(v23);
			
			rnt[9*i + 0] = (float) nor.x;
			rnt[9*i + 1] = (float) nor.y;
			rnt[9*i + 2] = (float) nor.z;
			
			rnt[9*i + 3] = (float) nor.x;
			rnt[9*i + 4] = (float) nor.y;
			rnt[9*i + 5] = (float) nor.z;
			
			rnt[9*i + 6] = (float) nor.x;
			rnt[9*i + 7] = (float) nor.y;
			rnt[9*i + 8] = (float) nor.z;
		}
		
		return rnt;
	}
	
	public void setSimpleTriangleXYZs(double[] xyzs)
	{
		_xyzs = xyzs;
	}
}
