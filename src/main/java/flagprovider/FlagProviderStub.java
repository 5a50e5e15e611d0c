/*
 * Turns an IBinder into a FlagProvider. A null binder yields null. A binder whose local interface
 * for the IFlagProvider descriptor is already a FlagProvider is returned as that object. Any other
 * binder is wrapped in FlagProviderProxy.
 */
package flagprovider;

import android.os.IBinder;
import android.os.IInterface;

import gmsbinder.BinderStub;

public abstract class FlagProviderStub extends BinderStub implements FlagProvider {
    public static FlagProvider asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        if (queryLocalInterface instanceof FlagProvider) {
            return (FlagProvider)queryLocalInterface;
        }
        return new FlagProviderProxy(binder);
    }
}
