/*
 * Collects order search filters (a start date, an end date and a yes/no "old" choice) through
 * picker dialogs and hands them back to the calling screen as a JSON string in the result intent.
 * Each picker's callback writes its choice straight into a text view, and the commit button later
 * reads those same views. The views are the only place the chosen values are kept until commit.
 */
package com.fenrivel.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.fenrivel.R
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import kotlinx.android.synthetic.main.activity_search_order.*
import java.util.HashMap

@Route(path = "/app/ui/OrderSearch")
class OrderSearchActivity : BaseSkinActivity() {

    override fun initData() {
    }

    override fun start() {
    }

    override fun layoutId() = R.layout.activity_search_order

    override fun initTitle() {
        DefaultNavigationBar.Builder(this)
                .setTitle(getString(R.string.order_search_nav_title))
                .builder()
    }

    override fun initView() {
        // The click listener is set on the parent, so the whole row opens the picker. That parent
        // must be a View for the cast to work.
        tv_order_search_date_start.parent.apply {
            (this as View).setOnClickListener {
                this@OrderSearchActivity.openDateTimeAlert(tv_order_search_date_start.text.toString()) {
                    tv_order_search_date_start.text = it
                }
            }
        }

        tv_order_search_date_end.parent.apply {
            (this as View).setOnClickListener {
                this@OrderSearchActivity.openDateTimeAlert(tv_order_search_date_end.text.toString()) {
                    tv_order_search_date_end.text = it
                }
            }
        }

        tv_order_search_old.parent.apply {
            (this as View).setOnClickListener {
                openCommonChooseAlert(this@OrderSearchActivity, getString(R.string.order_search_is_old_yes_text), getString(R.string.order_search_is_old_no_text)) {
                    tv_order_search_old.text = it.text
                    // The tag, not the displayed text, is what commit sends as old_type. Until a
                    // choice is made it holds whatever the layout set, possibly null, which the
                    // Any? map accepts.
                    tv_order_search_old.tag = it.tag
                }
            }
        }

        btn_order_search_commit.setOnClickListener {
            val params = HashMap<String, Any?>()
            params["old_type"] = tv_order_search_old.tag
            params["begin_dt"] = tv_order_search_date_start.text ?: ""
            params["end_dt"] = tv_order_search_date_end.text ?: ""
            val data = Intent().apply {
                // The caller has to read the "search_params" extra and parse the JSON to get
                // old_type, begin_dt and end_dt.
                putExtra("search_params", JSON.toJSONString(params))
            }
            // The result is set before finish() so the calling activity receives it.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

}
