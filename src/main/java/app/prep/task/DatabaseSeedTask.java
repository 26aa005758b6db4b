/*
 * Touches seven databases in a fixed order (dictionary, facts, MotivationQuote, affirmation,
 * GkQuestions, lifehack, vocab) by running one lookup on each and discarding the result. Each
 * lookup has its own try block. A failure in one is written to the AppLogger file when logging is
 * enabled and recorded in Firebase Crashlytics, and the next lookup still runs. The logger and
 * databases are injected from the AppComponent the first time the task runs, and the task finishes
 * with TaskDone whether or not any lookup failed.
 */
package app.prep.task;

import android.content.Context;

import app.di.AppComponent;
import app.permission.AppLogger;
import app.permission.AppState;
import app.permission.TaskDone;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.velmevia.besuccessful.repository.AffirmationDatabase;
import in.velmevia.besuccessful.repository.DictionaryDatabase;
import in.velmevia.besuccessful.repository.FactsDatabase;
import in.velmevia.besuccessful.repository.GkQuestionsDatabase;
import in.velmevia.besuccessful.repository.LifehackDatabase;
import in.velmevia.besuccessful.repository.MotivationQuoteDatabase;
import in.velmevia.besuccessful.repository.VocabDatabase;

import java.io.FileWriter;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Inject;

