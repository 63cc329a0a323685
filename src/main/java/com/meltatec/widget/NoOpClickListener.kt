/*
 * Click listener that ignores every click, shared through one instance.
 */
package com.meltatec.widget

import android.view.View

internal class NoOpClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // No op
    }

    companion object {
        val instance = NoOpClickListener()
    }
}
