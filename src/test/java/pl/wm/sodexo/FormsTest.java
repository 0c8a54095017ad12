/*
 * Drives the newsletter and contact forms through a launched MainActivity and checks the alert
 * each send shows, the picker dialogs, and what the backend replacement recorded. The first two
 * tests fill the fields one step at a time, so each validation message appears in a fixed order.
 * They then pick items in a list dialog and send a valid form. Finally they compare the fields the
 * server stored against what was typed and picked. The third test sends a contact message and
 * opens the category picker while the screen is turned, and checks only that the message reached
 * the server. Two helpers click a view and read the latest dialog, or click a list row with the id
 * its adapter reports.
 */
package pl.wm.sodexo;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rey.material.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import pl.wm.sodexo.manager.SODrawerIdentifiers;
import pl.wm.sodexo.view.SOContactView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Extends SOTestCase, whose launch, idle, clickAndWait, turnDuring and server the tests here call
 * unqualified.
 */
public class FormsTest extends SOTestCase {

    // J12: newsletter from the settings screen: checks in order, categories from the server, sent form and its message.
    @Test
    public void newsletter() {
        MainActivity activity = launch();
        clickDrawerItem(activity, SODrawerIdentifiers.ITEM_NOTIFICATION);
        EditText email = (EditText) activity.findViewById(R.id.textfield_email);
        TextView categories = (TextView) activity.findViewById(R.id.button_departments);
        CheckBox consent = (CheckBox) activity.findViewById(R.id.checkBox);

        // The checks are asserted in order: email format, then consent, then category; each later
        // message only appears once the earlier field is made valid.
        email.setText("jan.kowalski");
        assertEquals(activity.getString(R.string.a_error_wrong_email), sendAndRead(activity, R.id.button_send));
        email.setText("jan@firma.example");
        assertEquals(activity.getString(R.string.a_error_checbox_not_checked), sendAndRead(activity, R.id.button_send));
        // performClick toggles the box, so consent is now checked and the next failure is the
        // empty category.
        consent.performClick();
        assertEquals(activity.getString(R.string.a_error_empty_category), sendAndRead(activity, R.id.button_send));

        MaterialDialog picker = clickAndWait(activity.findViewById(R.id.button_departments));
        ListView list = picker.getListView();
        // Four categories come from the server; checking the label at row 1 ties the dialog's list
        // to that data.
        assertEquals(4, list.getCount());
        assertEquals("Promocje", String.valueOf(list.getItemAtPosition(1)));
        // Rows 0 and 2 are picked; below they reach the server as ids "1,3" and show up by name in
        // the success message.
        clickRow(list, 0);
        clickRow(list, 2);
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The button text becomes the selected-count label, a space, and the count, here 2.
        assertEquals(activity.getString(R.string.n_selected) + " 2", categories.getText().toString());

        // The count taken before sending makes the new entry's index known, whatever the server
        // already holds.
        int before = server.subscriptions().size();
        MaterialDialog result = clickAndWait(activity.findViewById(R.id.button_send));
        assertEquals(activity.getString(R.string.d_send_success), result.getTitleView().getText().toString());
        // The success text names the address and the two picked categories, joined by a comma, in
        // row order.
        assertEquals("Adres jan@firma.example został zapisany do newslettera: Menu tygodniowe, Nowe restauracje.",
                result.getContentView().getText().toString());
        List<Map<String, String>> sent = server.subscriptions();
        assertEquals(before + 1, sent.size());
        // Categories go as a comma-joined id string, the email as typed, and consent as "1".
        assertEquals("1,3", sent.get(before).get("subscriptions"));
        assertEquals("jan@firma.example", sent.get(before).get("email"));
        assertEquals("1", sent.get(before).get("agree1"));
    }

