/*
 * Screen behind the route /app/ui/ModifyPwd that sends a password change through
 * ModifyPwdPresenter and shows the outcome. The activity attaches itself to the presenter when it
 * is constructed and detaches in onDestroy. The commit button checks the three fields locally and
 * only then calls getServerModifyPwd. The presenter reports back through the
 * ModifyPwdContract.View methods: showLoading and dismissLoading drive one Loading spinner,
 * showSuccess reads the reply's return_code, and showError covers a failed request.
 */
package com.fenrivel.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenrivel.R
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.framelib.pregress.Loading
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar
import com.fenrivel.mvp.contract.ModifyPwdContract
import com.fenrivel.mvp.presenter.ModifyPwdPresenter
import kotlinx.android.synthetic.main.activity_modify_pwd.*

/**
 * 修改密码: the old and the new password go to the server, which checks them.
 */
@Route(path = "/app/ui/ModifyPwd")
class ModifyPwdActivity : BaseSkinActivity(), ModifyPwdContract.View {

    private val mPresenter by lazy { ModifyPwdPresenter() }

    private val mLoading by lazy { Loading.init(this) }

    // Runs at construction, before onCreate, and forces the lazy presenter into being.
    init {
        mPresenter.attachView(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_modify_pwd
    }

    override fun initTitle() {
        DefaultNavigationBar.Builder(this).setTitle(getString(R.string.modify_pwd_nav_title)).builder()
    }

    override fun initView() {
        btn_modify_pwd_commit.setOnClickListener {
            val oldPwd = et_modify_pwd_old.text.toString()
            val newPwd = et_modify_pwd_new.text.toString()
            // The model sends both as given, so they are checked here first.
            when {
                oldPwd.isEmpty() -> toast(getString(R.string.modify_pwd_old_hint))
                newPwd.isEmpty() -> toast(getString(R.string.modify_pwd_new_hint))
                // The checks run in order and the first failure wins. With old "a", new "b" and
                // confirm "c", the confirm error shows and nothing is sent.
                newPwd != et_modify_pwd_confirm.text.toString() -> toast(getString(R.string.modify_pwd_confirm_error))
                else -> mPresenter.getServerModifyPwd(oldPwd, newPwd)
            }
        }
    }

    override fun initData() {
    }

    override fun start() {
    }

    override fun showSuccess(res: BaseJson) {
        // Only "000000" counts as success. Any other code shows the server's own message and
        // leaves the screen open for another try.
        if ("000000" == res.return_code) {
            toast(getString(R.string.modify_pwd_success))
            finish()
        } else {
            toast(res.return_message)
        }
    }

    override fun showError() {
        mLoading.stopPregress()
        toast(getString(R.string.modify_pwd_failed))
    }

    override fun showLoading() {
        mLoading.startPregress()
    }

    override fun dismissLoading() {
        mLoading.stopPregress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view that the init block attached.
        mPresenter.detachView()
    }
}
