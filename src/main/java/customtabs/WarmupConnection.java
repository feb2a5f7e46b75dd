/*
 * Binds briefly to a Custom Tabs service, makes one call and then unbinds itself. Once connected,
 * it writes the interface token and a zero long, issues transaction 2 on the remote binder and
 * reads an int reply that it discards.
 */
package customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import aidl.CustomTabsConstants;
import aidl.CustomTabsServiceStub;

import callbacks.ServiceCallbackArgs;

public final class WarmupConnection extends CustomTabsServiceConnection {
    public final Context context;

    @Override
    public final void onCustomTabsServiceConnected(ComponentName componentName, ServiceCallbackArgs serviceCallbackArgs) {
        try {
            CustomTabsServiceStub service = (CustomTabsServiceStub) serviceCallbackArgs.service;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                data.writeLong(0L);
                // Transaction 2 on the remote service, with a single long argument.
                if (!service.remote.transact(2, data, reply, 0)) {
                    int version = CustomTabsConstants.SERVICE_VERSION;
                }
                // readException raises any error the service wrote into the reply before the int
                // result is consumed.
                reply.readException();
                reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException unused) {
        }
        // Because the unbind comes after the catch, a RemoteException does not leave the service
        // bound.
        this.context.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    public WarmupConnection(Context context) {
        this.context = context;
    }
}
