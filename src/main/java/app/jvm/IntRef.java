/*
 * Mutable int box, printed as its decimal value.
 */
package app.jvm;

import java.io.Serializable;

public final class IntRef implements Serializable {
    public int element;

    @Override
    public final String toString() {
        return String.valueOf(this.element);
    }
}
