/*
 * Builds the user agent from the fixed library versions plus the ones registered at run time.
 */
package storage;

import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

/**
 * The user agent: the component library versions and the run-time registered ones, sorted and
 * joined by spaces.
 */
public final class UserAgent implements UserAgentPublisher {
    public final Set libraryVersions;
    public final VersionRegistry registry;

    public UserAgent(Set libraryVersions, VersionRegistry registry) {
        this.libraryVersions = libraryVersions;
        this.registry = registry;
    }

    @Override
    public final String getUserAgent() {
        ArrayList parts = new ArrayList();
        for(Object version : this.libraryVersions) {
            parts.add(String.valueOf(version));
        }
        // Takes the same lock as registerVersion, so the set cannot change while it is being
        // copied.
        synchronized(this.registry) {
            parts.addAll(this.registry.versions);
        }
        // Sorting removes set order; for example, b/2 and a/1 join as "a/1 b/2".
        Collections.sort(parts);
        return String.join(" ", parts);
    }
}
