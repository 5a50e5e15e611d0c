/*
 * Wraps a remote IBinder as a FlagProvider. asBinder hands back the wrapped binder, so the proxy
 * can stand wherever an IInterface is expected. Every flag getter and init throws
 * UnsupportedOperationException, so no flag value is ever read through this class.
 * FlagProviderStub.asInterface creates it when the binder has no local FlagProvider.
 */
package flagprovider;

import android.os.IBinder;
import android.os.IInterface;

import wrapper.ObjectWrapper;

public final class FlagProviderProxy implements FlagProvider, IInterface {
    public final IBinder binder;

    public FlagProviderProxy(final IBinder binder) {
        super();
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public boolean getBooleanFlagValue(final String name, final boolean defaultValue, final int source) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getIntFlagValue(final String name, final int defaultValue, final int source) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getLongFlagValue(final String name, final long defaultValue, final int source) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getStringFlagValue(final String name, final String defaultValue, final int source) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void init(final ObjectWrapper objectWrapper) {
        throw new UnsupportedOperationException();
    }
}
