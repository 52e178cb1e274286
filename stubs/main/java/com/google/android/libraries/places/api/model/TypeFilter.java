// Replacement for the Places SDK's TypeFilter (the SDK cannot be had here).
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    CITIES
}
