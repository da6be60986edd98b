/*
 * Swing action that asks the view selected in SPVFrame.viewTabs to show its preview: a
 * PreviewableView is called through the interface, and the primary and secondary views are also
 * matched by identity.
 */
package com.brabeza.options;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PreviewAction extends AbstractAction {
	final ActionHost owner;

	PreviewAction( ActionHost parent, String name, Icon icon ) {
		super( name, icon );
		owner = parent;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		if ( SPVFrame.viewTabs.getSelectedView() instanceof PreviewableView )
			( (PreviewableView) SPVFrame.viewTabs.getSelectedView() ).showPreview();
		// A view that passes both the interface check and an identity check gets showPreview once
		// for each match.
		if ( SPVFrame.viewTabs.getSelectedView() == SPVFrame.primaryView ) {
			SPVFrame.primaryView.showPreview();
			if (!StringDecoder.enabled) return;
		}
		if ( SPVFrame.viewTabs.getSelectedView() == SPVFrame.secondaryView )
			SPVFrame.secondaryView.showPreview();
	}
}
