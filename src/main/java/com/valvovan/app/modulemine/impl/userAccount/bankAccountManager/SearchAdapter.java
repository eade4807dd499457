/*
 * Shows a filtered copy of a caller's list in the ArrayAdapter. The public constructor copies the
 * data into a second list that the adapter displays, while allData keeps the caller's list.
 * Android runs performFiltering on a worker thread and publishResults on the main thread, which
 * swaps the displayed items.
 */
package com.valvovan.app.modulemine.impl.userAccount.bankAccountManager;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for a type-ahead field: the entries containing the typed text, at most maxMatch of
 * them (-1 no limit). The given list is read on every filtering, so refilling it is enough.
 */
public class SearchAdapter<T> extends ArrayAdapter<T> {
    private final List<T> allData;
    /**
     * The list ArrayAdapter displays; only publishResults changes it.
     */
    private final List<T> shown;
    private final int maxMatch;

    public SearchAdapter(Context context, int resource, List<T> data, int maxMatch) {
        // The copy lets filtering replace the shown items without touching the caller's list.
        this(context, resource, data, new ArrayList<T>(data), maxMatch);
    }

    private SearchAdapter(Context context, int resource, List<T> data, List<T> shown, int maxMatch) {
        super(context, resource, shown);
        this.allData = data;
        this.shown = shown;
        this.maxMatch = maxMatch;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                List<T> matches = new ArrayList<T>();
                // A null prefix becomes "", which every string contains, so all items match up to
                // the limit.
                String text = prefix == null ? "" : prefix.toString();
                for (T item : allData) {
                    // Checked before each item, so with maxMatch 2 and five matches only the first
                    // two are kept, and maxMatch 0 gives none.
                    if (maxMatch >= 0 && matches.size() >= maxMatch) {
                        break;
                    }
                    // Matches on each item's toString, case-sensitive and anywhere in the text.
                    if (String.valueOf(item).contains(text)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clearing and refilling in place keeps the adapter bound to the same list object.
                shown.clear();
                shown.addAll((List<T>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
