/*
 * A Gson-friendly value object for one timer step, with a mutable id, name and length in seconds.
 */
package in.velmevia.besuccessful.features.pomodoro;

/** One step of an interval timer model: a name shown while it runs and its length in seconds. */
public class IntervalTimerState {
    private String id;
    private String name;
    private int seconds;

    public IntervalTimerState() {
    }

    public IntervalTimerState(String id, String name, int seconds) {
        this.id = id;
        this.name = name;
        this.seconds = seconds;
    }

    /** A new object with the same values (a pasted state is such a copy, with its own id). */
    public IntervalTimerState copy() {
        // All three fields are carried over, the id included; a caller that needs a distinct id
        // sets one afterwards with setId.
        return new IntervalTimerState(id, name, seconds);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSeconds() {
        return seconds;
    }

    /**
     * Any int is accepted, zero and negative values included.
     */
    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
