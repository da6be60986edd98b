package com.brabeza.options;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.SwingWorker;

/**
 * A component that displays pages from a printable, scaled to the panel.
 * Mode 0 shows one page at its actual size, mode 1 fits one page into the panel,
 * mode 2 renders all pages as tiles in a grid using a SwingWorker.
 */
public class PreviewPanel extends JPanel {
    public static int defaultMode = 1;

    PrintableDocument printable = null;
    private int mode;
    private PageModel pageModel;

    // grid properties - used for the tiled preview
    int columns, rows;
    double scale;
    double pageWidth, pageHeight;
    ScrollPane scrollPane = null;

    // tiled properties
    BufferedImage cachedImage;
    double panelWidth, panelHeight;
    boolean dirty;
    Graphics2D graphics;
    private SwingWorker renderWorker;

    private static final String[] strings = {
            "",
            ""
    };


    /**
     * @param printable   The printable to view.
     * @param scrollPane  Container for this panel, used for its size outside mode 0
     */
    public PreviewPanel(PrintableDocument printable, ScrollPane scrollPane) {
        super();
        this.printable = printable;
        this.scrollPane = scrollPane;
        pageModel = SPVFrame.getPageModel();
        dirty = true;
        mode = 1;
        setOpaque(true);
    }


    /**
     * Sets rendering mode for the preview and cancels a running render
     * @param mode 0 for actual size, 1 for a fitted page, 2 for tiled pages
     */
    public void setMode(int mode) {
        this.mode = mode;
        cancelRender();
    }


    /**
     * @return Returns the panel's preferred size.
     * In mode 0, it's the size of the page plus a margin.
     * Otherwise, it's the size of the scroll pane less 30 pixels.
     */
    @Override
    public Dimension getPreferredSize() {
        Dimension d;
        switch (mode) {
            case 0:
                // for landscape orientation, swap width and height
                int orientation = pageModel.getOrientation();
                double panelWidth = pageModel.getPageWidth();
                double panelHeight = pageModel.getPageHeight();
                if (orientation == PageFormat.LANDSCAPE) {
                    double temp = panelWidth;
                    panelWidth = panelHeight;
                    panelHeight = temp;
                }
                d = new Dimension((int) panelWidth + 40, (int) panelHeight + 40);
                if (PreviewFlags.altLayout == 0)
                    break;

            default:
                d = scrollPane.getSize();
                // subtract 30 pixels from the scroll pane's size
                d.setSize(d.getWidth() - 30, d.getHeight() - 30);
                break;
        }

        return d;
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(50, 50);
    }


    /**
     * In tiled mode, cancels the current render and marks the view dirty.
     */
    public void refresh() {
        if (mode == 2)
            cancelRender();
    }


