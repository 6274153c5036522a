package in.kaka.lib.fragments.base.pagination;

import in.kaka.lib.fragments.base.AbsListFragment;

import java.util.List;

public abstract class AbsPageIndexListFragment<T> extends AbsListFragment<T> {

  /**
   * Counts the pages loaded so far, starting at 0.
   */
  protected int pageIndex = 0;

  @Override
  protected int getPageSize() {
    return pageIndex;
  }

  @Override
  protected void onAfterDataLoaded() {
    // After the first append, pageIndex goes from 0 to 1.
    pageIndex += 1;
  }

  @Override
  protected void loadFirstPage() {
    pageIndex = 0;
  }

  protected void appendPage(List<T> items) {
    appendPageItems(items, true);
  }

  protected void appendPageItems(List<T> items, boolean hasMoreData) {
    onAfterDataLoaded();
    super.updateData(items, hasMoreData);
  }

  protected void appendPageIfNotEmpty(List<T> items) {
    // A null or empty result leaves the index unchanged, but the data is still replaced.
    if (items != null && !items.isEmpty()) {
      onAfterDataLoaded();
    }
    super.setData(items);
  }

}
