/*
 * Main screen that switches between three tab fragments chosen through a radio group. Each
 * fragment is created the first time its button is checked and is then shown by its Rigger tag.
 * The activity also takes EventBus string messages that either finish the activity stack or open
 * the login route. A local broadcast receiver is registered in initData and removed in onDestroy.
 * A static isForeground flag follows the resume and pause state.
 */
package com.fenrivel.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.view.KeyEvent

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jkb.fragment.rigger.annotation.Puppet
import com.jkb.fragment.rigger.rigger.Rigger
import com.fenrivel.R
import com.fenrivel.baselib.ui.BaseFragment
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.commonlib.utils.StackUtils
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.ui.fragment.MineFragment
import com.fenrivel.ui.fragment.StatisFragment
import com.fenrivel.ui.fragment.WorkFragment
import com.fenrivel.util.ExampleUtil

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Puppet
@Route(path = "/app/ui/Main")
class MainActivity : BaseSkinActivity() {

    companion object {
        @JvmField
        var isForeground = false
        @JvmField
        var MESSAGE_RECEIVED_ACTION = "com.fenrivel.admin.MESSAGE_RECEIVED_ACTION"
        @JvmField
        var KEY_MESSAGE = "message"
        @JvmField
        var KEY_EXTRAS = "extras"
    }


    /**
     * Registration happens at construction, before onCreate. It is paired with the unregister call
     * in onDestroy.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 puts the first press
     * outside the 2000 ms window.
     */
    private var mExitTime: Long = 0
    /**
     * Each tab fragment stays null until its tab is first selected and is reused after that, so it
     * is added to fl_content only once.
     */
    private var mWorkFragment: BaseFragment? = null
    private var mMineFragment: BaseFragment? = null
    private var mStatisFragment: BaseFragment? = null
    private var mMessageReceiver: MessageReceiver? = null

    override fun initTitle() {
    }


    override fun start() {
    }


    override fun initView() {
        // Each branch adds its fragment on first selection. All branches then meet at showFragment
        // with the chosen fragment's tag.
        rg_nav_bar_content.setOnCheckedChangeListener { group, checkedId ->
            var showFragmentTAG: String

            when (checkedId) {
                R.id.radio_nav_work -> {
                    if (mWorkFragment == null) {
                        mWorkFragment = WorkFragment.newInstance()
                        Rigger.getRigger(this).addFragment(R.id.fl_content, mWorkFragment)
                    }
                    showFragmentTAG = Rigger.getRigger(mWorkFragment).fragmentTAG
                }
                R.id.radio_nav_mine -> {
                    if (mMineFragment == null) {
                        mMineFragment = MineFragment.newInstance()
                        Rigger.getRigger(this).addFragment(R.id.fl_content, mMineFragment)
                    }
                    showFragmentTAG = Rigger.getRigger(mMineFragment).fragmentTAG
                }
                R.id.radio_nav_statis -> {
                    if (mStatisFragment == null) {
                        mStatisFragment = StatisFragment.newInstance()
                        Rigger.getRigger(this).addFragment(R.id.fl_content, mStatisFragment)
                    }
                    showFragmentTAG = Rigger.getRigger(mStatisFragment).fragmentTAG
                }
                else -> {
                    showFragmentTAG = Rigger.getRigger(mWorkFragment).fragmentTAG
                }
            }

            Rigger.getRigger(this).showFragment(showFragmentTAG)
        }

        // Clicking the first child checks the work tab, which runs the listener set above and
        // shows the work fragment. The listener must already be attached for this to work.
        rg_nav_bar_content.getChildAt(0).performClick()

        UpgradeApp.with(this, 0).builder()
    }


    /**
     * setIntent makes later getIntent calls return the new intent. The intent is then passed to
     * each tab fragment that has been created.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        mWorkFragment?.onNewIntent(intent)
        mStatisFragment?.onNewIntent(intent)
        mMineFragment?.onNewIntent(intent)
        // If the work tab is already checked, the click does not change the checked state and the
        // listener does not run.
        rg_nav_bar_content.getChildAt(0).performClick()
    }

    override fun layoutId(): Int {
        return R.layout.activity_main
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back must be pressed twice within 2 seconds to leave the app
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a first press at 10000 ms with mExitTime 0 gives 10000, which is over 2000,
            // so the toast shows, 10000 is stored and the key is not passed to super. A second
            // press at 11500 ms gives 1500, so finishAll runs.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                toast(getString(R.string.zbe_common_exit_app))
                mExitTime = System.currentTimeMillis()
                return false
            } else {
                StackUtils.getInstance().finishAll()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        isForeground = true
        super.onResume()
    }

    override fun onPause() {
        isForeground = false
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mMessageReceiver?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it) }
    }

    override fun initData() {
        registerMessageReceiver()
    }

    /**
     * Runs on the main thread. Kotlin's == calls equals here, so only String payloads equal to
     * these literals act; any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(msg: Any) {
        if (msg == "exit_app") {
            StackUtils.getInstance().finishAll()
        } else if (msg == "isLogin") {
            // The stored "mine_index_app" value is cleared before the login route is opened.
            Preference.Delegate.setValue("mine_index_app", "")
            ARouter.getInstance().build("/app/ui/Login").navigation()
        }
    }

    fun registerMessageReceiver() {
        mMessageReceiver = MessageReceiver()
        val filter = IntentFilter()
        filter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
        filter.addAction(MESSAGE_RECEIVED_ACTION)
        // The !! cannot fail because the field was assigned just above.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver!!, filter)
    }

    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any exception while handling the intent is caught and dropped.
            try {
                if (MESSAGE_RECEIVED_ACTION == intent.action) {
                    val message = intent.getStringExtra(KEY_MESSAGE)
                    val extras = intent.getStringExtra(KEY_EXTRAS)
                    val showMsg = StringBuilder()
                    showMsg.append(KEY_MESSAGE + " : " + message + "\n")
                    // The extras line is appended only when ExampleUtil.isEmpty returns false for
                    // it.
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n")
                    }
                }
            } catch (e: Exception) {

            }
        }
    }
}