    // J13: contact form: department cards, checks in order, server error, then the sent message.
    @Test
    public void contact() {
        MainActivity activity = launch();
        clickDrawerItem(activity, SODrawerIdentifiers.ITEM_CONTACT);
        // Only SOContactView children count; the first child of each card holds its department
        // name, and each name is followed by ';'.
        ViewGroup cards = (ViewGroup) activity.findViewById(R.id.contactscontent);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i) instanceof SOContactView) {
                names.append(((TextView) ((ViewGroup) cards.getChildAt(i)).getChildAt(0)).getText()).append(';');
            }
        }
        assertEquals("Biuro obsługi klienta;Dział jakości;Centrala;", names.toString());
        TextView email = (TextView) activity.findViewById(R.id.textfield_email);
        TextView message = (TextView) activity.findViewById(R.id.textfield_message);
        TextView department = (TextView) activity.findViewById(R.id.button_departments);

        // With every field empty, the generic required message comes first.
        assertEquals(activity.getString(R.string.a_error_have_to), sendAndRead(activity, R.id.button_send));
        // A message of spaces only passes the form's own check, since the next alert is about the
        // email; the server rejects it further down.
        message.setText("   ");
        email.setText("anna@");
        assertEquals(activity.getString(R.string.a_error_wrong_email), sendAndRead(activity, R.id.button_send));
        email.setText("anna@firma.example");
        assertEquals(activity.getString(R.string.a_error_empty_department), sendAndRead(activity, R.id.button_send));

        // The picker is opened with a plain click and read as the latest dialog once the looper is
        // idle.
        activity.findViewById(R.id.button_departments).performClick();
        idle();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.getListView();
        // Three departments are listed, a different list from the newsletter's four categories.
        assertEquals(3, list.getCount());
        assertEquals("Dział kadr", String.valueOf(list.getItemAtPosition(2)));
        // Row 1 sets the button to "Dział jakości"; the request further down carries it as
        // department id "5".
        clickRow(list, 1);
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals("Dział jakości", department.getText().toString());

        int before = server.contactMessages().size();
        // The blank message gets past the form but the server answers with an error dialog holding
        // its message, and no contact message is stored, so the count stays at before.
        MaterialDialog error = clickAndWait(activity.findViewById(R.id.button_send));
        assertEquals(activity.getString(R.string.a_error_title), error.getTitleView().getText().toString());
        assertEquals("Treść wiadomości jest wymagana.", error.getContentView().getText().toString());
        assertEquals(before, server.contactMessages().size());

        message.setText("Zupa była zimna.");
        MaterialDialog result = clickAndWait(activity.findViewById(R.id.button_send));
        assertEquals(activity.getString(R.string.d_send_success), result.getTitleView().getText().toString());
        assertEquals("Wiadomość została wysłana do działu: Dział jakości.", result.getContentView().getText().toString());
        Map<String, String> sent = server.contactMessages().get(before);
        // The department goes as its server id, and phone was never filled, so the stored map
        // gives null for it.
        assertEquals("5", sent.get("department"));
        assertEquals("anna@firma.example", sent.get("email"));
        assertEquals("Zupa była zimna.", sent.get("text"));
        assertNull(sent.get("phone"));
    }


    // The answers to a sent contact form and to the newsletter's categories come after the phone was turned.
    @Test
    public void answersAfterTurning() {
        MainActivity activity = launch();
        clickDrawerItem(activity, SODrawerIdentifiers.ITEM_CONTACT);
        ((TextView) activity.findViewById(R.id.textfield_message)).setText("Zupa była zimna.");
        activity.findViewById(R.id.button_departments).performClick();
        idle();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        clickRow(picker.getListView(), 0);
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        int before = server.contactMessages().size();
        // turnDuring runs the click and returns a MainActivity that the rest of the test uses; the
        // count rising by one shows the send still reached the server.
        MainActivity turned = turnDuring(() -> activity.findViewById(R.id.button_send).performClick());
        assertEquals(before + 1, server.contactMessages().size());

        clickDrawerItem(turned, SODrawerIdentifiers.ITEM_NOTIFICATION);
        // No assertion follows: this step passes as long as opening the category picker across the
        // turn raises nothing.
        turnDuring(() -> turned.findViewById(R.id.button_departments).performClick());
    }

    /** Clicks the view and returns the text of the alert it shows at once. */
    private static String sendAndRead(MainActivity activity, int id) {
        // The click must show its dialog at once; after idle, the latest dialog is the one read.
        activity.findViewById(id).performClick();
        idle();
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private static void clickRow(ListView list, int position) {
        // getChildAt takes an index among laid-out rows, so the adapter position is shifted by the
        // first visible position, and the id comes from the adapter.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        // Idling lets the dialog's item handler run before the caller acts again.
        idle();
    }
}
