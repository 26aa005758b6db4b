/*
 * Plain data holder for a user's timestamps, refer points, purchase and SKU token sets, premium
 * flag and messaging token. The three set getters and the token getter never return null: a null
 * field yields a fresh empty value instead. The setters for those four fields reject null
 * arguments, while the long, int and boolean fields take any value.
 */
package in.velmevia.besuccessful.application;

import in.velmevia.besuccessful.interfaces.ProguardSafe;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoJson implements ProguardSafe {
    private long becomeProAt;
    private long createdAt;
    private int referPoints;
    /**
     * LinkedHashSet keeps tokens and SKUs in insertion order and drops duplicates.
     */
    private Set<String> purchaseTokenConsumedSet = new LinkedHashSet<>();
    private Set<String> purchaseTokens = new LinkedHashSet<>();
    private Set<String> featureSkus = new LinkedHashSet<>();
    private boolean isPremium;
    private String messagingToken = "";

    public final long getBecomeProAt() {
        return this.becomeProAt;
    }

    public final void setBecomeProAt(long becomeProAt) {
        this.becomeProAt = becomeProAt;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final int getReferPoints() {
        return this.referPoints;
    }

    public final void setReferPoints(int referPoints) {
        this.referPoints = referPoints;
    }

    public final Set<String> getPurchaseTokenConsumedSet() {
        // When the field is null, the new empty set is not stored, so adding to it leaves this
        // object unchanged; otherwise the stored set itself is returned and changes to it show up
        // here.
        return this.purchaseTokenConsumedSet == null ? new LinkedHashSet<>() : this.purchaseTokenConsumedSet;
    }

    public final void setPurchaseTokenConsumedSet(Set<String> purchaseTokenConsumedSet) {
        // Intrinsics.checkNotNullParameter throws when given null, so this setter never makes the
        // field null.
        Intrinsics.checkNotNullParameter(purchaseTokenConsumedSet, "<set-?>");
        this.purchaseTokenConsumedSet = purchaseTokenConsumedSet;
    }

    public final Set<String> getPurchaseTokens() {
        return this.purchaseTokens == null ? new LinkedHashSet<>() : this.purchaseTokens;
    }

    public final void setPurchaseTokens(Set<String> purchaseTokens) {
        Intrinsics.checkNotNullParameter(purchaseTokens, "<set-?>");
        this.purchaseTokens = purchaseTokens;
    }

    public final Set<String> getFeatureSkus() {
        return this.featureSkus == null ? new LinkedHashSet<>() : this.featureSkus;
    }

    public final void setFeatureSkus(Set<String> featureSkus) {
        Intrinsics.checkNotNullParameter(featureSkus, "<set-?>");
        this.featureSkus = featureSkus;
    }

    public final boolean isPremium() {
        // A plain stored flag, unlike RemoteUser.isPremium, which also checks an expiry time.
        return this.isPremium;
    }

    public final void setPremium(boolean premium) {
        this.isPremium = premium;
    }

    public final String getMessagingToken() {
        return this.messagingToken == null ? "" : this.messagingToken;
    }

    public final void setMessagingToken(String messagingToken) {
        Intrinsics.checkNotNullParameter(messagingToken, "<set-?>");
        this.messagingToken = messagingToken;
    }
}
