/*
 * Event holding an int refresh type, with a static helper that posts it on EventBus.
 */
package in.kaka.lib.event;

import de.greenrobot.event.EventBus;

public class RefreshDataEvent {
    public final int refreshType;


    public RefreshDataEvent(int refreshType) {
        this.refreshType = refreshType;
    }


    public int getRefreshType() {
        return refreshType;
    }

    @Override
    public String toString() {
        return "RefreshDataEvent{" +
                "mRefreshType=" + refreshType +
                '}';
    }

    /**
     * Builds the event and posts it on the default EventBus instance, so subscribers registered
     * there receive it.
     */
    public static void post(int refreshType) {
        EventBus.getDefault().post(new RefreshDataEvent(refreshType));
    }
}
