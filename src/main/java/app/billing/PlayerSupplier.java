/*
 * Kotlin Function0 whose result depends on the kind given at construction. Kinds 0 and 1 give
 * PlayerMode(0), kinds 3 and 4 give PlayerMode(1), kind 5 gives PlayerMode(2), kind 2 gives Unit,
 * and any other value gives DefaultProvider(1). Each call builds a new object, except for kind 2.
 */
package app.billing;

import kotlin.jvm.functions.Function0;
import providers.DefaultProvider;

public final class PlayerSupplier implements Function0 {

    public final int kind;

    public PlayerSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return new PlayerMode(0);
            }
            case 1: {
                return new PlayerMode(0);
            }
            case 2: {
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                return new PlayerMode(1);
            }
            case 4: {
                return new PlayerMode(1);
            }
            case 5: {
                return new PlayerMode(2);
            }
            default: {
                return new DefaultProvider(1);
            }
        }
    }
}
