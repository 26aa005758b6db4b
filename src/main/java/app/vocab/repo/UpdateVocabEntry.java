/*
 * Writes one vocabulary entry back to the database as the body of a coroutine that
 * VocabRepository.emitItem runs on the IO dispatcher. It copies every field of the given
 * ToggleItem into a new object and hands that copy to the DAO's update adapter inside a database
 * transaction, which is committed only if the update does not throw.
 */
package app.vocab.repo;

import app.data.local.ToggleItem;
import app.data.local.VocabDaoImpl;
import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "in.velmevia.besuccessful.repository.timepass.vocab.VocabRepository$updater$2", f = "VocabRepository.kt", l = {}, m = "invokeSuspend")
public final class UpdateVocabEntry extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public CoroutineScope scope;
        public final VocabRepository repository;
        // The entry to persist; read once in invokeSuspend and passed on to every copy create
        // makes.
        public final ToggleItem entry;

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
            Intrinsics.checkNotNullParameter(continuation, "completion");
            UpdateVocabEntry VocabRepository1 = new UpdateVocabEntry(this.repository, this.entry, continuation);
            VocabRepository1.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) VocabRepository1;
        }

        @Override
        public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
            return ((UpdateVocabEntry) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object value) {
            ResultKt.throwOnFailure(value);
            ToggleItem toggleItem = this.entry;
            // Write a copy of the entry, inside a transaction
            ToggleItem localToggleItem = new ToggleItem();
            // All nine fields are copied by hand; a field later added to ToggleItem must be copied
            // here too, or the update gets the new object's value for it instead of the entry's.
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
            VocabDaoImpl dao = temp.database.vocabDao();
            // Room's guard against running this blocking write inside a suspending transaction.
            dao.__db.assertNotSuspendingTransaction();
            dao.__db.beginTransaction();
            // setTransactionSuccessful is reached only when handle returns normally;
            // endTransaction in finally then commits, or rolls back if handle threw, and the
            // exception still reaches the caller.
            try {
                dao.__updateAdapterOfToggleItem.handle(localToggleItem);
                dao.__db.setTransactionSuccessful();
            } finally {
                dao.__db.endTransaction();
            }
            return Unit.INSTANCE;
        }

        // Arity 2 matches the scope and continuation arguments of invoke.
        public UpdateVocabEntry(VocabRepository repository, ToggleItem entry, Continuation completion) {
            super(2, completion);
            this.repository = repository;
            this.entry = entry;
        }
    }
