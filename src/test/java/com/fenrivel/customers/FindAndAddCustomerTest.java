package com.fenrivel.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.backend.Customers;
import com.fenrivel.backend.CustomersApi;
import com.fenrivel.ui.activity.CustomerActivity;
import com.fenrivel.ui.activity.CustomerDetailActivity;
import com.fenrivel.ui.activity.CustomerSearchActivity;
import com.fenrivel.ui.activity.EditCustomerActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** G4 find a customer by phone, with the search history; G5 add a customer through the server's form. */
public class FindAndAddCustomerTest extends CustomersTestBase {

    private CustomerSearchActivity openSearch() {
        ARouter.getInstance().build("/admin/ui/customer_search").navigation();
        return next(CustomerSearchActivity.class);
    }

    private void search(CustomerSearchActivity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_customer_input)).setText(phone);
        screen.findViewById(R.id.bt_search_customer).performClick();
        idle();
    }

    @Test
    public void findsACustomerByPhoneAndKeepsTheSearches() {
        loginAs("bob");
        CustomerSearchActivity screen = openSearch();
        search(screen, "13800000105");
        assertTrue(screen.isFinishing());
        CustomerDetailActivity detail = next(CustomerDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_customer_detail_name).startsWith("陈静"));
        assertEquals("13800000105", backend.last("Customer", "GetCustomerInfo").param("telephone"));
        search(openSearch(), "13800000113");
        next(CustomerDetailActivity.class);

        // the newest search comes first; a tap on it fills the input
        screen = openSearch();
        ViewGroup labels = screen.findViewById(R.id.fg_search_customer_label_group);
        assertEquals(2, labels.getChildCount());
        labels.getChildAt(1).performClick();
        assertEquals("13800000105", text(screen, R.id.et_customer_input));
        screen.findViewById(R.id.iv_search_customer_clear_label).performClick();
        assertEquals(0, labels.getChildCount());
        assertEquals(0, ((ViewGroup) openSearch().findViewById(R.id.fg_search_customer_label_group)).getChildCount());
    }

    private EditCustomerActivity openForm() {
        // the list's "add" icon, as the user reaches the form; AddCustomer is joined with the sale area's
        // handler where both areas meet, so it is registered here for the test
        backend.register(routes -> routes.form("Customer", "AddCustomer", new CustomersApi(backend)::addCustomer));
        loginAs("alice");
        ARouter.getInstance().build("/app/ui/Customer").navigation();
        list = next(CustomerActivity.class);
        list.findViewById(R.id.text_def_nav_right_text).performClick();
        EditCustomerActivity form = next(EditCustomerActivity.class);
        rows = form.findViewById(R.id.rl_customer_info);
        waitFor(() -> rows.getChildCount() == 6);
        return form;
    }

    private CustomerActivity list;
    private RecyclerView rows;

    private void fill(int row, String value) {
        rows.getChildAt(row).performClick();
        answer(value);
    }

    private void save(Activity form) {
        form.findViewById(R.id.text_def_nav_right_text).performClick();
        idle();
    }

    @Test
    public void addsACustomerThroughTheServersForm() {
        EditCustomerActivity form = openForm();
        assertEquals("手机号码", rowText(rows, 1, R.id.tv_customer_title));
        fill(0, "林晓");
        fill(1, "13900000001");
        rows.getChildAt(2).performClick();
        tapInAlert(R.id.fw_alert_choose_second); // 女
        assertEquals("女", rowText(rows, 2, R.id.tv_customer_subTitle));
        save(form);
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Customers.Customer added = Customers.of(backend.store()).findByPhone("1001", "13900000001");
        assertEquals("11", added.guideId);
        assertEquals("0", added.sex);

        // the list reloads and shows the new customer first
        shadowOf(list).receiveResult(form.getIntent(), Activity.RESULT_OK, new Intent());
        RecyclerView customers = list.findViewById(R.id.rv_customer_content);
        waitFor(() -> customers.getAdapter().getItemCount() > 0 && rowText(customers, 0, R.id.tv_customer_name).startsWith("林晓"));
    }

    @Test
    public void theFormRefusesMissingFieldsAShortPhoneAndAKnownOne() {
        EditCustomerActivity form = openForm();
        save(form);
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        fill(0, "林晓");
        fill(1, "1390000000");
        save(form);
        assertEquals(form.getString(R.string.edit_customer_phone_len), ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("Customer", "AddCustomer"));

        fill(1, "13800000101");
        rows.getChildAt(2).performClick();
        tapInAlert(R.id.fw_alert_choose_first);
        save(form);
        waitFor(() -> "This phone number is already a customer's".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }
}
