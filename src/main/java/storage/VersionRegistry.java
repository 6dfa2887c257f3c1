package storage;

import java.util.HashSet;
import java.util.Set;

/**
 * Library versions registered at run time as "name/version" texts; instance is the shared one,
 * made on first use.
 */
public final class VersionRegistry {
    public static volatile VersionRegistry instance;
    public final int kind;
    public final Set versions = new HashSet();

    public VersionRegistry(int kind) {
        this.kind = kind;
    }

    public final synchronized void registerVersion(String name, String version) {
        this.versions.add(name + "/" + version);
    }
}
