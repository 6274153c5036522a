/*
 * Event holding one boolean flag.
 */
package in.kaka.lib.event;

public class FlagEvent {
    public final boolean flag;


    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
