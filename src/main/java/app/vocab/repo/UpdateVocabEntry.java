package app.vocab.repo;

import app.data.local.ToggleItem;
import app.data.local.VocabDaoImpl;
import app.base.main.utils.AppUtils;

import d1.a.z;

import java.util.Objects;

import r1.k;
import r1.m.d;
import r1.m.k.a.e;
import r1.m.k.a.h;
import r1.p.a.p;
import r1.p.b.j;

/**
 * Writes a single entry and returns only after the update has run.
 */
@e(c = "in.velmevia.besuccessful.repository.timepass.vocab.VocabRepository$updater$2", f = "VocabRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateVocabEntry extends h implements p<z, d<? super k>, Object> {
        public z scope;
        public final VocabRepository repository;
        public final ToggleItem entry;

        @Override
        public final d<k> create(Object value, d<?> continuation) {
            j.e(continuation, "completion");
            UpdateVocabEntry VocabRepository1 = new UpdateVocabEntry(this.repository, this.entry, continuation);
            VocabRepository1.scope = (z) value;
            return (d<k>) (d) VocabRepository1;
        }

        @Override
        public final Object invoke(z obj, d<? super k> dVar) {
            return ((UpdateVocabEntry) create(obj, dVar)).invokeSuspend(k.a);
        }

        @Override
        public final Object invokeSuspend(Object value) {
            AppUtils.throwOnFailure(value);
            ToggleItem toggleItem = this.entry;
            // Write a copy of the entry, inside a transaction
            ToggleItem localToggleItem = new ToggleItem();
            localToggleItem.id = toggleItem.id;
            localToggleItem.label = toggleItem.label;
            localToggleItem.summary = toggleItem.summary;
            localToggleItem.detail = toggleItem.detail;
            localToggleItem.extra = toggleItem.extra;
            localToggleItem.tag = toggleItem.tag;
            localToggleItem.note = toggleItem.note;
            localToggleItem.rank = toggleItem.rank;
            localToggleItem.state = toggleItem.state;
            VocabRepository temp = this.repository;
            Objects.requireNonNull(temp);
            VocabDaoImpl dao = (VocabDaoImpl) temp.database.vocabDao();
            // l() runs only when the update returns without throwing, and g() runs either way. A
            // failing update therefore never reaches l().
            dao.db.b();
            dao.db.c();
            try {
                dao.updateAdapter.e(localToggleItem);
                dao.db.l();
            } finally {
                dao.db.g();
            }
            return k.a;
        }

        public UpdateVocabEntry(VocabRepository repository, ToggleItem entry, d completion) {
            super(2, completion);
            this.repository = repository;
            this.entry = entry;
        }
    }
