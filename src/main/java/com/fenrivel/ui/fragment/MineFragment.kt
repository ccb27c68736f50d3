/*
 * Builds the user's "mine" page: it shows shop name, real name, daily and monthly sales and an
 * avatar, and routes each row tap to another screen through ARouter. Data comes from two places: a
 * JSON copy cached in preferences, drawn in lazyLoad, and the presenter's getUserIndex call, made
 * on each onResume and onNewIntent. A response reaches showSuccess, which caches and renders it
 * only when return_code is "000000". A result from the account screen launched with
 * BaseSkinActivity.REQUEST_CODE takes that same showSuccess path. The presenter is attached at
 * construction and detached in onDestroy.
 */
package com.fenrivel.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.jkb.fragment.rigger.annotation.Puppet
import com.fenrivel.R
import com.fenrivel.baselib.ui.BaseFragment
import com.fenrivel.baselib.view.CircleImage
import com.fenrivel.commonlib.utils.CommonUtils
import com.fenrivel.commonlib.utils.Preference
import com.fenrivel.framelib.BaseSkinActivity
import com.fenrivel.glide.GlideApp
import com.fenrivel.mvp.contract.UserIndexContract
import com.fenrivel.mvp.model.bean.UserIndex
import com.fenrivel.mvp.presenter.UserIndexPresenter
import com.fenrivel.ui.activity.UpgradeApp

@Puppet
class MineFragment : BaseFragment(), UserIndexContract.View {

    private val mPresenter by lazy { UserIndexPresenter() }
    //搜索id
    private val search_admin_user_id by Preference("user_id", "")
    /**
     * Holds the last accepted UserIndex response as JSON. showSuccess writes it under the same
     * "mine_index_app" key, and mUserIndex reads it.
     */
    private val mUserIndexJson by Preference("mine_index_app", "")
    /**
     * Only the exact value "1" shows the switch icon in initView; any other stored value hides it.
     */
    private val isMultipleMerchantShop by Preference("isMultipleMerchantShop", "")

    /**
     * Parsed once, on first access. Later writes to mine_index_app during this fragment's life are
     * not seen here, and lazyLoad's safe calls skip rendering when the parse yields null.
     */
    private val mUserIndex by lazy {
        JSON.parseObject(mUserIndexJson, UserIndex::class.java)
    }

    /**
     * Today's date as yyyy-MM-dd, fixed when the fragment object is created. It is sent as
     * date_value when the daily sales row is tapped.
     */
    private var sale_amount_day_date_value = CommonUtils.getCurrentTime("yyyy-MM-dd")
    private var sale_amount_month_day_date_value = ""

    /**
     * Attaching in the constructor lets presenter callbacks reach this view before any lifecycle
     * method runs; detachView in onDestroy is its counterpart.
     */
    init {
        mPresenter.attachView(this)
    }

