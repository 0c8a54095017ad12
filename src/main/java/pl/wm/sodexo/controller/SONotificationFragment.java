/*
 * Runs the settings screen for push alerts, daily menu alerts and an e-mail subscription to
 * categories. onCreate copies the stored flags, days and time into fields, and onCreateView binds
 * the views before setupSubviews draws that state. Switch changes save the flag and show or hide a
 * grey mask over the switch. Day and time dialogs save the choice and rebuild the scheduled menu
 * alerts. Categories are downloaded on first use and cached. The send button checks the e-mail,
 * the consent box and the categories before posting, and onPause registers push again.
 */
package pl.wm.sodexo.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.client.RestClient;
import pl.wm.sodexo.api.models.Subscriptions;
import pl.wm.sodexo.api.models.callbacks.SubscriptionsCallback;
import pl.wm.sodexo.api.models.wrapers.SubscriptionsWraper;
import pl.wm.sodexo.helper.SOAnalyticsHelper;
import pl.wm.sodexo.helper.SODeviceSettings;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.helper.SOMenuNotificationManager;
import pl.wm.sodexo.manager.SOAlerManager;
import pl.wm.sodexo.manager.SOPushManager;
import pl.wm.sodexo.manager.menu.SOAlertMenuManager;
import pl.wm.sodexo.view.CircularRevealView;

public class SONotificationFragment extends Fragment implements Switch.OnCheckedChangeListener {


    /**
     * Filled by the generated view binder. The two CircularRevealView masks cover the push and
     * menu switches while that feature is off.
     */
    @Bind(R.id.mask_menu)
    CircularRevealView maskmenu;
    @Bind(R.id.mask_push)
    CircularRevealView maskpush;
    @Bind(R.id.maskbuttons)
    View maskbuttons;
    @Bind(R.id.button_change_days)
    Button daysbutton;
    @Bind(R.id.button_change_time)
    Button timebutton;
    @Bind(R.id.textfield_email)
    EditText emailfield;
    @Bind(R.id.button_departments)
    Button departmentsbutton;
    @Bind(R.id.switch_push)
    Switch switchPusch;
    @Bind(R.id.switch_menu)
    Switch switchMenu;
    @Bind(R.id.checkBox)
    CheckBox checkBox;
    /**
     * These are copies of stored settings, read in onCreate and kept in step by onCheckedChanged
     * and the dialog callbacks.
     */
    private boolean isPushEnable;
    private boolean isMenuNotificationEnable;
    /**
     * Holds indexes into R.array.day_full_names; the day dialog uses it as its preselection.
     */
    private Integer[] selectedDays;
    /**
     * Holds an index into SOMenuNotificationManager.getTimesArray().
     */
    private int selectedTime;
    /**
     * Stays empty until a download succeeds; changeDaysClicked-style checks use size 0 to mean the
     * list must still be fetched.
     */
    private List<Subscriptions> allSubscriptions = new ArrayList<>();
    /**
     * Holds indexes into allSubscriptions and is null until the first pick. It is kept only in
     * memory, so a recreated fragment starts without a selection.
     */
    private Integer[] selectedSubscriptions;

    public final static String TAG = "SONotificationFragment";


    public static SONotificationFragment newInstance() {
        return new SONotificationFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so setupSubviews always finds these fields loaded.
        isPushEnable = SODeviceSettings.getInstance().isPushEnable();
        isMenuNotificationEnable = SODeviceSettings.getInstance().isMenuNotificationEnable();
        selectedDays = SOMenuNotificationManager.getSelectedDays();
        selectedTime = SOMenuNotificationManager.getSelectedTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        SOAnalyticsHelper.sendScreenName(getActivity(), "Ustawienia");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Push registration runs on every pause, which comes after any toggle the user made on
        // this screen.
        SOPushManager.registerPush(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sonotifications, container, false);
        // Binding must come before setupSubviews, because setupSubviews reads the bound fields.
        ButterKnife.bind(this, rootView);
        setupSubviews();
        return rootView;
    }

