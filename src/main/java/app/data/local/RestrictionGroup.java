/*
 * Plain holder for one group row plus two in-memory fields that callers fill after loading.
 * Nothing here keeps apps and labelList in step with packageEntry.
 */
package app.data.local;

import java.util.ArrayList;
import java.util.List;

import app.items.AppItem;

/**
 * Row of packages: a named group of apps under restriction. packageEntry is the column
 * package_entry.
 */
public final class RestrictionGroup {
    public long id;
    public String packageEntry;
    public String name;
    /** The group's apps (not a column; filled from packageEntry by the screen that shows the group). */
    public List<AppItem> apps = new ArrayList<>();
    /** The apps' labels, joined (not a column; filled with apps). */
    public String labelList = "";

    /**
     * Leaves id at 0 and packageEntry and name null. apps starts as an empty list and labelList as
     * an empty string.
     */
    public RestrictionGroup() {
    }

    public void setPackageEntry(String packageEntry) {
        this.packageEntry = packageEntry;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** = setName (the name RenameGroupAppsDialog gives it). */
    public void setLabel(String label) {
        setName(label);
    }
}
