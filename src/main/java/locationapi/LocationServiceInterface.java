package locationapi;

import android.os.IInterface;

/**
 * The location manager service interface (IGoogleLocationManagerService).
 */
public interface LocationServiceInterface extends IInterface {
}
