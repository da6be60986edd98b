package com.brabeza.options;

/** A view that can show a print preview. */
public interface PreviewableView {
    void showPreview();
}
