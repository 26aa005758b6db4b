package app.vocab.repo;

import android.database.Cursor;

import app.data.local.ToggleItem;
import app.data.local.VocabDaoImpl;
import app.base.main.utils.AppUtils;

import d1.a.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import k1.v.s;

import r1.k;
import r1.m.d;
import r1.m.k.a.e;
import r1.m.k.a.h;
import r1.p.a.p;
import r1.p.b.j;

@e(c = "in.velmevia.besuccessful.repository.timepass.vocab.VocabRepository$prepareNextBatch$2", f = "VocabRepository.kt", l = {}, m = "invokeSuspend")
public final class PrepareNextBatch extends h implements p<z, d<? super List<? extends ToggleItem>>, Object> {
        public z scope;
        public final VocabRepository repository;

        @Override
        public final d<k> create(Object value, d<?> continuation) {
            j.e(continuation, "completion");
            PrepareNextBatch PrepareNextBatch = new PrepareNextBatch(this.repository, continuation);
            PrepareNextBatch.scope = (z) value;
            return (d<k>) (d) PrepareNextBatch;
        }

        @Override
        public final Object invoke(z obj, d<? super List<? extends ToggleItem>> dVar) {
            return ((PrepareNextBatch) create(obj, dVar)).invokeSuspend(k.a);
        }

        @Override
        public final Object invokeSuspend(Object value) {
            AppUtils.throwOnFailure(value);
            // The position resets before the new list is loaded, so navigation starts at the first
            // entry of the new batch.
            this.repository.index = 0;
            // Random starting id for the next batch of 15 entries
            int startId = AppUtils.randomInRange(new r1.r.c(15, 1536), r1.q.c.b_4) - 15;
            VocabRepository repository = this.repository;
            VocabDaoImpl dao = (VocabDaoImpl) repository.database.vocabDao();
            Objects.requireNonNull(dao);
            // Rows are read from the start id upward, capped at 15. Near the top of the id range
            // fewer rows may return, and the list can be empty.
            k1.x.j query = k1.x.j.f("SELECT * from vocab where id >= ? LIMIT ?", 2);
            query.i(1, startId);
            query.i(2, 15);
            dao.db.b();
            Cursor cursor = k1.x.q.b_2.b(dao.db, query, false, null);
            ArrayList<ToggleItem> params;
            try {
                int idIndex = s.n(cursor, "id");
                int textIndex = s.n(cursor, "text");
                int explanationIndex = s.n(cursor, "explanation");
                int option1Index = s.n(cursor, "option1");
                int option2Index = s.n(cursor, "option2");
                int option3Index = s.n(cursor, "option3");
                int option4Index = s.n(cursor, "option4");
                int correctPosIndex = s.n(cursor, "correctpos");
                int favIndex = s.n(cursor, "is_fav");
                // The list is sized from the row count, so filling it never has to grow it.
                params = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    ToggleItem toggleItem = new ToggleItem();
                    toggleItem.id = cursor.getLong(idIndex);
                    toggleItem.setLabel(cursor.getString(textIndex));
                    toggleItem.setSummary(cursor.getString(explanationIndex));
                    toggleItem.setDetail(cursor.getString(option1Index));
                    toggleItem.setExtra(cursor.getString(option2Index));
                    toggleItem.setTag(cursor.getString(option3Index));
                    toggleItem.setNote(cursor.getString(option4Index));
                    toggleItem.rank = cursor.getInt(correctPosIndex);
                    toggleItem.state = cursor.getInt(favIndex);
                    params.add(toggleItem);
                }
            } finally {
                cursor.close();
                query.p();
            }
            // Shuffling keeps the batch from always appearing in ascending id order.
            Collections.shuffle(params);
            for (ToggleItem toggleItem : params) {
                VocabRepository repository1 = this.repository;
                Objects.requireNonNull(repository1);
                String summary = toggleItem.summary;
                StringBuilder sb = new StringBuilder("");
                int length = summary.length();
                // Shift every character of the explanation back by the explanation's length
                for (int i = 0; i < length; i++) {
                    sb.append((char) (summary.charAt(i) - summary.length()));
                }
                String obj2 = sb.toString();
                j.d(obj2, "temp.toString()");
                toggleItem.setSummary(obj2);
                repository1.sanitizeFields(toggleItem);
                repository1.sanitizeFields(toggleItem);
            }
            // The stored list and the returned list are the same object, so callers see the
            // entries the navigator walks.
            repository.items = params;
            return this.repository.items;
        }

        public PrepareNextBatch(VocabRepository VocabRepository, d completion) {
            super(2, completion);
            this.repository = VocabRepository;
        }
    }
