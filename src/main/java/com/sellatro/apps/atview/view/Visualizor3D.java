/*
 * Builds a Java 3D BranchGroup from a V3DDocument through createGroupForDocument. Type-0 documents
 * are assembled from their parsed parts, each part a TransformGroup of lit, double-sided triangle
 * shapes. Other documents are handed by file suffix to an OBJ, 3DS, DXF or VRML loader that reads
 * the full path. A null document, an empty part list or a failed load gives null.
 */
package com.sellatro.apps.atview.view;

import com.microcrowd.loader.java3d.max3ds.Loader3DS;
import com.sellatro.apps.atview.data.IV3DData;
import com.sellatro.apps.atview.data.V3DTriangles;
import com.sellatro.apps.atview.model.V3DDocument;
import com.sellatro.apps.atview.model.V3DPart;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.objectfile.ObjectFile;

import cv97.j3d.loader.DXFLoader;
import cv97.j3d.loader.VRML97Loader;

import java.util.List;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;

public class Visualizor3D
{  
    /**
     * All shapes of a part share one Appearance. Non-triangle entries and empty coordinate arrays
     * add nothing, so once the part has data the group is never null but may have no children.
     */
    private static TransformGroup createGroupForPart(V3DPart part)
    {
        if(part == null) return null;
        
        List<IV3DData> data = part.getData();
        if(data == null || data.size() <= 0) return null;
        
        Appearance appearance = new Appearance();       
        Material mat = new Material();
        mat.setAmbientColor(new Color3f(0f, 0.2f, 0.2f));
        mat.setSpecularColor(new Color3f(0, 1, 1));
        // The material is lit, so the TriangleArray below is built with normals as well as
        // coordinates.
        mat.setLightingEnable(true);
        ColoringAttributes colorAttributes = new ColoringAttributes();
        colorAttributes.setShadeModel(ColoringAttributes.NICEST);

        PolygonAttributes pa = new PolygonAttributes();
        // CULL_NONE draws back faces too, keeping triangles of either winding visible.
        pa.setCullFace(PolygonAttributes.CULL_NONE);
        appearance.setColoringAttributes(colorAttributes);
        appearance.setMaterial(mat);
        appearance.setPolygonAttributes(pa);
        
        TransformGroup tgroup = new TransformGroup();
        for(int i=0; i<data.size(); i++)
        {
            IV3DData td = data.get(i);
            if(td instanceof V3DTriangles)
            {
                V3DTriangles vt = (V3DTriangles)td;
                double[] xyzs = vt.getSimpleTriangleXYZs();
                // Vertex count is the array length over 3 (x, y, z each): 36 doubles give 12
                // vertices, or 4 triangles. TriangleArray rejects vertex counts not divisible by
                // 3.
                if(xyzs != null && xyzs.length > 0)
                {
                    // CREATE NEW 3D OBJECT
                    TriangleArray triangle = new TriangleArray(xyzs.length / 3, GeometryArray.COORDINATES | GeometryArray.NORMALS);
                    triangle.setCoordinates(0, xyzs); // fill up point list
                    // The normals array is read from vertex 0, in step with the coordinates.
                    triangle.setNormals(0, vt.getSimpleTriangleNormals());
                    Shape3D shape = new Shape3D(triangle, appearance);
                    tgroup.addChild(shape);
                }             
            }            
        }        
        return tgroup;
    }
    
    /**
     * Parts whose group is null are skipped. Null comes back only for a null document or no parts;
     * otherwise the result is a BranchGroup that may be empty.
     */
    private static BranchGroup createGroupForSTLDocument(V3DDocument doc)
    {
        if(doc == null) return null;
        List<V3DPart> parts= doc.getAllParts();
        if(parts == null || parts.size() <= 0) return null;
        
        BranchGroup bgroup = new BranchGroup();
        for(int i=0; i<parts.size(); i++)
        {
            TransformGroup tgroup = createGroupForPart(parts.get(i));
            if(tgroup != null)
                bgroup.addChild(tgroup);
        }
        return bgroup;
    }

    /**
     * The OBJ loader is built with RESIZE, which recentres the model on the origin and scales it
     * to fit within -1 to 1 on each axis.
     */
    private static BranchGroup createSceneGraphForObjFile(String filename)
    {
        BranchGroup objRoot = new BranchGroup();  
        // create the ObjectFile loader
        ObjectFile objFile = new ObjectFile(ObjectFile.RESIZE);
        Scene scene = null;
        // A failed load prints its stack trace and returns null. The 3DS, DXF and VRML loaders
        // handle errors the same way.
        try
        {
            scene = objFile.load(filename);
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }
        // The loader's scene group is wrapped in a new BranchGroup, so every path returns the same
        // root type.
        objRoot.addChild(scene.getSceneGroup());
        return objRoot;
    }
    
    private static BranchGroup createSceneGraphFor3DSFile(String filename)
    {
        BranchGroup objRoot = new BranchGroup();    
         
        // LOAD 3DS
        Loader3DS loader = new Loader3DS();
        Scene scene = null;
        try
        {
            scene = loader.load(filename);
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }
        objRoot.addChild(scene.getSceneGroup());
        return objRoot;
    }    
    
    private static BranchGroup createSceneGraphForDXFFile(String filename)
    {
        BranchGroup objRoot = new BranchGroup();             
         
        DXFLoader loader = new DXFLoader();
        Scene scene = null;
        try
        {
            scene = loader.load(filename);
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }
        objRoot.addChild(scene.getSceneGroup());
        return objRoot;
    }
    
    private static BranchGroup createSceneGraphForWRLFile(String filename)
    {
        BranchGroup objRoot = new BranchGroup();             
         
        VRML97Loader loader = new VRML97Loader();
        Scene scene = null;
        try
        {
            scene = loader.load(filename);
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }
        objRoot.addChild(scene.getSceneGroup());
        return objRoot;
    }
    
    /**
     * Needs a non-null doc and file name. Type 0 is tested before any suffix, and the first suffix
     * match among obj, 3ds, dxf and wrl wins.
     */
    public static BranchGroup createGroupForDocument(V3DDocument doc)
    {
        // The name is lower-cased so the suffix tests ignore case. endsWith means only the final
        // extension counts: "scan.WRL" loads as VRML, while "scan.wrl.bak" falls through to null.
        String name = doc.getFileName().toLowerCase();
        // document type 0 is built from its parsed parts
        if(doc.getDocumentType() == 0)
            return createGroupForSTLDocument(doc);
        else if(name.endsWith(".obj"))
            return createSceneGraphForObjFile(doc.getFullPathName());
        else if(name.endsWith(".3ds"))
            return createSceneGraphFor3DSFile(doc.getFullPathName());
        else if(name.endsWith(".dxf"))
            return createSceneGraphForDXFFile(doc.getFullPathName());
        else if(name.endsWith(".wrl"))
            return createSceneGraphForWRLFile(doc.getFullPathName());
        // Unrecognised suffixes give null, leaving the caller no scene graph to show.
        return null;
    }
}
