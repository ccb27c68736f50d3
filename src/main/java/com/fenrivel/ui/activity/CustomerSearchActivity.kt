/*
 * Lets the user type or pick a customer phone number and opens the customer detail screen for it.
 * Past search terms are kept as a JSON array of strings in a Preference under LABEL_TAG. initData
 * turns them into radio buttons that copy their text into the input when checked. Each search
 * moves its term to the front of the list and saves the list back. The clear button wipes both the
 * stored list and the buttons.
 */
package com.fenrivel.ui.activity

import android.view.LayoutInflater
import android.widget.RadioButton
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenrivel.R
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import kotlinx.android.synthetic.main.activity_customer_search.*

@Route(path = "/admin/ui/customer_search")
class CustomerSearchActivity : BaseSkinActivity() {

    val mLabels by lazy { arrayListOf<String>() }

    override fun layoutId() = R.layout.activity_customer_search

    private val LABEL_TAG = "customer_search_label"

    override fun start() {
    }

    override fun initData() {
        val mLabelStrings: String by Preference(LABEL_TAG, "")
        if (mLabelStrings.isEmpty()) {
            Preference.Delegate.setValue(LABEL_TAG, "")
        }
        if (mLabelStrings.isNotEmpty()) {
            // The stored text must be a JSON array of strings, the format the search button
            // writes.
            mLabels.addAll(Gson().fromJson(mLabelStrings, object : TypeToken<ArrayList<String>>() {}.type))
            val inflater = LayoutInflater.from(this)
            mLabels.forEachIndexed { index, s ->
                val mRadio = inflater.inflate(R.layout.customer_search_label_radio, fg_search_customer_label_group, false) as RadioButton
                with(mRadio) {
                    text = s
                    // Each button's id is its list index, so ids run from 0 in the saved order.
                    id = index
                    setOnCheckedChangeListener { _, isChecked -> if (isChecked) et_customer_input.setText(text.toString()) }
                }
                fg_search_customer_label_group.addView(mRadio)
            }
        }
    }

    override fun initView() {
        iv_customer_search_del.setOnClickListener {
            et_customer_input.setText("")
        }
        bt_search_customer.setOnClickListener {
            val mInputString = et_customer_input.text.toString()
            if (mInputString.isNotEmpty()) {
                ARouter.getInstance().build("/app/ui/CustomerDetail")
                        .withString("customer_id", "").withString("customer_phone", mInputString).navigation()
                // finish() only closes the screen later, so the list below is still updated and
                // saved.
                finish()
                if (mLabels.count() <= 0) {
                    mLabels.add(mInputString)
                } else {
                    // Removing before inserting keeps each term once: searching "b" with ["a","b"]
                    // gives ["b","a"].
                    mLabels.remove(mInputString)
                    mLabels.add(0, mInputString)
                }
                Preference.Delegate.setValue(LABEL_TAG, Gson().toJson(mLabels))
            }
        }
        iv_search_customer_clear_label.setOnClickListener {
            mLabels.clear()
            Preference.Delegate.setValue(LABEL_TAG, "")
            // The buttons were built from the list just cleared, so they are removed too.
            fg_search_customer_label_group.removeAllViews()
        }
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this).setTitle(getString(R.string.customer_btn_search)).builder()
    }
}
