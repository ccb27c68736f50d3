package com.fenrivel.baselib.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenrivel.baselib.ui.status.MultipleStatusView

/**
 * Base of the tab fragments: inflates [getLayoutId], then runs [initView] once the view exists
 * and [lazyLoad] right after it (before onResume). A retry click on [mLayoutStatusView] runs
 * [lazyLoad] again.
 */
abstract class BaseFragment : Fragment() {

    /** The status view of the layout, if any; set in [initView]. */
    var mLayoutStatusView: MultipleStatusView? = null
        set(value) {
            field = value
            value?.setOnRetryClickListener(View.OnClickListener { lazyLoad() })
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        lazyLoad()
    }

    /** The host activity got a new intent. */
    open fun onNewIntent(intent: Intent?) {
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun lazyLoad()
}
