/*
 * Backs a list of text choices in which at most one row is highlighted. selectedPosition holds the
 * highlighted index. getView tags each row with its position and paints it with the selected or
 * normal background. The shared click listener reads that tag back, updates the selection,
 * refreshes the list and then notifies the optional OnItemSelectedListener.
 */
package in.kaka.lib.views.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.utils.ViewUtils;

import java.util.List;

public class ExpandChooseAdapter extends BaseAdapter {

    /**
     * -1 marks no selection, and getSelectedPosition also reports -1 when this index is at or
     * beyond the list size.
     */
    private int selectedPosition = -1;

    private Context context;
    private List<String> items;

    private Drawable selectedDrawable;
    private int normalDrawableRes;
    private View.OnClickListener itemClickListener;

    private OnItemSelectedListener onItemSelectedListener;
    private float textSize;

    public ExpandChooseAdapter(Context context, List<String> items, int selectedDrawableRes,
            int normalDrawableRes) {
        this.context = context;
        this.items = items;
        // The selected background is loaded once and reused, which works because only one row
        // matches selectedPosition at a time; normal rows load a fresh drawable in getView.
        this.selectedDrawable = this.context.getResources().getDrawable(selectedDrawableRes);
        this.normalDrawableRes = normalDrawableRes;

        createClickListener();
    }

    private void createClickListener() {
        itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The tag is the Integer position that getView set on this row at its latest bind.
                selectedPosition = (Integer) v.getTag();
                selectPosition(selectedPosition);

                if (onItemSelectedListener != null)
                    onItemSelectedListener.onItemSelected(v, selectedPosition);
            }
        };
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public String getItemText(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void selectPosition(int position) {
        // A null list, or an index at or beyond the list size, leaves the current selection
        // unchanged.
        if (items == null || position >= items.size())
            return;

        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPosition = -1;

        notifyDataSetChanged();
    }

    /**
     * Unlike selectPosition, this does not call notifyDataSetChanged, so the caller must refresh
     * the list before the highlight moves.
     */
    public void setSelectedIndex(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return items == null || selectedPosition >= items.size() ? -1 : selectedPosition;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.expand_choose_item,
                    parent,
                    false);
        } else {
            textView = (TextView) convertView;
        }

        // The tag is rewritten on every bind because a recycled view may have shown another
        // position before.
        textView.setTag(position);
        textView.setText(getItemText(position));
        if (selectedPosition == position) {
            ViewUtils.setBackgroundCompat(textView, selectedDrawable);
        } else {
            ViewUtils.setBackgroundCompat(textView,
                    context.getResources().getDrawable(normalDrawableRes));
        }

        textView.setOnClickListener(itemClickListener);
        return textView;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }

}
