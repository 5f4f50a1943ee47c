package com.sellatro.apps.atview.data;

/**
 * Geometry data of a 3D model: vertices, normals, colors etc
 *
 */
public interface IV3DData {

}
