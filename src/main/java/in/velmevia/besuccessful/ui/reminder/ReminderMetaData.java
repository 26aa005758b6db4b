/*
 * Holds a habit's motivation text, motivation picture and substitute good habit. Its String
 * getters turn a null field, whether set by a setter or decoded from JSON, into an empty string,
 * so they never return null.
 */
package in.velmevia.besuccessful.ui.reminder;

/** What a habit keeps beside its name (TaskEntity.metaData as JSON): the motivation and the good habit instead. */
public final class ReminderMetaData {
    private String motivationText = "";
    private String motivationImage = "";
    /**
     * Stays 0 until setGoodHabit sets it together with the name.
     */
    private long goodHabitId;
    private String goodHabitName = "";

    public String getMotivationText() {
        return motivationText == null ? "" : motivationText;
    }

    public void setMotivationText(String motivationText) {
        this.motivationText = motivationText;
    }

    /** Uri of the motivation picture, or "". */
    public String getMotivationImage() {
        return motivationImage == null ? "" : motivationImage;
    }

    public void setMotivationImage(String motivationImage) {
        this.motivationImage = motivationImage;
    }

    public long getGoodHabitId() {
        return goodHabitId;
    }

    public String getGoodHabitName() {
        return goodHabitName == null ? "" : goodHabitName;
    }

    public void setGoodHabit(long id, String name) {
        this.goodHabitId = id;
        this.goodHabitName = name;
    }
}
