/*
 * Checks the content DAOs and the vocabulary repository against Room databases built by Db.memory.
 * with seeds one row by raw SQL with bound arguments, so each test controls the stored ids and the
 * checked column. run lets VocabRepository's Kotlin suspend functions be called from Java. The
 * tests read rows by id, toggle the checked state, write it back and read it again, and walk a
 * batch with next and previous.
 */
package app.vocab.repo;

import static org.junit.Assert.*;

import android.app.Application;
import androidx.room.RoomDatabase;
import app.data.Db;
import app.data.local.*;
import in.velmevia.besuccessful.repository.*;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Read by id, favourite flag saved, the vocabulary batch, on the content databases. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentTest {
    /**
     * The row values are bound to the placeholders in order, so each insert's values must follow
     * the table's column order.
     */
    private static <T extends RoomDatabase> T with(Class<T> type, String sql, Object... row) {
        T db = Db.memory(type);
        db.getOpenHelper().getWritableDatabase().execSQL(sql, row);
        return db;
    }

    /**
     * Seen from Java, a suspend function takes a trailing Continuation. runBlocking supplies one
     * and blocks this thread until the result is ready, so references such as repo::current fit
     * Function1.
     */
    private static Object run(Function1<Continuation<Object>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (CoroutineScope s, Continuation<Object> c) -> call.invoke(c));
    }

    @Test public void readByIdAndSaveTheFavouriteFlag() {
        FactDao facts = with(FactsDatabase.class, "INSERT OR REPLACE INTO facts VALUES (?, ?, ?, 0)", 1, "Honey keeps", "Food").factDao();
        // An id with no row reads back as null rather than throwing.
        assertNull(facts.getFactById(99));
        SwitchItem fact = facts.getFactById(1);
        assertEquals("Honey keeps", fact.subtitle);
        // Toggling changes only the object in memory; the update call persists it, as the fresh
        // read afterwards shows.
        fact.toggle();
        facts.update(fact);
        assertTrue(facts.getFactById(1).isChecked());

        AffirmationDaoImpl affirmations = with(AffirmationDatabase.class, "INSERT OR REPLACE INTO affirmations VALUES (?, ?, 0)", 1, "I can").affirmationDao();
        Affirmation affirmation = affirmations.getAffirmationById(1);
        affirmation.toggle();
        affirmations.update(affirmation);
        assertTrue(affirmations.getAffirmationById(1).isChecked());

        QuestionDao questions = with(GkQuestionsDatabase.class, "INSERT INTO questions VALUES (?, ?, 'a', 'b', 'c', 'd', 2, 3, 0, 0)", 1, "Q?").questionDao();
        QuestionEntity question = questions.getQuestionById(1);
        // The question row was inserted with 3 in the position that reads back as correct.
        assertEquals(3, question.correct);
        question.toggle();
        questions.update(question);
        assertTrue(questions.getQuestionById(1).isChecked());
        assertNull(questions.getQuestionById(9));
    }

    @Test public void batchNavigatesAndKeepsThePositionAtEitherEnd() throws Exception {
        VocabDatabase db = Db.memory(VocabDatabase.class);
        for (int id = 1600; id < 1620; id++) { // above every random start id: the batch is 15 of them
            db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO vocab VALUES (?, ?, '', 'a', 'b', 'c', 'd', 1, 0)", new Object[]{id, "w" + id});
        }
        VocabRepository repo = new VocabRepository(db);
        // Before any batch is prepared there is no current word.
        assertNull(run(repo::current));
        List<?> batch = (List<?>) run(repo::prepareNextBatch);
        assertEquals(15, batch.size());
        assertSame(batch.get(0), run(repo::current));
        // At the first word, previous returns null and leaves the index at 0. At the last word,
        // next returns null and leaves it at 14. Neither end wraps around.
        assertNull(run(repo::previous));
        assertEquals(0, repo.index);
        for (int i = 1; i < 15; i++) assertSame(batch.get(i), run(repo::next));
        assertNull(run(repo::next));
        assertEquals(14, repo.index);

        ToggleItem word = (ToggleItem) batch.get(3);
        word.toggle();
        // emitItem writes the toggled word, so the copy read back by id is checked too.
        run(c -> repo.emitItem(word, c));
        assertTrue(db.vocabDao().getVocabById(word.id).isChecked());
        Db.close(db);
    }
}
