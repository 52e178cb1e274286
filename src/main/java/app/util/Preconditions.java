package app.util;

public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Returns the argument, or throws NullPointerException when it is null.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return reference;
    }
}
