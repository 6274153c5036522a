package in.kaka.lib.views.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.kaka.lib.R;

public class TextViewHolder extends RecyclerView.ViewHolder {
	
	public TextView text, moreText;

	public TextViewHolder(View itemView, int srcId) {
		super(itemView);
		
		text = (TextView) itemView.findViewById(srcId);
		// txtMore is found by a fixed id and is null if the layout has no such view.
		moreText = (TextView) itemView.findViewById(R.id.txtMore);
	}

}
