/*
 * Callback for a tap on a list item, given the tapped view and its position.
 */
package com.meltatec.listener;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View v, int position);
}
