/*
 * Holds one question row with its text, four options and int fields, and implements Checkable on
 * favorite: isChecked is true only when favorite is 1, and toggle switches between 1 and 0. The
 * string setters reject null, and toString shows only the question and category.
 */
package app.data.local;

import app.base.Checkable;

public final class QuestionEntity implements Checkable {
    public long id;
    public String question = "";

    public int category;

    public int correct;

    public final void setOption1(String str) {
        // Throws on null, so option fields filled through these setters are never null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.option1 = str;
    }

    public final void setOption2(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.option2 = str;
    }

    public final void setOption3(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.option3 = str;
    }

    public final void setOption4(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.option4 = str;
    }

    public String option1 = "";

    public String option2 = "";

    public QuestionEntity() {
    }

    public int seen;

    public final void setQuestion(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.question = str;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GkQuestionEntity(question='");
        builder.append(question);
        builder.append("', category=");
        builder.append(category);
        builder.append(')');
        return builder.toString();
    }

    public boolean pinned;
    public String option3 = "";
    public String option4 = "";

    @Override
    public boolean isChecked() {
        return favorite == 1;
    }

    public int priority;
    public int favorite;

    @Override
    public void toggle() {
        // Any value other than 1 toggles to 1: favorite 2 counts as unchecked, so toggle sets 1,
        // while favorite 1 goes to 0.
        int i = 1;
        if (isChecked()) i = 0;
        favorite = i;
    }
}
