package app.alnenix;

import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.List;

import in.velmevia.besuccessful.ui.task_calendar.TaskGroupEntity;

/** The task groups of the dashboard as live data; getList() is never null. */
public final class TaskGroupList extends MutableLiveData<List<TaskGroupEntity>> {
    public List<TaskGroupEntity> getList() {
        List<TaskGroupEntity> list = getValue();
        return list == null ? Collections.emptyList() : list;
    }
}
