/*
 * Double-precision vecmath point whose sub returns the vector from the given point to this one.
 */
package com.sellatro.apps.atview.math;

import javax.vecmath.Point3d;

public class NGUPoint3D extends Point3d{

	public NGUPoint3D(double x, double y, double z) {
		super(x, y, z);
	}
	
	public NGUVector3D sub(NGUPoint3D p2)
	{
		return new NGUVector3D(this.x - p2.x, this.y - p2.y, this.z - p2.z);
	}

}
