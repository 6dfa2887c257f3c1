/*
 * Serializable mutable box for one value of any type; toString prints "null" while it holds
 * nothing.
 */
package reflect.compat;

import java.io.Serializable;

public final class ValueHolder implements Serializable {
    public Object value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
