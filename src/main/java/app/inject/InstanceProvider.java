/*
 * Binding around one object that is passed through Preconditions.checkNotNull at construction. get
 * returns that same object every time, getBindingType always reports 1, the class is read from the
 * object at runtime, and release does nothing.
 */
package app.inject;

import app.binding.Binding;
import app.util.Preconditions;

public class InstanceProvider<T> implements Binding<T> {
    protected final T instance;

    public InstanceProvider(T instance) {
        this.instance = Preconditions.checkNotNull(instance);
    }

    @Override
    public final int getBindingType() {
        return 1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<T> getInstanceClass() {
        return (Class<T>) instance.getClass();
    }

    @Override
    public void release() {
    }

    @Override
    public final T get() {
        return instance;
    }
}
