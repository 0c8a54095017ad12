/*
 * Shows one contact card per department flagged for contact and a form that sends an email,
 * number, title and message to a chosen department. onCreate loads the two department lists once,
 * and onCreateView inflates the layout, binds views and fills the card list. The send click checks
 * the fields in a fixed order and shows the first problem, otherwise sendData shows a wait dialog
 * and posts the form. selectDepartment offers the visible departments in a dialog and keeps the
 * pick in selectedDepartment, which send requires before posting.
 */
package pl.wm.sodexo.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.client.RestClient;
import pl.wm.sodexo.api.models.Departament;
import pl.wm.sodexo.api.models.callbacks.ContactCallback;
import pl.wm.sodexo.api.models.wrapers.ContactsWraper;
import pl.wm.sodexo.helper.SOAnalyticsHelper;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.manager.SOAlerManager;
import pl.wm.sodexo.view.NSButton;
import pl.wm.sodexo.view.NSEditText;
import pl.wm.sodexo.view.SOContactView;

/**
 * List of department contacts and contact form.
 */
public class SOContactFragment extends Fragment {

    public static final String TAG = "SOContactFragment";

    @Bind(R.id.button_departments)
    NSButton departmentsbutton;

    @Bind(R.id.textfield_email)
    NSEditText emailfield;

    @Bind(R.id.textfield_number)
    NSEditText numberfield;

    @Bind(R.id.textfield_title)
    NSEditText titlefield;

    @Bind(R.id.textfield_message)
    NSEditText messageField;

    @Bind(R.id.button_send)
    NSButton sendButton;

    @Bind(R.id.contactscontent)
    LinearLayout contactContent;

    /**
     * Departments shown as contact cards; separate from the pickable list below, so a department
     * can appear in one and not the other.
     */
    private List<Departament> contactDepartmentsList;
    /**
     * Choices for the department dialog; indices in the dialog map one to one to this list.
     */
    private List<Departament> visibleDepartmentsList;
    /**
     * Stays null until the user picks in the dialog, and send refuses to post while it is null.
     */
    private Departament selectedDepartment;

    public static SOContactFragment newInstance() {

        return new SOContactFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded in onCreate, before onCreateView runs, because prepareDepartments reads this list
        // there.
        contactDepartmentsList = Departament.getDepartamentWithContact(true);
        visibleDepartmentsList = Departament.getDepartamentWithVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        SOAnalyticsHelper.sendScreenName(getActivity(), "Kontakt");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_socontact, container, false);
        // Binding must happen before prepareDepartments, which adds cards to the bound
        // contactContent.
        ButterKnife.bind(this, view);

        prepareDepartments();

        return view;
    }

    private void prepareDepartments() {
        // Runs on each freshly inflated view, so cards are not duplicated when the view is
        // recreated.
        int deprartmentsSize = contactDepartmentsList.size();
        for (int i = 0; i < deprartmentsSize; i++) {
            Departament item = contactDepartmentsList.get(i);
            SOContactView contactView = new SOContactView(getActivity());
            contactView.setDepartment(item);
            contactContent.addView(contactView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.button_send)
    public void send() {
        String email = emailfield.getText().toString();
        String number = numberfield.getText().toString();
        String title = titlefield.getText().toString();
        String message = messageField.getText().toString();

        // Checks run in priority order and only the first failure is reported: an empty message
        // wins even if the email is also bad and no department is picked.
        if (message.length() == 0) {
            SOHelper.shake(messageField, getActivity());
            SOAlerManager.get().showAlert(getActivity(), R.string.a_error_title, R.string.a_error_have_to, R.string.a_error_ok);
        } else if (email.length() > 0 && !SOHelper.isValidEmail(email)) {
            SOHelper.shake(emailfield, getActivity());
            SOAlerManager.get().showAlert(getActivity(), R.string.a_error_title, R.string.a_error_wrong_email, R.string.a_error_ok);
        } else if (selectedDepartment == null) {
            SOHelper.shake(departmentsbutton, getActivity());
            SOAlerManager.get().showAlert(getActivity(),
                    R.string.a_error_title,
                    R.string.a_error_empty_department,
                    R.string.a_error_ok);
        } else {
            sendData(email, number, title, message, selectedDepartment);
        }
    }

    /**
     * Send data to server.
     *
     * @param email        user email.
     * @param number       user number
     * @param title        title of form
     * @param message      message
     * @param departament selected departament
     */
    private void sendData(String email, String number, String title, String message, Departament departament) {
        // The wait dialog stays up until one of the callbacks below hides it.
        SOAlerManager.get().showAlertSynchronize(getActivity(), R.string.d_send_form, R.string.d_please_wait);
        // The department id is sent as text; for example an id of 7 becomes "7". Each text field
        // goes through nullStringIfEmpty before it is sent.
        RestClient.get().sendForm(SOHelper.nullStringIfEmpty(String.valueOf(departament.id)),
                SOHelper.nullStringIfEmpty(email),
                SOHelper.nullStringIfEmpty(number),
                SOHelper.nullStringIfEmpty(title),
                SOHelper.nullStringIfEmpty(message), new ContactCallback<ContactsWraper>() {
                    @Override
                    public void onSOError(String errorMessage) {
                        // An answer that comes after the screen was left or turned shows nothing.
                        if (getActivity() == null) {
                            return;
                        }
                        // Hide the wait dialog before showing the error, so the two alerts do not
                        // stack.
                        SOAlerManager.get().hide();
                        SOAlerManager.get().showAlert(getActivity(),
                                R.string.a_error_title,
                                errorMessage,
                                R.string.a_error_ok);
                    }

                    @Override
                    public void onSOSuccess(String successMessage) {
                        if (getActivity() == null) {
                            return;
                        }
                        SOAlerManager.get().hide();
                        // The server's own message is shown under the success title; the form
                        // fields are left as typed.
                        SOAlerManager.get().showAlert(getActivity(), R.string.d_send_success, successMessage, R.string.a_error_ok);
                    }
                });
    }

    @OnClick(R.id.button_departments)
    public void selectDepartment() {
        // -1 means no preselected row in the dialog; indexOf also gives -1 if the stored
        // department is no longer in the visible list.
        int currentSelectedIndex = -1;
        if (selectedDepartment != null) {
            currentSelectedIndex = visibleDepartmentsList.indexOf(selectedDepartment);
        }

        new MaterialDialog.Builder(getActivity())
                .title(R.string.c_department)
                .items(SOHelper.arrayToCharSeqence(visibleDepartmentsList))
                .itemsCallbackSingleChoice(currentSelectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Guards against an index outside the list, for example -1 when no row is
                        // chosen, so nothing changes in that case.
                        if (which >= 0 && which < visibleDepartmentsList.size()) {
                            selectedDepartment = visibleDepartmentsList.get(which);
                            shouldChangeSelected();
                        }
                        // Returning true lets the dialog accept the choice and close.
                        return true;
                    }
                }).positiveText(R.string.d_select).show();
    }

    /**
     * After change set title.
     */
    private void shouldChangeSelected() {
        // Shows the chosen department's name on the button, so the current choice is visible on
        // the form.
        departmentsbutton.setText(selectedDepartment.getName());
    }
}
