/*
 * Java implementers write only the typed invoke(BaseActivity). The raw bridge casts its argument,
 * so passing anything other than a BaseActivity throws ClassCastException.
 */
package app.ui.habit;

import in.velmevia.besuccessful.activity.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A (BaseActivity) -> Unit that a Java class extending FunctionReferenceImpl can implement: that class's
 * FunctionBase is raw, so javac refuses it beside Function1<BaseActivity, Unit>; the raw Function1 here matches it.
 */
public interface HabitEditorOpener extends Function1 {
    Unit invoke(BaseActivity activity);

    @Override
    default Object invoke(Object activity) {
        return invoke((BaseActivity) activity);
    }
}
