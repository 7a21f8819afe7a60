/*
 * Builds the help screen where a signed-in user sends a support request. onCreate caches the host
 * activity, application and product, and sends the user to login if the application context is
 * missing. onCreateView inflates the data binding, and onActivityCreated binds an activity-scoped
 * ContactUSViewModel, prefills name and email from the current user, observes the view model's
 * error and success events to show dialogs, and wires the submit and clear buttons. Submitting
 * checks the fields in a fixed order, marks only the first one that fails, and only then asks the
 * view model to send the ticket with the product id.
 */
package com.garritec.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.ContactusBinding;
import com.garritec.service.RestQbankClient;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.ContactUSViewModel;

import java.util.regex.Pattern;

/**
 * ContactUS - To display the contact information and lets the user to enter query or question to the
 * customer support to get help from them.
 */

public class ContactUSFragment extends Fragment {
    /**
     * Passed to the parent activity through setCurrentFragment so it can tell this screen is the
     * one showing.
     */
    public static final String TAG = "ContactUSFragment";
    private Button submitTicket;
    private Button clear;
    private FragmentActivity parentActivity;
    private SubscriptionActivity subscriptionActivity;
    private EditText contactNumberET, subject, message, userNameET, emailIdET;
    private QbankEnums.TopLevelProduct topLevelProduct;
    private String userName;
    private String contactNumber = "";
    private String emailId;
    private ContactUSViewModel contactUSViewModel;
    private QbankApplication qbankApplication;
    private ContactusBinding binding;
    /**
     * The whole string must be one or more digits, parentheses, whitespace, hyphens or plus signs;
     * "+1 (555) 123-4567" matches, while "555x12" fails on the x.
     */
    private String regexForPhone = "^([0-9\\(\\)\\s\\-\\+])+$";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentActivity = getActivity();
        // Both fields refer to the same activity; the cast means the host must be a
        // SubscriptionActivity, whose support action bar and resources are used later.
        subscriptionActivity = (SubscriptionActivity) getActivity();
        qbankApplication = CommonUtils.getApplicationContext(parentActivity);
        // With no application context the method returns before the product is read or the soft
        // input mode is set.
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return;
        }

        topLevelProduct = CommonUtils.getTopLevelProduct(parentActivity);
        // Keeps the keyboard closed when the screen opens, even though the form is made of text
        // fields.
        parentActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned root view itself.
        binding = ContactusBinding.inflate(inflater, container, false);
        subscriptionActivity.getSupportActionBar().setTitle("Help");
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing below runs if the activity is gone or finishing, so no observers or click
        // listeners are attached in that case.
        if (((ParentActivity) getActivity()) == null || ((ParentActivity) getActivity()).isFinishing()) {
            return;
        }
        ((ParentActivity) getActivity()).setCurrentFragment(TAG);
        // Obtained from the activity's provider under the class's canonical name, so the same
        // instance outlives this fragment's view and is shared with any other code in the activity
        // using that key.
        contactUSViewModel = ViewModelProviders.of(getActivity())
                .get(ContactUSViewModel.class.getCanonicalName(), ContactUSViewModel.class);
        binding.setContactUsViewModel(contactUSViewModel);
        // A full name is built only when both parts exist, e.g. "Ann" and "Lee" give "Ann Lee";
        // otherwise the field keeps its earlier value.
        if (RestQbankClient.userInfo.getFirstName() != null && RestQbankClient.userInfo.getLastName() != null) {
            this.userName = RestQbankClient.userInfo.getFirstName()
                    .concat(" ")
                    .concat(RestQbankClient.userInfo.getLastName()).toString();
        }
        if (RestQbankClient.userInfo.getUsername() != null) {
            this.emailId = RestQbankClient.userInfo.getUsername();
        }

        contactUSViewModel.intialize(userName, emailId);
        // Tied to this fragment's lifecycle; a user-facing error shows its message with a single
        // OK button, a technical error uses the dialog's own technical mode, and nothing is shown
        // while another custom dialog is already up.
        contactUSViewModel.exception.observe(this, new Observer<CustomException>() {
            @Override
            public void onChanged(@Nullable CustomException customException) {
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                    if (customException != null) {
                        CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                        if (!customException.isTechnicalError()) {
                            customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                            customDialogFragment.setMessage(customException.getMessage());
                            customDialogFragment.setDisplayNegativeButton(false);
                        } else {
                            customDialogFragment.setShowTechnicalErrorDialog(true);
                        }
                        customDialogFragment.show(getActivity());
                    }
                }
            }
        });
        contactUSViewModel.submitTicketLiveEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // The form is cleared on success even when the confirmation dialog is skipped
                // because another dialog is showing.
                clearContent();
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    customDialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                    customDialogFragment.setMessage("Thank you for contacting us. \n" +
                            "Our support team will respond to your request with in 24 hours");
                    customDialogFragment.setTitle("Contact Us");
                    customDialogFragment.setDisplayNegativeButton(false);
                    customDialogFragment.show(getActivity());
                }
            }
        });

        View view = binding.getRoot();
        CommonUtils.hideAllToolbarOptions(subscriptionActivity);

        userNameET = view.findViewById(R.id.nameET);
        emailIdET = view.findViewById(R.id.emialIDET);
        contactNumberET = view.findViewById(R.id.contactNumberET);
        subject = view.findViewById(R.id.subjectET);
        message = view.findViewById(R.id.messageBoxET);
        TextView faqsLink = view.findViewById(R.id.faqTextView);
        // The FAQ string holds HTML, and LinkMovementMethod is what makes its links tappable.
        faqsLink.setText(Html.fromHtml(subscriptionActivity.getResources().getString(R.string.faqsURL)));
        faqsLink.setMovementMethod(LinkMovementMethod.getInstance());
        TextView versionAppView = view.findViewById(R.id.versionInfo);
        String versionName = CommonUtils.getAppVerisonNumber(subscriptionActivity);
        versionAppView.setText(versionName);
        versionAppView.append(" ");
        versionAppView.append(subscriptionActivity.getResources().getString(R.string.copyrightSymbol));

        submitTicket = view.findViewById(R.id.submitTicket);
        // A null transformation shows the button text exactly as written, without any case change
        // the theme would apply.
        submitTicket.setTransformationMethod(null);
        submitTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTicket();
            }
        });

        clear = view.findViewById(R.id.clear);
        clear.setTransformationMethod(null);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation errors are removed first so markers from an earlier failed submit do
                // not stay on cleared fields.
                clearEditTextFocus();
                cancelTicket(v);
            }
        });
        //Hide the SoftKeyboard, if the focus is still on the edit text fields
        InputMethodManager inputManager = (InputMethodManager) subscriptionActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = subscriptionActivity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),
                    0);
        }
    }

    /**
     * Reads the form from the view model's bound fields, HTML-encodes every value except the phone
     * number, and stores name, email and phone in this fragment. Checks run in order: name
     * present, email present, email valid, phone, subject, comment. Only the first failure gets
     * focus and an error; for an empty name with a bad email, only the name field is marked.
     */
    private void submitTicket() {
        String userComments = CommonUtils.encodeHTML(contactUSViewModel.comments.get());
        String userSubject = CommonUtils.encodeHTML(contactUSViewModel.subject.get());
        String userName = CommonUtils.encodeHTML(contactUSViewModel.name.get());
        String userEmailId = CommonUtils.encodeHTML(contactUSViewModel.emailId.get());
        this.userName = userName;
        this.emailId = userEmailId;
        this.contactNumber = contactUSViewModel.telephone.get();
        if (CommonUtils.isNullOrEmpty(this.userName)) {
            userNameET.requestFocus();
            userNameET.setError("Name cannot be empty");
        } else if (CommonUtils.isNullOrEmpty(this.emailId)) {
            emailIdET.requestFocus();
            emailIdET.setError("Email cannot be empty");
        } else if (!CommonUtils.isValidEmail(this.emailId)) {
            emailIdET.requestFocus();
            emailIdET.setError("Invalid Email");
        } else if (!(CommonUtils.isNullOrEmpty(this.contactNumber) || Pattern.matches(regexForPhone, this.contactNumber))) {
            contactNumberET.requestFocus();
            contactNumberET.setError("Telephone Number can only contain numbers 0-9, space, (, ), + and -");
        } else if (CommonUtils.isNullOrEmpty(userSubject)) {
            subject.requestFocus();
            subject.setError("Subject cannot be empty");
        } else if (CommonUtils.isNullOrEmpty(userComments)) {
            message.requestFocus();
            message.setError("Comment cannot be empty");
        } else {
            //All fields are fine
            contactUSViewModel.submitTicket(topLevelProduct.getTopLevelProductId());
        }
    }

    /**
     * Clears straight away when subject and message are both empty, even if a phone number was
     * typed; otherwise it asks for confirmation and clears only when the positive button is
     * pressed.
     */
    private void cancelTicket(final View view) {
        if (CommonUtils.isNullOrEmpty(subject.getText().toString())
                && CommonUtils.isNullOrEmpty(message.getText().toString())) {
            clearContent();
        } else {
            final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            customDialogFragment.setMessage("Do you want to clear content?");
            customDialogFragment.setTitle("Contact Us");
            customDialogFragment.show(getActivity());
            customDialogFragment.setPositiveButtonClick(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearContent();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Resets subject, message and phone but leaves name and email so they stay prefilled for the
     * next request.
     */
    public void clearContent() {
        subject.setText("");
        message.setText("");
        contactNumberET.setText("");
        this.contactNumber = "";
    }

    /**
     * Removes any validation errors shown on the input fields.
     */
    public void clearEditTextFocus() {
        // The null checks let this run before onActivityCreated has looked up the fields; only
        // fields that currently show an error are reset.
        if (emailIdET != null && emailIdET.getError() != null) emailIdET.setError(null);
        if (contactNumberET != null && contactNumberET.getError() != null)
            contactNumberET.setError(null);
        if (userNameET != null && userNameET.getError() != null) userNameET.setError(null);
        if (contactNumberET != null && contactNumberET.getError() != null)
            contactNumberET.setError(null);
        if (subject != null && subject.getError() != null) subject.setError(null);
        if (message != null && message.getError() != null) message.setError(null);
    }
}
