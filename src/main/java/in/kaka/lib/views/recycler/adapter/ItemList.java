package in.kaka.lib.views.recycler.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.views.recycler.holder.BaseViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds the data, the item layout, the holder class and the row listeners of a MultiTypeAdapter.
 * The list passed in is kept, not copied, so the caller's list and the adapter stay the same.
 */
public class ItemList<T> {
    private final int layoutResId;
    private final Class<? extends BaseViewHolder<? extends T>> holderClass;
    private List<T> items;

    private ItemListeners.OnItemChildClickListener<T> onItemChildClickListener;
    private ItemListeners.OnItemChildLongClickListener<T> onItemChildLongClickListener;

    public ItemList(int layoutResId, Class<? extends BaseViewHolder<? extends T>> holderClass, List<T> items) {
        this.layoutResId = layoutResId;
        this.holderClass = holderClass;
        this.items = items != null ? items : new ArrayList<T>();
    }

    public void setOnItemChildClickListener(ItemListeners.OnItemChildClickListener<T> listener) {
        this.onItemChildClickListener = listener;
    }

    public void setOnItemChildLongClickListener(ItemListeners.OnItemChildLongClickListener<T> listener) {
        this.onItemChildLongClickListener = listener;
    }

    /**
     * @return the size before the add, which is where the new items start
     */
    public int addAll(Collection<? extends T> newItems) {
        int oldDataCount = items.size();
        items.addAll(newItems);
        return oldDataCount;
    }

    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    /**
     * @return the removed item, or null when the position is out of range
     */
    public T remove(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.remove(position);
    }

    /**
     * @return the size before clearing
     */
    public int clear() {
        int oldDataCount = items.size();
        items.clear();
        return oldDataCount;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int getDataCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * A tap on the row goes to the item child click listener, with the row view and its item.
     */
    public void bindChildClickListener(final ItemListeners<T> adapter, final BaseViewHolder holder) {
        if (onItemChildClickListener == null) {
            return;
        }
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View view) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick(adapter, view, (T) holder.getData(), holder.getItemPosition());
                }
            }
        });
    }

    /**
     * A long press on the row goes to the item child long-click listener.
     */
    public void bindChildLongClickListener(final ItemListeners<T> adapter, final BaseViewHolder holder) {
        if (onItemChildLongClickListener == null) {
            return;
        }
        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public boolean onLongClick(View view) {
                if (onItemChildLongClickListener != null) {
                    onItemChildLongClickListener.onItemChildLongClick(adapter, view, (T) holder.getData(), holder.getItemPosition());
                }
                return true;
            }
        });
    }

    /**
     * Creates the holder through the (View) constructor every holder has.
     */
    public BaseViewHolder createViewHolder(View itemView, Class<? extends BaseViewHolder> holderClass) {
        try {
            Constructor<? extends BaseViewHolder> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(itemView);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName() + "(View)", e);
        }
    }

    public void onHolderClassMissing(int viewType) {
        throw new IllegalStateException("No holder class set for view type " + viewType);
    }

    public void onLayoutMissing(int viewType) {
        throw new IllegalStateException("No layout set for view type " + viewType);
    }

    public View inflate(ViewGroup parent, int layoutResId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public Class<? extends BaseViewHolder<? extends T>> getHolderClass() {
        return holderClass;
    }
}
