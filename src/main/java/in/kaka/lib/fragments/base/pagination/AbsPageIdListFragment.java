/*
 * Pages a list by an id that comes back with each result, not by a counter. replacePageById and
 * appendPageById first hand the items to the base list and then record the id. An id of zero or
 * below turns load-more off and resets pageId to 0 through loadFirstPage.
 */
package in.kaka.lib.fragments.base.pagination;

import com.orhanobut.logger.Logger;

import in.kaka.lib.fragments.base.AbsListFragment;

import java.util.List;

public abstract class AbsPageIdListFragment<T> extends AbsListFragment<T> {

  /**
   * Returned as the current page. A value of 0 means paging starts again from the first page.
   */
  protected int pageId = 0;

  @Override
  protected int getCurrentPage() {
    return pageId;
  }

  public void setPageId(int id) {
    if (id <= 0) {
      setLoadMoreEnabled(false);
      loadFirstPage();
    } else {
      this.pageId = id;
    }
    // Logs the argument, so a rejected id such as -1 is logged as -1 while pageId stays 0.
    Logger.d("### currentPageId = %d", id);
  }

  @Override
  public void loadFirstPage() {
    pageId = 0;
  }


  protected void replacePageById(List<T> items, int pageId) {
    replaceData(items, true);
    setPageId(pageId);
  }

  protected void appendPageById(List<T> items, int pageId) {
    appendData(items);
    setPageId(pageId);
  }

}
