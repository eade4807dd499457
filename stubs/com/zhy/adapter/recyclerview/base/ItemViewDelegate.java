// Stand-in for the ItemViewDelegate of the hongyang "baseAdapter" RecyclerView library (not served by a
// registry): one kind of row of a multi-type list.
package com.zhy.adapter.recyclerview.base;

/**
 * getItemViewLayoutId() is its layout, isForViewType(item, position) tells whether it shows that
 * item, convert(holder, item, position) binds it.
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);
}
