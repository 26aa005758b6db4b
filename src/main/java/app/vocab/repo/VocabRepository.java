package app.vocab.repo;

import app.base.main.utils.AppUtils;
import app.base.main.helpers.TextDecoder;

import app.data.local.ToggleItem;

import app.base.main.repository.timepass.paging.ItemNavigator;

import d1.a.j0;

import in.velmevia.besuccessful.repository.VocabDatabase;

import java.util.List;

import r1.k;
import r1.l.i;
import r1.m.d;
import r1.m.j.a;
import r1.p.b.j;

/**
 * Navigates the batch loaded by PrepareNextBatch and writes entries back through UpdateVocabEntry.
 */
public final class VocabRepository implements ItemNavigator {
    public final VocabDatabase database;
    public List<ToggleItem> items;
    public int index;
    public boolean isLoading;
    public int batchSize;

    /**
     * Only label, detail, extra, tag and note pass through TextDecoder. The summary is left as it
     * is.
     */
    public final void sanitizeFields(ToggleItem toggleItem) {
        toggleItem.setLabel(TextDecoder.decode(toggleItem.label));
        toggleItem.setDetail(TextDecoder.decode(toggleItem.detail));
        toggleItem.setExtra(TextDecoder.decode(toggleItem.extra));
        toggleItem.setTag(TextDecoder.decode(toggleItem.tag));
        toggleItem.setNote(TextDecoder.decode(toggleItem.note));
    }

    public VocabRepository(VocabDatabase database) {
        j.e(database, "database");
        this.database = database;
        this.items = i.a_4;
        this.batchSize = 2;
    }


    @Override
    public Object emitItem(Object item, d continuation) {
        ToggleItem entry = (ToggleItem) item;
        // If the call suspends, the suspension marker is passed back so the caller resumes later.
        // Otherwise k.a is returned.
        Object result = AppUtils.withContext(j0.b, new UpdateVocabEntry(this, entry, null), continuation);
        return result == a.COROUTINE_SUSPENDED ? result : k.a;
    }

    @Override
    public Object previous(d continuation) {
        // At either end this returns null and leaves index unchanged, so repeated calls stay at
        // the edge.
        if (this.size() <= 0 || this.index - 1 < 0 || this.size() <= this.index - 1) {
            return null;
        }
        List<ToggleItem> list_ = this.items;
        int i = this.index - 1;
        this.index = i;
        return list_.get(i);
    }

    @Override
    public Object next(d continuation) {
        if (this.size() <= 0 || this.index + 1 < 0 || this.size() <= this.index + 1) {
            return null;
        }
        List<ToggleItem> list_ = this.items;
        int i = this.index + 1;
        this.index = i;
        return list_.get(i);
    }

    @Override
    public Object current(d continuation) {
        // Null when nothing is loaded or index is outside the list.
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
        return this;
    }
}
