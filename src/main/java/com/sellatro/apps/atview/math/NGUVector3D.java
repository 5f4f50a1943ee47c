/*
 * Double-precision vecmath vector; crossProduct returns a new unit vector perpendicular to both
 * operands and leaves both unchanged.
 */
package com.sellatro.apps.atview.math;

import javax.vecmath.Vector3d;

public class NGUVector3D extends Vector3d{

	public NGUVector3D(double x, double y, double z) {
		super(x, y, z);
	}
	public NGUVector3D() {
		super(0.0, 0.0, 0.0);
	}
	
	public NGUVector3D crossProduct(NGUVector3D v2)
	{
		NGUVector3D rnt = new NGUVector3D();
		rnt.cross(this, v2);
		rnt.normalize();
		
		return rnt;
	}
}
