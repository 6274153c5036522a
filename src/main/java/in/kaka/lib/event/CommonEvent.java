/*
 * Immutable event holding an int type and a string value.
 */
package in.kaka.lib.event;

public class CommonEvent {
    private final int eventType;

    private final String value;


    /**
     * Sets value to an empty string rather than null, so getValue from this constructor never
     * returns null.
     */
    public CommonEvent(int eventType) {
        this.eventType = eventType;
        this.value = "";
    }

    public CommonEvent(int eventType, String value) {
        this.eventType = eventType;
        this.value = value;
    }

    public int getEventType() {
        return eventType;
    }

    public String getValue() {
        return value;
    }


    @Override
    public String toString() {
        return "CommonEvent{" +
                "mEventType=" + eventType +
                ", value='" + value + '\'' +
                '}';
    }
}
