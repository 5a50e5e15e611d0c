/*
 * Declares the flag lookups a provider offers as a Binder interface. Each typed getter takes a
 * flag name, a default value and a source number, and init receives an ObjectWrapper.
 */
package flagprovider;

import android.os.IInterface;

import wrapper.ObjectWrapper;

public interface FlagProvider extends IInterface {
    boolean getBooleanFlagValue(final String name, final boolean defaultValue, final int source);

    int getIntFlagValue(final String name, final int defaultValue, final int source);

    long getLongFlagValue(final String name, final long defaultValue, final int source);

    String getStringFlagValue(final String name, final String defaultValue, final int source);

    void init(final ObjectWrapper objectWrapper);
}
