package locationapi;

import android.os.IInterface;

/**
 * The location callback interface (ILocationCallback): the service delivers results and
 * availability through it.
 */
public interface LocationCallbackProxyInterface extends IInterface {
}
