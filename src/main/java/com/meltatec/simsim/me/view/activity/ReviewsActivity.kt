/*
 * Lists the items of one order that can be reviewed. start() stores the order id under "order_id",
 * and the lazy orderId reads it back, giving 0 if the extra is missing. Each onResume shows the
 * loading view and requests the list again, so the list reloads whenever the screen returns to the
 * front. If the request fails, the fail state appears, and its refresh listener sends the same
 * request again.
 */
package com.meltatec.simsim.me.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.meltatec.base.BaseActivity
import com.meltatec.http.ApiServiceHolder
import com.meltatec.http.ResultTransformers
import com.meltatec.momshop.R
import com.meltatec.simsim.me.view.adapter.ReviewsAdapter
import kotlinx.android.synthetic.main.activity_reviews.*

class ReviewsActivity : BaseActivity() {

    companion object {
        fun start(context: Context, orderId: Int) {
            val intent = Intent(context, ReviewsActivity::class.java)
            intent.putExtra("order_id", orderId)
            context.startActivity(intent)
        }
    }

    // This is lazy because the activity's intent can only be read once the activity is attached.
    // The same value goes to both the adapter and the request.
    private val orderId by lazy { intent.getIntExtra("order_id", 0) }

    private val adapter = ReviewsAdapter()

    override fun getLayoutId() = R.layout.activity_reviews

    override fun initViews() {
        setTitle(R.string.OM_13_03_01)
        adapter.setCommentRequestCode(orderId)
        rv_reviews.layoutManager = LinearLayoutManager(this)
        rv_reviews.adapter = adapter
        loading_handler.refreshListener = View.OnClickListener {
            loading_handler.showLoadingWithText()
            requestReviews()
        }
    }

    private fun requestReviews() {
        ApiServiceHolder.getApiService().getComProductList(orderId)
                .compose(ResultTransformers.activityUnwrapTransformer(this))
                .subscribe({
                    loading_handler.hideAll()
                    adapter.setItems(it)
                }, {
                    loading_handler.showFail()
                })
    }

    override fun onResume() {
        super.onResume()
        loading_handler.showLoadingWithText()
        requestReviews()
    }

}
