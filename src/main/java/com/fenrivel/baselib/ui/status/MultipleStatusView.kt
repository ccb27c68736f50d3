package com.fenrivel.baselib.ui.status

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.fenrivel.R

/**
 * A container that shows either its own children (the content) or one of four states: loading,
 * empty, error and no network. Its XML children are the content; each state view is inflated on
 * first use and laid over the whole container. A click on the empty, error or no-network view
 * calls the retry listener.
 */
class MultipleStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null
    private var noNetworkView: View? = null

    /**
     * Visibility each content child had before a state view replaced the content; showContent
     * gives it back, so children hidden in the layout stay hidden.
     */
    private val savedVisibility = HashMap<View, Int>()
    private var onRetryClickListener: View.OnClickListener? = null

    fun setOnRetryClickListener(listener: View.OnClickListener?) {
        onRetryClickListener = listener
    }

    fun showContent() {
        hideStatusViews(null)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (isStatusView(child)) continue
            // A child the code showed meanwhile keeps the visibility the code gave it.
            val saved = savedVisibility[child] ?: continue
            if (child.visibility == View.GONE) child.visibility = saved
        }
        savedVisibility.clear()
    }

    fun showLoading() = show(STATUS_LOADING)

    fun showEmpty() = show(STATUS_EMPTY)

    fun showError() = show(STATUS_ERROR)

    fun showNoNetwork() = show(STATUS_NO_NETWORK)

    private fun show(status: Int) {
        val view = statusView(status)
        hideContent()
        hideStatusViews(view)
        view.visibility = View.VISIBLE
        view.bringToFront()
    }

    private fun statusView(status: Int): View {
        val existing = when (status) {
            STATUS_LOADING -> loadingView
            STATUS_EMPTY -> emptyView
            STATUS_ERROR -> errorView
            else -> noNetworkView
        }
        if (existing != null) return existing
        val layout = when (status) {
            STATUS_LOADING -> R.layout.layout_status_loading
            STATUS_EMPTY -> R.layout.layout_status_empty
            STATUS_ERROR -> R.layout.layout_status_error
            else -> R.layout.layout_status_no_network
        }
        val view = LayoutInflater.from(context).inflate(layout, this, false)
        if (status != STATUS_LOADING) {
            view.setOnClickListener { v -> onRetryClickListener?.onClick(v) }
        }
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        when (status) {
            STATUS_LOADING -> loadingView = view
            STATUS_EMPTY -> emptyView = view
            STATUS_ERROR -> errorView = view
            else -> noNetworkView = view
        }
        return view
    }

    private fun hideContent() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (isStatusView(child)) continue
            if (!savedVisibility.containsKey(child)) savedVisibility[child] = child.visibility
            child.visibility = View.GONE
        }
    }

    private fun hideStatusViews(except: View?) {
        for (view in arrayOf(loadingView, emptyView, errorView, noNetworkView)) {
            if (view != null && view !== except) view.visibility = View.GONE
        }
    }

    private fun isStatusView(view: View): Boolean =
        view === loadingView || view === emptyView || view === errorView || view === noNetworkView

    private companion object {
        const val STATUS_LOADING = 1
        const val STATUS_EMPTY = 2
        const val STATUS_ERROR = 3
        const val STATUS_NO_NETWORK = 4
    }
}
