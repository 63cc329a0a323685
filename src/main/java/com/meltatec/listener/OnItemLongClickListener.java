/*
 * Callback for a long press on a list item, given the pressed view and its position.
 */
package com.meltatec.listener;

import android.view.View;

public interface OnItemLongClickListener {
    public void onItemLongClick(View v, int position);
}
