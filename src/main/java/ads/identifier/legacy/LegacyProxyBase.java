package ads.identifier.legacy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Same request/reply protocol as ProxyBase, but the helpers are not final, so subclasses may
 * override them.
 */
public class LegacyProxyBase implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected LegacyProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    protected Parcel obtainRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    /**
     * The request is recycled in every case. The returned reply belongs to the caller, which must
     * recycle it; on an exception it is recycled here before rethrowing.
     */
    protected Parcel transactForReply(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            this.remote.transact(code, request, reply, 0);
            // Turns an exception written by the remote side into a local throw.
            reply.readException();
        } catch (RuntimeException | RemoteException ex) {
            reply.recycle();
            throw ex;
        } finally {
            request.recycle();
        }

        return reply;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
