/*
 * Turns Android's raw service binding into a Custom Tabs callback. When the service connects, the
 * binder is resolved into a service interface and handed to the subclass hook. The hook also
 * receives this connection, the component name and the stored application context.
 * applicationContext must be assigned before binding completes, or the connection fails with an
 * IllegalStateException.
 */
package customtabs;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import aidl.CustomTabsConstants;
import aidl.CustomTabsServiceInterface;
import aidl.CustomTabsServiceStub;

import callbacks.ServiceCallbackArgs;

public abstract class CustomTabsServiceConnection implements ServiceConnection {
    public Context applicationContext;

    public abstract void onCustomTabsServiceConnected(ComponentName componentName, ServiceCallbackArgs serviceCallbackArgs);

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (this.applicationContext == null) {
            throw new IllegalStateException("Custom Tabs Service connected before an applicationcontext has been provided.");
        }
        int i5 = CustomTabsConstants.SERVICE_VERSION;
        CustomTabsServiceInterface customTabsServiceStub = null;
        // A null binder yields a null service, which the subclass still receives.
        if (iBinder == null) {
            customTabsServiceStub = null;
        } else {
            // A binder in this process returns its own implementation here; a proxy around the
            // binder is built only when that lookup is null or of another type.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            if (queryLocalInterface != null && (queryLocalInterface instanceof CustomTabsServiceInterface)) {
                customTabsServiceStub = (CustomTabsServiceInterface) queryLocalInterface;
            } else {
                customTabsServiceStub = new CustomTabsServiceStub(iBinder);
            }
        }
        Context context = this.applicationContext;
        onCustomTabsServiceConnected(componentName, new ServiceCallbackArgs(this, customTabsServiceStub, componentName, context));
    }
}
