// Stand-in for Play Integrity's component: managerProvider lazily gives the (always refusing)
// integrity manager, integrity.TokenProvider.
package component;

import android.content.Context;

import inject.LazyProvider;
import integrity.TokenProvider;

public final class IntegrityComponent {
    public final Context context;
    public final Object managerProvider = new LazyProvider(TokenProvider::new);

    public IntegrityComponent(Context context) {
        this.context = context;
    }
}
