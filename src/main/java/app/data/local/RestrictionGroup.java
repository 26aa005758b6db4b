package app.data.local;

/**
 * Row of packages: a named group of apps under restriction. packageEntry is the column
 * package_entry.
 */
public final class RestrictionGroup {
    public long id;
    public String packageEntry;
    public String name;

    public RestrictionGroup() {
    }

    public void setPackageEntry(String packageEntry) {
        this.packageEntry = packageEntry;
    }

    public void setName(String name) {
        this.name = name;
    }
}
