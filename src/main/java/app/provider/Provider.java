package app.provider;

/**
 * Supplies an instance of T on each get().
 */
public interface Provider<T> {
    T get();
}
