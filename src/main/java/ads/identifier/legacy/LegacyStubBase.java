/*
 * Binder base for the service side: it attaches itself under the given descriptor. onTransact
 * first lets handleInterfaceTransact deal with system codes and check the token, then hands user
 * codes to handleCustomTransact, which subclasses override.
 */
package ads.identifier.legacy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class LegacyStubBase extends Binder implements IInterface {
    protected LegacyStubBase(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    protected boolean handleCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    protected boolean handleInterfaceTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are reserved for the system and go to Binder's default
        // handling.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        } else {
            // enforceInterface throws when the caller's token differs, so handleCustomTransact
            // only sees correctly addressed calls.
            data.enforceInterface(this.getInterfaceDescriptor());
            return false;
        }
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (this.handleInterfaceTransact(code, data, reply, flags)) {
            return true;
        } else {
            return this.handleCustomTransact(code, data, reply, flags);
        }
    }
}
