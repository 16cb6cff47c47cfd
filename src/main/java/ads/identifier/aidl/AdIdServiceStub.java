/*
 * Converts an IBinder to an AdIdService, preferring the in-process object over a new proxy.
 */
package ads.identifier.aidl;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdIdServiceStub extends BinderBase implements AdIdService {
    public static AdIdService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // A local object exists only when the binder attached this descriptor in this process;
            // otherwise calls go over IPC through AdIdServiceProxy.
            return localInterface instanceof AdIdService ? (AdIdService) localInterface : new AdIdServiceProxy(binder);
        }
    }
}
