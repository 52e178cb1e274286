// Replacement for the Places SDK's PhotoMetadata (the SDK cannot be had here): the size of a place photo.
package com.google.android.libraries.places.api.model;

public final class PhotoMetadata {
    private final int width;
    private final int height;

    public PhotoMetadata(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
