/*
 * Holder for rows whose layout contains a BGASwipeItemLayout with the id recyclerview_swipe. A
 * click runs the base click handling first and then closeSwipe, which hands the swipe layout to
 * the registered delegate's start-open callback; with no delegate set, closeSwipe does nothing.
 */
package in.kaka.lib.views.recycler.holder;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import in.kaka.lib.R;

/**
 * 带侧滑布局的ViewHolder:
 * 布局文件要求: 侧滑View的id必须为@id/recyclerview_swipe
 * 
 * @param <T>
 */
public abstract class SwipeViewHolder<T> extends BaseViewHolder<T> {
	
	
	private BGASwipeItemLayout swipeLayout;
	private BGASwipeItemLayout.BGASwipeItemLayoutDelegate swipeListener;

	public SwipeViewHolder(View itemView) {
		super(itemView);
		
		//find swipe view
		swipeLayout = itemView.findViewById(R.id.recyclerview_swipe);
	}

	@Override
	protected void onBindView(Context context, T data) {
	}
	
	public void setOnItemClickListener(BGASwipeItemLayout.BGASwipeItemLayoutDelegate l) {
		
		swipeListener = l;
	}
	
	public BGASwipeItemLayout getSwipeLayout() {
		
		return this.swipeLayout;
	}
	
	
	public void closeSwipe() {
		
		if (swipeListener == null) {
			return;
		}
		if (getItemView() != null) {
			
			// Posting defers the delegate call until the current click has finished being handled
			// on the UI thread.
			getItemView().post(new Runnable() {
				
				@Override
				public void run() {
					
					swipeListener.onBGASwipeItemLayoutStartOpen(swipeLayout);
				}
			});
		} else {
			
			swipeListener.onBGASwipeItemLayoutStartOpen(swipeLayout);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		closeSwipe();	//点击后关闭侧滑
	}

}
