/*
 * Shows one admin user's sales detail list with a total. layoutId injects the intent extras,
 * initTitle puts user_name in the title, and initView creates the presenter and binds an adapter
 * over data. initData then requests the board for admin_user_id and date_type. The presenter
 * answers through the View callbacks, which append rows, set the total and switch the
 * MultipleStatusView between loading, content, empty and error. The constructor and onDestroy
 * route their bodies through AspectJ closures, with extra advice for @Puppet classes.
 */
package com.fenrivel.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jkb.fragment.rigger.annotation.Puppet;
import com.jkb.fragment.rigger.aop.ActivityInjection;
import com.jkb.fragment.swiper.aop.SwipeInjection;
import com.fenrivel.R;
import com.fenrivel.baselib.ui.status.MultipleStatusView;
import com.fenrivel.framelib.BaseSkinActivity;
import com.fenrivel.framelib.ui.nav.DefaultNavigationBar;
import com.fenrivel.mvp.contract.GetAdminUserBoardContract;
import com.fenrivel.mvp.model.bean.StatisDetail;
import com.fenrivel.mvp.presenter.GetAdminUserBoardPresenter;
import com.fenrivel.ui.adpter.StatisDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

/**
 * @Description: 明细Activtiy
 */
@Route(path = "/app/ui/StatisDetail")
public class StatisDetailActivity extends BaseSkinActivity implements GetAdminUserBoardContract.View {

    /**
     * Built once by ajc$preClinit in the static initializer: tjp_0 describes constructor execution
     * and tjp_1 describes onDestroy execution.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    private GetAdminUserBoardPresenter presenter;
    private DefaultNavigationBar.Builder defaultNavigationBar;
    private RecyclerView recyclerView;
    /**
     * Created by the constructor body, so it exists before initView hands it to the adapter.
     * showSuccess appends to it and then calls notifyDataSetChanged.
     */
    private List<StatisDetail.DataBean.Other> data;
    private StatisDetailAdapter adapter;

    /**
     * Passed to the presenter together with date_type in initData.
     */
    @Autowired
    public String admin_user_id;
    @Autowired
    String user_name;
    private MultipleStatusView multipleStatusView;
    @Autowired(name = "date_type")
    String date_type;
    private TextView tv_total;

    static {
        ajc$preClinit();
    }

    // Join point descriptions for the woven constructor and onDestroy
    private static void ajc$preClinit() {
        Factory factory = new Factory("StatisDetailActivity.java", StatisDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("constructor-execution",
                factory.makeConstructorSig("1", "com.fenrivel.ui.activity.StatisDetailActivity", "", "", ""), 45);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.fenrivel.ui.activity.StatisDetailActivity", "", "", "",
                "void"), 125);
    }

    @Override
    public int layoutId() {
        // Fills the @Autowired fields from the intent, so any code reading them has to run after
        // this call.
        ARouter.getInstance().inject(this);
        return R.layout.activity_statis_detail;
    }

    @Override
    public void start() {

    }

    @Override
    public void initData() {
        // Depends on initView having created presenter; if it has not, this throws
        // NullPointerException.
        presenter.getAdminUserBoard(admin_user_id, date_type);
    }

    @Override
    public void initView() {
        presenter = new GetAdminUserBoardPresenter();
        // The view is attached before any request, so the presenter has a target for its
        // callbacks.
        presenter.attachView(this);
        recyclerView = findViewById(R.id.rv_statisDetall);
        multipleStatusView = findViewById(R.id.multiple_status_view);
        tv_total = findViewById(R.id.tv_total);
        // The cast holds because init$_aroundBody0 assigns an ArrayList.
        adapter = new StatisDetailAdapter(this, (ArrayList<StatisDetail.DataBean.Other>) data, R.layout.activity_statis_detail_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initTitle() {
        defaultNavigationBar = new DefaultNavigationBar.Builder(this);
        // A null user_name is concatenated as the text "null" after the dash.
        defaultNavigationBar.setTitle("销售详情" + "-" + user_name);
        defaultNavigationBar.builder();
    }

    @Override
    public void showSuccess(@NotNull StatisDetail bean) {
        // An empty Other list shows the empty state and leaves the rows and total as they were.
        // Otherwise the rows are appended to whatever data already holds.
        if (!bean.getData().getOther().isEmpty()) {
            data.addAll(bean.getData().getOther());
            tv_total.setText(bean.getData().getTotal());
            adapter.notifyDataSetChanged();
        } else {
            multipleStatusView.showEmpty();
        }
    }

    @Override
    public void showError() {
        multipleStatusView.showError();
    }

    @Override
    public void showLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void dismissLoading() {
        multipleStatusView.showContent();
    }

    // Runs the constructor body through the rigger injection for @Puppet classes, directly otherwise
    public StatisDetailActivity() {
        // When the runtime class is annotated @Puppet, the body goes to
        // ActivityInjection.constructProcess as AjcClosure1. Otherwise it runs directly.
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            if (getClass().isAnnotationPresent(Puppet.class)) {
                ActivityInjection injection = ActivityInjection.aspectOf();
                Object[] state = {this, point};
                injection.constructProcess(new StatisDetailActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
                return;
            }
            init$_aroundBody0(this, point);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, passes out unchanged through rethrow$.
            throw rethrow$(thrown);
        }
    }

    /**
     * Holds the constructor's own body, which creates the list that the adapter and showSuccess
     * use.
     */
    static final void init$_aroundBody0(StatisDetailActivity activity, JoinPoint point) {
        activity.data = new ArrayList<>();
    }

    /**
     * super.onDestroy runs before the presenter is detached. presenter must have been set by
     * initView, or detachView throws NullPointerException.
     */
    static final void onDestroy_aroundBody2(StatisDetailActivity activity, JoinPoint point) {
        activity.super$onDestroy();
        activity.presenter.detachView();
    }

    static final void onDestroy_aroundBody4(StatisDetailActivity activity, JoinPoint point) {
        try {
            SwipeInjection injection = SwipeInjection.aspectOf();
            Object[] state = {activity, point};
            injection.onDestroyProcess(new StatisDetailActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            // @Puppet classes put ActivityInjection.onDestroyProcess outside the SwipeInjection
            // layer, so the body sits inside two layers of advice.
            if (getClass().isAnnotationPresent(Puppet.class)) {
                ActivityInjection injection = ActivityInjection.aspectOf();
                Object[] state = {this, point};
                injection.onDestroyProcess(new StatisDetailActivity$AjcClosure5(state).linkClosureAndJoinPoint(69648));
                return;
            }
            onDestroy_aroundBody4(this, point);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write it inside throw.
        throw (T) thrown;
    }

    /**
     * Lets the static body methods reach the superclass onDestroy, which super syntax cannot do
     * from a static method.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}
