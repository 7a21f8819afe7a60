/*
 * Lets the user ask the view model to reset the current subscription, then logs out and returns to
 * the login screen. onCreate caches the host activity and the application object, and sends the
 * user to login if the application object is missing. onActivityCreated takes a view model scoped
 * to the activity, wires the button to two confirmation dialogs, and observes two view-model
 * streams: one for a finished reset and one for errors. onResume enables or greys out the button
 * based on the subscription's reset flag, or offers a logout when no subscription is loaded.
 */
package com.garritec.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.ResetBinding;
import com.garritec.ui.activity.LoginActivity;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.viewmodel.ResetViewModel;

public class ResetFragment extends Fragment {

    /**
     * The host activity is held twice. The cast into subscriptionActivity means the host must be a
     * SubscriptionActivity, and onActivityCreated also casts it to ParentActivity, so it must be
     * both.
     */
    private FragmentActivity parentActivity;
    private SubscriptionActivity subscriptionActivity;
    private Button resetBtn;
    private QbankApplication qbankApplication;
    private ResetViewModel resetViewModel;
    private ResetBinding binding;
    /**
     * Passed to setCurrentFragment so the host activity knows this screen is the one shown.
     */
    public static final String TAG = "ResetFragment";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parentActivity = getActivity();
        subscriptionActivity = (SubscriptionActivity) getActivity();
        // The application object is read once here and reused by every later callback, including
        // the click handlers.
        qbankApplication = CommonUtils.getApplicationContext(parentActivity);

        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field so onActivityCreated can attach the view model and find
        // views in its root.
        binding = ResetBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ParentActivity activity = (ParentActivity) getActivity();
        if (activity == null || activity.isFinishing())
            return;
        activity.setCurrentFragment(TAG);
        // The view model is keyed by its canonical class name and scoped to the activity, not the
        // fragment. The same instance therefore survives recreation of this fragment and is shared
        // with anything else in the activity that asks for that key.
        resetViewModel = ViewModelProviders.of(getActivity()).get(ResetViewModel.class.getCanonicalName(), ResetViewModel.class);
        binding.setResetViewModel(resetViewModel);
        // The view model is initialised only when a subscription is loaded; onResume handles
        // the null case after this point.
        if (qbankApplication.getSubscription() != null)
            resetViewModel.intialize(qbankApplication.getSubscription().getSubscriptionId());
        View resetView = binding.getRoot();
        Button resetButton = (Button) resetView.findViewById(R.id.resetBtn);
        // Clearing the transformation method stops the button's default all-caps transformation,
        // so the label shows as written.
        resetButton.setTransformationMethod(null);
        subscriptionActivity.getSupportActionBar().setTitle("Reset");
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);
        TextView view = resetView.findViewById(R.id.resetMsg);
        String msg = subscriptionActivity.getResources().getString(R.string.resetMsgHtml);
        // Html.fromHtml turns the markup in the string resource into styled text for the message
        // view.
        Spanned spanned = Html.fromHtml(msg);
        view.setText(spanned);
        // This field is the button that onResume and disableResetButton later enable, disable and
        // recolour.
        resetBtn = resetView.findViewById(R.id.resetBtn);
        resetBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A click does nothing when no subscription is loaded.
                if (qbankApplication.getSubscription() != null) {
                    final CustomDialogFragment cdf1 = new CustomDialogFragment();
                    cdf1.setMessage("This will DELETE ALL data related to the subscription including notes, highlights, performance and all previous tests. Flashcard data will not be deleted.\n\nThis application will logout on reset and you will need to relogin.\n\nDo you wish to continue?");
                    cdf1.setTitle("Reset Subscription ?");
                    cdf1.show(getActivity());
                    cdf1.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The first dialog only opens this final warning. Only this second
                            // positive button starts the reset, so the user must confirm twice.
                            CustomDialogFragment cdf = new CustomDialogFragment();
                            cdf.setMessage("This is the FINAL warning. The change is IRREVERSIBLE. \n\nThis application will logout on reset and you will need to relogin.\n\nDo you really want to delete all information and reset the subscription?");
                            cdf.setTitle("Reset Subscription ?");
                            cdf.show(cdf1.getActivity());
                            cdf.setPositiveButtonClick(new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The outcome is not returned here. It arrives through the
                                    // resetSubscriptionLiveEvent and exception observers
                                    // registered below.
                                    resetViewModel.resetSubscription();
                                }
                            });
                        }
                    });
                }
            }
        });

        // Observing with this fragment as lifecycle owner ties delivery to the fragment's
        // lifecycle. The Void payload means only the arrival of the event matters.
        resetViewModel.resetSubscriptionLiveEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // Returns early if another custom dialog is already showing, so a second one is
                // not stacked on top.
                if (CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()))
                    return;
                final CustomDialogFragment cdf = new CustomDialogFragment();
                cdf.setPositiveButtonText(CustomDialogFragment.OK);
                cdf.setMessage("Subscription has been reset successfully");
                cdf.setTitle("Subscription Reset");
                cdf.setDisplayNegativeButton(false);
                cdf.show(getActivity());
                cdf.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Application state is cleared and the view model logs out before
                        // navigating, so the login screen starts without the old subscription.
                        qbankApplication.resetQbankApplication();
                        resetViewModel.logout();
                        dialog.dismiss();
                        gotoLoginActivity();
                    }
                });
            }
        });

        resetViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException customException) {
                if (CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()))
                    return;
                if (customException != null) {
                    final CustomDialogFragment cdf = new CustomDialogFragment();
                    // Errors that are not technical show their own message with a single OK
                    // button. Technical errors switch the dialog into its technical-error mode
                    // instead.
                    if (!customException.isTechnicalError()) {
                        cdf.setPositiveButtonText(CustomDialogFragment.OK);
                        cdf.setMessage(customException.getMessage());
                        cdf.setDisplayNegativeButton(false);
                    } else {
                        cdf.setShowTechnicalErrorDialog(true);
                    }
                    cdf.show(getActivity());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a loaded subscription the reset button stays disabled and the user is offered a logout.
        if (qbankApplication.getSubscription() != null) {
            // A subscription already marked as reset gets a disabled button, so it cannot be reset
            // a second time from here.
            if (!qbankApplication.getSubscription().isReset()) {
                resetBtn.setEnabled(true);
                // Any exception while resolving the colour is ignored. The button stays enabled
                // with whatever colour it had.
                try {
                    resetBtn.setTextColor(getResources().getColor(R.color.text_color_white));
                } catch (Exception ex) {
                }
            } else {
                disableResetButton();
            }
        } else {
            // The logout prompt has only an OK button, and OK runs the same clear, logout and
            // navigate steps as the success dialog.
            disableResetButton();
            final CustomDialogFragment cdf = new CustomDialogFragment();
            cdf.setPositiveButtonText(CustomDialogFragment.OK);
            cdf.setMessage("Do you want to logout?");
            cdf.setTitle("Logout");
            cdf.setDisplayNegativeButton(false);
            cdf.show(getActivity());
            cdf.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    qbankApplication.resetQbankApplication();
                    resetViewModel.logout();
                    dialog.dismiss();
                    gotoLoginActivity();
                }
            });
        }
    }
    /**
     * Greys the button out as well as disabling it, so the disabled state is visible.
     */
    private void disableResetButton() {
        resetBtn.setEnabled(false);
        resetBtn.setTextColor(getResources().getColor(R.color.text_light_gray));
    }

    private void gotoLoginActivity() {
        Intent intent = new Intent(parentActivity, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing LoginActivity in the
        // task. Finishing the host activity afterwards keeps Back from returning to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        parentActivity.finish();
    }
}
