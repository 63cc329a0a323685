/*
 * Shows the wallet balance and a paged list of transaction records, each opening its detail screen
 * when tapped. initViews wires the list, its refresh and load-more callbacks and the retry
 * handler, then starts the first load. Every load goes through loadBalance, which fetches one
 * page, updates the balance text, the empty view and the load-more switch, and passes the records
 * with their page number to WalletAdapter. Page 0 is a fresh load, and later page numbers come
 * from adapter.nextPage().
 */
package com.meltatec.simsim.me.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.meltatec.base.BaseActivity
import com.meltatec.base.BaseRecyclerAdapter
import com.meltatec.core.AppConfig
import com.meltatec.http.ApiServiceHolder
import com.meltatec.http.ResultTransformers
import com.meltatec.momshop.R
import com.meltatec.simsim.me.model.javabean.Record
import com.meltatec.simsim.me.view.adapter.WalletAdapter
import com.meltatec.util.StringFormat
import com.meltatec.util.Toaster
import com.meltatec.widget.xrv.XRecyclerView
import kotlinx.android.synthetic.main.activity_wallet.*

class WalletActivity : BaseActivity(){
    companion object Launcher {
        /**
         * Uses a plain intent with no extras, because all data is fetched after the screen opens.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, WalletActivity::class.java))
        }
    }

    private val adapter = WalletAdapter()


    override fun getLayoutId(): Int {
        return R.layout.activity_wallet
    }

    override fun initViews() {
        titleBar.setTitle(R.string.OM_33_01_02)
        rv_balance.layoutManager = LinearLayoutManager(this)
        rv_balance.adapter = adapter
        // Refresh always restarts at page 0, while load-more asks the adapter which page comes
        // next.
        rv_balance.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                loadBalance(0)
            }

            override fun onLoadMore() {
                loadBalance(adapter.nextPage())
            }
        })
        rv_balance.setLoadingMoreProgressStyle(17)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRecyclerItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                TransactionDetailsActivity.start(this@WalletActivity, adapter.getItem(position) as Record)
            }
        })
        // Retry shows the loading state again and reloads page 0, the same as the first load
        // below.
        loading_handler.refreshListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                loading_handler.showLoadingWithText()
                loadBalance(0)
            }
        }
        loading_handler.showLoadingWithText()
        loadBalance(0)
    }

    // A failure on page 0 shows the full-screen failure view with its retry. A failure on a later
    // page only shows a toast and leaves the adapter untouched.
    private fun loadBalance(page: Int) {
        ApiServiceHolder.getApiService().getWallet(page)
                .compose(ResultTransformers.activityUnwrapTransformer(this))
                .subscribe({ walletBean ->
                    loading_handler.hideAll()
                    tv_balance.text = StringFormat.formatPriceWithSymbol(walletBean.currencyUnits, walletBean.balance)

                    // An empty page 0 shows the empty view. An empty later page means the end was
                    // reached, so load-more is switched off. Example: pages 0 and 1 return records
                    // and page 2 returns none, so load-more stays off until a refresh returns
                    // records again.
                    if (walletBean.record.isEmpty()) {
                        if (page == 0) {
                            ll_empty.visibility = View.VISIBLE
                        } else {
                            rv_balance.setLoadingMoreEnabled(false)
                        }

                    } else {
                        rv_balance.setLoadingMoreEnabled(true)
                        ll_empty.visibility = View.GONE

                    }
                    adapter.updateItems(walletBean.record, page)

                    // Both indicators are cleared here, since this method serves refresh and
                    // load-more alike and either may be running.
                    rv_balance.refreshComplete()
                    rv_balance.loadMoreComplete()
                }, {
                    if (page == 0) {
                        loading_handler.showFail()
                    } else {
                        Toaster.showToast(R.string.OM_00_01_27)
                    }
                    rv_balance.refreshComplete()
                    rv_balance.loadMoreComplete()
                })
    }

    // The View parameter fits the signature Android requires for a layout onClick handler.
    fun onDescClick(v: View) {
        // Language code "3" selects the Arabic description page
        var url = if (AppConfig.getUserLanguage() == "3") "http://pages.shop.example/walletinfo/walletinfo_ar.html" else "http://pages.shop.example/walletinfo/walletinfo_en.html"
        WebShowActivity.start(this, getString(R.string.OM_33_01_04), url)
    }

}
