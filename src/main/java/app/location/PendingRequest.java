/*
 * Pairs a tag with the LocationRepo it belongs to. Both fields are fixed at construction.
 */
package app.location;

public final class PendingRequest {
    public final String tag;
    public final LocationRepo owner;

    public PendingRequest(String tag, LocationRepo owner) {
        this.owner = owner;
        this.tag = tag;
    }
}
