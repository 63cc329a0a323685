/*
 * Opens a screen with a back button and a one-column list whose rows come from CountryAdapter. The
 * start() method launches it with an intent that carries no extras.
 */
package com.meltatec.simsim.home.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import com.meltatec.base.BaseActivity
import com.meltatec.momshop.R
import com.meltatec.simsim.home.view.adapter.CountryAdapter
import kotlinx.android.synthetic.main.activity_country.*

class CountryActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CountryActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_country

    override fun initViews() {
        iv_back.setOnClickListener { onBackPressed() }
        // The RecyclerView lays out no rows until it has a layout manager, so the layout manager
        // is set here along with the adapter.
        rv_country.layoutManager = LinearLayoutManager(this)
        val adapter = CountryAdapter(this)
        rv_country.adapter = adapter
    }
}
