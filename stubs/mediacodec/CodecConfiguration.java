// Stand-in for Firebase components' ComponentContainer: components by type or qualifier.
package mediacodec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CodecConfiguration {
    private final Map<Object, Object> components = new HashMap<>();

    public Object get(Class type) {
        return components.get(type);
    }

    public Object getQualified(components.Qualified qualified) {
        return components.get(qualified.qualifier != null ? qualified.qualifier : qualified.type);
    }

    /**
     * Holds at most one component, unlike Firebase's setOf, which gathers every matching one.
     */
    public Set setOf(components.Qualified qualified) {
        Set set = new HashSet();
        Object component = getQualified(qualified);
        if (component != null) {
            set.add(component);
        }
        return set;
    }

    public inject.ValueProvider getProvider(Class type) {
        return () -> get(type);
    }
}