    private void setupSubviews() {
        // maskbuttons is clickable only while menu alerts are off; onCheckedChanged keeps this in
        // step with the switch.
        maskbuttons.setClickable(!isMenuNotificationEnable);
        switchMenu.setChecked(isMenuNotificationEnable);
        switchPusch.setChecked(isPushEnable);
        // The listeners are attached after the setChecked calls, so restoring the initial state
        // does not reach onCheckedChanged or save the settings again.
        switchMenu.setOnCheckedChangeListener(this);
        switchPusch.setOnCheckedChangeListener(this);
        // When the feature is on, the mask is hidden. When it is off, the mask gets the
        // translucent grey and is revealed over the switch.
        if (isPushEnable) {
            SOHelper.hide(maskpush, switchPusch);
        } else {
            maskpush.setBackgroundColor(getResources().getColor(R.color.gr_trans));
            SOHelper.reveal(maskpush, switchPusch, getResources().getColor(R.color.gr_trans));
        }
        if (isMenuNotificationEnable) {
            SOHelper.hide(maskmenu, switchMenu);
        } else {
            maskmenu.setBackgroundColor(getResources().getColor(R.color.gr_trans));
            SOHelper.reveal(maskmenu, switchMenu, getResources().getColor(R.color.gr_trans));
        }
        updateDaysButton();
        updateTimeButton();
    }

