/*
 * Binds one AssessmentInfo to a review row: the avatar through ImageLoader, the nickname, the
 * creation date, the content text and the score as a star rating.
 */
package in.kaka.lib.views.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import in.kaka.lib.R;
import in.kaka.lib.utils.ImageLoader;
import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.views.recycler.holder.BaseViewHolder;

public class AssessmentViewHolder extends BaseViewHolder<AssessmentInfo> {

	public AssessmentViewHolder(View itemView) {
		super(itemView);
		com.orhanobut.logger.Logger.d("");
	}

	@Override
	protected void onBindView(Context context, AssessmentInfo assessmentInfo) {
		
		// findChild goes through the base ViewFinder cache, so once an id has been found in the
		// view tree, later binds of this recycled row reuse that view.
		ImageView imgHead = findChild(R.id.imageView);
		ImageLoader.loadAvatar(assessmentInfo.getHeadShow(), imgHead);
		
		TextView txtName = findChild(R.id.txtName);
		txtName.setText(assessmentInfo.getNickname());
		
		TextView txtTime = findChild(R.id.txtTime);
		txtTime.setText(assessmentInfo.getCreateDate());
		
		TextView txtContent = findChild(R.id.txtContent);
		txtContent.setText(assessmentInfo.getContent());
		
		RatingBar ratingBar = findChild(R.id.ratingBar);
		ratingBar.setRating(assessmentInfo.getScore());
	}

    @Override
    public boolean isDraggable() {
        return true;
    }
}
