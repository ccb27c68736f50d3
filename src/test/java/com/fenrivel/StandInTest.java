package com.fenrivel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.fenrivel.backend.Backend;
import com.fenrivel.commonlib.utils.Preference;
import io.reactivex.Observable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    }

    @After
    public void stopBackend() {
        backend.shutdown();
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

    /** Runs the main looper until the condition holds (replies arrive from io threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