    /**
     * A response with any return_code other than "000000" changes nothing: no cache write and no
     * view update.
     */
    override fun showSuccess(user: UserIndex) {
        when (user.return_code) {
            "000000" -> {
                // Persisting with Gson means that after the fragment is re-created, lazyLoad can
                // show this data before the network answers.
                Preference.Delegate.setValue("mine_index_app", Gson().toJson(user))
                setMineData(user.data)
            }
            else -> {
            }
        }
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun showError() {
    }

    override fun getLayoutId(): Int {
        // 注意!这个方法是必须复写的,且返回你对应的布局
        return R.layout.fragment_mine
    }

    
    /**
     * Runs the view!! lookups, so it must be called only after the fragment's view exists.
     */
    override fun initView() {
        if (isMultipleMerchantShop == "1") {
            view!!.findViewById<ImageView>(R.id.iv_change).visibility =
                View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.iv_change).visibility =
                View.GONE
        }
        // For example, a version name of 2.3.1 shows as "v2.3.1". If context is null, the text is
        // set to null.
        view!!.findViewById<TextView>(R.id.tv_mine_version).text =
            context?.let { "v" + CommonUtils.getVerName(it) }
        // Starts AccountManage for a result with BaseSkinActivity.REQUEST_CODE, the same code
        // onActivityResult checks before reading "userIndex".
        view!!.findViewById<CircleImage>(R.id.iv_mine_head).setOnClickListener {
            // 用户信息
            ARouter.getInstance()
                .build("/app/ui/AccountManage")
                .navigation(activity, BaseSkinActivity.REQUEST_CODE)
        }
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_transaction_record_columns)
            .setOnClickListener {
                // 我的订单
                ARouter.getInstance()
                    .build("/app/ui/OrderRecord")
                    .withString("nav_title", getString(R.string.mine_transaction_record_text))
                    .withString("flag", "0")
                    .navigation()
            }
        // Opens the same AccountManage screen as the avatar, but not for a result, so no user data
        // comes back from this route.
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_account_number_columns)
            .setOnClickListener {
                //个人信息
                ARouter.getInstance().build("/app/ui/AccountManage")
                    .navigation()

            }
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_reward_columns)
            .setOnClickListener {
                //我的奖励
                ARouter.getInstance().build("/app/ui/MineReward")
                    .navigation()

            }
        view!!.findViewById<ImageView>(R.id.iv_change).setOnClickListener {
            ARouter.getInstance().build("/app/ui/Change")
                .navigation()

        }
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_update)
            .setOnClickListener {
                //版本更新
                context?.let { ctx ->
                    UpgradeApp.with(
                        ctx,
                        1
                    ).builder()
                }
            }
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_introduce)
            .setOnClickListener {
                // app简介
                ARouter.getInstance().build("/app/ui/Introduce")
                    .navigation()
            }
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_my_intro_columns)
            .setOnClickListener {
                // 我的介绍人
                ARouter.getInstance().build("/app/ui/ChatMyIntro")
                    .navigation()
            }
        view!!.findViewById<RelativeLayout>(R.id.rl_mine_apply)
            .setOnClickListener {
                // 我的申请
                ARouter.getInstance().build("/admin/ui/apply")
                    .navigation()
            }
        view!!.findViewById<ImageView>(R.id.iv_mine_message)
            .setOnClickListener {
                // 消息通知
                ARouter.getInstance().build("/app/ui/Message")
                    .navigation()
            }

        // An amount whose text contains "*" is treated as masked, and the tap does nothing.
        // Otherwise it opens daily details with date_type "3", today's date and position 0.
        view!!.findViewById<LinearLayout>(R.id.ll_mine_sale_amount).setOnClickListener {

            val value = view!!.findViewById<TextView>(R.id.tv_mine_sale_amount).text
            if (!value.contains("*")) {
                ARouter.getInstance()

                    .build("/admin/ui/StaffSettlementDetails")
                    .withString("date_type", "3")
                    .withString("date_value", sale_amount_day_date_value)
                    .withInt("position", 0)
                    .withString("search_admin_user_id", search_admin_user_id)
                    .navigation()
            }
        }

        // Same masking rule as the daily row. This row sends date_type "2" and position 2, and the
        // date_value passed is sale_amount_month_day_date_value as it stands.
        view!!.findViewById<LinearLayout>(R.id.ll_mine_monthly_sale_amount)
            .setOnClickListener {

                val value = view!!.findViewById<TextView>(R.id.tv_mine_monthly_sale_amount).text
                if (!value.contains("*")) {
                    ARouter.getInstance()
                        .build("/admin/ui/StaffSettlementDetails")
                        .withString("date_type", "2")
                        .withString("date_value", sale_amount_month_day_date_value)
                        .withInt("position", 2)
                        .withString("search_admin_user_id", search_admin_user_id)
                        .navigation()
                }
            }
    }

    /**
     * Draws only the cached copy. Fresh data arrives separately through onResume's presenter call.
     */
    override fun lazyLoad() {
        mUserIndex?.data?.let {
            setMineData(it)
        }
    }

    /**
     * Showing a fragment again with show/hide does not resume it, so onResume is called directly
     * to refetch the user data when it becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            onResume()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        //同步用户信息
        mPresenter.getUserIndex()

    }

    override fun onResume() {
        super.onResume()
        mPresenter.getUserIndex()
    }

    /**
     * The "userIndex" extra is parsed with Gson and sent through showSuccess, so it is cached and
     * drawn only if its return_code is "000000".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (BaseSkinActivity.REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            val result = Gson().fromJson(
                data?.getStringExtra("userIndex"),
                UserIndex::class.java
            )
            showSuccess(result)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    /**
     * A null data object is ignored. A non-null one needs a live view and an attached activity
     * because of the !! calls below.
     */
    private fun setMineData(data: UserIndex.DataBean?) {
        data?.let { mineData ->
            view!!.findViewById<TextView>(R.id.tv_mine_shop_name).text =
                mineData.shop_name
            view!!.findViewById<TextView>(R.id.tv_mine_name).text =
                mineData.real_name
            view!!.findViewById<TextView>(R.id.tv_mine_sale_amount).text =
                mineData.sale_amount_day.pay_amount
            view!!.findViewById<TextView>(R.id.tv_mine_monthly_sale_amount).text =
                mineData.sale_amount_month.pay_amount

            // Loads into a custom target rather than straight into the ImageView, so each callback
            // below looks up iv_mine_head and sets the drawable itself. head_default serves as
            // both placeholder and error image.
            GlideApp.with(activity!!)
                .load(mineData.head_ico_url)
                .placeholder(R.mipmap.head_default)
                .error(R.mipmap.head_default)
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .transition(DrawableTransitionOptions().crossFade())
                .into(object : SimpleTarget<Drawable>() {
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        view!!.findViewById<CircleImage>(R.id.iv_mine_head)
                            .setImageDrawable(placeholder)
                    }

                    // The transition argument is not applied, so the loaded drawable is set at
                    // once.
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        view!!.findViewById<CircleImage>(R.id.iv_mine_head)
                            .setImageDrawable(resource)
                    }

                    // errorDrawable here is the head_default image configured through error()
                    // above.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        view!!.findViewById<CircleImage>(R.id.iv_mine_head)
                            .setImageDrawable(errorDrawable)
                    }
                })
        }
    }

    companion object {

        /**
         * Attaches an empty arguments Bundle, so getArguments() returns a non-null bundle for
         * instances made this way.
         */
        fun newInstance(): MineFragment {
            val args = Bundle()
            val fragment = MineFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
