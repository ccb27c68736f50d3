/*
 * Drives LoginPresenter against a RecordingView and the backend, through password login, a refused
 * password, an unreachable server, and the SMS flow. Each test calls one presenter method and then
 * waits until the matching view callback has set its field or flag. The view is attached before
 * every test, and the checks read both the parsed replies and the sessions held in
 * backend.store().
 */
package com.fenrivel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrivel.StandInTest;
import com.fenrivel.baselib.net.bean.Success;
import com.fenrivel.baselib.net.bean.Verification;
import com.fenrivel.commonlib.utils.Preference;
import com.fenrivel.mvp.contract.LoginContract;
import com.fenrivel.mvp.model.bean.Login;
import com.fenrivel.mvp.presenter.LoginPresenter;
import org.junit.Before;
import org.junit.Test;

/** The login path as the program joins it: LoginPresenter → LoginModel → HttpUtils → backend. */
public class LoginPresenterTest extends StandInTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own view and
     * presenter.
     */
    private final RecordingView view = new RecordingView();
    private final LoginPresenter presenter = new LoginPresenter();

    @Before
    public void attach() {
        presenter.attachView(view);
    }

    @Test
    public void rightPasswordReachesShowSuccessWithTheParsedLogin() {
        presenter.getLogin("M001", "alice", "alice123", "reg-1", "");
        waitFor(() -> view.login != null);

        assertEquals("000000", view.login.getReturn_code());
        assertEquals(backend.store().sessionOf("alice").accessToken, view.login.getData().getAccess_token());
        assertEquals("1", view.login.getData().getIs_multiple_merchant_shop());
        // Loading was shown and then dismissed by the time success arrived.
        assertTrue(view.loadingShown && !view.loadingActive);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        presenter.getLogin("M001", "alice", "wrong", "reg-1", "");
        waitFor(() -> view.login != null);

        assertEquals("100001", view.login.getReturn_code());
        assertNotNull(view.login.getReturn_message());
        // A refused password creates no session on the server.
        assertNull(backend.store().sessionOf("alice"));
    }

    @Test
    public void unreachableServerReachesShowError() {
        // With the server shut down before the call, the request fails and reaches showError,
        // never showSuccess.
        backend.shutdown();
        presenter.getLogin("M001", "alice", "alice123", "reg-1", "");
        waitFor(() -> view.error);

        assertNull(view.login);
        assertTrue(!view.loadingActive);
    }

    @Test
    public void smsLoginGoesThroughVerificationAndSmsCallbacks() {
        presenter.getLoginVerification("M001", "bob");
        waitFor(() -> view.verification != null);
        assertEquals("1", view.verification.getData().getIs_sms_verification());

        presenter.getLoginSms("M001", "bob");
        waitFor(() -> view.sms != null);
        assertEquals("1", view.sms.getData().getIs_success());

        // SMS login sends an empty password and the code the server issued to bob.
        presenter.getLogin("M001", "bob", "", "reg-2", backend.store().smsCode("M001", "bob"));
        waitFor(() -> view.login != null);
        assertEquals("000000", view.login.getReturn_code());
    }

    @Test
    public void smsRequestThatFailsReachesShowSmsError() {
        backend.shutdown();
        presenter.getLoginSms("M001", "bob");
        waitFor(() -> view.smsError);
    }

    /**
     * Each callback stores its argument or sets a flag, and the verification error is ignored.
     * loadingShown stays true once set, while loadingActive is cleared by dismissLoading.
     */
    static class RecordingView implements LoginContract.View {
        Login login;
        Success sms;
        Verification verification;
        boolean error;
        boolean smsError;
        boolean loadingShown;
        boolean loadingActive;

        @Override public void showSuccess(Login login) { this.login = login; }
        @Override public void showError() { error = true; }
        @Override public void showSmsSuccess(Success sms) { this.sms = sms; }
        @Override public void showSmsError() { smsError = true; }
        @Override public void showVerificationSuccess(Verification login) { verification = login; }
        @Override public void showVerificationError() { }
        @Override public void showLoading() { loadingShown = true; loadingActive = true; }
        @Override public void dismissLoading() { loadingActive = false; }
    }
}
