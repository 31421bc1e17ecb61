/*
 * Tests the delivery address screens against the stub backend inherited from PayAreaTest. Seed
 * user 1001 owns address 7001 (北京路100号 in 云南省昆明市盘龙区) as the default. Screens are built directly
 * from the intents the previous screen started, and results are handed back with receiveResult, so
 * a multi-screen pick is replayed step by step. After each action the tests wait for the UI or for
 * the backend's address list, read under the state lock, to show the change. In the address
 * states, "addr_def" marks the default and "0" any other address.
 */
package com.weltelin.www.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.weltelin.stub.server.Model;
import com.weltelin.www.R;
import com.weltelin.www.components.dialog.WarningDialog;
import com.weltelin.www.components.profile.*;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.testing.*;

import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** J60 the delivery address book (also as a picker), J61 adding and editing an address. */
public class AddressBookTest extends PayAreaTest {

    /**
     * Copies user 1001's addresses into a new list under the state lock, keeping store order, so
     * index 0 is the seed address and index 1 the one added after it.
     */
    private List<Model.Address> addresses() {
        synchronized (server.state()) {
            return server.state().addresses.stream().filter(a -> a.userId.equals("1001")).collect(Collectors.toList());
        }
    }

    /**
     * The boolean extra_flag selects picker mode. The wait ends once the seed street appears,
     * either as a whole visible text or inside a longer one, which shows the list has loaded.
     */
    private Activity book(boolean picker) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryAddrActivity.class).putExtra("extra_flag", picker);
        Activity book = Robolectric.buildActivity(DeliveryAddrActivity.class, intent).setup().get();
        Host.runUntil(() -> Screens.visibleTexts(book).contains("北京路100号") || Screens.visibleTexts(book).toString().contains("北京路100号"));
        return book;
    }

    /**
     * Appends a second, non-default address for user 1001 straight into the backend, under the
     * same lock.
     */
    private void addSecond() {
        synchronized (server.state()) {
            Model.Address a = new Model.Address();
            a.id = "7002";
            a.userId = "1001";
            a.addressee = "王小明";
            a.telephone = "13800000001";
            a.province = "广东省";
            a.city = "广州市";
            a.region = "天河区";
            a.details = "体育西路1号";
            a.state = "0";
            server.state().addresses.add(a);
        }
    }

    @Test
    public void theBookChoosesTheDefaultAndDeletes() throws Exception {
        addSecond();
        Activity book = book(false);
        assertTrue(Screens.visibleTexts(book).contains("云南省昆明市盘龙区北京路100号"));
        // Row 1 is the added address; tapping its default control must move the default to it and
        // demote the seed to "0", so only one address is the default.
        row(book, R.id.rv_delivery_addr, 1, R.id.ll_delivery_default).performClick();
        Host.runUntil(() -> "addr_def".equals(addresses().get(1).state));
        assertEquals("0", addresses().get(0).state);
        // The list redraws with the new default's full address at index 2 of the visible texts,
        // and from then on row 1 holds the seed address, which is why deleting row 1 leaves 7002.
        Host.runUntil(() -> Screens.visibleTexts(book).indexOf("广东省广州市天河区体育西路1号") == 2);

        row(book, R.id.rv_delivery_addr, 1, R.id.tv_delivery_delete).performClick();
        // Delete asks through a WarningDialog activity, and answering RESULT_OK on its behalf is
        // what confirms the deletion.
        Intent warning = shadowOf(book).getNextStartedActivity();
        assertEquals(WarningDialog.class.getName(), warning.getComponent().getClassName());
        shadowOf(book).receiveResult(warning, Activity.RESULT_OK, null);
        Host.runUntil(() -> addresses().size() == 1);
        Host.runUntil(() -> "删除成功".equals(lastToast()));
        assertEquals("7002", addresses().get(0).id);
    }

    @Test
    public void asAPickerATapReturnsTheAddress() throws Exception {
        Activity book = book(true);
        // In picker mode a tap on the row itself finishes the book with RESULT_OK, returning the
        // address wrapped with Parceler under choose_address; row 0 is the seed 7001.
        row(book, R.id.rv_delivery_addr, 0, R.id.ll_item_delivery_parent).performClick();
        assertTrue(book.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        DeliveryAddrModel chosen = Parcels.unwrap(shadowOf(book).getResultIntent().getParcelableExtra("choose_address"));
        assertEquals("7001", chosen.getAddrUuid());
    }

    @Test
    public void anEmptyBookSaysSo() throws Exception {
        synchronized (server.state()) {
            // With every address removed, the book must show its empty view and the no-address
            // text.
            server.state().addresses.clear();
        }
        // Built with no extras, so the picker flag is absent.
        Activity book = Robolectric.buildActivity(DeliveryAddrActivity.class).setup().get();
        Host.runUntil(() -> book.findViewById(R.id.ll_no_result).getVisibility() == View.VISIBLE);
        assertTrue(Screens.visibleTexts(book).contains("暂无收货地址"));
    }

    @Test
    public void aNewAddressTakesItsRegionFromThePickerAndBecomesTheDefault() throws Exception {
        Activity book = book(false);
        book.findViewById(R.id.btn_delivery_add).performClick();
        Intent add = shadowOf(book).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(EditAddrActivity.class, add).setup().get();
        type(edit, R.id.et_edit_username, "李青");
        type(edit, R.id.et_edit_telephone, "13900000009");

        // The region is picked over three screens, each built from the intent the last one
        // started; once the county screen finishes, the results are fed back in reverse, county to
        // city, city to province, province to form, so each caller sees its child's answer.
        edit.findViewById(R.id.tv_edit_region).performClick();
        Intent toProvince = shadowOf(edit).getNextStartedActivity();
        Activity province = Robolectric.buildActivity(ChooseProvinceActivity.class, toProvince).setup().get();
        // Row 0 of the province list is 广东省, passed on to the city screen under the province
        // extra.
        row(province, R.id.rv_choose_area, 0, R.id.ll_parent).performClick();
        Intent toCity = shadowOf(province).getNextStartedActivity();
        assertEquals("广东省", toCity.getStringExtra("province"));
        Activity city = Robolectric.buildActivity(ChooseCityActivity.class, toCity).setup().get();
        row(city, R.id.rv_choose_area, 0, R.id.ll_parent).performClick();
        Intent toCounty = shadowOf(city).getNextStartedActivity();
        assertEquals(ChooseCountyActivity.class.getName(), toCounty.getComponent().getClassName());
        Activity county = Robolectric.buildActivity(ChooseCountyActivity.class, toCounty).setup().get();
        // Row 3 of the county list is 天河区, as the joined region below shows.
        row(county, R.id.rv_choose_area, 3, R.id.ll_parent).performClick();
        assertTrue(county.isFinishing());
        shadowOf(city).receiveResult(toCounty, shadowOf(county).getResultCode(), shadowOf(county).getResultIntent());
        shadowOf(province).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        shadowOf(edit).receiveResult(toProvince, shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());
        // The form joins province, city and county with no separators.
        assertTrue(Screens.visibleTexts(edit).contains("广东省广州市天河区"));

        type(edit, R.id.et_edit_detail_addr, "天河路2号");
        edit.findViewById(R.id.tv_edit_finish).performClick();
        Host.runUntil(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The new address is stored after the seed as the default, and the seed turns to "0", so a
        // newly added address takes the default.
        Model.Address added = addresses().get(1);
        assertEquals("李青 13900000009 广东省 广州市 天河区 天河路2号 addr_def", String.join(" ", added.addressee,
                added.telephone, added.province, added.city, added.region, added.details, added.state));
        assertEquals("0", addresses().get(0).state);
    }

    @Test
    public void editingKeepsTheRegionAndLocatingFillsIt() throws Exception {
        Activity book = book(false);
        // Editing row 0 opens the form filled with the seed address, the addressee included.
        row(book, R.id.rv_delivery_addr, 0, R.id.tv_delivery_edit).performClick();
        Activity edit = Robolectric.buildActivity(EditAddrActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        assertEquals("王小明", ((EditText) edit.findViewById(R.id.et_edit_username)).getText().toString());
        type(edit, R.id.et_edit_detail_addr, "北京路200号");
        edit.findViewById(R.id.tv_edit_finish).performClick();
        Host.runUntil(edit::isFinishing);
        // Only the street changed; the region and the default state are kept.
        assertEquals("云南省 昆明市 盘龙区 北京路200号 addr_def", String.join(" ", addresses().get(0).province,
                addresses().get(0).city, addresses().get(0).region, addresses().get(0).details, addresses().get(0).state));

        // The location is a device: the AMap client starts, and the host hands back its fix.
        EditAddrActivity located = open(EditAddrActivity.class);
        // Tapping locate shows the waiting text, and the test then calls onLocationChanged itself
        // with the results it wants.
        located.findViewById(R.id.ll_edit_location).performClick();
        assertTrue(Screens.visibleTexts(located).contains("定位中..."));
        AMapLocation failed = new AMapLocation("gps");
        // A nonzero error code counts as a failed fix and only raises the failure toast.
        failed.setErrorCode(12);
        located.onLocationChanged(failed);
        assertEquals("定位失败", lastToast());
        AMapLocation fix = new AMapLocation("gps");
        fix.setProvince("浙江省");
        fix.setCity("杭州市");
        fix.setDistrict("西湖区");
        // A fix carrying province, city and district fills the region, so saving needs only name,
        // phone and street.
        located.onLocationChanged(fix);
        type(located, R.id.et_edit_username, "王小明");
        type(located, R.id.et_edit_telephone, "13800000001");
        type(located, R.id.et_edit_detail_addr, "文三路1号");
        located.findViewById(R.id.tv_edit_finish).performClick();
        Host.runUntil(located::isFinishing);
        // Index 1 is this new address, its region taken from the fix.
        assertEquals("浙江省 杭州市 西湖区", String.join(" ", addresses().get(1).province, addresses().get(1).city,
                addresses().get(1).region));
    }

    @Test
    public void theFormNamesWhatIsMissing() throws Exception {
        // Built with no intent, the form validates on save in order: name, then phone (the 7-digit
        // 1390000 is refused, the 11-digit number accepted), then region, naming only the first
        // missing item each time.
        Activity edit = Robolectric.buildActivity(EditAddrActivity.class).setup().get();
        View save = edit.findViewById(R.id.tv_edit_finish);
        save.performClick();
        assertEquals("请输入收货人姓名", lastToast());
        type(edit, R.id.et_edit_username, "李青");
        type(edit, R.id.et_edit_telephone, "1390000");
        save.performClick();
        assertEquals("请输入正确的收货人手机号", lastToast());
        type(edit, R.id.et_edit_telephone, "13900000009");
        save.performClick();
        assertEquals("请选择所在地区", lastToast());
        // None of the refused saves reached the backend, so only the seed address remains.
        assertEquals(1, addresses().size());
    }
}
