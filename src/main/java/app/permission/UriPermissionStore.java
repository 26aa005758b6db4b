/*
 * A process-wide set of URI strings; the LinkedHashSet drops duplicates and keeps the order they
 * were added in.
 */
package app.permission;

import java.util.LinkedHashSet;
import java.util.Set;

/** The persisted content-URI grants of this app, as strings (filled by LoadUriPermissionsTask). */
public final class UriPermissionStore {
    public static final UriPermissionStore INSTANCE = new UriPermissionStore();
    public static Set<String> uriPermissions = new LinkedHashSet<>();

    private UriPermissionStore() {
    }
}
