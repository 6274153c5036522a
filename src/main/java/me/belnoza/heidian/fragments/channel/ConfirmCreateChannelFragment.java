/*
 * Shows the conditions the server requires before a channel can be created, and lets the user
 * continue only when every visible one is met. After the views are bound, initData calls
 * requestConditions, and its response feeds updateConditions, which fills conditionLayout with
 * disabled check buttons, one per condition. Pressing submit scans those buttons and either toasts
 * the first unmet condition or opens ChooseChannelTypeFragment. The buttons' checked states are
 * the only record of which conditions pass, so the submit check relies on updateConditions having
 * run.
 */
package me.belnoza.heidian.fragments.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.kaka.lib.fragments.base.AbsRefreshFragment;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.base.ListRequest;
import in.kaka.lib.utils.ToastUtils;

import java.util.List;

import me.belnoza.heidian.R;
import me.belnoza.heidian.api.ApiEndpoints;
import me.belnoza.heidian.models.ChannelConditionInfo;

public class ConfirmCreateChannelFragment extends AbsRefreshFragment {

    /**
     * Bound to txtContent; hidden when the server returns no condition list.
     */
    @Bind(R.id.txtContent)
    View conditionTitle;
    @Bind(R.id.btn_submit)
    View btn_submit;
    /**
     * Holds one CompoundButton per condition; every child is cast to CompoundButton, so only such
     * views may be added here.
     */
    @Bind(R.id.conditionLayout)
    ViewGroup conditionLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_confirm_create_channel, container, false);

    }

    @Override
    protected void findViews() {
        ButterKnife.bind(this, getRootView());

    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        bindClick(R.id.btn_submit);
    }

    @Override
    protected void initData() {
        super.initData();
        requestConditions();
    }

    @Override
    public void onClickRight() {
        super.onClickRight();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Every visible condition must be met; otherwise show the first unmet one
                boolean canNext = true;
                // Example: children that are checked and visible, unchecked and visible, and
                // unchecked and gone stop the scan at the second and toast its text; gone children
                // are leftovers from an earlier, longer list and are skipped.
                for (int i = 0, count = conditionLayout.getChildCount(); i < count; i++) {
                    CompoundButton compoundButton = (CompoundButton) conditionLayout.getChildAt(i);
                    if (compoundButton.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    if (compoundButton.isChecked()) {
                        continue;
                    }
                    canNext = false;
                    ToastUtils.show(compoundButton.getText().toString());
                    break;
                }
                if (canNext) {
                    startFragment(ChooseChannelTypeFragment.class);
                }
                break;
        }
    }

    private void requestConditions() {
        // The loading state is cleared by showContent, either in updateConditions or in
        // handleInfo.
        showLoading();
        ListRequest request = new ListRequest<ChannelConditionInfo>(ApiEndpoints.addChannelCondition,
                new PagedResponseListener<ChannelConditionInfo>(ChannelConditionInfo.class) {
                    @Override
                    public void onListLoaded(List<ChannelConditionInfo> items, int page, int pageCount) {
                        updateConditions(items);
                    }

                    @Override
                    public void handleInfo(BaseInfo info) {
                        super.handleInfo(info);
                        showContent();
                    }
                });
        RequestQueueManager.add(request);
    }

    /**
     * Reuses existing buttons rather than rebuilding them, so across repeated loads the child
     * count stays at the largest list seen.
     */
    private void updateConditions(List<ChannelConditionInfo> conditions) {
        // A null list hides the title but leaves any earlier buttons as they were.
        if (conditions == null) {
            conditionTitle.setVisibility(View.GONE);
            showContent();
            return;
        }
        int oldConditions = conditionLayout.getChildCount();
        int newConditions = conditions.size();
        // Example: three existing buttons and two conditions refill the first two and hide the
        // third.
        if (newConditions <= oldConditions) {
            // Reuse existing views and hide the surplus ones
            for (int i = 0; i < oldConditions; i++) {
                if (i < newConditions) {
                    CompoundButton compoundButton = (CompoundButton) conditionLayout.getChildAt(i);
                    compoundButton.setText(conditions.get(i).getTxt());
                    compoundButton.setChecked(conditions.get(i).isMeet());
                    // Disabled so the user cannot tick a condition; the checked state comes only
                    // from the server's isMeet.
                    compoundButton.setEnabled(false);
                    compoundButton.setVisibility(View.VISIBLE);
                } else {
                    conditionLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else {
            CompoundButton compoundButton;
            // Example: two existing buttons and four conditions refill both and inflate two more.
            for (int i = 0; i < newConditions; i++) {
                if (i < oldConditions) {
                    compoundButton = (CompoundButton) conditionLayout.getChildAt(i);
                } else {
                    compoundButton = (CompoundButton) LayoutInflater.from(getContext()).inflate(R.layout.item_create_channel_condition, null);
                    conditionLayout.addView(compoundButton);
                }
                compoundButton.setText(conditions.get(i).getTxt());
                compoundButton.setChecked(conditions.get(i).isMeet());
                compoundButton.setEnabled(false);
                compoundButton.setVisibility(View.VISIBLE);
            }
        }
        showContent();
    }
}
