/*
 * Lists the assessments of one teacher, one page at a time. The teacher id comes from the
 * "extra_teacherId" argument, or from the signed-in user when that argument is absent. The first
 * bind, refresh and load-more all go through loadPage. loadPage queues an AssessmentsRequest for
 * the base class's current page index, then replaces or appends the returned items depending on
 * the flag it was given.
 */
package in.kaka.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.kaka.lib.R;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.fragments.base.pagination.AbsPageIndexListFragment;
import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.models.BaseInfo;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.RequestQueueManager;
import in.kaka.lib.network.request.AssessmentsRequest;
import in.kaka.lib.views.viewholder.AssessmentViewHolder;
import in.kaka.lib.views.recycler.adapter.MultiTypeAdapter;

import java.util.List;

public class AssessmentListFragment extends AbsPageIndexListFragment<AssessmentInfo> {
    private String teacherId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. -1 marks "no argument": an argument of 42 gives
        // teacherId "42", while no argument gives UserManager.getUserId().
        int teacherIdInt = getArguments().getInt("extra_teacherId", -1);
        if (teacherIdInt == -1) {
            teacherId = UserManager.getUserId();
        } else {
            teacherId = String.valueOf(teacherIdInt);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.assessment_list, container, false);
    }

    @Override
    protected void findViews() {
        super.findViews();
    }

    @Override
    protected void onBindFallback() {
        super.onBindFallback();
        // The first load uses the replace path, the same as a refresh.
        loadPage(false);
    }

    @Override
    protected MultiTypeAdapter<AssessmentInfo> createAdapter() {
        // The adapter is built over the list returned by getItems(), which replacePage and
        // appendPageIfNotEmpty update.
        return new MultiTypeAdapter<>(R.layout.assessment_list_item, AssessmentViewHolder.class, getItems());
    }

    @Override
    protected void onRefreshData() {
        loadPage(false);
    }

    @Override
    protected void onLoadMore() {
        // true selects the append path in loadPage's listener.
        loadPage(true);
    }

    /**
     * Requests the page at getPageIndex() as of this call. For load-more, the page is appended
     * only if it is non-empty; for the first load and refresh, it replaces the list regardless. On error
     * the base handler runs first, then the error state is shown.
     */
    private void loadPage(final boolean loadMore) {
        // The loading state is shown on every call, load-more included, and showContent or
        // showError clears it when the response arrives.
        showLoading();
        // The anonymous listener captures loadMore, so each response is handled according to the
        // flag as it stood when that request was queued.
        RequestQueueManager.add(new AssessmentsRequest(teacherId, getPageIndex(), new PagedResponseListener<AssessmentInfo>(AssessmentInfo.class) {
            @Override
            public void onListLoaded(List<AssessmentInfo> items, int totalRecordCount, int pageNo) {
                showContent();
                if (loadMore) {
                    appendPageIfNotEmpty(items);
                } else {
                    replacePage(items);
                }
            }

            @Override
            public void handleInfo(BaseInfo info) {
                super.handleInfo(info);
                showError();
            }
        }));
    }

}
