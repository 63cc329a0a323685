/*
 * Callback for a touch on a list item, given the touched view and its position.
 */
package com.meltatec.listener;

import android.view.View;

public interface OnItemTouchListener {
    void onItemTouch(View v, int position);
}
