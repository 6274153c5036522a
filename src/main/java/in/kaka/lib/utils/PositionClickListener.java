/*
 * Click listener that holds a fixed list position. onClick does nothing here, so a subclass
 * overriding it can read getPosition() to tell which item was clicked.
 */
package in.kaka.lib.utils;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {

    private final int position;

    public PositionClickListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    }

    public int getPosition() {
        return position;
    }
}
