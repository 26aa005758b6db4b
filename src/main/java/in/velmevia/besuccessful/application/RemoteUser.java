/*
 * Holds the signed-in user's profile, favourite features and premium status, where premium can
 * come from a flag or from an expiry time.
 */
package in.velmevia.besuccessful.application;

import in.velmevia.besuccessful.interfaces.ProguardSafe;

public final class RemoteUser implements ProguardSafe {
    private UserInfoJson info;
    private String favFeatures;
    private boolean isPremium;
    private long premiumExpires;

    public final UserInfoJson getInfo() {
        return this.info;
    }

    public final void setInfo(UserInfoJson info) {
        this.info = info;
    }

    public final String getFavFeatures() {
        return this.favFeatures;
    }

    public final void setFavFeatures(String favFeatures) {
        this.favFeatures = favFeatures;
    }

    /**
     * Premium if the flag is set or the current time in milliseconds is before premiumExpires;
     * with premiumExpires at 0, only the flag counts.
     */
    public final boolean isPremium() {
        return this.isPremium || System.currentTimeMillis() < this.premiumExpires;
    }

    public final void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public final long getPremiumExpires() {
        return this.premiumExpires;
    }

    public final void setPremiumExpires(long premiumExpires) {
        this.premiumExpires = premiumExpires;
    }

    /**
     * Clears the profile and both premium sources but keeps favFeatures.
     */
    public final void logout() {
        this.info = null;
        this.isPremium = false;
        this.premiumExpires = 0L;
    }
}
