/*
 * Builds a version string from a fixed set of libraries plus any registered at run time. The fixed
 * set is formatted once in the constructor. getFullVersion snapshots the registry's HashSet and
 * appends its formatting after a space.
 */
package libraryversion;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
    public final String versionsText;

    public final TaggedDispatcher registry;

    public LibraryVersionSet(final Set set, final TaggedDispatcher registry) {
        this.versionsText = formatLibraries(set);
        this.registry = registry;
    }

    /**
     * Joins entries as name/version with single spaces and no trailing space. For example, a 1.0
     * and b 2.0 give "a/1.0 b/2.0" in set iteration order, and an empty set gives "". Each element
     * must be a LibraryVersion.
     */
    public static String formatLibraries(final Set set) {
        final StringBuilder sb = new StringBuilder();
        final Iterator<LibraryVersion> iterator = set.iterator();
        while (iterator.hasNext()) {
            final LibraryVersion next = iterator.next();
            sb.append(next.libraryName);
            sb.append('/');
            sb.append(next.version);
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String getFullVersion() {
        Set registered;
        // registry must carry a HashSet target, which the int constructor's default case creates.
        // Copying while holding the set's monitor keeps writers that lock the same set from
        // interleaving with the copy.
        synchronized ((HashSet) registry.target) {
            registered = Collections.unmodifiableSet(new HashSet((HashSet) registry.target));
        }
        // With versionsText "a/1" and a registered b/2, the result is "a/1 b/2".
        if (registered.isEmpty()) {
            return versionsText;
        }
        final StringBuilder sb = new StringBuilder().append(versionsText).append(' ');
        Set current;
        synchronized ((HashSet) registry.target) {
            current = Collections.unmodifiableSet(new HashSet((HashSet) registry.target));
        }
        return sb.append(formatLibraries(current)).toString();
    }
}
