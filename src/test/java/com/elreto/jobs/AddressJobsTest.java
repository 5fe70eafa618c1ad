/*
 * Drives the address book screens as a user would and checks what the test shop server stored. One
 * test adds an address through the cascading area picker and the salutation check; the other makes
 * a second address the default and then deletes it.
 */
package com.elreto.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.member.address.AddressListActivity;
import com.elreto.line.ui.member.address.AddressManageActivity;
import com.elreto.ui.member.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import shopserver.State;

/** Job 49: manage shipping addresses. */
public class AddressJobsTest extends ShopJobs {

    /**
     * Starts AddressListActivity directly with the same title extra instead of tapping through the
     * home screen.
     */
    private AddressListActivity addressBook(HomeActivity home) {
        // The Me tab's "Shipping address" entry opens the book so.
        Intent open = new Intent(home, AddressListActivity.class);
        open.putExtra("title", "Shipping address");
        return start(AddressListActivity.class, open);
    }

    /** Picks the area at each level of the cascading picker. */
    private void pickArea(String... names) {
        // The picker is the latest dialog, taken once so that every level is searched in the same
        // window.
        Dialog d = ShadowDialog.getLatestDialog();
        for (String name : names) {
            // Each level is waited for by name, since its entries may appear only after the
            // previous pick.
            until("the picker lists " + name, () -> {
                frame();
                return viewWithText(d.getWindow().getDecorView(), name) != null;
            });
            ListView list = findList(d.getWindow().getDecorView());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (viewWithText(list.getChildAt(i), name) != null) {
                    // The child index counts only the rows laid out, so the adapter position adds
                    // the first visible one: first visible 3 and child 2 give position 5.
                    list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
                    break;
                }
            }
            idle();
        }
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void addsAnAddressWithTheAreaPicker() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        AddressListActivity book = addressBook(home);
        book.findViewById(R.id.address_list_btn_add).performClick();
        AddressManageActivity edit = follow(AddressManageActivity.class);
        ((EditText) edit.findViewById(R.id.name_et)).setText("Amy Chan");
        ((EditText) edit.findViewById(R.id.phone_et)).setText("91234567");
        ((EditText) edit.findViewById(R.id.address_detail_et)).setText("Flat A, 1 Queen's Road");
        // The area row opens the picker dialog that pickArea works in.
        tap(edit.findViewById(R.id.address_title)); // the area row
        pickArea("Hong Kong Island", "Central and Western", "Central");
        untilShown(edit, "Hong Kong IslandCentral and WesternCentral");

        // No salutation chosen: the screen's own check stops the save.
        edit.findViewById(com.elreto.base.R.id.right_tv).performClick();
        idle();
        // The message and the field name are joined with no space, and nothing reached the server.
        assertEquals("Please chooseSalutation", ShadowToast.getTextOfLatestToast());
        assertTrue(m.addresses.isEmpty());

        edit.findViewById(R.id.salutation2).performClick();
        Thread.sleep(1000); // the save button ignores taps within a second (wall clock) of the last
        edit.findViewById(com.elreto.base.R.id.right_tv).performClick();
        until("the address is saved", () -> m.addresses.size() == 1);
        State.Address a = m.addresses.get(0);
        assertEquals("Amy Chan", a.receiverName);
        // 852 is never typed, so it is the screen's default area code.
        assertEquals("852", a.phoneArea);
        assertEquals("2", a.salutation);
        // Five area levels are stored; the two not picked stay empty strings.
        assertArrayEquals(new String[]{"1", "11", "111", "", ""}, a.areaIds);
        assertTrue(a.isDefault);
        untilShown(book, "Amy Chan");
    }

    @Test
    public void listSetsDefaultAndDeletes() throws Exception {
        HomeActivity home = home();
        State.Member m = logIn();
        // Both addresses are put straight into the server's state; the second is made non-default
        // and renamed so that its row can be found by its text.
        State.Address first = address(m);
        State.Address second = address(m);
        second.isDefault = false;
        second.receiverName = "Bob Lee";
        AddressListActivity book = addressBook(home);
        untilShown(book, "Bob Lee");
        ListView rows = book.findViewById(R.id.address_listview);

        tap(rowOf(rows, "Bob Lee").findViewById(R.id.default_tv)); // the row's "set as default"
        // Success is read from the server's state: the default flag has moved from the first
        // address to the second.
        until("the second is the default", () -> second.isDefault && !first.isDefault);

        untilShown(book, "Bob Lee");
        // The row is looked up again instead of reusing the earlier view, since the list may have
        // been redrawn.
        tap(rowOf(rows, "Bob Lee").findViewById(R.id.delect_tv)); // the row's "delete"
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Identity, not equality, shows that the address left is the first one.
        until("the second is deleted", () -> m.addresses.size() == 1 && m.addresses.get(0) == first);
    }

    private static View rowOf(ListView list, String text) {
        frame();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (viewWithText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
