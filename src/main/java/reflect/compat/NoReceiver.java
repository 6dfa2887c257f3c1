/*
 * Serializable singleton marking a callable reference that has no bound receiver.
 */
package reflect.compat;

import java.io.Serializable;

public final class NoReceiver implements Serializable {
    public static final NoReceiver INSTANCE = new NoReceiver();
}
