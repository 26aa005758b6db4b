/*
 * Holds one info entry: an id, heading texts, a url, a target, a feature, a day threshold and an
 * expiry. It also decides whether the entry still applies for a stored id, a user's day count and
 * the current time. The string getters never return null: heading, subheading and url fall back to
 * "" and target to "all".
 */
package in.velmevia.besuccessful.ui.home;

import app.data.DbHelper;
import app.prefs.Prefs;

import in.velmevia.besuccessful.interfaces.ProguardSafe;

public final class ServerInfoModel implements ProguardSafe {
    private int daysCount;
    private long expiry;
    private int feature;
    private int id;
    private String heading = "";
    private String subHeading = "";
    private String url = "";
    private String target = "all";

    /**
     * Compares the id with the int stored as "srvr_inf_id", using 0 when nothing is stored.
     * Example: stored 3 means id 4 gives true and ids up to 3 give false.
     */
    public final boolean isNotConsumed(Prefs sharedPref) {
        return getId() > sharedPref.preferences.getInt("srvr_inf_id", 0);
    }

    /**
     * True when the user's daysCount is at least this threshold. With the default threshold of 0,
     * any count of 0 or more passes.
     */
    public final boolean isUserDaysCount(DbHelper user) {
        return user.daysCount >= getDaysCount();
    }

    public final int getDaysCount() {
        return daysCount;
    }

    public final long getExpiry() {
        return expiry;
    }

    public final int getFeature() {
        return feature;
    }

    public final String getHeading() {
        String heading = this.heading;
        return heading == null ? "" : heading;
    }

    public final int getId() {
        return id;
    }

    public final String getSubHeading() {
        String subHeading = this.subHeading;
        return subHeading == null ? "" : subHeading;
    }

    public final String getTarget() {
        String target = this.target;
        return target == null ? "all" : target;
    }

    public final String getUrl() {
        String url = this.url;
        return url == null ? "" : url;
    }

    /**
     * An expiry of 0, the default, never expires; otherwise it is compared with the current epoch
     * milliseconds. The comparison is strict, so an entry whose expiry equals the current time
     * counts as expired.
     */
    public final boolean isNotExpired() {
        return getExpiry() == 0L || getExpiry() > System.currentTimeMillis();
    }

    public final void setDaysCount(int daysCount) {
        this.daysCount = daysCount;
    }

    public final void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public final void setFeature(int feature) {
        this.feature = feature;
    }

    /**
     * The setters store null as given, and the getters replace null with the default.
     */
    public final void setHeading(String heading) {
        this.heading = heading;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
