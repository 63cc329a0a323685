// Stand-in for Anko (anko-sdk25-coroutines): the click listener that the project's Kotlin files set; the handler runs on the calling (main) thread.
package org.jetbrains.anko.sdk25.coroutines

import android.view.View

fun View.onClick(handler: (v: View?) -> Unit) {
    setOnClickListener { v -> handler(v) }
}
