// Stands in for GMS's base binder stub: a local Binder that serves one AIDL interface.
package gmsbinder;

import android.os.Binder;

public abstract class BinderStub extends Binder {
}
