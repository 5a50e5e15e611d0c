// Stands in for GMS's IObjectWrapper: an object handed across a binder boundary.
package wrapper;

import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
}
