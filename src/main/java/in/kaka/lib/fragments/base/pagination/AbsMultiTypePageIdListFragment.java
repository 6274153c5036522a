/*
 * Adds no members of its own; all paging behaviour comes from AbsPageIdListFragment.
 */
package in.kaka.lib.fragments.base.pagination;

import in.kaka.lib.models.BaseInfo;

public abstract class AbsMultiTypePageIdListFragment<T extends BaseInfo> extends
        AbsPageIdListFragment<T> {

}
