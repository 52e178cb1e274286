/*
 * Checks that InstanceProvider.get returns the exact instance it was built with, and that its
 * constructor throws NullPointerException for null.
 */
package app.inject;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class InstanceProviderTest {
    @Test
    public void providesItsInstanceAndRejectsNull() {
        StringBuilder instance = new StringBuilder();
        assertSame(instance, new InstanceProvider<>(instance).get());
        assertThrows(NullPointerException.class, () -> new InstanceProvider<>(null));
    }
}
