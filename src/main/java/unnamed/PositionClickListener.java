/*
 * Fixes a position when the listener is built. A click then passes that position and the clicked
 * view to the callback.
 */
package unnamed;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface ItemClickCallback {
        void onItemClick(int position, View v);
    }

    
    final ItemClickCallback listener; 

    /**
     * The position is set once, so a reused view needs a new listener for each new position.
     */
    final int position;

    public PositionClickListener(ItemClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(position, v);
    }

}