    @OnClick(R.id.button_change_days)
    public void changeDaysClicked() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.n_alert_select_days)
                .items(R.array.day_full_names)
                .itemsCallbackMultiChoice(selectedDays, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, Integer[] integers, CharSequence[] charSequences) {
                        // The chosen indexes replace the old ones. They are saved, the button
                        // label is refreshed, and the scheduled menu alerts are rebuilt with the
                        // new days.
                        selectedDays = integers;
                        SOMenuNotificationManager.setSelectedDays(selectedDays);
                        updateDaysButton();
                        updateMenuNotifications();
                        return true;
                    }
                })
                .positiveText(R.string.d_select)
                .show();
    }

    @OnClick(R.id.button_change_time)
    public void changeTimeClicked() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.n_alert_select_time)
                .items(SOMenuNotificationManager.getTimesArray())
                .itemsCallbackSingleChoice(selectedTime, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        selectedTime = which;
                        SOMenuNotificationManager.setSelectedTime(selectedTime);
                        updateTimeButton();
                        updateMenuNotifications();
                        return true;
                    }
                })
                .positiveText(R.string.d_select)
                .show();
    }


    @OnClick(R.id.button_departments)
    public void changeDepartmentsClicked() {
        // The list is fetched only while the cache is empty. If the server returns an empty list,
        // the cache stays empty and the next tap fetches again.
        if (allSubscriptions.size() != 0) {
            startSubscriptionsDialog();
        } else {
            // The wait dialog cannot be cancelled by the user; the request's callbacks are what
            // dismiss it.
            final MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.n_download_categories)
                    .content(R.string.d_please_wait)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
            RestClient.get().getSubscriptions(new SubscriptionsCallback<SubscriptionsWraper>() {
                @Override
                public void onSOError(String error) {
                    // An answer that comes after the screen was left or turned shows nothing.
                    if (getActivity() == null) {
                        return;
                    }
                    // The progress dialog is closed before the error dialog is shown, so the two
                    // never stack.
                    materialDialog.dismiss();
                    new MaterialDialog.Builder(getActivity())
                            .title(R.string.a_error_title)
                            .content(R.string.a_error_description)
                            .positiveText(R.string.a_error_ok)
                            .negativeText(R.string.a_error_try_again)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    super.onNegative(dialog);
                                }
                            })
                            .show();


                }

                @Override
                public void onSOSuccess(List<Subscriptions> list) {
                    // As in onSOError, nothing is shown once the fragment has no activity.
                    if (getActivity() == null) {
                        return;
                    }
                    materialDialog.dismiss();
                    // The list is cached, so later taps open the picker without going to the
                    // network.
                    allSubscriptions = list;
                    startSubscriptionsDialog();
                }

                @Override
                public void onSOSuccess(String message) {

                }
            });

        }
    }

    private void startSubscriptionsDialog() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.n_alert_select_categories)
                .items(SOHelper.arrayToCharSeqence(allSubscriptions))
                .itemsCallbackMultiChoice(selectedSubscriptions, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, Integer[] integers, CharSequence[] charSequences) {
                        // The pick is only held in memory and shown on the button. It is sent only
                        // when the send button is pressed.
                        selectedSubscriptions = integers;
                        updateCategoryButton();
                        return true;
                    }
                })
                .positiveText(R.string.d_select)
                .show();
    }

    private void updateCategoryButton() {
        // With no pick, the button shows the prompt text. With three categories picked, it shows
        // the n_selected text, a space, and "3".
        String txt = getString(R.string.n_select_categories);
        if (selectedSubscriptions != null && selectedSubscriptions.length > 0) {
            txt = getString(R.string.n_selected) + " " + selectedSubscriptions.length;
        }
        departmentsbutton.setText(txt);
    }

    private void updateDaysButton() {
        daysbutton.setText(SOMenuNotificationManager.getReadableMenuDays(getActivity()));
    }

    private void updateTimeButton() {
        timebutton.setText(SOMenuNotificationManager.getSelectedTimeReadable());
    }

    /**
     * The menu alerts are rebuilt after every change to the days, the time or the menu switch.
     */
    private void updateMenuNotifications() {
        SOAlertMenuManager.get().update(getActivity());
    }

    @OnClick(R.id.button_send)
    public void sendClicked() {
        // The checks run in order: e-mail, then consent box, then categories. The first one that
        // fails shakes its control, shows an alert and stops.
        String email = emailfield.getText().toString();
        if (!SOHelper.isValidEmail(email)) {
            SOHelper.shake(emailfield, getActivity());
            SOAlerManager.get().showAlert(getActivity(), R.string.a_error_title, R.string.a_error_wrong_email, R.string.a_error_ok);
        } else if (!checkBox.isChecked()) {
            SOHelper.shake(checkBox, getActivity());
            SOAlerManager.get().showAlert(getActivity(), R.string.a_error_title, R.string.a_error_checbox_not_checked, R.string.a_error_ok);
        } else if (selectedSubscriptions == null || selectedSubscriptions.length == 0) {
            SOHelper.shake(departmentsbutton, getActivity());
            SOAlerManager.get().showAlert(getActivity(), R.string.a_error_title, R.string.a_error_empty_category, R.string.a_error_ok);

        } else {
            sendSubscription();
        }
    }

    private void sendSubscription() {
        // A blocking wait alert is shown. Each callback branch that handles the answer hides it
        // before showing the result.
        SOAlerManager.get().showAlertSynchronize(getActivity(), R.string.n_save_subscription, R.string.d_please_wait);
        // The selected indexes are turned into their Subscriptions objects and then into one
        // string. The e-mail is read from the field again, and the three "1" arguments are fixed
        // values.
        RestClient.get().sendSubscriptions(Subscriptions.changeListMailingsToString(Subscriptions.subSubscriptionsList(selectedSubscriptions, allSubscriptions)), emailfield.getText().toString(), "1", "1", "1", new SubscriptionsCallback<SubscriptionsWraper>() {
            @Override
            public void onSOError(String error) {
                if (getActivity() == null) {
                    return;
                }
                SOAlerManager.get().hide();
                // The error text from the server is shown as it is.
                SOAlerManager.get().showAlert(getActivity(), R.string.a_error_title, error, R.string.a_error_ok);
            }

            @Override
            public void onSOSuccess(List<Subscriptions> list) {

            }

            @Override
            public void onSOSuccess(String message) {
                if (getActivity() == null) {
                    return;
                }
                SOAlerManager.get().hide();
                // On success, the server's message is shown under the success title.
                SOAlerManager.get().showAlert(getActivity(), R.string.d_send_success, message, R.string.a_error_ok);
            }
        });
    }

    @Override
    public void onCheckedChanged(Switch toggle, boolean isChecked) {
        // The push mask is the default. Any toggle other than switchMenu is handled as the push
        // switch.
        CircularRevealView reveal = maskpush;
        if (toggle.equals(switchMenu)) {
            SODeviceSettings.getInstance().setMenuNotificationEnable(isChecked);
            isMenuNotificationEnable = isChecked;
            // Turning the menu switch also unlocks or locks maskbuttons and rebuilds the scheduled
            // alerts. The push switch only saves its flag, and registration waits for onPause.
            maskbuttons.setClickable(!isMenuNotificationEnable);
            reveal = maskmenu;
            updateMenuNotifications();

        } else {
            SODeviceSettings.getInstance().setPushEnable(isChecked);
            isPushEnable = isChecked;
        }
        // Checking the switch hides its mask; unchecking reveals the grey mask over it again.
        if (isChecked) {
            SOHelper.hide(reveal, toggle);
        } else {
            SOHelper.reveal(reveal, toggle, getResources().getColor(R.color.gr_trans));
        }
    }


}
