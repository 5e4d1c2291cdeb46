package id.jalvevik.android.infopilkada.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Base of the list adapters: each row inflates one layout, which the subclass binds to its item.
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {

    private Activity activity;
    /**
     * The rows shown. It starts as the caller's list, so rows the caller adds later show after
     * notifyDataSetChanged.
     */
    protected ArrayList<T> items;
    private int layout;

    public ListViewAdapter(Activity activity, ArrayList<T> items, int layout) {
        this.activity = activity;
        this.items = items;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layout, parent, false);
        }
        bind(convertView, items.get(position));
        return convertView;
    }

    protected abstract void bind(View row, T item);

    protected static void setText(View row, int id, CharSequence text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
