/*
 * Implemented by panel content that ExpandTabView refreshes before showing its popup.
 */
package in.kaka.lib.views.widget.expandtabview;

public interface Refreshable {
	void refresh();
}
