/*
 * A two-level menu: a left list of groups and, when group data is given, a right list holding the
 * selected group's items. setData resets positions and cached choices, fills leftList and mDatas,
 * and hides the right list when there are no groups. It then configures both adapters and selects
 * index 0. Tapping a left item either reloads the right list and restores that group's cached
 * right choice, or, when there are no groups, reports the choice at once. Tapping a right item
 * updates showText, reports it and caches the chosen item for the current group.
 */
package in.kaka.lib.views.widget.expandtabview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import in.kaka.lib.R;
import in.kaka.lib.views.adapter.ExpandChooseAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 两级联动的菜单视图
 */
public class ViewMiddle extends LinearLayout implements Refreshable {

	private ListView leftListView;
	private ListView rightListView;
	private View separateLine;
	private ArrayList<String> leftList = new ArrayList<String>();
	private LinkedList<String> rightList = new LinkedList<String>();
	// 左侧每项对应的右侧数据
	private SparseArray<List<String>> mDatas = new SparseArray<List<String>>();
	private OnSelectListener mOnSelectListener;// 第二级容器的监视事件
	private ExpandChooseAdapter leftAdapter;
	private ExpandChooseAdapter rightAdapter;
	private int leftPosition = 0;
	private int rightPosition = 0;
	private String showText = "";
	private String tempShowText = "";
	// 缓存状态数据 用于恢复展示上次数据 <组别，组员>
	private SparseArray<Integer> cachePosition = new SparseArray<Integer>();

	public ViewMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.expand_tab_view, this, true);
		leftListView = findViewById(R.id.listView);
		rightListView = findViewById(R.id.listView2);
		separateLine = findViewById(R.id.seprateLine);
	}

	/**
	 * 设置默认state
	 */
	public void setDefaultSelect(int index) {
		leftListView.setSelection(index);
		rightListView.setSelection(index);
		// Stores the right item index for group index; called from setData with 0, it maps group 0
		// to item 0.
		cachePosition.put(index, index);
	}

	public String getShowText() {
		return this.showText;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void refresh() {
	}

	/**
	 * 设置菜单数据，不带分组数据
	 */
	public void setItems(List<String> items) {
		setData(items, null);
	}

	public void setData(List<String> items, List<List<String>> groupItems) {
		// 左侧兼容传group和非group
		leftList.clear();
		// New data starts again at the first group and item, with no cached choices.
		leftPosition = rightPosition = 0;
		cachePosition.clear();
		rightList.clear();
		if (items != null) {
			leftList.addAll(items);
		}
		mDatas.clear();
		// Groups pair with left items by index. With 3 items and 2 group lists, groups 0 and 1 get
		// right-hand data, item 2 gets none, and any group lists beyond the item count are
		// dropped.
		if (groupItems != null && groupItems.size() > 0 && items != null) {
			for (int i = 0; i < items.size(); i++) {
				if (i < groupItems.size()) {
					mDatas.put(i, groupItems.get(i));
				}
			}
		}
		if (mDatas.size() == 0) {
			// 不是一二联动的菜单，隐藏右侧列表
			rightListView.setVisibility(View.GONE);
			separateLine.setVisibility(View.GONE);
		} else {
			rightListView.setVisibility(View.VISIBLE);
			separateLine.setVisibility(View.VISIBLE);
		}
		// 初始化左侧
		setupLeftAdapter();
		// 初始化右侧
		setupRightAdapter();
		// Runs after both adapters exist; it caches item 0 for group 0 and moves both lists to
		// their first row.
		setDefaultSelect(0);
	}

	/**
	 * 设置左侧菜单，当点击时，展示right对应的items
	 */
	private void setupLeftAdapter() {
		// Adapters are built only on the first setData. Later calls refill leftList and rightList
		// in place, reuse the same adapters and notify them.
		if (leftAdapter == null) {
			leftAdapter = new ExpandChooseAdapter(getContext(), leftList,
					getGroupBackgroundResId(), R.drawable.expand_item_selector);
			leftAdapter.setTextSize(17f);
			leftAdapter.setSelectedIndex(this.leftPosition);
			leftListView.setAdapter(leftAdapter);
			leftAdapter
					.setOnItemSelectedListener(new ExpandChooseAdapter.OnItemSelectedListener() {
						@Override
						public void onItemSelected(View view, int position) {
							leftPosition = position;
							// With groups, the right list is rebuilt for the tapped group and the
							// listener is not called until a right item is tapped. Without groups
							// the left tap is final and is reported with -1 as the right position.
							if (mDatas.size() > 0) {
								updateRightItems();
								restoreSelection();
							} else {
								String value = leftList.get(position);
								if (mOnSelectListener != null) {
									mOnSelectListener.onSelect(
											ViewMiddle.this,
											leftAdapter.getSelectedPosition(),
											-1, value);
								}
							}
						}
					});
		} else {
			leftAdapter.setSelectedIndex(leftPosition);
			leftAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置右侧菜单，默认展现第一个
	 */
	private void setupRightAdapter() {
		if (rightAdapter == null) {
			// On first use the right list is filled for leftPosition, which is 0 after setData,
			// before the adapter is built over it.
			updateRightItems();
			rightAdapter = new ExpandChooseAdapter(getContext(), rightList,
					R.drawable.common_selected_drawable,
					R.drawable.expand_item_selector);
			rightAdapter.setSelectedIndex(rightPosition);
			rightListView.setAdapter(rightAdapter);
			rightAdapter
					.setOnItemSelectedListener(new ExpandChooseAdapter.OnItemSelectedListener() {
						@Override
						public void onItemSelected(View view, int position) {
							rightPosition = position;
							// tempShowText keeps the previous text before showText takes the
							// tapped item.
							tempShowText = showText;
							showText = rightList.get(position);
							if (mOnSelectListener != null) {
								mOnSelectListener.onSelect(ViewMiddle.this,
										leftAdapter.getSelectedPosition(),
										position, showText);
							}
							// Remembers the item chosen in this group so that restoreSelection can
							// reselect it when the group is tapped again.
							cachePosition.put(leftPosition, rightPosition);
						}
					});
		} else {
			// setData empties the right list, so later calls refill it here. showText is taken from
			// rightPosition only if that index is in range.
			if (rightList.isEmpty()) {
				updateRightItems();
				if (rightPosition < rightList.size()) {
					showText = tempShowText = rightList.get(rightPosition);
				}
			}
			rightAdapter.selectPosition(rightPosition);
		}
	}

	private void updateRightItems() {
		// The condition passes for every leftPosition except -1. The right list is replaced only
		// when groups exist; a group with no data leaves it empty.
		if (leftPosition != -1 || leftPosition >= mDatas.size()) {
			List<String> items = mDatas.get(leftPosition);
			if (mDatas.size() > 0) {
				rightList.clear();
				if (items != null) {
					rightList.addAll(items);
				}
			}
		}

	}

	private int getGroupBackgroundResId() {
		return R.drawable.common_selected_drawable;
	}

	private void restoreSelection() {
		if (leftPosition != -1) {
			// A group with no right choice yet has no cache entry, so the right selection is
			// cleared rather than carried over from the previous group.
			Integer position = cachePosition.get(leftPosition);
			if (position != null) {
				rightAdapter.selectPosition(position);
				rightListView.setSelection(position);
			} else {
				rightAdapter.clearSelection();
			}
		}
	}

	// 设置监听回调选中数据
	public interface OnSelectListener {
		void onSelect(View view, int leftPosition, int rightPosition,
				String showstr);
	}
}
