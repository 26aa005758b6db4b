/*
 * Serves vocabulary entries one at a time through the ItemNavigator interface. prepareNextBatch
 * replaces items with a fresh random batch and resets index to 0; previous, next and current then
 * move within or read that list, returning null rather than stepping outside it. emitItem writes
 * an entry back to the database on the IO dispatcher.
 */
package app.vocab.repo;

import kotlinx.coroutines.BuildersKt;
import app.base.main.helpers.TextDecoder;

import app.data.local.ToggleItem;

import app.base.main.repository.timepass.paging.ItemNavigator;

import kotlinx.coroutines.Dispatchers;

import in.velmevia.besuccessful.repository.VocabDatabase;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VocabRepository implements ItemNavigator {
    public final VocabDatabase database;
    /**
     * Starts as an empty list, so all three navigation methods return null until a batch is
     * loaded.
     */
    public List<ToggleItem> items;
    /**
     * Position within items; reset to 0 by each batch load and changed by previous and next only
     * when the target position is in range.
     */
    public int index;
    public boolean isLoading;
    public int batchSize;

    /**
     * Used after the summary shift in PrepareNextBatch; the summary field is not passed through
     * decode here.
     */
    public final void sanitizeFields(ToggleItem toggleItem) {
        toggleItem.setLabel(TextDecoder.decode(toggleItem.label));
        toggleItem.setDetail(TextDecoder.decode(toggleItem.detail));
        toggleItem.setExtra(TextDecoder.decode(toggleItem.extra));
        toggleItem.setTag(TextDecoder.decode(toggleItem.tag));
        toggleItem.setNote(TextDecoder.decode(toggleItem.note));
    }

    public VocabRepository(VocabDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        this.database = database;
        this.items = CollectionsKt.emptyList();
        this.batchSize = 2;
    }


    /**
     * Loads the next batch on the IO dispatcher (PrepareNextBatch) and gives the new list.
     */
    public Object prepareNextBatch(Continuation continuation) {
        // The null completion is only a template; withContext calls create on it with the real
        // continuation.
        return BuildersKt.withContext(Dispatchers.getIO(), new PrepareNextBatch(this, null), continuation);
    }

    @Override
    public Object emitItem(Object item, Continuation continuation) {
        ToggleItem entry = (ToggleItem) item;
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new UpdateVocabEntry(this, entry, null), continuation);
        // If withContext suspended, the suspension marker is passed up so the caller waits;
        // otherwise the write has finished and Unit is returned.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    @Override
    public Object previous(Continuation continuation) {
        // Checks the target index before moving: with index 0 the target is -1, so null is
        // returned and index stays 0.
        if (this.size() <= 0 || this.index - 1 < 0 || this.size() <= this.index - 1) {
            return null;
        }
        List<ToggleItem> list_ = this.items;
        int i = this.index - 1;
        this.index = i;
        return list_.get(i);
    }

    @Override
    public Object next(Continuation continuation) {
        // With a batch of 15 and index 14 the target 15 equals the size, so null is returned and
        // index stays 14.
        if (this.size() <= 0 || this.index + 1 < 0 || this.size() <= this.index + 1) {
            return null;
        }
        List<ToggleItem> list_ = this.items;
        int i = this.index + 1;
        this.index = i;
        return list_.get(i);
    }

    @Override
    public Object current(Continuation continuation) {
        // Reads without moving; null when items is empty or index is out of range.
        if (this.size() <= 0 || this.index < 0 || this.size() <= this.index) {
            return null;
        }
        return this.items.get(this.index);
    }

    public final int size() {
        return this.items.size();
    }

    @Override
    public ItemNavigator<ToggleItem> asNavigator() {
        // Returns this same object, so navigation through the interface shares the same list and
        // index.
        return this;
    }
}
