// Replacement for the Places SDK's Place (the SDK cannot be had here): the one field the app asks
// for, the place's photo metadata.
package com.google.android.libraries.places.api.model;

import java.util.List;

public final class Place {
    private final List<PhotoMetadata> photoMetadatas;

    public Place(List<PhotoMetadata> photoMetadatas) {
        this.photoMetadatas = photoMetadatas;
    }

    public List<PhotoMetadata> getPhotoMetadatas() {
        return photoMetadatas;
    }

    public enum Field {
        PHOTO_METADATAS
    }
}
