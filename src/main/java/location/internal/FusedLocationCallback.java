package location.internal;

import android.os.IInterface;

/**
 * The fused-provider callback interface (IFusedLocationProviderCallback): the service reports the
 * status of a register or unregister call through it.
 */
public interface FusedLocationCallback extends IInterface {
}
