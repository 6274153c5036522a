/*
 * RecyclerView adapter that hands storage, view inflation, holder creation and child-click wiring
 * to an ItemList built from one layout and one holder class. Each view type resolves to that same
 * layout and holder, because getLayoutResId and getHolderClass ignore viewType; subclasses can
 * override both to support several types. RecyclerView lifecycle callbacks are routed through
 * public helper methods to the BaseViewHolder as bind, onShow, onHide and onRecycle.
 */
package in.kaka.lib.views.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.views.recycler.holder.BaseViewHolder;

import java.util.Collection;
import java.util.List;

/**
 * Multi-type Adapter for recyclerView
 */
public class MultiTypeAdapter<T> extends RecyclerView.Adapter implements ItemListeners<T> {
    //Layout setting
    protected final ItemList<T> items;
    //Listener setting
    private OnItemClickListener itemClickListener;
    //Setting
    private boolean notifyEnabled = true;

    public MultiTypeAdapter(int layoutResId, Class<? extends BaseViewHolder<? extends T>> holderClass, List<T> items) {
        this.items = new ItemList<T>(layoutResId, holderClass, items);
    }

    /**
     * When false, addAll, removeItem and clear change the data without notifying, so the caller
     * must notify itself; setItems notifies regardless.
     */
    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener<T> listener) {
        items.setOnItemChildClickListener(listener);
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener<T> listener) {
        items.setOnItemChildLongClickListener(listener);
    }

    /**
     * The listener is handed to each holder when it is bound, so a new listener reaches only
     * holders bound afterwards.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void addAll(Collection<? extends T> newItems) {
        // addAll returns the count before insertion, which is the first new adapter position; e.g.
        // 5 old items plus 3 new notify an insert of 3 at position 5.
        int oldDataCount = items.addAll(newItems);

        if (notifyEnabled)
            notifyItemRangeInserted(oldDataCount, newItems.size());
    }

    public void setItems(List<T> items) {
        this.items.setItems(items);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        T t = items.remove(position);
        // Nothing is notified when remove yields null.
        if (notifyEnabled && t != null)
            notifyItemRemoved(position);
    }

    public void clear() {
        // clear returns the old count so the whole former range starting at 0 is reported removed.
        int oldDataCount = items.clear();

        if (notifyEnabled)
            notifyItemRangeRemoved(0, oldDataCount);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int getDataCount() {
        return items.getDataCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((BaseViewHolder) viewHolder, position);
    }

    public BaseViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        View view = createItemView(viewGroup, viewType);
        return createViewHolderFromView(view, viewType);

    }

    public void bindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // Listeners are set again on every bind because a recycled holder may have been bound to
        // another item; the adapter itself is passed along, matching the ItemListeners parameter
        // of the child listener callbacks.
        baseViewHolder.bind(items.getItem(position), position);
        //普通点击事件
        baseViewHolder.setOnItemClickListener(itemClickListener);
        //item中子view的点击事件
        items.bindChildClickListener(this, baseViewHolder);
        //item中子view的长按事件
        items.bindChildLongClickListener(this, baseViewHolder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleViewHolder((BaseViewHolder) holder);
    }

    public void recycleViewHolder(BaseViewHolder baseViewHolder) {
        // Runs the base implementation first, then notifies the holder through onRecycle.
        super.onViewRecycled(baseViewHolder);
        baseViewHolder.onRecycle();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachViewHolder((BaseViewHolder) holder);
    }

    public void attachViewHolder(BaseViewHolder baseViewHolder) {
        super.onViewAttachedToWindow(baseViewHolder);
        baseViewHolder.onShow();
    }

    public void detachViewHolder(BaseViewHolder baseViewHolder) {
        super.onViewDetachedFromWindow(baseViewHolder);
        baseViewHolder.onHide();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachViewHolder((BaseViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    /*
    *
    * like onCreateViewHolder()
    */
    public BaseViewHolder createViewHolderFromView(View itemView, int viewType) {
        Class<? extends BaseViewHolder> holderClass = getHolderClass(viewType);
        BaseViewHolder holder = null;

        // When no holder class is found, ItemList.onHolderClassMissing receives the view type and
        // this method returns null.
        if (holderClass == null) {//holderClass cannot be null
            holder = null;
            items.onHolderClassMissing(viewType);
        } else {
            holder = items.createViewHolder(itemView, holderClass);
        }

        return holder;
    }

    /*
    * inflates the item view for the given view type
    */
    public View createItemView(ViewGroup parent, int viewType) {
        View itemView = null;
        int layoutResId = getLayoutResId(viewType);

        // 0 is never a valid Android resource id, so it marks a missing layout;
        // ItemList.onLayoutMissing receives the view type and null is returned.
        if (layoutResId == 0) {//layoutResId cannot be 0
            itemView = null;
            items.onLayoutMissing(viewType);
        } else {
            itemView = items.inflate(parent, layoutResId);
        }

        return itemView;
    }

    /**
     * viewType is ignored: every type maps to the single layout stored in ItemList; override this
     * and getHolderClass together to support several types.
     */
    public int getLayoutResId(int viewType) {
        return items.getLayoutResId();
    }

    public Class<? extends BaseViewHolder<? extends T>> getHolderClass(int viewType) {
        return items.getHolderClass();
    }

}
