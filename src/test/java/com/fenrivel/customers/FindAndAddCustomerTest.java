/*
 * Covers finding a customer by phone, with its search history, and adding a customer through the
 * edit form. search routes to the search screen and, when given a phone, submits it and expects
 * that screen to finish. openForm routes to the list, opens the form from its nav button and waits
 * for the six rows the server defines. fill, chooseSex and save drive those rows through input and
 * choice alerts. The tests then check the backend's stored customer, the toasts and the list
 * reload.
 */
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
import com.fenrivel.ui.activity.CustomerActivity;
import com.fenrivel.ui.activity.CustomerDetailActivity;
import com.fenrivel.ui.activity.CustomerSearchActivity;
import com.fenrivel.ui.activity.EditCustomerActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** G4 find a customer by phone, with the search history; G5 add a customer through the server's form. */
public class FindAndAddCustomerTest extends CustomersTestBase {
    /**
     * All three are set by openForm and used by the form helpers.
     */
    private CustomerActivity list;
    private EditCustomerActivity form;
    private RecyclerView rows;

    /**
     * Passing null only opens the screen, so its history labels can be read. A phone is submitted
     * at once, and the screen must finish before the detail opens.
     */
    private CustomerSearchActivity search(String phone) {
        ARouter.getInstance().build("/admin/ui/customer_search").navigation();
        CustomerSearchActivity screen = next(CustomerSearchActivity.class);
        if (phone != null) {
            ((EditText) screen.findViewById(R.id.et_customer_input)).setText(phone);
            screen.findViewById(R.id.bt_search_customer).performClick();
            assertTrue(screen.isFinishing());
        }
        return screen;
    }

    @Test
    public void findsACustomerByPhoneAndKeepsTheSearches() {
        loginAs("bob");
        search("13800000105");
        CustomerDetailActivity detail = next(CustomerDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_customer_detail_name).startsWith("陈静"));
        // A second search adds a second label to the history.
        search("13800000113");
        next(CustomerDetailActivity.class);

        // the newest search first; a tap fills the input; clearing empties the history
        CustomerSearchActivity screen = search(null);
        ViewGroup labels = screen.findViewById(R.id.fg_search_customer_label_group);
        // With the newest first, the label at index 1 is the older search, which is why tapping it
        // fills in the first phone.
        assertEquals(2, labels.getChildCount());
        labels.getChildAt(1).performClick();
        assertEquals("13800000105", text(screen, R.id.et_customer_input));
        screen.findViewById(R.id.iv_search_customer_clear_label).performClick();
        // A freshly opened search screen still shows no labels, so the clearing outlived the
        // screen that did it.
        assertEquals(0, ((ViewGroup) search(null).findViewById(R.id.fg_search_customer_label_group)).getChildCount());
    }

    /** The list's add icon opens the form. */
    private void openForm() {
        loginAs("alice");
        ARouter.getInstance().build("/app/ui/Customer").navigation();
        list = next(CustomerActivity.class);
        list.findViewById(R.id.text_def_nav_right_text).performClick();
        form = next(EditCustomerActivity.class);
        rows = form.findViewById(R.id.rl_customer_info);
        // The rows are built from the server's form, so the test waits until all six are laid out.
        waitFor(() -> rows.getChildCount() == 6);
    }

    /**
     * Row 0 is the name and row 1 the phone; each opens an input alert that answer fills and
     * confirms.
     */
    private void fill(int row, String value) {
        rows.getChildAt(row).performClick();
        answer(value);
    }

    /**
     * Row 2 opens the sex choice, and the button id picks the first or second option.
     */
    private void chooseSex(int button) {
        rows.getChildAt(2).performClick();
        tapInAlert(button);
    }

    /**
     * The form saves from its nav button, which has the same id as the list's add icon.
     */
    private void save() {
        form.findViewById(R.id.text_def_nav_right_text).performClick();
        idle();
    }

    @Test
    public void addsACustomerThroughTheServersForm() {
        openForm();
        fill(0, "林晓");
        fill(1, "13900000001");
        chooseSex(R.id.fw_alert_choose_second);
        assertEquals("女", rowText(rows, 2, R.id.tv_customer_subTitle));
        save();
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The customer is stored under shop 1001 with guide id 11, as the backend saved it.
        assertEquals("11", Customers.of(backend.store()).findByPhone("1001", "13900000001").guideId);

        // back on the list, which reloads with the new customer first
        shadowOf(list).receiveResult(form.getIntent(), Activity.RESULT_OK, new Intent());
        RecyclerView customers = list.findViewById(R.id.rv_customer_content);
        waitFor(() -> customers.getAdapter().getItemCount() > 0 && rowText(customers, 0, R.id.tv_customer_name).startsWith("林晓"));
    }

    @Test
    public void aRecycledFormRowShowsItsOwnValue() {
        openForm();
        fill(0, "林晓");
        // the name row's view shows the phone row, which has no value yet
        assertEquals("", text(bound(rows, 0, 1), R.id.tv_customer_subTitle));
    }

    @Test
    public void theFormRefusesMissingFieldsAShortPhoneAndAKnownOne() {
        openForm();
        save();
        // An empty form stops at the missing-name toast.
        assertEquals("请输入客户姓名", ShadowToast.getTextOfLatestToast());
        fill(0, "林晓");
        // Ten digits are refused on the device: the length toast shows and no AddCustomer request
        // reaches the backend.
        fill(1, "1390000000");
        save();
        assertEquals(form.getString(R.string.edit_customer_phone_len), ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("Customer", "AddCustomer"));

        // A number that already belongs to a customer passes the local checks, is refused by the
        // server, and the form stays open.
        fill(1, "13800000101");
        chooseSex(R.id.fw_alert_choose_first);
        save();
        waitFor(() -> "This phone number is already a customer's".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }
}