public final class DatabaseSeedTask
        implements PrepTask {

    /**
     * Only this field is checked before injection. It is not read anywhere else in execute, which
     * logs through the static AppLogger members instead.
     */
    @Inject
    public AppLogger logger;

    /**
     * Each database field is expected to be set by the same inject call. A field left null takes
     * the throw branch of its block and is reported like a failed lookup.
     */
    @Inject
    public FactsDatabase factsDatabase;

    @Inject
    public MotivationQuoteDatabase motivationDatabase;

    @Inject
    public DictionaryDatabase dictionaryDatabase;

    @Inject
    public AffirmationDatabase affirmationDatabase;

    @Inject
    public GkQuestionsDatabase gkQuestionsDatabase;

    @Inject
    public VocabDatabase vocabDatabase;

    @Inject
    public LifehackDatabase lifehackDatabase;

    /**
     * All work runs directly inside this call and nothing suspends; the continuation argument is
     * not used.
     */
    @Override
    public Object execute(Context context, AppComponent appComponent, Continuation<? super AppState> continuation) {
        // The null check on logger alone decides whether inject runs. On a reused instance whose
        // logger is set, no re-injection happens even if a database field is null.
        if (this.logger == null) {
            appComponent.inject(this);
        }

        // Run one simple query against each database; failures are only reported.
        try {
            DictionaryDatabase dictionaryDatabase2 = this.dictionaryDatabase;
            if (dictionaryDatabase2 != null) {
                // Only whether this call throws matters; the returned word is dropped.
                dictionaryDatabase2.dictionaryDao().getWord("a");
            } else {
                // This throws UninitializedPropertyAccessException, a RuntimeException, which the
                // catch below handles like a lookup failure. The throw null after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("dictionaryDB");
                throw null;
            }
        } catch (Exception exception) {
            // The outer try makes reporting best-effort: any exception raised while building the
            // message or calling Crashlytics is dropped, so the remaining lookups still run.
            try {
                // A null message is replaced by a fixed placeholder so the log line always has
                // text. For example, a NullPointerException with no message is written as
                // "<millis> GoodAppException :: No Message In Exception".
                String message = exception.getMessage();
                if (message == null) {
                    message = "No Message In Exception";
                }

                // The file line is written only when the static enabled flag is on and a writer
                // exists; a null writer skips the write without any error.
                if (AppLogger.enabled) {
                    try {
                        FileWriter writer = AppLogger.writer;
                        if (writer != null) {
                            writer.write(System.currentTimeMillis() + " GoodAppException :: " + message + '\n');
                        }
                    } catch (Exception e) {
                        // A failed file write is handed to AppLogger.logException and not rethrown.
                        AppLogger.logException(e);
                    }
                }
                // Crashlytics receives the original exception object, including its stack trace,
                // whether or not the file write happened.
                FirebaseCrashlytics.getInstance().recordException(exception);
            } catch (Exception ignore) {
            }
        }
        try {
            FactsDatabase factsDatabase2 = this.factsDatabase;
            if (factsDatabase2 != null) {
                // Id 1 is the probe for the facts database and every later one; only the
                // dictionary is probed by a word instead.
                factsDatabase2.factDao().getFactById(1L);
            } else {
                // The string passed here only names the property in the exception message, and it
                // differs from the field name.
                Intrinsics.throwUninitializedPropertyAccessException("factDB");
                throw null;
            }
        } catch (Exception exception) {
            try {
                String message2 = exception.getMessage();
                if (message2 == null) {
                    message2 = "No Message In Exception";
                }

                if (AppLogger.enabled) {
                    try {
                        FileWriter writer = AppLogger.writer;
                        if (writer != null) {
                            writer.write(System.currentTimeMillis() + " GoodAppException :: " + message2 + '\n');
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(exception);
            } catch (Exception ignore) {
            }
        }
        try {
            MotivationQuoteDatabase motivationQuoteDatabase = this.motivationDatabase;
            if (motivationQuoteDatabase != null) {
                // A failure in an earlier block never skips this one, because each block starts
                // from its own try.
                motivationQuoteDatabase.motivationDao().getQuoteById(1L);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("motivationDB");
                throw null;
            }
        } catch (Exception exception) {
            try {
                String message3 = exception.getMessage();
                if (message3 == null) {
                    message3 = "No Message In Exception";
                }

                if (AppLogger.enabled) {
                    try {
                        FileWriter writer = AppLogger.writer;
                        if (writer != null) {
                            writer.write(System.currentTimeMillis() + " GoodAppException :: " + message3 + '\n');
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(exception);
            } catch (Exception ignore) {
            }
        }
        try {
            AffirmationDatabase affirmationDatabase2 = this.affirmationDatabase;
            if (affirmationDatabase2 != null) {
                // Like the blocks before it, a missing or failing affirmation database produces
                // exactly one report and no early exit.
                affirmationDatabase2.affirmationDao().getAffirmationById(1L);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("affirmationDB");
                throw null;
            }
        } catch (Exception exception) {
            try {
                String message4 = exception.getMessage();
                if (message4 == null) {
                    message4 = "No Message In Exception";
                }

                if (AppLogger.enabled) {
                    try {
                        FileWriter writer = AppLogger.writer;
                        if (writer != null) {
                            writer.write(System.currentTimeMillis() + " GoodAppException :: " + message4 + '\n');
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(exception);
            } catch (Exception ignore) {
            }
        }
        try {
            GkQuestionsDatabase gkQuestionsDatabase2 = this.gkQuestionsDatabase;
            if (gkQuestionsDatabase2 != null) {
                // The GkQuestions lookup runs before lifehack and vocab, so reports in the log
                // file appear in this sequence, not in field declaration order.
                gkQuestionsDatabase2.questionDao().getQuestionById(1L);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("gkQuestionDB");
                throw null;
            }
        } catch (Exception exception) {
            try {
                String message5 = exception.getMessage();
                if (message5 == null) {
                    message5 = "No Message In Exception";
                }

                if (AppLogger.enabled) {
                    try {
                        FileWriter writer = AppLogger.writer;
                        if (writer != null) {
                            writer.write(System.currentTimeMillis() + " GoodAppException :: " + message5 + '\n');
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(exception);
            } catch (Exception ignore) {
            }
        }
        try {
            LifehackDatabase lifehackDatabase2 = this.lifehackDatabase;
            if (lifehackDatabase2 != null) {
                // The lifehack database is probed before vocab, even though its field is declared
                // after the vocab field.
                lifehackDatabase2.lifehackDao().getLifehackById(1L);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("lifehackDb");
                throw null;
            }
        } catch (Exception exception) {
            try {
                String message6 = exception.getMessage();
                if (message6 == null) {
                    message6 = "No Message In Exception";
                }

                if (AppLogger.enabled) {
                    try {
                        FileWriter writer = AppLogger.writer;
                        if (writer != null) {
                            writer.write(System.currentTimeMillis() + " GoodAppException :: " + message6 + '\n');
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(exception);
            } catch (Exception ignore) {
            }
        }
        try {
            VocabDatabase vocabDatabase2 = this.vocabDatabase;
            if (vocabDatabase2 != null) {
                // This is the last lookup; afterwards control always reaches the return, whatever
                // any block caught.
                vocabDatabase2.vocabDao().getVocabById(1L);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("vocabDatabase");
                throw null;
            }
        } catch (Exception exception) {
            try {
                String message7 = exception.getMessage();
                if (message7 == null) {
                    message7 = "No Message In Exception";
                }

                if (AppLogger.enabled) {
                    try {
                        FileWriter writer = AppLogger.writer;
                        if (writer != null) {
                            writer.write(System.currentTimeMillis() + " GoodAppException :: " + message7 + '\n');
                        }
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                }
                FirebaseCrashlytics.getInstance().recordException(exception);
            } catch (Exception ignore) {
            }
        }
        // TaskDone is returned unconditionally, so the result never tells a caller how many
        // lookups failed.
        return TaskDone.INSTANCE;
    }
}