    /**
     * Paints the component
     */
    @Override
    protected synchronized void paintComponent(Graphics g) {
        int flowFlag = PreviewFlags.altLayout;
        // first, if the worker is still rendering, indicate that.
        graphics = (Graphics2D) g;
        super.paintComponent(graphics);
        boolean doubleBufferState = isDoubleBuffered();
        RepaintManager repaintManager = RepaintManager.currentManager(this);

        boolean loadingState = false;
        repaintManager.setDoubleBufferingEnabled(false);
        panelWidth = getWidth();
        panelHeight = getHeight();

        // first - get state information
        if (mode == 2) {
            SwingWorker.StateValue swState = null;
            if (renderWorker != null)
                swState = renderWorker.getState();
            loadingState = renderWorker != null && (swState == SwingWorker.StateValue.STARTED || swState == SwingWorker.StateValue.PENDING);
            if (loadingState) {
                // render loading message
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String msg = strings[1];
                int strWidth = graphics.getFontMetrics(graphics.getFont()).stringWidth(msg);
                int posX = (int) ((panelWidth - strWidth) / 2.0);
                int posY = (int) (panelHeight / 2.0);
                graphics.drawString(msg, posX, posY);
                repaintManager.setDoubleBufferingEnabled(doubleBufferState);
                return;
            }
        }


        // get a scale based on the aspect ratio of the panel vs. the aspect ratio of the document and the reported size of the document
        // Paper size - we need this for page-based scaling
        int orientation = pageModel.getOrientation();
        pageWidth = pageModel.getPageWidth();
        pageHeight = pageModel.getPageHeight();
        if (orientation == PageFormat.LANDSCAPE) {
            double temp = pageWidth;
            pageWidth = pageHeight;
            pageHeight = temp;
        }

        // rows and columns are only used in tiled mode
        columns = rows = 1;
        double panelAspect = panelWidth / panelHeight;
        switch (mode) {
            case 0:
                // actual size
                scale = 1.0;
                if (flowFlag == 0)
                    break;

            case 2:
                columns = printable.getColumnCount();
                rows = printable.getRowCount();
                // get the document size
                double documentWidth = 40 + (rows - 1) * 20 + rows * pageWidth;
                double documentHeight = 40 + (columns - 1) * 20 + columns * pageHeight;
                double documentAspect = documentWidth / documentHeight;

                if (panelAspect > documentAspect) {
                    scale = panelHeight / documentHeight;
                    if (flowFlag == 0)
                        break;
                }
                scale = panelWidth / documentWidth;
                if (flowFlag == 0)
                    break;

            default:
                // This is a single page, no need for rows or columns
                if (panelAspect > (pageWidth + 40) / (pageHeight + 40)) {
                    // limiting factor is height
                    scale = panelHeight / (pageHeight + 40);
                    if (flowFlag != 0)
                        scale = panelWidth / (pageWidth + 40);
                } else
                    scale = panelWidth / (pageWidth + 40);
                break;
        }


        // in tiled mode, the whole document is rendered into an image by a worker
        if (mode == 2) {
            boolean needRepaint = (renderWorker != null && renderWorker.isCancelled());
            if (!dirty && !needRepaint) {
                graphics.drawImage(cachedImage, 0, 0, this);
            }
            if (dirty || needRepaint || flowFlag != 0) {
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String msg = strings[1];
                int strWidth = graphics.getFontMetrics(graphics.getFont()).stringWidth(msg);
                int posX = (int) ((panelWidth - strWidth) / 2.0);
                int posY = (int) (panelHeight / 2.0);
                graphics.drawString(msg, posX, posY);

                // Run a swing worker
                renderWorker = new PreviewRenderWorker(this);
                renderWorker.execute();
            }
            if (flowFlag == 0) {
                repaintManager.setDoubleBufferingEnabled(doubleBufferState);
                return;
            }
        }

        // paper is centered in the window
        setBackground(Color.LIGHT_GRAY);


        // paper position
        double startX = (panelWidth - pageWidth * scale) / 2.0;
        double startY = (panelHeight - pageHeight * scale) / 2.0;

        // paper
        graphics.setPaint(Color.WHITE);
        graphics.fillRect((int) startX, (int) startY, (int) (pageWidth * scale), (int) (pageHeight * scale));
        // paper is now clipped
        Shape clip = graphics.getClip();
        graphics.setClip((int) startX, (int) startY, (int) (pageWidth * scale), (int) (pageHeight * scale));
        graphics.translate(startX, startY);
        graphics.scale(scale, scale);

        int page = printable.getCurrentPage();
        // paint the actual page

        try {
            printable.print(graphics, null, page);
        } catch (PrinterException e) {
            Logger.warn(StringDecoder.decode(strings[0]) + e.toString());
        }
        graphics.scale(1 / scale, 1 / scale);
        graphics.translate(-startX, -startY);
        graphics.setClip(clip);
        repaintManager.setDoubleBufferingEnabled(doubleBufferState);
    }


    /**
     * Iterates over all of the pages and tiles it
     */
    private synchronized BufferedImage renderTiles() {
        // create an image
        BufferedImage result = (BufferedImage) createImage((int) panelWidth, (int) panelHeight);
        Graphics2D g2d = result.createGraphics();
        // For each row, for each column, print the corresponding relative page
        for (int i = 0; i < rows; i++) {
            // to be cancellable, we check the worker before each page
            for (int j = 0; j < columns; j++) {
                if (renderWorker.isCancelled())
                    return null;
                double pageX = scale * (20 + i * 20 + i * pageWidth);
                double pageY = scale * (20 + j * 20 + j * pageHeight);

                // To avoid artifacts, we clear the paper area - otherwise, the new artifacts are drawn atop the old
                g2d.setPaint(Color.WHITE);
                g2d.fillRect((int) pageX, (int) pageY, (int) (pageWidth * scale), (int) (pageHeight * scale));
                g2d.setPaint(Color.LIGHT_GRAY);
                g2d.drawRect((int) pageX, (int) pageY, (int) (pageWidth * scale), (int) (pageHeight * scale));
                g2d.setClip((int) pageX, (int) pageY, (int) (pageWidth * scale), (int) (pageHeight * scale));
                g2d.translate(pageX, pageY);
                g2d.scale(scale, scale);
                int num = i * columns + j;      // this is the ordinal of the current page
                try {
                    printable.print(g2d, null, num);
                } catch (PrinterException e) {
                    Logger.warn(StringDecoder.decode(strings[0]) + e.toString());
                }
                g2d.scale(1 / scale, 1 / scale);
                g2d.translate(-1 * pageX, -1 * pageY);
                g2d.setClip(0, 0, (int) panelWidth, (int) panelHeight);
            }
        }
        return result;
    }


    /**
     * Cancels a running render, marks the view dirty and refreshes it
     */
    public void cancelRender() {
        if (renderWorker != null && renderWorker.getState() == SwingWorker.StateValue.STARTED)
            renderWorker.cancel(false);
        dirty = true;
        refreshView();
    }


    /**
     * Revalidates and repaints the panel
     */
    public void refreshView() {
        revalidate();
        repaint();
    }

    /** Replaces the printable shown by this panel
     *
     * @param printable The new printable
     */
    public void setPrintable(PrintableDocument printable) {
        this.printable = printable;
    }

    // accessor for the tiled rendering
    static BufferedImage getTiledImage(PreviewPanel panel) {
        return panel.renderTiles();
		}

}
