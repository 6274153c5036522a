/*
 * Plain holder that keeps one text view found by a caller-given id and a second found by the fixed
 * id txtMore.
 */
package in.kaka.lib.views.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.kaka.lib.R;

public class TextViewHolder extends RecyclerView.ViewHolder {
	
	public TextView text, moreText;

	public TextViewHolder(View itemView, int textViewId) {
		super(itemView);
		
		text = itemView.findViewById(textViewId);
		moreText = itemView.findViewById(R.id.txtMore);
	}

}
