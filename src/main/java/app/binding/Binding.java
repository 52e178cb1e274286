package app.binding;

/**
 * A dependency-injection binding: how it is bound, the class it hands out, the instance itself,
 * and release when it is no longer needed.
 */
public interface Binding<T> {
    int getBindingType();

    Class<T> getInstanceClass();

    void release();

    T get();
}
