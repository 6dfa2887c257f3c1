package app.transport;

public final class BackendResponse {
    public final int status;
    public final long nextRequestWaitMillis;

    public BackendResponse(int status, long nextRequestWaitMillis) {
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
        int value = enums.IntEnums.hash(status) ^ 1000003;
        long j = nextRequestWaitMillis;
        return (value * 1000003) ^ (int) (j ^ (j >>> 32));
    }

    @Override
    public final String toString() {
        String aVar = enums.IntEnums.name(status);
        return "BackendResponse{status=" + aVar + ", nextRequestWaitMillis=" + nextRequestWaitMillis + "}";
    }
}
