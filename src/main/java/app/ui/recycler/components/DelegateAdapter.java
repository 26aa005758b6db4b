/*
 * Holds the rows as plain objects and routes each RecyclerView callback to the delegates in the
 * order they were added. An item's view type is whatever the first claiming delegate's getModelId
 * returns. The holder is created by the delegate that gives a layout for that type. Binding goes
 * to the first delegate whose doBindView accepts both holder and item.
 */
package app.ui.recycler.components;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.velmevia.besuccessful.activity.BaseActivity;
import in.velmevia.besuccessful.ui.BaseDelegate;

/**
 * A list of mixed rows: each item is drawn by the first delegate that claims it (its getModelId is the view
 * type; the delegate that knows that type inflates and binds the row).
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BaseActivity activity;
    public final String logTag;
    public final List<BaseDelegate> delegates = new ArrayList<>();
    public List<Object> items = new ArrayList<>();

    public DelegateAdapter(BaseActivity activity, String logTag) {
        this.activity = activity;
        this.logTag = logTag;
    }

    /**
     * Order matters: an item that two delegates claim always goes to the one added first.
     */
    public void addDelegates(BaseDelegate... delegates) {
        this.delegates.addAll(Arrays.asList(delegates));
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<?> items) {
        // Copies the list, so later edits to the caller's list appear only after another setItems.
        // Every row is redrawn, with no diffing.
        this.items = new ArrayList<>((List<Object>) items);
        notifyDataSetChanged();
    }

    /** The name the break list's observers use. */
    public void submitItems(List<?> items) {
        setItems(items);
    }

    public List<Object> getItems() {
        return items;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (BaseDelegate delegate : delegates) {
            Integer type = delegate.getModelId(item);
            if (type != null) {
                return type;
            }
        }
        // Every item must be claimed; an item that no delegate claims fails the list as soon as it
        // is laid out.
        throw new IllegalStateException(logTag + ": no delegate for " + item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (BaseDelegate delegate : delegates) {
            Integer layout = delegate.getLayoutForViewType(viewType);
            if (layout != null) {
                View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                return delegate.onCreateViewHolder(view);
            }
        }
        throw new IllegalStateException(logTag + ": no delegate for view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        for (BaseDelegate delegate : delegates) {
            // If no delegate accepts, the row keeps whatever an earlier bind left in it.
            if (delegate.doBindView(holder, item)) {
                return;
            }
        }
    }
}
