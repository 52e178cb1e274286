/*
 * String and Boolean constants naming the library, its version and a default-disabled flag.
 */
package app.perf;

public final class FirePerfConstants {
    public static final String LIBRARY_NAME = "FIREPERF";
    public static final String VERSION_NAME = "20.1.0";
    public static final Boolean DEFAULT_ENABLED = Boolean.FALSE;
}
