package com.fenrivel.util

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

/**
 * The bottom of a chat screen: an input with a send button and an "add" button that swaps the
 * keyboard for a panel of tools (the bottom layout, holding the add layout).
 *
 * The send button shows while the input holds text, the add button otherwise. Tapping the input
 * hides the panel; tapping the add button opens the panel in the keyboard's place, or goes back
 * to the keyboard. The panel takes the keyboard's height as LoginActivity measured it
 * ("com.chat.ui" / "soft_input_height"); while the two swap, the content above keeps its height.
 */
class ChatUiHelper private constructor(private val mActivity: Activity) {

    companion object {
        private const val SHARE_PREFERENCE_NAME = "com.chat.ui"
        private const val SHARE_PREFERENCE_TAG = "soft_input_height"

        @JvmStatic
        fun with(activity: Activity): ChatUiHelper = ChatUiHelper(activity)
    }

    private val mInputManager =
        mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    private val mSp: SharedPreferences =
        mActivity.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE)

    private var mContentLayout: View? = null
    private var mSendButton: View? = null
    private var mEditText: EditText? = null
    private var mBottomLayout: View? = null
    private var mAddLayout: View? = null
    private var mAddButton: View? = null

    /** The message list's container, held at its height while the keyboard and panel swap. */
    fun bindContentLayout(contentLayout: View): ChatUiHelper {
        mContentLayout = contentLayout
        return this
    }

    fun bindttToSendButton(sendButton: View): ChatUiHelper {
        mSendButton = sendButton
        showSendOrAdd()
        return this
    }

    fun bindEditText(editText: EditText): ChatUiHelper {
        mEditText = editText
        editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && isBottomShown()) {
                lockContentHeight()
                hideBottomLayout(true)
                unlockContentHeightDelayed()
            }
            false
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                showSendOrAdd()
            }
        })
        showSendOrAdd()
        return this
    }

    fun bindBottomLayout(bottomLayout: View): ChatUiHelper {
        mBottomLayout = bottomLayout
        val height = mSp.getInt(SHARE_PREFERENCE_TAG, 0)
        if (height > 0) {
            bottomLayout.layoutParams = bottomLayout.layoutParams.apply { this.height = height }
        }
        return this
    }

    fun bindAddLayout(addLayout: View): ChatUiHelper {
        mAddLayout = addLayout
        return this
    }

    fun bindToAddButton(addButton: View): ChatUiHelper {
        mAddButton = addButton
        addButton.setOnClickListener {
            lockContentHeight()
            if (isBottomShown() && mAddLayout?.visibility == View.VISIBLE) {
                hideBottomLayout(true)
            } else {
                mAddLayout?.visibility = View.VISIBLE
                hideSoftInput()
                mBottomLayout?.visibility = View.VISIBLE
            }
            unlockContentHeightDelayed()
        }
        showSendOrAdd()
        return this
    }

    /** Hides the panel; with [showSoftInput] the keyboard comes up for the input. */
    fun hideBottomLayout(showSoftInput: Boolean) {
        if (isBottomShown()) {
            mBottomLayout?.visibility = View.GONE
        }
        if (showSoftInput) {
            showSoftInput()
        }
    }

    fun hideSoftInput() {
        mEditText?.let { mInputManager.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    private fun showSoftInput() {
        mEditText?.let {
            it.requestFocus()
            it.post { mInputManager.showSoftInput(it, 0) }
        }
    }

    private fun isBottomShown(): Boolean = mBottomLayout?.visibility == View.VISIBLE

    private fun showSendOrAdd() {
        val hasText = !mEditText?.text.isNullOrEmpty()
        mSendButton?.visibility = if (hasText) View.VISIBLE else View.GONE
        mAddButton?.visibility = if (hasText) View.GONE else View.VISIBLE
    }

    private fun lockContentHeight() {
        val content = mContentLayout ?: return
        val params = content.layoutParams as? LinearLayout.LayoutParams ?: return
        params.height = content.height
        params.weight = 0f
        content.layoutParams = params
    }

    private fun unlockContentHeightDelayed() {
        val content = mContentLayout ?: return
        content.postDelayed({
            val params = content.layoutParams as? LinearLayout.LayoutParams ?: return@postDelayed
            params.weight = 1f
            params.height = 0
            content.layoutParams = params
        }, 200)
    }
}
