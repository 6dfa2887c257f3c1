/*
 * Immutable value pairing a status, stored as an int enum code, with a wait time in milliseconds;
 * equals, hashCode and toString go through enums.IntEnums for the status.
 */
package app.transport;

public final class BackendResponse {
    public final int status;
    public final long nextRequestWaitMillis;

    public BackendResponse(int status, long nextRequestWaitMillis) {
        // Status 0 stands for a missing value and is rejected with NullPointerException, so every
        // instance has a non-zero status.
        if (status != 0) {
            this.status = status;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        } else {
            throw new NullPointerException("Null status");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof BackendResponse) {
            BackendResponse other = (BackendResponse) obj;
            return enums.IntEnums.areEqual(status, other.status) && nextRequestWaitMillis == other.nextRequestWaitMillis;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Both fields are mixed using the multiplier 1000003; the long is folded by XOR of its
        // halves, so 4294967298 (0x100000002) folds to 1 ^ 2 = 3.
        int hash = enums.IntEnums.hash(status) ^ 1000003;
        long waitMillis = nextRequestWaitMillis;
        return (hash * 1000003) ^ (int) (waitMillis ^ (waitMillis >>> 32));
    }

    @Override
    public final String toString() {
        String statusName = enums.IntEnums.name(status);
        return "BackendResponse{status=" + statusName + ", nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
    }
}
