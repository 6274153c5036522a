package in.kaka.lib.fragments.base.pagination;

import in.kaka.lib.fragments.base.AbsListFragment;

import java.util.List;

public abstract class AbsPageIndexListFragment<T> extends AbsListFragment<T> {

  /**
   * Counts the pages loaded so far, starting at 0.
   */
  protected int pageIndex = 0;

  @Override
  protected int getCurrentPage() {
    return pageIndex;
  }

  @Override
  protected void onAfterDataLoaded() {
    // After the first page, pageIndex goes from 0 to 1.
    pageIndex += 1;
  }

  @Override
  protected void loadFirstPage() {
    pageIndex = 0;
  }

  protected void replacePage(List<T> items) {
    replacePageItems(items, true);
  }

  protected void replacePageItems(List<T> items, boolean clearIfEmpty) {
    onAfterDataLoaded();
    super.replaceData(items, clearIfEmpty);
  }

  protected void appendPageIfNotEmpty(List<T> items) {
    // A null or empty result leaves the index unchanged, but the data is still passed on.
    if (items != null && !items.isEmpty()) {
      onAfterDataLoaded();
    }
    super.appendData(items);
  }

}
