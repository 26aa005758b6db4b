package app.home.handlers;

import app.util.Helpers;

import in.velmevia.besuccessful.other.ExploreCategory;

import java.util.Comparator;

/**
 * Sorts ExploreCategory items by getOrder(). Any other element type fails the cast.
 */
public final class ExploreCategoryOrderComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t, T t2) {
        return Helpers.compareValues(((ExploreCategory) t).getOrder(), ((ExploreCategory) t2).getOrder());
    }
}
