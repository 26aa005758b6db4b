/*
 * Holds an interval timer's id, name and ordered states as a plain object that Gson reads and
 * writes. The id is set only by the constructor.
 */
package in.velmevia.besuccessful.features.pomodoro;

import java.util.ArrayList;
import java.util.List;

/** A named list of states run one after the other; saved whole (IntervalTimerRepository). */
public class IntervalTimerModel {
    private String id;
    private String name;
    private List<IntervalTimerState> states = new ArrayList<>();

    public IntervalTimerModel() {
    }

    public IntervalTimerModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The states in order; callers change this list in place and then save the model. */
    public List<IntervalTimerState> getStates() {
        // A null list is replaced once and kept, so edits to the returned list always reach the
        // model.
        if (states == null) {
            states = new ArrayList<>();
        }
        return states;
    }
}
