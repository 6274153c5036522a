/*
 * Base RecyclerView holder that looks up child views through a ViewFinder, which caches each
 * lookup that finds a view, and routes clicks to an OnItemClickListener. bind stores the item and
 * position and then calls the subclass's onBindView. onClick reports the item view, the clicked
 * view, the stored data and the position, so a click always carries whatever the last bind stored.
 */
package in.kaka.lib.views.recycler.holder;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.kaka.lib.views.recycler.adapter.ItemListeners.OnItemClickListener;
import in.kaka.lib.views.recycler.finder.ViewFinder;

/**
 * RecyclerView.ViewHolder的集成
 * 
 * @param <T>
 */

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder
implements View.OnClickListener {
	
	
	private final ViewFinder finder;
	
	/**
	 * 先前 position
	 */
	private int position = RecyclerView.NO_POSITION;
	private OnItemClickListener itemClickListener;
	private T data;

	public BaseViewHolder(View itemView) {
		super(itemView);

		/**
		 * create a ViewFinder
		 */
		finder = createFinder(itemView);
	}
	
	ViewFinder createFinder(View itemView) {
		
		return new ViewFinder(itemView);
	}

	public void bind(Object data, int position) {
		
		// The cast is unchecked, so the caller must pass data of the holder's type T, or the
		// failure shows up later where the subclass uses it.
		this.data = (T) data;
		this.position = position;

		onBindView(finder.getRoot().getContext(), this.data);
	}

	protected abstract void onBindView(Context context, T data);

	public void setOnItemClickListener(OnItemClickListener l) {

		itemClickListener = l;
	}

	public void setChildClickListener(final @IdRes int id) {
		
		View child = findChild(id);
		// findChild returns null when the id is not in the item view, and then this call throws.
		child.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		
		if (this.itemClickListener != null) {
			
			itemClickListener.onItemClick(this.getItemView(), view, this.getData(), getItemPosition());
		}
	}
	
	public T getData() {
		return data;
	}
	
	public int getItemPosition() {
		// The position stored by bind takes precedence; getAdapterPosition is only used while the
		// holder has not been bound.
		return position != RecyclerView.NO_POSITION ? position : getAdapterPosition();
	}

	public View getItemView() {
		
		return finder.getRoot();
	}

	public Resources getResources() {
		
		return getItemView().getResources();
	}

	// life circle

	public void onShow() {
		
	}

	public void onHide() {
		
	}

	public void onRecycle() {
		
	}
	

	// attributes

	/**
	 * 是否可拖动ItemView(比如上下移动)，默认可拖动
	 * 
	 * @return
	 */
	public boolean isDraggable() {
		
		return true;
	}

	/**
	 * 是否可以被选中，或者滑动，默认可以被选中或者滑动
	 * 
	 * @return
	 */
	public boolean isSelectable() {
		
		return true;
	}

	public <T extends View> T findChild(int id) {
		
		return finder.findView(id);
	}
}
