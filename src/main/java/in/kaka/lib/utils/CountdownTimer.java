package in.kaka.lib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down from a number of seconds, once a second on the main thread. It starts when it is
 * made: the listener hears showRemaining with the full count at once, then onTick with each
 * second left, and onFinish(true) when it reaches zero.
 */
public class CountdownTimer {

    public interface Listener {
        /**
         * @param isFinished true when the count reached zero, false when it was cancelled
         */
        void onFinish(boolean isFinished);

        void onTick(long secondsUntilFinished);

        void showRemaining(long secondsUntilFinished);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int seconds;
    private final Listener listener;
    private long remaining;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                running = false;
                listener.onFinish(true);
            } else {
                listener.onTick(remaining);
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public CountdownTimer(int seconds, Listener listener) {
        this.seconds = seconds;
        this.listener = listener;
        start();
    }

    /**
     * Starts again from the full count.
     */
    public void start() {
        handler.removeCallbacks(tick);
        remaining = seconds;
        running = true;
        listener.showRemaining(remaining);
        handler.postDelayed(tick, 1000L);
    }

    /**
     * Stops the count. When it was still running and notify is true, the listener hears
     * onFinish(false).
     */
    public void cancel(boolean notify) {
        handler.removeCallbacks(tick);
        boolean wasRunning = running;
        running = false;
        if (wasRunning && notify) {
            listener.onFinish(false);
        }
    }
}
