package unnamed;

import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * One kind of row of a multi-type list: a() is its layout, a(item, position) tells whether it
 * shows that item, a(holder, item, position) binds it.
 */
public interface wb<T> {
    int a();

    boolean a(T item, int position);

    void a(ViewHolder holder, T item, int position);
}
