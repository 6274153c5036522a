package in.kaka.lib.views.recycler.adapter;

import android.view.View;

/**
 * Groups the item click callbacks. MultiTypeAdapter implements this interface and passes itself to
 * ItemList when binding child click and long-click listeners, so the adapter argument the child
 * listeners receive is that adapter.
 */
public interface ItemListeners<T> {
    /**
     * OnItemClickListener
     *
     * @param <T>
     */
    public interface OnItemClickListener<T> {
        /**
         * An item view has been clicked.
         *
         * @param view     The view within the item that was clicked
         * @param item     The item that was clicked
         * @param position The position of that item
         */
        void onItemClick(View parent, View view, T item, int position);
    }

    /**
     * OnItemChildClickListener
     * @param <T>
     */
    public interface OnItemChildClickListener<T> {

        /**
         * An item child view has been clicked.
         *
         * @param adapter  The ItemListeners having its item child clicked
         * @param view     The clicked item child
         * @param item     The item related to the clicked view
         * @param position Adapter-relative item position
         */
        void onItemChildClick(ItemListeners<T> adapter, View view, T item,
                              int position);
    }

    /**
     * OnItemChildLongClickListener
     * @param <T>
     */
    public interface OnItemChildLongClickListener<T> {
        /**
         * An item child view has been long-clicked.
         *
         * @param adapter  The ItemListeners having its item child clicked
         * @param view     The long-clicked item child
         * @param item     The item related to the clicked view
         * @param position Adapter-relative item position
         */
        void onItemChildLongClick(ItemListeners<T> adapter, View view,
                                  T item, int position);
    }
}
