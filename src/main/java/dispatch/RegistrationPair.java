package dispatch;

import locationapi.RegisterUpdatesCall;
import locationapi.RemoveUpdatesCall;

/**
 * The register call and the unregister call kept for one listener key.
 */
public final class RegistrationPair {
    public final RegisterUpdatesCall register;
    public final RemoveUpdatesCall unregister;

    public RegistrationPair(RegisterUpdatesCall register, RemoveUpdatesCall unregister) {
        this.register = register;
        this.unregister = unregister;
    }
}
