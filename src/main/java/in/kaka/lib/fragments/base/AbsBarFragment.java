/*
 * Adds nothing to AbsLoadStateFragment; AbsRefreshFragment builds on it.
 */
package in.kaka.lib.fragments.base;

public abstract class AbsBarFragment extends AbsLoadStateFragment {
}
