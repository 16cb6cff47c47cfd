/*
 * Declares the remote advertising-ID service calls: read the ID, and read or set the
 * limit-tracking flag.
 */
package ads.identifier.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdIdService extends IInterface {

    boolean isLimitAdTrackingEnabled() throws RemoteException;

    String getId() throws RemoteException;

    boolean setAdTrackingLimited(boolean limited) throws RemoteException;
}
