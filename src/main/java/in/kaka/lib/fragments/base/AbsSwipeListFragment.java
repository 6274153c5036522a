/*
 * Adds nothing; it inherits everything from AbsPageIndexListFragment.
 */
package in.kaka.lib.fragments.base;

import in.kaka.lib.fragments.base.pagination.AbsPageIndexListFragment;

public abstract class AbsSwipeListFragment<T> extends AbsPageIndexListFragment<T> {

}
