/*
 * Hosts a Java 3D scene in a Canvas3D that fills the panel. The constructor builds a
 * SimpleUniverse, then a scene graph with a white background, three lights, mouse rotate,
 * translate and zoom behaviors, and a rotation behavior triggered by a posted event. All of these
 * act on one shared TransformGroup. viewDocument asks Visualizor3D for a branch and attaches it
 * under that transform group, so every loaded model moves together. The graph becomes live in
 * init, which is why the capabilities are set before that point; close calls cleanup on the
 * universe.
 */
package com.sellatro.apps.atview.view;

import com.sellatro.apps.atview.model.V3DDocument;
import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.VirtualUniverse;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnBehaviorPost;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class ViewPanel3D extends AViewPanel {
    private SimpleUniverse      _universe = null ;
    private VirtualUniverse     _virtualUniverse = null ;
    private BranchGroup         _rootBranchGroup = null ;
    /**
     * Parent of every loaded model and the target of all four behaviors, so its transform is the
     * scene-wide view rotation, translation and zoom.
     */
    private TransformGroup      _rootTransformGroup ;
    private RotateBehavior  m_RotateBehavior;
    

    private Canvas3D createUniverse() {
        GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();
        Canvas3D c = new Canvas3D( config );

        _universe = new SimpleUniverse( c ) ;
        _universe.getViewingPlatform().setNominalViewingTransform() ;
        // Geometry more than 100 units from the eye is clipped, which matches the radius-100
        // bounds used for the lights and background.
        _universe.getViewer().getView().setBackClipDistance( 100 ) ;
        // A minimum frame cycle of 5 ms limits rendering to about 200 frames per second.
        _universe.getViewer().getView().setMinimumFrameCycleTime( 5 ) ;

        return( c ) ;
    } // ::createUniverse()

    
    /**
     * Needs _rootBranchGroup to exist already, so it runs at the end of createSceneGraph, before
     * the graph is made live.
     */
    private void addLights()
    {
        // adding lights
        BoundingSphere boundingSphere = new BoundingSphere(new Point3d(0.0, 0.0,
                                                                       0.0),
                                                           100.0);

        // Ambient
        Color3f light0Color = new Color3f(1f, 1f, 1f);
        AmbientLight light0 = new AmbientLight(true, light0Color);
        light0.setInfluencingBounds(boundingSphere);


        Color3f light1Color = light0Color;
        Vector3f light1Direction = new Vector3f(0.5f, 0.5f, 0.5f);
        // Two white directional lights pointing in opposite directions light the faces on both
        // sides of a model, and the white ambient light lifts all faces evenly.
        DirectionalLight light1= new DirectionalLight(light1Color, light1Direction);
        light1.setInfluencingBounds(boundingSphere);

        Color3f light2Color = light0Color;
        Vector3f light2Direction = new Vector3f(-0.5f, -0.5f, -0.5f);
        DirectionalLight light2= new DirectionalLight(light2Color, light2Direction);
        light2.setInfluencingBounds(boundingSphere);

        _rootBranchGroup.addChild(light0);
        _rootBranchGroup.addChild(light1);
        _rootBranchGroup.addChild(light2);
    }
    
    
    
    private BranchGroup createSceneGraph() {
        _rootBranchGroup = new BranchGroup() ;
        _rootBranchGroup.setCapability( BranchGroup.ALLOW_CHILDREN_READ );
        _rootBranchGroup.setCapability( BranchGroup.ALLOW_CHILDREN_WRITE );

        BoundingSphere bounds =
            new BoundingSphere(new Point3d(0.0,0.0,0.0), 100.0);

        Background background = new Background( 1.0f, 1.0f, 1.0f );
        background.setApplicationBounds( bounds );
        _rootBranchGroup.addChild( background ) ;

        _rootTransformGroup = new TransformGroup() ;
        // Adding children after the graph is live, as viewDocument does, needs
        // ALLOW_CHILDREN_EXTEND, and Java 3D throws CapabilityNotSetException without it. The
        // behaviors need the transform read and write capabilities.
        _rootTransformGroup.setCapability( TransformGroup.ALLOW_CHILDREN_EXTEND ) ;
        _rootTransformGroup.setCapability( TransformGroup.ALLOW_CHILDREN_READ ) ;
        _rootTransformGroup.setCapability( TransformGroup.ALLOW_CHILDREN_WRITE ) ;
        _rootTransformGroup.setCapability( TransformGroup.ALLOW_TRANSFORM_WRITE ) ;
        _rootTransformGroup.setCapability( TransformGroup.ALLOW_TRANSFORM_READ ) ;
        _rootBranchGroup.addChild( _rootTransformGroup ) ;

        MouseRotate myMouseRotate = new MouseRotate();
        myMouseRotate.setTransformGroup( _rootTransformGroup );
        // A default BoundingSphere has radius 1 at the origin, and a behavior is scheduled only
        // while the view's activation region intersects its bounds.
        myMouseRotate.setSchedulingBounds( new BoundingSphere() ) ;
        _rootBranchGroup.addChild( myMouseRotate );

        MouseTranslate myMouseTranslate = new MouseTranslate();
        myMouseTranslate.setTransformGroup( _rootTransformGroup );
        myMouseTranslate.setSchedulingBounds( new BoundingSphere() ) ;
        _rootBranchGroup.addChild( myMouseTranslate );

        MouseZoom myMouseZoom = new MouseZoom();
        myMouseZoom.setTransformGroup( _rootTransformGroup );
        myMouseZoom.setSchedulingBounds( new BoundingSphere() ) ;
        _rootBranchGroup.addChild( myMouseZoom );

        // This behavior uses the radius-100 bounds, a larger region than the mouse behaviors' unit
        // sphere.
        m_RotateBehavior = new RotateBehavior( _rootTransformGroup );
        m_RotateBehavior.setSchedulingBounds(bounds);
        _rootBranchGroup.addChild( m_RotateBehavior );

        addLights() ;
        return( _rootBranchGroup ) ;
    } // ::createSceneGraph()

    
    
    public ViewPanel3D() {
        init() ;
    }

    public void init() {
        this.setLayout( new BorderLayout() ) ;
        Canvas3D c = createUniverse() ;
        this.add( c, BorderLayout.CENTER ) ;

        createSceneGraph() ;
        // Adding the branch graph makes it live, so all children and capabilities set up before
        // this call do not depend on the extend capability.
        _universe.addBranchGraph( _rootBranchGroup ) ;
    }

    @Override
    public void viewDocument(V3DDocument doc) throws Exception {
        BranchGroup bgroup = Visualizor3D.createGroupForDocument( doc ) ;
        // A null branch means nothing is added and the scene is left as it was.
        if ( bgroup != null )
            _rootTransformGroup.addChild( bgroup ) ;
    }

    /**
     * Waits for its own posted event with id 1. Each post adds 10 degrees to a running angle about
     * the Y axis, so three calls to rotate give 30 degrees. Because setTransform replaces the
     * whole transform with a pure rotation, any translation or zoom applied through the mouse
     * behaviors is lost.
     */
    class RotateBehavior extends Behavior {
        private TransformGroup transformGroup;
        private Transform3D trans = new Transform3D();
        private WakeupCriterion criterion;
        private float angle = 0;
        private final int ROTATE = 1;

        RotateBehavior(TransformGroup tg) {
            transformGroup = tg;
        } //end of constructor

        public void initialize() {
            criterion = new WakeupOnBehaviorPost(this,ROTATE);
            wakeupOn(criterion);
        } //end of initialize

        public void processStimulus(Enumeration criteria) {
            angle += Math.toRadians(10);
            trans.rotY(angle);
            transformGroup.setTransform(trans);
            // A Java 3D behavior fires only once for each wakeupOn call, so it is re-armed here to
            // react to the next post.
            wakeupOn(criterion);
        } //end of processStimulus

        void rotate() {
            postId(ROTATE);
        } //end of rotate
        
    } //end of RotateBehavior


    public void actionPerformed(ActionEvent e) {
    } // ::actionPerformed()
    
    
    /**
     * Posting through rotate makes the transform change run on the Java 3D behavior scheduler
     * instead of on the Swing event thread.
     */
    private void rotateButtonActionPerformed(ActionEvent evt)
    {
        m_RotateBehavior.rotate();
    } // :: rotateButtonActionPerformed()


    @Override
    public void close() throws Exception {
        // cleanup tears down the universe and its canvas, so this panel cannot show anything after
        // close.
        _universe.cleanup() ;
    }

}
