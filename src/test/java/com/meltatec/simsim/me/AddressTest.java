/*
 * Exercises the address book, the add and edit form and the region screen against the test server.
 * Each test uses a fresh account, so the server's address list starts empty and index 0 is the
 * test's own entry. Form checks that fail locally toast at once and are asserted directly, while
 * saves and list loads are awaited. Results between screens are routed by hand with receiveResult,
 * because each activity is built separately from its queued intent. The area picker is driven
 * level by level by finding rows by their shown name.
 */
package com.meltatec.simsim.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltatec.http.ApiServiceHolder;
import com.meltatec.momshop.R;
import com.meltatec.simsim.me.model.javabean.AddressInfoBean;
import com.meltatec.simsim.me.view.activity.AddNewAddressActivity;
import com.meltatec.simsim.me.view.activity.RegionActivity;
import com.meltatec.simsim.me.view.activity.ShippingAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The address book (manage mode), the add / edit form with its area picker, and the region
 * screen that nothing opens.
 */
public class AddressTest extends AccountTestCase {

    private static List<AddressInfoBean> addresses() {
        // Reads the account's addresses from the server, blocking, to check what the screens saved
        // or deleted.
        return ApiServiceHolder.getAddressApi().getAddress(null).toBlocking().first().getData().getAddressInfos();
    }

    private static ShippingAddressActivity openBook() throws Exception {
        // as the Account tab's "shipping address" row opens it (ShippingAddressActivity.launchManage)
        Intent open = new Intent().putExtra("type", "type_manage");
        // The "type_manage" extra opens the book in manage mode, whose rows carry edit and remove
        // actions.
        ShippingAddressActivity book = Robolectric.buildActivity(ShippingAddressActivity.class, open).setup().get();
        // Waiting for the add button to become enabled is the test's sign that the book's load has
        // finished.
        waitUntil(() -> book.findViewById(R.id.tv_add_address).isEnabled());
        return book;
    }

    /** Taps the row named so in the area picker's list (after its list has come). */
    private static void pick(RecyclerView areas, String name) throws Exception {
        // Each picker level loads from the server after the previous pick, so the name is awaited
        // before tapping.
        waitUntil(() -> find(areas, name) != null);
        click(find(areas, name));
    }

    private static View find(RecyclerView areas, String name) {
        // Starts at position 1, so position 0 is never matched by name.
        for (int i = 1; i < areas.getAdapter().getItemCount(); i++) {
            // row returns null for a position that has no laid-out view holder; such positions are
            // skipped.
            View row = row(areas, i);
            if (row != null && name.equals(((TextView) row.findViewById(R.id.tv_area)).getText().toString())) return row;
        }
        return null;
    }

