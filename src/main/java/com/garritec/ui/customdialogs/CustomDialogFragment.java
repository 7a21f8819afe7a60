/*
 * Builds an AlertDialog inside a retained DialogFragment. Callers set the key, title, message,
 * button texts, listeners and flags before showing it, and onCreateDialog reads those fields. It
 * first assembles a generic two-button dialog, then, depending on dialogKey, overrides its text or
 * swaps in a custom layout. One of those layouts replaces the activity's main fragment, and
 * another reports a sim-test timing choice to the target fragment through onActivityResult. The
 * technical-error flag, or any exception while building, produces a fixed error dialog instead.
 * The sim-test page number is the only state written to the saved-instance Bundle; everything else
 * relies on the retained instance.
 */
package com.garritec.ui.customdialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.ui.fragment.CreateTestFragment;
import com.garritec.ui.fragment.LecturesListFragment;
import com.garritec.ui.fragment.PreviousTestFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.QbankEnums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CustomDialogFragment extends DialogFragment {

	/**
	 * Values for dialogKey that select a case in onCreateDialog. A key of 0, or one with no case
	 * such as UPDATE_TEST_NAME, leaves only the generic dialog built from title, message and
	 * buttons.
	 */
	public static final int LOGOUT = 1;
	public static final int LEAVE_SUBJECT_REVIEW_OR_INTERACTIVE = 2;
	public static final int POPUP_NOT_ALLOWED_FOR_ALTERNATE_QUESTION = 3;
	public static final int SMARTPATH_ALERT = 4;
	public static final int CREATE_SIM_TEST_ALERT_DIALOG = 5;
	public static final int CREATE_SIM_TEST_ALERT_FOR_NCLEX_FP_STUDENT = 6;
    public static final int UPDATE_TEST_NAME = 7;

	public final static String TAG = "CUSTOM_DIALOG_TAG";
    /**
     * Chosen through setDialogKey before show. It also decides whether onSaveInstanceState stores
     * the sim-test page.
     */
    private int dialogKey;
    private String positiveButtonText = "YES";
    private String negativeButtonText = "NO";
	public static String OK = "Ok";
    private boolean displayNegativeButton = true;
    private boolean displayPositiveButton = true;
    private DialogInterface.OnClickListener positiveButtonClick;
    private DialogInterface.OnClickListener negativeButtonClick;
	/**
	 * Which page the sim-test dialog shows: 1 is the exam-information page, any other value is the
	 * extended-time page. The next and back buttons update it, and it is saved across recreation.
	 */
	private int startSimTestDialogPageNumber;
	private String title,message;
	/**
	 * Read by the key listener. When false, every key event is consumed, so Back cannot close the
	 * dialog.
	 */
	private boolean dismissOnKeyCodeBack=true;
    private AlertDialog alertDialog;
	private QbankApplication qbankApplication;
	private boolean showTechnicalErrorDialog = false;

	@Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the listeners, texts and flags set by the caller across
		// configuration changes, because none of them are written to the Bundle.
		setRetainInstance(true);
        qbankApplication = CommonUtils. getApplicationContext(getContext());
        setStyle(CustomDialogFragment.STYLE_NORMAL, R.style.MY_DIALOG);
	}

	@NonNull
    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		try {
		    // The technical-error flag bypasses all other configuration; that dialog sets its own
		    // cancel behaviour.
		    if (showTechnicalErrorDialog) {
                alertDialog = technicalErrorAlertDialog();
                return alertDialog;
            }
            alertDialog = builtAlertdialog(getContext()).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            // Returning true consumes the key, so with dismissOnKeyCodeBack false, Back and every
            // other key are swallowed. Returning false lets default handling, including
            // Back-to-dismiss, proceed.
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return !dismissOnKeyCodeBack;
                }
			});
			// The generic buttons, title and message are applied first. The cases below may
			// override them, and LOGOUT replaces the positive listener with its own.
			if (displayNegativeButton)
                alertDialog.setButton(Dialog.BUTTON_NEGATIVE, negativeButtonText, getNegativeButtonClick());
			if(!CommonUtils.isNullOrEmpty(title)) alertDialog.setTitle(title);
			if(!CommonUtils.isNullOrEmpty(message)) alertDialog.setMessage(message);
			if (displayPositiveButton)
                alertDialog.setButton(Dialog.BUTTON_POSITIVE, positiveButtonText, getPositiveButtonClick());

			if (dialogKey != 0) {
				switch (dialogKey) {
					case LOGOUT: // logout
                        alertDialog.setTitle("Logout");
                        alertDialog.setMessage("Do you want to logout?");
                        alertDialog.setButton(Dialog.BUTTON_POSITIVE, positiveButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // isAdded keeps logout from running after the fragment has been
                                // detached. getContext is then cast to AppCompatActivity.
                                if (isAdded()) {
                                    CommonViewUtils.doLogout(qbankApplication, (AppCompatActivity)getContext());
                                }
                            }
                        });
						break;
					case LEAVE_SUBJECT_REVIEW_OR_INTERACTIVE: // leave subject review or interactive
                        alertDialog.setMessage("All current changes will be lost.\nAre you sure you want to navigate away?");
						break;
					case POPUP_NOT_ALLOWED_FOR_ALTERNATE_QUESTION: // popup not allowed for an alternate question
                        alertDialog.setMessage("Not allowed when viewing different year question. In order to access to this window, please change question year.");
						break;
					case SMARTPATH_ALERT:
							// Inflated without a parent, so the dialog's content view owns the
							// layout. The two buttons are relabelled to open test creation and
							// lectures.
							LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View dialogLayout=inflater.inflate(R.layout.prev_test_dialog, null);

                        TextView simpleResumeBtn=(TextView)dialogLayout.findViewById(R.id.prevDialogResumeBtn);
							simpleResumeBtn.setText(R.string.create_test_cpa);
                        TextView simpleReviewBtn=(TextView)dialogLayout.findViewById(R.id.prevDialogReviewBtn);
							simpleReviewBtn.setText(R.string.view_lectures);

							TextView headerTextView = new TextView(qbankApplication.getApplicationContext());
                        headerTextView = (TextView)CommonViewUtils.setDialogHeader(headerTextView,
									qbankApplication.getApplicationContext().getResources().getColor(R.color.panel_border),
									"Select an action", 0xff000000);
                        alertDialog.setCustomTitle(headerTextView);
                        alertDialog.setView(dialogLayout);
                        alertDialog.setCancelable(false);

							simpleResumeBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
                                    // Dismisses, then reuses a CreateTestFragment already
                                    // registered under the "Create Test" tag, or creates one.
                                    // commitAllowingStateLoss lets the replace go through even
                                    // after state has been saved.
                                    alertDialog.dismiss();
									android.support.v4.app.FragmentManager fragmentManager= getActivity().getSupportFragmentManager();
									CreateTestFragment createTestFragment = (CreateTestFragment) fragmentManager.findFragmentByTag("Create Test");
                                    if (createTestFragment == null) {
                                        createTestFragment = new CreateTestFragment();
                                    }

									fragmentManager
											.beginTransaction()
                                            .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                                            .replace(R.id.container_body, createTestFragment, "Create Test")
											.commitAllowingStateLoss();
								}
							});

							simpleReviewBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
                                    alertDialog.dismiss();
									android.support.v4.app.FragmentManager fragmentManager= getActivity().getSupportFragmentManager();
									LecturesListFragment lecturesListFragment= (LecturesListFragment) fragmentManager.findFragmentByTag("LecturesListFragment");
                                    if (lecturesListFragment == null)
                                        lecturesListFragment = new LecturesListFragment();
                                    // The lecture id is forwarded only when the dialog's own
                                    // arguments carry SP_LECTURE_ID; otherwise the lectures
                                    // fragment keeps whatever arguments it already had.
                                    if (getArguments()!=null && getArguments().containsKey("SP_LECTURE_ID")) {
                                        Bundle lecturesLanding = new Bundle();
                                        lecturesLanding.putInt("SP_LECTURE_ID", getArguments().getInt("SP_LECTURE_ID"));
                                        lecturesListFragment.setArguments(lecturesLanding);
                                    }
									fragmentManager
											.beginTransaction()
                                            .setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                                            .replace(R.id.container_body, lecturesListFragment, "LecturesListFragment")
											.commitAllowingStateLoss();
								}
							});
                        dialogLayout.findViewById(R.id.prevDialogCancelBtn).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
                                    alertDialog.dismiss();
								}
							});
						break;
					case CREATE_SIM_TEST_ALERT_DIALOG:
							LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							final View simTestDialogLayout = layoutInflater.inflate( R.layout.sim_test_extended_time_dialog_layout, null);
							if (CommonUtils.isTablet(getActivity())) {
								((RadioGroup) simTestDialogLayout.findViewById(R.id.selectedTimeRadioGroup)).setOrientation(LinearLayout.HORIZONTAL);
							}
							// A recreated dialog restores its page, defaulting to 1 if the key is
							// absent. A fresh dialog starts on page 1 only for the NCLEX top-level
							// product and on page 2 for any other.
							if (savedInstanceState != null) {
                            startSimTestDialogPageNumber = savedInstanceState.getInt("DIALOG_PAGE_NUMBER", 1);
							}else{
								if(CommonUtils.getTopLevelProduct(getActivity())== QbankEnums.TopLevelProduct.NCLEX ){
                                startSimTestDialogPageNumber = 1;
								}else{
                                startSimTestDialogPageNumber = 2;
								}

							}
							if (CommonUtils.getTopLevelProduct(getActivity())== QbankEnums.TopLevelProduct.NCLEX ){
								concateExpirationDate(((TextView)simTestDialogLayout.findViewById(R.id.expirationTv)));
							}
						if (startSimTestDialogPageNumber == 1) {
                            simTestDialogLayout.findViewById(R.id.nclexExmaInformationLayout).setVisibility(View.VISIBLE);
                            simTestDialogLayout.findViewById(R.id.simTestExtendedTimeLayout).setVisibility(View.GONE);
							} else{
                            simTestDialogLayout.findViewById(R.id.nclexExmaInformationLayout).setVisibility(View.GONE);
                            simTestDialogLayout.findViewById(R.id.simTestExtendedTimeLayout).setVisibility(View.VISIBLE);
								// On page 2 for products other than NCLEX, the back button is
								// hidden, since those users never see page 1.
								if (CommonUtils.getTopLevelProduct(getActivity())!= QbankEnums.TopLevelProduct.NCLEX ){
                                simTestDialogLayout.findViewById(R.id.backBtn).setVisibility(View.GONE);
								}
							}
                        alertDialog.setView(simTestDialogLayout);
							simTestDialogLayout.findViewById(R.id.closeDialogBtn).setOnClickListener(new View.OnClickListener() {
                            @Override
							public void onClick(View v) { dismiss(); }
							});

							simTestDialogLayout.findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
                                simTestDialogLayout.findViewById(R.id.nclexExmaInformationLayout).setVisibility(View.GONE);
                                simTestDialogLayout.findViewById(R.id.simTestExtendedTimeLayout).setVisibility(View.VISIBLE);
                                startSimTestDialogPageNumber = 2;
								}
							});

							simTestDialogLayout.findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
                                simTestDialogLayout.findViewById(R.id.nclexExmaInformationLayout).setVisibility(View.VISIBLE);
                                simTestDialogLayout.findViewById(R.id.simTestExtendedTimeLayout).setVisibility(View.GONE);
                                startSimTestDialogPageNumber = 1;
								}
							});

							simTestDialogLayout.findViewById(R.id.startTestBtn).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Nothing happens without a target fragment; the dialog also
									// stays open. The chosen radio button's position is sent as a
									// 1-based value, so the third button gives SELECTED_TIME 3.
									// With nothing checked, the lookup yields null, indexOfChild
									// returns -1, and the value sent is 0.
									if(getTargetFragment() == null) return;
									RadioGroup rg =(RadioGroup)simTestDialogLayout.findViewById(R.id.selectedTimeRadioGroup);
									int valueSelected = rg.indexOfChild((RadioButton) rg.findViewById(rg.getCheckedRadioButtonId()));
									Intent intent = new Intent(getActivity(),PreviousTestFragment.class);
									intent.putExtra("SELECTED_TIME", valueSelected+1);
									intent.putExtra("START_SIM_TEST", true);
									getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
									dismiss();

								}
							});
                        // The generic buttons added earlier exist only once the dialog is shown,
                        // so they are hidden here, leaving the layout's own buttons in control.
                        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
								@Override
								public void onShow(DialogInterface dialog) {
								((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
								((AlertDialog)dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
								}
							});
						break;
					case CREATE_SIM_TEST_ALERT_FOR_NCLEX_FP_STUDENT:
							LayoutInflater inflaterNclex = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View dialogLayoutNclex = inflaterNclex.inflate(R.layout.nclex_sim_start_test_after_activation, null);

							TextView headerTv = new TextView(qbankApplication.getApplicationContext());
                        headerTv = (TextView)CommonViewUtils.setDialogHeader(headerTv,
									qbankApplication.getApplicationContext().getResources().getColor(R.color.chnacesOfPassing),
									qbankApplication.getApplicationContext().getResources().getString(R.string.nclex_sim_header), -1);
                        alertDialog.setCustomTitle(headerTv);
							// Appends the subscription expiry to the text already in that view.
							concateExpirationDate((TextView)dialogLayoutNclex.findViewById(R.id.expirationTv));

                        alertDialog.setView(dialogLayoutNclex);
						break;

					default:
						break;
				}
			}
		} catch (Exception e) {
            // Any exception while building replaces the partly configured dialog with the fixed
            // technical-error dialog, so a dialog is still returned.
            alertDialog = technicalErrorAlertDialog();
		}
        return alertDialog;
	}

	@Override
    public void onDestroyView() {
		Dialog dialog = getDialog();
		// For a retained fragment, the dialog being destroyed on a configuration change would
		// otherwise fire the fragment's dismiss listener and remove it. Clearing the listener
		// keeps the fragment alive so the dialog can be rebuilt.
		if ((dialog != null) && getRetainInstance())
			dialog.setOnDismissListener(null);
		super.onDestroyView();
	}
    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        // Only the sim-test dialog has state to restore; onCreateDialog reads it back as
        // "DIALOG_PAGE_NUMBER".
        if (dialogKey == CREATE_SIM_TEST_ALERT_DIALOG)
            outState.putInt("DIALOG_PAGE_NUMBER", startSimTestDialogPageNumber);
	}
	
    private AlertDialog.Builder builtAlertdialog(Context context) {
        // On API 21 and above the builder uses the light Material alert theme; older versions use
        // the default dialog theme.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
                new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert) :
                new AlertDialog.Builder(context);
    }
	public void setDialogKey(int dialogKey) {
        this.dialogKey = dialogKey;
	}

	public void setPositiveButtonText(String positiveButtonText){
        this.positiveButtonText = positiveButtonText;
	}

    public void setNegativeButtonText(String string){
        this.negativeButtonText = string;
	}

	public void setDisplayNegativeButton(boolean displayNegativeButton){
        this.displayNegativeButton = displayNegativeButton;
	}

	public void setDisplayPositiveButton(boolean displayPositiveButton){
        this.displayPositiveButton = displayPositiveButton;
	}

	/**
	 * Without a caller-supplied listener, the button just dismisses the dialog.
	 */
	public DialogInterface.OnClickListener getPositiveButtonClick() {
        if (positiveButtonClick == null)
			return new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
				}
			};
		else
            return positiveButtonClick;
	}

    public void setPositiveButtonClick(DialogInterface.OnClickListener positiveButtonClick) {
        this.positiveButtonClick = positiveButtonClick;
    }

    public void setPositiveButtonClick(){}

    public DialogInterface.OnClickListener getNegativeButtonClick() {
        if (negativeButtonClick == null)
			return new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        else
            return negativeButtonClick;
    }

    public void setNegativeButtonClick(DialogInterface.OnClickListener negativeButtonClick) {
        this.negativeButtonClick = negativeButtonClick;
    }

    public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
        this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
        this.message = message;
	}

    public void setDismissOnKeyCodeBack(boolean dismissOnKeyCodeBack) {
        this.dismissOnKeyCodeBack = dismissOnKeyCodeBack;
	}

	public QbankApplication getQbankApplication() {
		return qbankApplication;
	}

    public boolean isShowTechnicalErrorDialog() {
        return showTechnicalErrorDialog;
    }

	public void setShowTechnicalErrorDialog(boolean showTechnicalErrorDialog) {
        this.showTechnicalErrorDialog = showTechnicalErrorDialog;
    }

    /**
     * Fixed title, message and a single OK button that only dismisses. The dialog cannot be
     * cancelled by touching outside it or by Back.
     */
    private AlertDialog technicalErrorAlertDialog() {
        AlertDialog alertDialog = builtAlertdialog(getContext()).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Technical Issue");
        alertDialog.setMessage("Unexpected error! Please contact support@company.example, if the problem persists.");
        alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return alertDialog;
    }

	public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
	}

	/**
	 * Shows only while the activity is at least RESUMED, which avoids committing the fragment
	 * after its state is saved. Otherwise the call does nothing.
	 */
	public void show(FragmentActivity fragmentActivity) {
        if (null != fragmentActivity && fragmentActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            show(fragmentActivity.getSupportFragmentManager(), TAG);
	}

	@Retention(RetentionPolicy.SOURCE)
	public @interface DIALOG_KEY {
	}
	
	/**
	 * Appends the key to TAG, so LOGOUT gives "CUSTOM_DIALOG_TAG1". Both show overloads use the
	 * bare TAG instead.
	 */
	public static String getTag(@DIALOG_KEY int key) {
        return TAG + key;
	}

	/**
	 * Reformats the expiry from "MM/dd/yyyy hh:mm:ss a" to "MMM dd, yyyy hh:mm a" and adds " EDT".
	 * The whole span is bolded and appended inside " (" and ")." after the view's existing text.
	 */
	private void concateExpirationDate(TextView txt){
		SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

		String expirationDate= CommonUtils.formatDate(qbankApplication.getSubscription().getExpirationDt(), "MM/dd/yyyy hh:mm:ss a", "MMM dd, yyyy hh:mm a");

		ssBuilder.append(expirationDate);
		ssBuilder.append(" EDT");
		ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, ssBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		
		txt.append(" (");
		txt.append(ssBuilder);
		txt.append(").");
	}

}
