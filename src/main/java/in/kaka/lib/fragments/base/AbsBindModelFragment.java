package in.kaka.lib.fragments.base;

import android.os.Bundle;
import android.view.View;

import com.orhanobut.logger.Logger;

/**
 * Runs a one-shot bind step only once the page is both visible and has a root view. A later
 * visibility change retries it while isBindSuccessful is false.
 */
public abstract class AbsBindModelFragment extends AbstractFragment {

	/**
	 * True while the model still has to be bound
	 */
	public boolean firstBindModel = true;

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (needsBindModel())
			tryBindModel();
		else
			onBindFallback();
		initData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// setUserVisibleHint can arrive before onCreateView, while rootView is still null.
		// tryBindModel then does nothing and the flag stays set, so onViewCreated gets another
		// chance.
		if (needsBindModel() && getUserVisibleHint()) {
			if (firstBindModel)
				tryBindModel();
			else if (!isBindSuccessful()) {
				// Resetting the flag lets an unsuccessful bind try again each time the page
				// becomes visible.
				firstBindModel = true;
				tryBindModel();
			}
		}
	}

	/**
	 * Binds only once, while the page is visible and the root view exists.
	 */
	private void tryBindModel() {
		if (getUserVisibleHint() && firstBindModel && rootView != null) {
			logBindState();
			firstBindModel = false;
		}
	}

	protected void logBindState() {
		Logger.d("mFirstBindModel = %b, bind successful %b", firstBindModel,
				isBindSuccessful());
	}

	/**
	 * Subclasses may override this to bind data to views; when it returns false,
	 * {@link #onBindFallback()} is called instead.
	 * 
	 * @return false by default.
	 */
	protected boolean needsBindModel() {
		return false;
	}

	protected boolean isBindSuccessful() {
		return true;
	}

	/**
	 * Subclasses may override this to perform any necessary additional work when
	 * {@link #needsBindModel()} returns false.
	 */
	protected void onBindFallback() {}

	/**
	 * Called once the view is created, after the bind step above.
	 */
	protected void initData() {}
}
