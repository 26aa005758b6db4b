/*
 * Loads a new random batch of vocabulary entries for VocabRepository and installs it as the
 * repository's current list. It resets the repository index to 0, picks a random starting id, runs
 * a Room query for at most 15 rows with id at or above it, and maps each row into a ToggleItem.
 * The batch is shuffled, then each entry's summary is rebuilt by a character shift and the other
 * text fields go through sanitizeFields. The resulting list replaces repository.items and is also
 * the coroutine's result.
 */
package app.vocab.repo;

import android.database.Cursor;

import app.data.local.ToggleItem;
import app.data.local.VocabDaoImpl;
import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import androidx.room.util.CursorUtil;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "in.velmevia.besuccessful.repository.timepass.vocab.VocabRepository$prepareNextBatch$2", f = "VocabRepository.kt", l = {}, m = "invokeSuspend")
public final class PrepareNextBatch extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<? extends ToggleItem>>, Object> {
        // Set by create from the launch value; the body never reads it.
        public CoroutineScope scope;
        public final VocabRepository repository;

        // Returns a fresh instance bound to the same repository, so each launch gets its own scope
        // field.
        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
            Intrinsics.checkNotNullParameter(continuation, "completion");
            PrepareNextBatch PrepareNextBatch = new PrepareNextBatch(this.repository, continuation);
            PrepareNextBatch.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) PrepareNextBatch;
        }

        @Override
        public final Object invoke(CoroutineScope scope, Continuation<? super List<? extends ToggleItem>> continuation) {
            return ((PrepareNextBatch) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object value) {
            ResultKt.throwOnFailure(value);
            // Reset before loading, so once items is replaced the current position is the first
            // entry of the new batch; while the query runs, index 0 still refers to the old list.
            this.repository.index = 0;
            // Random starting id for the next batch of 15 entries
            int startId = kotlin.ranges.RangesKt.random(new kotlin.ranges.IntRange(15, 1536), kotlin.random.Random.Default) - 15;
            VocabRepository repository = this.repository;
            VocabDaoImpl dao = repository.database.vocabDao();
            Objects.requireNonNull(dao);
            // Two bound arguments, the starting id and the row limit of 15; if fewer than 15 ids
            // exist at or above startId the batch is shorter, and it is empty when none do.
            androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * from vocab where id >= ? LIMIT ?", 2);
            query.bindLong(1, startId);
            query.bindLong(2, 15);
            // Room's check that this blocking query is not running inside a suspending
            // transaction.
            dao.__db.assertNotSuspendingTransaction();
            Cursor cursor = androidx.room.util.DBUtil.query(dao.__db, query, false, null);
            ArrayList<ToggleItem> params;
            // getColumnIndexOrThrow throws if a named column is missing, and the finally block
            // still closes the cursor and releases the query.
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                int explanationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "explanation");
                int option1Index = CursorUtil.getColumnIndexOrThrow(cursor, "option1");
                int option2Index = CursorUtil.getColumnIndexOrThrow(cursor, "option2");
                int option3Index = CursorUtil.getColumnIndexOrThrow(cursor, "option3");
                int option4Index = CursorUtil.getColumnIndexOrThrow(cursor, "option4");
                int correctPosIndex = CursorUtil.getColumnIndexOrThrow(cursor, "correctpos");
                int favIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_fav");
                // Capacity matches the row count so the list need not grow.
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
                    // correctpos goes into rank and is_fav into state as plain integers.
                    toggleItem.rank = cursor.getInt(correctPosIndex);
                    toggleItem.state = cursor.getInt(favIndex);
                    params.add(toggleItem);
                }
            } finally {
                cursor.close();
                query.release();
            }
            // Shuffled in place so the entries are not served in the order the cursor returned
            // them.
            Collections.shuffle(params);
            for (ToggleItem toggleItem : params) {
                VocabRepository repository1 = this.repository;
                Objects.requireNonNull(repository1);
                String summary = toggleItem.summary;
                StringBuilder sb = new StringBuilder("");
                // The shift uses the full length: for a 4-character summary every char code drops
                // by 4; summary must not be null, or length() throws here.
                int length = summary.length();
                // Shift every character of the explanation back by the explanation's length
                for (int i = 0; i < length; i++) {
                    sb.append((char) (summary.charAt(i) - summary.length()));
                }
                String obj2 = sb.toString();
                Intrinsics.checkNotNullExpressionValue(obj2, "temp.toString()");
                toggleItem.setSummary(obj2);
                // sanitizeFields covers label, detail, extra, tag and note but not summary, which
                // the shift above has already rebuilt.
                repository1.sanitizeFields(toggleItem);
                repository1.sanitizeFields(toggleItem);
            }
            // The local refers to the same object as this.repository, so the list returned below
            // is the one just built.
            repository.items = params;
            return this.repository.items;
        }

        // Arity 2 matches the scope and continuation arguments of invoke.
        public PrepareNextBatch(VocabRepository VocabRepository, Continuation completion) {
            super(2, completion);
            this.repository = VocabRepository;
        }
    }
