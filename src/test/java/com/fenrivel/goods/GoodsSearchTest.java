/*
 * Tests finding goods from the attribute index screen, in two ways. One way picks values for an
 * attribute in a detail screen and types a numeric range into a dialog. The other types or scans a
 * stock code. Results from the picker and the scanner are handed back to the index with
 * returnResult. The index then opens GoodsListActivity, and the test checks the rows shown and the
 * SearchGoods request recorded by backend.
 */
package com.fenrivel.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import com.fenrivel.R;
import com.fenrivel.ui.activity.GoodsIndexActivity;
import com.fenrivel.ui.activity.GoodsIndexDetailActivity;
import com.fenrivel.framelib.scan.ScanCodeCaptureActivity;
import com.fenrivel.ui.activity.GoodsListActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** C1 and C2: finding goods by attributes or by stock code. */
public class GoodsSearchTest extends GoodsScreens {

    /**
     * The index is ready once its four attribute rows are laid out.
     */
    private GoodsIndexActivity index() {
        loginAs("alice");
        GoodsIndexActivity index = open(GoodsIndexActivity.class, "/app/ui/GoodsIndex");
        rows(index, R.id.rv_goods_index, 4);
        return index;
    }

    @Test
    public void filterByPickedValuesAndARange() {
        GoodsIndexActivity index = index();
        RecyclerView attributes = index.findViewById(R.id.rv_goods_index);
        // The first attribute opens a picker with 5 values; tapping the first and third selects
        // both, and their names are joined with a comma.
        attributes.getChildAt(0).performClick();
        GoodsIndexDetailActivity pick = next(GoodsIndexDetailActivity.class);
        RecyclerView values = rows(pick, R.id.rv_goods_index_detail, 5);
        values.getChildAt(0).performClick();
        values.getChildAt(2).performClick();
        assertEquals("Rings,Bangles", text(pick, R.id.tv_goods_index_detail));
        click(pick, R.id.btn_goods_index_detail);
        // Under Robolectric the picker's result has to be handed to the index by hand before the
        // row shows the chosen values.
        returnResult(pick, index);
        assertEquals("Rings,Bangles", text(attributes.getChildAt(0), R.id.tv_item_goods_index_value));

        // The third attribute takes a range in a dialog. A minimum above the maximum (20 to 3) is
        // refused with a toast, and the same dialog is then refilled.
        attributes.getChildAt(2).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        ((EditText) range.findViewById(R.id.et_min_value)).setText("20");
        ((EditText) range.findViewById(R.id.et_max_value)).setText("3");
        range.findViewById(R.id.btn_dialog_determine).performClick();
        waitForToast("最小值应该小于最大值");
        ((EditText) range.findViewById(R.id.et_min_value)).setText("3");
        ((EditText) range.findViewById(R.id.et_max_value)).setText("20");
        range.findViewById(R.id.btn_dialog_determine).performClick();
        idle();
        assertEquals("3-20", text(attributes.getChildAt(2), R.id.tv_item_goods_index_value));

        click(index, R.id.btn_goods_index_search);
        GoodsListActivity list = next(GoodsListActivity.class);
        RecyclerView found = rows(list, R.id.rv_goods_list_container, 4);
        // There is one entry per attribute, with type_id 1 to 4 in order. The picked values become
        // their ids "1,3" (first and third), the range becomes "3-20", and untouched attributes
        // send an empty id.
        assertEquals("[{\"type_id\":\"1\",\"id\":\"1,3\"},{\"type_id\":\"2\",\"id\":\"\"},"
                + "{\"type_id\":\"3\",\"id\":\"3-20\"},{\"type_id\":\"4\",\"id\":\"\"}]",
                backend.last("Goods", "SearchGoods").r.getJSONArray("search_list").toJSONString());
        assertEquals("Classic gold ring", text(found.getChildAt(0), R.id.tv_item_goods_name));
        // Four goods match, and the summary line starts with their count and total weight.
        assertTrue(text(list, R.id.tv_good_list).startsWith("共4件商品,33.42克"));
    }

    @Test
    public void findByTypedOrScannedStockCode() {
        GoodsIndexActivity index = index();
        ((EditText) index.findViewById(R.id.et_goods_index_input)).setText("fr0012");
        click(index, R.id.tv_search_goods);
        GoodsListActivity list = next(GoodsListActivity.class);
        assertEquals("Lucky beads", text(rows(list, R.id.rv_goods_list_container, 1).getChildAt(0), R.id.tv_item_goods_name));

        // Camera permission is granted first, so the scan button opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(index, R.id.text_def_nav_right_text);
        ScanCodeCaptureActivity scanner = next(ScanCodeCaptureActivity.class);
        // A successful scan is simulated and returned to the index, which opens a new list for the
        // code; the request carries the code exactly as scanned.
        scanner.onScanQRCodeSuccess("FR0003");
        returnResult(scanner, index);
        list = next(GoodsListActivity.class);
        assertEquals("Twisted bangle", text(rows(list, R.id.rv_goods_list_container, 1).getChildAt(0), R.id.tv_item_goods_name));
        assertEquals("FR0003", backend.last("Goods", "SearchGoods").r.getString("stock_code"));
    }
}
