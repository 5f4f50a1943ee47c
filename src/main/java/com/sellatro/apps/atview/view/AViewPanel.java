/*
 * Abstract Swing panel that each viewer subclass fills from a document in viewDocument and
 * releases in close.
 */
package com.sellatro.apps.atview.view;

import com.sellatro.apps.atview.model.V3DDocument;

import javax.swing.JPanel;

public abstract class AViewPanel extends JPanel {

    public abstract void viewDocument( V3DDocument doc ) throws Exception ;

    public abstract void close() throws Exception ;
}
