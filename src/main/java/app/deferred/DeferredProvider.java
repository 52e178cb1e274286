package app.deferred;

/**
 * A dependency that may only become available later; get() returns it once it is there.
 */
public interface DeferredProvider<T> {
    T get();
}
