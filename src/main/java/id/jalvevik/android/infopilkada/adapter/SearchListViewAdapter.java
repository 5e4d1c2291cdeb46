package id.jalvevik.android.infopilkada.adapter;

import android.app.Activity;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

/**
 * An adapter for a search dialog: its filter keeps the rows whose name holds the typed text,
 * ignoring case. The rows shown are in items, so a clicked position picks the row the user sees.
 */
public abstract class SearchListViewAdapter<T> extends ListViewAdapter<T> implements Filterable {

    private ArrayList<T> allItems;

    public SearchListViewAdapter(Activity activity, ArrayList<T> items, int layout) {
        super(activity, items, layout);
        this.allItems = items;
    }

    protected abstract String getName(T item);

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint.toString().toLowerCase();
                ArrayList<T> found = new ArrayList<>();
                for (T item : allItems) {
                    if (getName(item).toLowerCase().contains(query)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty query shows the caller's list again, which may still be filled later.
                items = constraint.length() == 0 ? allItems : (ArrayList<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