    private static void type(AddNewAddressActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void addAnAddressThroughTheAreaPicker() throws Exception {
        newAccount();
        ShippingAddressActivity book = openBook();
        click(book.findViewById(R.id.tv_add_address));
        Intent open = shadowOf(book).getNextStartedActivity();
        AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class, open).setup().get();

        // Validation runs field by field in a fixed order: first name, symbols in names, area,
        // street, mobile, mobile format. Each failure stops the save with its own toast.
        click(form.findViewById(R.id.tv_save));
        assertEquals("Please enter the first name", toast());
        type(form, R.id.et_first_name, "Sara#");
        type(form, R.id.et_last_name, "Ali");
        click(form.findViewById(R.id.tv_save));
        assertEquals("Names cannot contain symbols", toast());
        type(form, R.id.et_first_name, "Sara");
        click(form.findViewById(R.id.tv_save));
        assertEquals("Please choose the country, region and city", toast());

        click(form.findViewById(R.id.rl_region));
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView areas = picker.findViewById(R.id.rv_area);
        pick(areas, "Saudi Arabia");
        // Choosing the country fills the area code before the rest of the chain is picked.
        assertEquals("966", ((TextView) form.findViewById(R.id.tv_area_code)).getText().toString());
        pick(areas, "Riyadh Region");
        pick(areas, "Riyadh");
        // After the city the list moves on to its next level, where "Riyadh" no longer appears;
        // that level's first entry is then taken, which closes the picker.
        waitUntil(() -> areas.getAdapter().getItemCount() > 1 && find(areas, "Riyadh") == null);
        click(row(areas, 1));
        assertFalse(picker.isShowing());
        String area = ((TextView) form.findViewById(R.id.tv_area)).getText().toString();
        // The chosen names are joined with commas, country first, and followed by the last level's
        // name.
        assertTrue(area, area.startsWith("Saudi Arabia,Riyadh Region,Riyadh,"));

        click(form.findViewById(R.id.tv_save));
        assertEquals("Please enter the street address", toast());
        type(form, R.id.et_detail_address, "Olaya Street 5");
        click(form.findViewById(R.id.tv_save));
        assertEquals("Please enter the mobile number", toast());
        type(form, R.id.et_phone_number, "412345678");
        click(form.findViewById(R.id.tv_save));
        // "412345678" has nine digits but starts with 4, so it fails the format check, while
        // "512345678" passes.
        assertEquals("Please enter a 9-digit mobile number starting with 5", toast());
        type(form, R.id.et_phone_number, "512345678");
        click(form.findViewById(R.id.tv_save));
        waitUntil(form::isFinishing);
        // A successful save finishes the form with result 2001 and puts the saved address in its
        // result intent.
        assertEquals(2001, shadowOf(form).getResultCode());

        AddressInfoBean saved = addresses().get(0);
        assertEquals("Olaya Street 5", saved.getStreetInfo());
        assertEquals("18760101", saved.getCityId());
        assertFalse(saved.getDistrictName().isEmpty());

        // back in the book, the saved address is listed
        shadowOf(book).receiveResult(open, 2001, shadowOf(form).getResultIntent());
        RecyclerView list = book.findViewById(R.id.rv_address);
        assertEquals("Sara Ali", ((TextView) row(list, 0).findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void editAndDeleteAnAddress() throws Exception {
        newAccount();
        // Inserts an address directly through the API, with 1 as the last argument, so the book
        // lists it without going through the form.
        ApiServiceHolder.getAddressApi().insertAddress("Omar", "Said", "1876", "187602", "18760201", null,
                "Tahlia Street 9", "512345678", "966", 1).toBlocking().first();
        ShippingAddressActivity book = openBook();
        RecyclerView list = book.findViewById(R.id.rv_address);
        // The row text joins street, city, region and country with commas.
        assertEquals("Tahlia Street 9,Jeddah,Makkah Region,Saudi Arabia",
                ((TextView) row(list, 0).findViewById(R.id.tv_address)).getText().toString());

        click(row(list, 0).findViewById(R.id.ll_edit));
        Intent edit = shadowOf(book).getNextStartedActivity();
        // The edit intent carries the address, so the form opens already filled in.
        AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class, edit).setup().get();
        assertEquals("Omar", ((EditText) form.findViewById(R.id.et_first_name)).getText().toString());
        type(form, R.id.et_detail_address, "Tahlia Street 10");
        click(form.findViewById(R.id.tv_save));
        waitUntil(form::isFinishing);
        assertEquals("Tahlia Street 10", addresses().get(0).getStreetInfo());

        click(row(list, 0).findViewById(R.id.ll_remove));
        confirmDialog();
        // Removal goes through the confirm dialog; the row leaves the list once the server
        // answers, and the server's list is then empty too.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void anAddressAddedAfterAnEditLeftUnsavedJoinsTheOthers() throws Exception {
        newAccount();
        ApiServiceHolder.getAddressApi().insertAddress("Omar", "Said", "1876", "187602", "18760201", null,
                "Tahlia Street 9", "512345678", "966", 1).toBlocking().first();
        ShippingAddressActivity book = openBook();
        RecyclerView list = book.findViewById(R.id.rv_address);
        click(row(list, 0).findViewById(R.id.ll_edit));
        // Takes the edit intent off the queue without opening the form, which leaves that edit
        // unsaved and makes the next call return the add intent.
        shadowOf(book).getNextStartedActivity();

        click(book.findViewById(R.id.tv_add_address));
        Intent add = shadowOf(book).getNextStartedActivity();
        // The new address is inserted through the API as not default, and its server copy, second
        // in the list, is returned to the book as the add form's result.
        ApiServiceHolder.getAddressApi().insertAddress("Lina", "Said", "1876", "187602", "18760201", null,
                "Tahlia Street 11", "512345679", "966", 0).toBlocking().first();
        AddressInfoBean added = addresses().get(1);
        assertEquals(0, added.getIsDefault());
        shadowOf(book).receiveResult(add, 2001, new Intent().putExtra(ShippingAddressActivity.EXTRA_ADDRESS_INFO, added));
        // The book must now list both the untouched first address and the added one.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void regionScreenListsALevelAndOpensTheNext() throws Exception {
        newAccount();
        // One slot per level, country first; only the country is set, so level 0 lists countries
        // with that one marked.
        ArrayList<String> chosen = new ArrayList<>(Arrays.asList("1878", null, null, null));
        Intent intent = new Intent().putExtra("level", 0).putStringArrayListExtra("region", chosen);
        RegionActivity region = Robolectric.buildActivity(RegionActivity.class, intent).setup().get();
        RecyclerView list = region.findViewById(R.id.rv_region);
        // More than one item means at least one country has loaded after position 0.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);

        // the chosen country comes first, marked
        View first = row(list, 1);
        assertEquals("United Arab Emirates", ((TextView) first.findViewById(R.id.tv_area)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_selected).getVisibility());

        // Tapping another country opens the region screen again at level 1.
        click(row(list, 2));
        Intent next = shadowOf(region).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("level", -1));
        assertEquals(RegionActivity.class.getName(), next.getComponent().getClassName());
    }
}
