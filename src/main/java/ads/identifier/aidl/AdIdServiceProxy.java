/*
 * Client side of the advertising-ID binder interface: each method gets a request already holding
 * the interface token, sends a fixed transaction code to the remote binder, and decodes the reply.
 * It then recycles the reply itself, because transactForReply hands ownership of the reply to the
 * caller.
 */
package ads.identifier.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy extends ProxyBase implements AdIdService {
    AdIdServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean isLimitAdTrackingEnabled() throws RemoteException {
        Parcel request = this.obtainRequestParcel();
        // The code sent (6 here, 1 and 2 below) is the only thing that selects the remote method,
        // so it has to match the service side's numbering.
        Parcel reply = this.transactForReply(6, request);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final String getId() throws RemoteException {
        Parcel request = this.obtainRequestParcel();
        Parcel reply = this.transactForReply(1, request);
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final boolean setAdTrackingLimited(boolean limited) throws RemoteException {
        Parcel request = this.obtainRequestParcel();
        // The flag is written after the interface token, in the order the receiving side reads
        // them.
        ParcelHelper.writeBoolean(request, limited);
        Parcel reply = this.transactForReply(2, request);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
