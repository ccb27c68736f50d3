package com.fenrivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.backend.Backend;
import com.fenrivel.backend.ChatApi;
import com.fenrivel.backend.Store;
import com.fenrivel.commonlib.utils.Preference;
import io.reactivex.Observable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests: the app (its Application already started by Robolectric) talks to a fresh
 * backend stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(0);
        Preference.Delegate.setValue("baseUrl", backend.url());
        Preference.Delegate.setValue("kobeUrl", backend.url());
        Preference.Delegate.setValue("erpUrl", backend.url());
        Preference.Delegate.setValue("uploadHost", "127.0.0.1:" + backend.port() + "/upload");
        Preference.Delegate.setValue("chatListSocketUrl", ChatApi.socketUrl(backend));
        Preference.Delegate.setValue("chatSocketUrl", ChatApi.socketUrl(backend));
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
        // The app's statics outlive a test: ARouter is initialised again by the next test's
        // Application, and screens left open stop listening to the event bus.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Stores the session values LoginActivity stores, for a user the backend has logged in. */
    protected Store.Session loginAs(String userName) {
        Store store = backend.store();
        Store.Session s = store.login(store.user("M001", userName), "");
        Preference.Delegate.setValue("access_token", s.accessToken);
        Preference.Delegate.setValue("kobe_access_token", s.kobeToken);
        Preference.Delegate.setValue("user_id", s.user.id);
        Preference.Delegate.setValue("merchant_id", s.user.merchantId);
        Preference.Delegate.setValue("merchant_shop_id", s.shopId);
        Preference.Delegate.setValue("isMultipleMerchantShop", s.user.shopIds.size() > 1 ? "1" : "0");
        com.alibaba.fastjson.JSONArray shops = new com.alibaba.fastjson.JSONArray();
        for (Store.Shop shop : store.shopsOf(s.user)) {
            shops.add(new com.alibaba.fastjson.JSONObject().fluentPut("merchant_shop_id", shop.id).fluentPut("name", shop.name));
        }
        Preference.Delegate.setValue("merchant_shop_list", shops.toJSONString());
        Preference.Delegate.setValue("isLogin", true);
        return s;
    }

    /** The screen the app started last, created and shown as the host would. */
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The view of one row holder of the list's own adapter, bound to each of these rows in turn, as
     * RecyclerView binds a row it recycles.
     */
    @SuppressWarnings("unchecked")
    protected static View bound(RecyclerView list, int... rows) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(rows[0]));
        for (int row : rows) a.bindViewHolder(h, row);
        return h.itemView;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first item of a model's request, delivered on the main thread as the app gets it. */
    protected static <T> T await(Observable<T> request) {
        AtomicReference<Object> result = new AtomicReference<>();
        request.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T item = (T) result.get();
        return item;
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds (replies arrive from io
     * threads; layout passes come with frames).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 60_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            idleFor(16);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }
}
