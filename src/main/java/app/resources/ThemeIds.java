/*
 * Holds a single compile-time int constant, which javac inlines at each use.
 */
package app.resources;

public final class ThemeIds {

    public static final int THEME_ID = 2132017438;
}
