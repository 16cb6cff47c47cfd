/*
 * Base for service-side binders that act as their own IInterface binder.
 */
package ads.identifier.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BinderBase extends Binder implements IInterface {
    public BinderBase() {

    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
