package com.fenrivel.framelib.ui.nav

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenrivel.R

/**
 * The title bar placed above an activity's content: a back arrow that finishes the activity, the
 * title (text_def_nav_title) and, on the right, an optional icon and the right action
 * (text_def_nav_right_text, which carries the right title and/or the right icon).
 *
 * Built with [Builder] after setContentView; [Builder.builder] puts the bar above the content.
 */
class DefaultNavigationBar private constructor(private val view: View) {

    /** A view of the bar, e.g. R.id.text_def_nav_title or R.id.text_def_nav_right_text. */
    fun <T : View> findViewByID(id: Int): T = view.findViewById<T>(id)!!

    class Builder(private val activity: Activity) {
        private var title: CharSequence? = null
        private var rightTitle: CharSequence? = null
        private var rightIcon: Drawable? = null
        private var rightToLeftIcon: Drawable? = null
        private var rightListener: View.OnClickListener? = null
        private var rightToLeftListener: View.OnClickListener? = null

        fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }

        /** Text of the right action. */
        fun setRightTitle(rightTitle: CharSequence?): Builder {
            this.rightTitle = rightTitle
            return this
        }

        /** Clicks on the right action (its title and/or icon). */
        fun setRightOnClickListener(listener: View.OnClickListener?): Builder {
            this.rightListener = listener
            return this
        }

        /** Icon of the right action. */
        fun setRightIcon(icon: Drawable?): Builder {
            this.rightIcon = icon
            return this
        }

        /** Same as [setRightIcon]: the rightmost icon, clicked through [setRightOnClickListener]. */
        fun setRightIconToRight(icon: Drawable?): Builder = setRightIcon(icon)

        /** A second icon left of the right action, clicked through [setRightToLeftOnClickListener]. */
        fun setRightIconToLeft(icon: Drawable?): Builder {
            this.rightToLeftIcon = icon
            return this
        }

        fun setRightToLeftOnClickListener(listener: View.OnClickListener?): Builder {
            this.rightToLeftListener = listener
            return this
        }

        /** Inflates the bar, fills it and places it above the activity's content. */
        fun builder(): DefaultNavigationBar {
            val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
            val bar = LayoutInflater.from(activity).inflate(R.layout.layout_default_navigation_bar, content, false)

            bar.findViewById<View>(R.id.fw_nav_back)!!.setOnClickListener { activity.finish() }
            bar.findViewById<TextView>(R.id.text_def_nav_title)!!.text = title ?: ""

            val right = bar.findViewById<TextView>(R.id.text_def_nav_right_text)!!
            right.text = rightTitle ?: ""
            right.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null)
            right.visibility = if (rightTitle.isNullOrEmpty() && rightIcon == null) View.GONE else View.VISIBLE
            rightListener?.let { right.setOnClickListener(it) }

            val rightToLeft = bar.findViewById<ImageView>(R.id.fw_nav_right_to_left)!!
            rightToLeft.setImageDrawable(rightToLeftIcon)
            rightToLeft.visibility = if (rightToLeftIcon == null) View.GONE else View.VISIBLE
            rightToLeftListener?.let { rightToLeft.setOnClickListener(it) }

            attach(content, bar)
            return DefaultNavigationBar(bar)
        }

        /**
         * Wraps the content in a vertical container whose first child is the bar. A second
         * builder() on the same activity replaces the earlier bar.
         */
        private fun attach(content: ViewGroup, bar: View) {
            val first = if (content.childCount > 0) content.getChildAt(0) else null
            if (first != null && first.id == R.id.fw_nav_container) {
                val container = first as ViewGroup
                container.removeViewAt(0)
                container.addView(bar, 0, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, bar.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT))
                return
            }
            val container = LinearLayout(activity)
            container.id = R.id.fw_nav_container
            container.orientation = LinearLayout.VERTICAL
            // keeps the bar's own height from its layout
            container.addView(bar, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, bar.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT))
            val children = ArrayList<View>()
            for (i in 0 until content.childCount) children.add(content.getChildAt(i))
            content.removeAllViews()
            for (child in children) {
                container.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            }
            content.addView(container, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
