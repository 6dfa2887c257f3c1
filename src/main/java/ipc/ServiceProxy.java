package ipc;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Client side of a remote binder interface: the remote binder and the interface descriptor written
 * as the token of every transaction sent through it.
 */
public class ServiceProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public ServiceProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
