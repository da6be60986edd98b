/*
 * Builds a preview panel's tiled image off the event thread. Back on the event thread, it stores
 * the image in the panel's cache, clears the dirty flag and repaints.
 */
package com.brabeza.options;

import java.awt.image.BufferedImage;

import javax.swing.SwingWorker;

/** Renders a preview panel's tiles in the background, then shows them. */
class PreviewRenderWorker extends SwingWorker<BufferedImage, Void> {
    private final PreviewPanel panel;

    PreviewRenderWorker(PreviewPanel panel) {
        this.panel = panel;
    }

    @Override
    protected BufferedImage doInBackground() {
        return PreviewPanel.getTiledImage(panel);
    }

    @Override
    protected void done() {
        try {
            // If the worker was cancelled or the image is null, the panel keeps its last image and
            // dirty flag. A rendering failure rethrown by get is only logged.
            BufferedImage image = isCancelled() ? null : get();
            if (image != null) {
                panel.cachedImage = image;
                panel.dirty = false;
                panel.repaint();
            }
        } catch (Exception e) {
            Logger.warn(e.toString());
        }
    }
}
