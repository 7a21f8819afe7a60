/*
 * Shows one of ten popup dialogs (rating, feedback, deck edit or create, email verification, test
 * end or suspend, notes, test name) in a single retained DialogFragment, choosing the layout from
 * an integer key. Callers create the fragment, call setDialogKey, optionally setClickListener,
 * supply arguments, then call show. onCreate picks the window style from the key, and onCreateView
 * inflates the matching layout. Most buttons are wired to one shared listener, which the caller
 * tells apart by view id. Because the instance is retained, the key and listener survive
 * configuration changes without being saved to a bundle.
 */
package com.garritec.ui.customdialogs;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.Notes;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.CpaEndSuspendLayoutBinding;
import com.garritec.databinding.CreateDeckLayoutBinding;
import com.garritec.databinding.UpdateDeckBinding;
import com.garritec.recycleradapters.CpaIncompleteQuestionListAdapter;
import com.garritec.ui.activity.LaunchTestActivity;
import com.garritec.util.CommonUtils;
import com.garritec.viewmodel.Deck;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class CustomPopupWindowFragment extends DialogFragment {
    /**
     * Lint restricts setDialogKey to these values; with SOURCE retention there is no check at
     * runtime, so any int still compiles through casts or reflection and falls to the default
     * branch.
     */
    @IntDef({APP_RATING, USER_FEEDBACK, EDIT_DECK, CREATE_DECK, VERIFY_EMAIL, CONFIRM_EMAIL, CPA_END_SUSPEND, CPA_TBS_DIALOG, UPDATE_NOTES, UPDATE_TEST_NAME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DIALOG_KEY {
    }

    /**
     * Base tag for show; getTag appends a dialog key to it so different dialogs get distinct tags.
     */
    public static final String TAG = "CUSTOM_POPUP_TAG";
    public static final int APP_RATING = 1;
    public static final int USER_FEEDBACK = 2;
    public static final int EDIT_DECK = 3;
    public static final int CREATE_DECK = 4;
    public static final int VERIFY_EMAIL = 5;
    public static final int CONFIRM_EMAIL = 6;
    public static final int CPA_END_SUSPEND = 7;
    public static final int CPA_TBS_DIALOG = 8;
    public static final int UPDATE_NOTES = 9;

    public static final int UPDATE_TEST_NAME = 10;

    /**
     * Zero until setDialogKey is called; zero makes onCreateView return no view at all.
     */
    private int dialogKey;

    /**
     * Optional caller listener; when null, getClickListener supplies one that only dismisses.
     */
    private View.OnClickListener clickListener;
    private QbankApplication qbankApplication;

    /**
     * Retaining the instance keeps dialogKey and clickListener across rotation, since neither is
     * written to the saved state.
     */
    public CustomPopupWindowFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here, so getQbankApplication returns null until onCreate has run.
        qbankApplication = CommonUtils.getApplicationContext(getContext());
        // setDialogKey must run before the fragment is created, or the default style is used even
        // for notes.
        if (dialogKey != UPDATE_NOTES)
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogPopupWindow);
        else setStyle(DialogFragment.STYLE_NO_FRAME, R.style.UpdateNotesDialogPopupWindow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // The key 0 and any unknown key leave view null, so the dialog has no content view.
        if (dialogKey != 0) {
            switch (dialogKey) {

                // All five buttons share one listener, so the caller's onClick must branch on the
                // view id.
                case APP_RATING:
                    view = inflater.inflate(R.layout.alert_app_rating, container, false);
                    setClickListenerOnView(view.findViewById(R.id.rate));
                    setClickListenerOnView(view.findViewById(R.id.cancelRateNow));
                    setClickListenerOnView(view.findViewById(R.id.sendRatingFeedback));
                    setClickListenerOnView(view.findViewById(R.id.sendUserFeedback));
                    setClickListenerOnView(view.findViewById(R.id.cancelUserFeedback));

                    // The app name is inserted into a fixed two-line question; without the
                    // "appName" argument the layout's own text stays.
                    if (getArguments() != null && getArguments().containsKey("appName")) {
                        TextView ratingMessage = view.findViewById(R.id.ratingMessageTv);
                        if (ratingMessage != null)
                            ratingMessage.setText(new StringBuilder().append("Are you enjoying\n").append("StudyApp ").append(getArguments().getString("appName")).append("?"));
                    }
                    break;
                // Inflates through the activity's inflater with no parent, so root layout params
                // from the XML are not applied; arguments must be set, but TEST_NAME may be
                // missing or blank.
                case UPDATE_TEST_NAME:
                    LayoutInflater factory = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = factory.inflate(R.layout.edit_test_name_dialog, null);
                    String editText = getArguments().getString("TEST_NAME");
                    if (!CommonUtils.isNullOrEmpty(editText))
                        ((EditText) view.findViewById(R.id.editTestNameET)).setText(editText.trim());
                    view.findViewById(R.id.editTestNameET).requestFocus();

                    setClickListenerOnView(view.findViewById(R.id.closeDialogButton));
                    setClickListenerOnView(view.findViewById(R.id.cancelButton));
                    setClickListenerOnView(view.findViewById(R.id.okButton));
                    break;
            // This key is the only one given the notes window style in onCreate.
            case UPDATE_NOTES:
                    view = inflater.inflate(R.layout.update_notes, container, false);
                    setClickListenerOnView(view.findViewById(R.id.update_Notes_updateButton));
                    setClickListenerOnView(view.findViewById(R.id.update_Notes_cancelButton));
                    setClickListenerOnView(view.findViewById(R.id.gridDoneBtn));
                    // The saved note text is trimmed before it fills the editor; a missing or null
                    // note leaves the field empty.
                    if (getArguments() != null && getArguments().containsKey("SELECTED_NOTE")) {
                        Notes selectedNote = getArguments().getParcelable("SELECTED_NOTE") ;
                        if(selectedNote != null)
                            ((EditText) view.findViewById(R.id.update_Notes_EditTxt)).setText(selectedNote.getNotes().trim());

                    }
                    break;
                // Arguments must hold a "DECK" Deck parcelable, and the host of the binding reads
                // it directly.
                case EDIT_DECK:
                    final UpdateDeckBinding updateDeckBinding = UpdateDeckBinding.inflate(inflater, container, false);
                    updateDeckBinding.setDeck(getArguments().getParcelable("DECK"));
                    // Seeded only on first creation, so text the user typed before a configuration
                    // change is restored by the view rather than overwritten.
                    if (savedInstanceState == null)
                        updateDeckBinding.editDeckNameET.setText(((Deck) getArguments().getParcelable("DECK")).getDeckName().get());
                    // Close and cancel get their own listeners that hide the keyboard and dismiss,
                    // bypassing the shared caller listener.
                    updateDeckBinding.closeDialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.closeKeyBoard(getContext(), updateDeckBinding.editDeckNameET);
                            dismiss();
                        }
                    });

                    // The ten icon views go to the shared listener, so selecting an icon is
                    // handled by the caller, not by this fragment.
                    setClickListenerOnView(updateDeckBinding.createDeckIV01);
                    setClickListenerOnView(updateDeckBinding.createDeckIV02);
                    setClickListenerOnView(updateDeckBinding.createDeckIV01);
                    setClickListenerOnView(updateDeckBinding.createDeckIV02);
                    setClickListenerOnView(updateDeckBinding.createDeckIV03);
                    setClickListenerOnView(updateDeckBinding.createDeckIV04);
                    setClickListenerOnView(updateDeckBinding.createDeckIV05);
                    setClickListenerOnView(updateDeckBinding.createDeckIV06);
                    setClickListenerOnView(updateDeckBinding.createDeckIV07);
                    setClickListenerOnView(updateDeckBinding.createDeckIV08);
                    setClickListenerOnView(updateDeckBinding.createDeckIV09);
                    setClickListenerOnView(updateDeckBinding.createDeckIV10);

                    updateDeckBinding.cancelUpdateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.closeKeyBoard(getContext(), updateDeckBinding.editDeckNameET);
                            dismiss();
                        }
                    });
                    setClickListenerOnView(updateDeckBinding.updateDeckButton);
                    view = updateDeckBinding.getRoot();
                    break;
                case VERIFY_EMAIL:
                    view = inflater.inflate(R.layout.email_verification_pending, container, false);
                    setClickListenerOnView(view.findViewById(R.id.resendBtn));
                    setVerifyEmailLayout(view);
                    break;
                case CONFIRM_EMAIL:
                    view = inflater.inflate(R.layout.email_confirmation, container, false);
                    setVerifyEmailLayout(view);
                    break;
                // Unlike the edit case, close is routed to the shared listener, so the caller
                // decides whether to dismiss; with no listener set it just dismisses.
                case CREATE_DECK:
                    final CreateDeckLayoutBinding createDeckBinding = CreateDeckLayoutBinding.inflate(inflater, container, false);
                    createDeckBinding.setDeck((Deck) getArguments().getParcelable("DECK"));
                    setClickListenerOnView(createDeckBinding.closeDialogButton);

                    setClickListenerOnView(createDeckBinding.createDeckIV01);
                    setClickListenerOnView(createDeckBinding.createDeckIV02);
                    setClickListenerOnView(createDeckBinding.createDeckIV03);
                    setClickListenerOnView(createDeckBinding.createDeckIV04);
                    setClickListenerOnView(createDeckBinding.createDeckIV05);
                    setClickListenerOnView(createDeckBinding.createDeckIV06);
                    setClickListenerOnView(createDeckBinding.createDeckIV07);
                    setClickListenerOnView(createDeckBinding.createDeckIV08);
                    setClickListenerOnView(createDeckBinding.createDeckIV09);
                    setClickListenerOnView(createDeckBinding.createDeckIV10);

                    setClickListenerOnView(createDeckBinding.deleteDeckButton);
                    setClickListenerOnView(createDeckBinding.updateDeckButton);
                    view = createDeckBinding.getRoot();

                    break;
                // Binding variables drive what the layout shows from three flags read from the
                // arguments.
                case CPA_END_SUSPEND:
                    final CpaEndSuspendLayoutBinding cpaEndSuspendLayoutBinding = CpaEndSuspendLayoutBinding.inflate(inflater, container, false);
                    view = cpaEndSuspendLayoutBinding.getRoot();

                    // isReview defaults to true, so the skipped-question list only appears when a
                    // caller explicitly passes false.
                    boolean isReview = getArguments().getBoolean("isReview", true);
                    boolean isSearch = getArguments().getBoolean("isSearch", false);
                    boolean isAllAnswered = getArguments().getBoolean("isAllAnswered", false);
                    cpaEndSuspendLayoutBinding.setIsAllAnswered(isAllAnswered);
                    cpaEndSuspendLayoutBinding.setIsReview(isReview);
                    cpaEndSuspendLayoutBinding.setIsSearch(isSearch);

                    // The host must be LaunchTestActivity or the cast throws; the flag is cleared
                    // so the activity can open the end alert again.
                    setClickListenerOnView(cpaEndSuspendLayoutBinding.returnToTestlet, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LaunchTestActivity launchTestActivity = (LaunchTestActivity) getActivity();
                            if (launchTestActivity != null)
                                launchTestActivity.isEndAlertOpened = false;
                            dismiss();
                        }
                    });

                    setClickListenerOnView(cpaEndSuspendLayoutBinding.endTestButton);
                    setClickListenerOnView(cpaEndSuspendLayoutBinding.suspendTestButton);
                    // The list is filled only outside review with some questions unanswered, and
                    // only if QUESTION_LIST is non-empty.
                    if (!isReview && !isAllAnswered) {
                        final ArrayList skippedQuestionsList = getArguments().getParcelableArrayList("QUESTION_LIST");
                        if (!CommonUtils.isNullOrEmpty(skippedQuestionsList)) {
                            final RecyclerView skippedQuestionLisRecycler = cpaEndSuspendLayoutBinding.skippedQuestionLisRecycler;
                            skippedQuestionLisRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);
                            dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycler_list_divider));
                            skippedQuestionLisRecycler.addItemDecoration(dividerItemDecoration);
                            // Item taps reach the same listener as the buttons, letting the caller
                            // jump to a skipped question.
                            skippedQuestionLisRecycler.setAdapter(new CpaIncompleteQuestionListAdapter(skippedQuestionsList, getClickListener()));
                        }
                    }
                    break;
                case CPA_TBS_DIALOG:
                    view = inflater.inflate(R.layout.tbs_view_alert, container, false);
                    setClickListenerOnView(view.findViewById(R.id.okbtn));
                    break;
                default:
                    break;
            }
        }
        return view;
    }

    /**
     * Used by both email layouts; only the verify variant adds a resend button before calling
     * this.
     */
    public void setVerifyEmailLayout(View view) {
        setClickListenerOnView(view.findViewById(R.id.cancelBtn));
        setClickListenerOnView(view.findViewById(R.id.verifyDoneBtn));

        TextView textView = view.findViewById(R.id.content2);
        // The string resource must be at least 74 characters long, or setSpan throws for an end
        // past the text.
        SpannableString spanString = new SpannableString(getContext().getResources().getString(R.string.email_verification_content2));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Delegates through getClickListener so the span follows the same caller listener
                // or default dismiss.
                getClickListener().onClick(textView);
            }
        };
        spanString.setSpan(clickableSpan, 59, 74, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Detach the dismiss listener from the retained dialog
        if ((getDialog() != null) && getRetainInstance()) {
            // Teardown during a configuration change dismisses the old dialog; clearing the
            // listener keeps that dismissal from reaching the fragment's onDismiss and removing
            // the retained fragment.
            getDialog().setOnDismissListener(null);
        }
        super.onDestroyView();
    }

    /**
     * Must be called before the fragment is shown; the value is read in both onCreate and
     * onCreateView.
     */
    public void setDialogKey(@DIALOG_KEY int dialogKey) {
        this.dialogKey = dialogKey;
    }

    public QbankApplication getQbankApplication() {
        return qbankApplication;
    }

    /**
     * No lifecycle check here, so calling it after the host saved its state can fail on commit.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    /**
     * Does nothing unless the activity is at least RESUMED, which avoids committing a fragment
     * transaction after state has been saved; the call is silently dropped otherwise.
     */
    public void show(FragmentActivity fragmentActivity) {
        if (fragmentActivity != null && fragmentActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            show(fragmentActivity.getSupportFragmentManager(), TAG);
    }

    /**
     * The key here only shapes the tag, for example key 3 gives "CUSTOM_POPUP_TAG3"; it does not
     * set dialogKey, so setDialogKey is still needed.
     */
    public void show(FragmentActivity fragmentActivity, int dialogKey) {
        if (fragmentActivity != null && fragmentActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            show(fragmentActivity.getSupportFragmentManager(), getTag(dialogKey));
    }

    /**
     * Each call without a caller listener returns a new dismissing listener; since views capture
     * it in onCreateView, setClickListener must come before the view is created.
     */
    public View.OnClickListener getClickListener() {
        if (clickListener == null)
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
        else
            return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Missing views are skipped, so a layout lacking one of the looked-up ids does not throw.
     */
    private void setClickListenerOnView(View view) {
        if (view != null)
            view.setOnClickListener(getClickListener());
    }

    /**
     * Ignores a null view or null listener, leaving the view without a click handler.
     */
    private void setClickListenerOnView(View view, View.OnClickListener stubClickListener) {
        if (view != null && stubClickListener != null)
            view.setOnClickListener(stubClickListener);
    }

    /**
     * Builds the tag show(FragmentActivity, int) uses, so callers can pass the same key to
     * findFragmentByTag.
     */
    public static String getTag(int dialogKey) {
        return TAG + dialogKey;
    }
}
