/*
 * Sorts ExploreCategory items in ascending getOrder value; elements of any other type fail the
 * cast with ClassCastException.
 */
package app.home.handlers;

import kotlin.comparisons.ComparisonsKt;

import in.velmevia.besuccessful.other.ExploreCategory;

import java.util.Comparator;

public final class ExploreCategoryOrderComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((ExploreCategory) t).getOrder(), ((ExploreCategory) t2).getOrder());
    }
}
