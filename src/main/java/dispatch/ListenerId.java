/*
 * Lets a HashMap find a registration by listener identity plus type name: two ids match only for
 * the same listener object and an equal type.
 */
package dispatch;

/**
 * Identifies a registration: the listener object itself (by identity) and its type name.
 */
public final class ListenerId {
    public final Object listener;
    public final String type;

    public ListenerId(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ListenerId)) {
            return false;
        }
        ListenerId id = (ListenerId) other;
        return this.listener == id.listener && this.type.equals(id.type);
    }

    @Override
    public final int hashCode() {
        // identityHashCode agrees with the == test in equals, so listeners that define their own
        // equals still map by identity.
        return System.identityHashCode(this.listener) * 31 + this.type.hashCode();
    }
}
