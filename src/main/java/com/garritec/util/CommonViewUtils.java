/*
 * Builds tab and filter rows at runtime and keeps each row's selection in step with a map of
 * DivisionSelectionCount objects keyed by division id. A row's view id equals its map key, and
 * selection is stored twice: in the model's checked flag, and in a CHECK or UNCHECK tag plus
 * drawable on the row's checkbox or radio child. Click handlers flip the clicked row and then call
 * the set helpers, which update the model and redraw sibling rows found by id; in checkbox mode
 * key 0 acts as an all row. Other helpers flip a flashcard, log out, pick status icons and
 * evaluate JavaScript.
 */
package com.garritec.util;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.DivisionSelectionCount;
import com.garritec.bean.Question;
import com.garritec.bean.Section;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankService;
import com.garritec.ui.activity.LoginActivity;
import com.garritec.viewmodel.Flashcard;

import java.util.Collection;
import java.util.Map;

/**
 * Every method reads or changes views, so callers must stay on the main thread, as this annotation
 * declares to lint.
 */
@UiThread
public class CommonViewUtils {

    /**
     * Tag values stored on a row's checkbox or radio child; the handlers compare only against
     * CHECK, so any other tag, including none, counts as unchecked.
     */
    private static final String CHECK = "check";
    private static final String UNCHECK = "uncheck";
    /**
     * Content description for checkbox rows; radio rows get the literal radio instead.
     */
    private static final String CHECKBOX = "checkbox";

    /**
     * Builds the view for Section and assigns the info from Section to it.
     */
    public static ViewGroup buildSectionsTabList(LayoutInflater li,
                                                 View v, Collection<Section> sections, View.OnClickListener listener) {
        // The result is null when v has no sectionsLayout, and it is returned even when no tabs
        // were added, so callers must check it.
        ViewGroup allTabsLayout = (ViewGroup) v.findViewById(R.id.sectionsLayout);
        if (sections != null && !sections.isEmpty() && allTabsLayout != null) {
            CommonUtils.showHideGone(allTabsLayout, true);
            for (Section section : sections) {
                // Passing the parent with attachToRoot false gives the tab the parent's layout
                // params; the tab is attached by the addView call below.
                View tabView = li.inflate(R.layout.section_tab, allTabsLayout, false);
                // The tab id is the section id, so the one shared listener can tell sections apart
                // through getId on the clicked view.
                tabView.setId(section.getId());
                tabView.setOnClickListener(listener);
                tabView.setContentDescription(section.getName());
                TextView sectionTabName = (TextView) tabView.findViewById(R.id.sectionName);
                sectionTabName.setText(section.getName());
                allTabsLayout.addView(tabView);
            }
        }
        return allTabsLayout;
    }

    /**
     * Add Radio button/Checkbox views dynamically for the subjects/systems/sections list
     */
    public static void addViewForDivision(Resources resources, LayoutInflater li, DivisionSelectionCount list, ViewGroup listContainer,
                                          String objectType, boolean isCheckBox, View.OnClickListener listener) {
        if (list != null && listContainer != null) {
            // The row id is the division id, which the set helpers later pass to findViewById to
            // find this row again.
            View vi = li.inflate(R.layout.list_view, null);
            vi.setTag(objectType);
            vi.setId(list.getId());
            TextView label = (TextView) vi.findViewById(R.id.label);
            StringBuilder labelText = new StringBuilder();
            labelText.append(list.getName());
            labelText.append(" [");
            // Example: name Renal, abstract count 3 and question count 40 give Renal [3P / 40Q];
            // with abstract count 0 the label is Renal [40].
            if (list.getAbstractCount() > 0)
                labelText.append(list.getAbstractCount()).append("P / ").append(list.getQuestionCount()).append("Q");
            else
                labelText.append(list.getQuestionCount());
            labelText.append("]");
            label.setText(labelText);
            if (isCheckBox) {
                vi.setContentDescription(CHECKBOX);
                final View view = vi.findViewById(R.id.listViewCheckBox);
                view.setVisibility(View.VISIBLE);
                // An unchecked checkbox row keeps no tag and the layout's default drawable; the
                // click handler reads a missing tag as unchecked.
                if (list.isChecked()) {
                    view.setTag(CHECK);
                    view.setBackgroundDrawable(resources.getDrawable(R.drawable.checkbox_selected));
                }
            } else {
                // Radio rows start with no tag; performClickForRadioOnDivision treats an
                // untagged row as unchecked.
                vi.setContentDescription("radio");
                final View view = vi.findViewById(R.id.listViewRadioButton);
                view.setVisibility(View.VISIBLE);
                if (list.isChecked()) {
                    view.setTag(CHECK);
                    view.setBackgroundDrawable(resources.getDrawable(R.drawable.radiobutton_selected));
                }
            }
            // The listener goes on the whole row, so handlers receive the row and look up its
            // checkbox or radio child themselves.
            vi.setOnClickListener(listener);
            listContainer.addView(vi);
        }
    }

    /**
     * Updates the model after a checkbox row was ticked; the caller has already redrawn the
     * clicked row, and rootView is that row's parent. Key 0 ticks every entry and every row found.
     * Any other key ticks that entry, then ticks row 0 and entry 0 only when every non-zero entry
     * is checked. Example: with keys 0, 1 and 2 and key 1 already checked, ticking 2 leaves no
     * unchecked non-zero key, so row 0 is ticked too. Entry 0 must exist in that case, since it is
     * used without a null check.
     */
    public static void setCheckForCheckbox(View rootView, Map<Integer, DivisionSelectionCount> qBankSubjectList, int subjectMapId, Resources resources) {
        boolean isAllChecked = true;
        if (subjectMapId == 0) {
            for (Map.Entry<Integer, DivisionSelectionCount> subjectList : qBankSubjectList.entrySet()) {
                DivisionSelectionCount selectionCount = subjectList.getValue();
                selectionCount.setChecked(true);
                LinearLayout listView = (LinearLayout) rootView.findViewById(subjectList.getKey());
                if (listView != null) {
                    listView.findViewById(R.id.listViewCheckBox).setBackgroundDrawable(resources.getDrawable(R.drawable.checkbox_selected));
                    listView.findViewById(R.id.listViewCheckBox).setTag(CHECK);
                }
            }
        } else {
            // An id missing from the map changes no flag, but the all-checked scan below still
            // runs.
            if (qBankSubjectList.get(subjectMapId) != null) {
                DivisionSelectionCount selectionCount = qBankSubjectList.get(subjectMapId);
                selectionCount.setChecked(true);
            }
            for (Map.Entry<Integer, DivisionSelectionCount> subjectList : qBankSubjectList.entrySet()) {
                if (subjectList.getKey() != 0 && !subjectList.getValue().isChecked()) {
                    isAllChecked = false;
                    break;
                }
            }
            if (isAllChecked) {
                LinearLayout listViewAll = (LinearLayout) rootView.findViewById(0);
                if (listViewAll != null) {
                    listViewAll.findViewById(R.id.listViewCheckBox).setBackgroundDrawable(resources.getDrawable(R.drawable.checkbox_selected));
                    listViewAll.findViewById(R.id.listViewCheckBox).setTag(CHECK);
                }
                DivisionSelectionCount selectionCount = qBankSubjectList.get(0);
                selectionCount.setChecked(true);
            }
        }
    }

    /**
     * Counterpart of setCheckForCheckbox. Key 0 clears every entry and row. Any other key clears
     * that entry and always clears row 0 and entry 0, because one unchecked division means not all
     * are selected. Entry 0 must exist, since it is cleared without a null check.
     */
    public static void setUnCheckForCheckbox(View rootView, Map<Integer, DivisionSelectionCount> qBankSubjectList, int subjectMapId, Resources resources) {
        if (subjectMapId == 0) {
            for (Map.Entry<Integer, DivisionSelectionCount> subjectList : qBankSubjectList.entrySet()) {
                DivisionSelectionCount selectionCount = subjectList.getValue();
                selectionCount.setChecked(false);
                LinearLayout listView = (LinearLayout) rootView.findViewById(subjectList.getKey());
                if (listView != null) {
                    listView.findViewById(R.id.listViewCheckBox).setBackgroundDrawable(resources.getDrawable(R.drawable.checkbox_unselected));
                    listView.findViewById(R.id.listViewCheckBox).setTag(UNCHECK);
                }
            }
        } else {

            if (qBankSubjectList.get(subjectMapId) != null) {
                DivisionSelectionCount selectionCount = qBankSubjectList.get(subjectMapId);
                selectionCount.setChecked(false);
            }
            LinearLayout listViewAll = (LinearLayout) rootView.findViewById(0);
            if (listViewAll != null) {
                listViewAll.findViewById(R.id.listViewCheckBox).setBackgroundDrawable(resources.getDrawable(R.drawable.checkbox_unselected));
                listViewAll.findViewById(R.id.listViewCheckBox).setTag(UNCHECK);
            }
            DivisionSelectionCount selectionCount = qBankSubjectList.get(0);
            selectionCount.setChecked(false);
        }
    }

    /**
     * Leaves the entry for subjectMapId as the only checked one. Every other entry is cleared, and
     * its row, if found, gets the unselected drawable and the UNCHECK tag. The selected row is not
     * redrawn here because the caller already did that.
     */
    public static void setCheckForRadioButton(View rootView, Map<Integer, DivisionSelectionCount> qBankSubjectList, int subjectMapId, Resources resources) {
        for (Map.Entry<Integer, DivisionSelectionCount> subjectList : qBankSubjectList.entrySet()) {

            //set select for new selected subject
            if (subjectList.getKey() == subjectMapId) {
                DivisionSelectionCount selectionCount = subjectList.getValue();
                selectionCount.setChecked(true);

                //deselect previous selected subject in UI
            } else {
                DivisionSelectionCount selectionCount = subjectList.getValue();
                selectionCount.setChecked(false);
                View listView = rootView.findViewById(subjectList.getKey());

                if (listView != null) {
                    listView.findViewById(R.id.listViewRadioButton).setBackgroundDrawable(resources.getDrawable(R.drawable.radiobutton_unselected));
                    listView.findViewById(R.id.listViewRadioButton).setTag(UNCHECK);
                }
            }
        }
    }

    /**
     * Creates and populates the views for the list of subjects/systems/sections for the filter dialog
     *
     * @param qBankSubjectList - subject/system List
     * @param listContainer    - the layout which would hold the list
     * @param isCheckBox       - whether the list should present checkboxes (for multi select divisions like sections)
     *                         or radio buttons (for selecting a single subject/system)
     * @param listener         - generic listener for the list buttons
     */
    public static void populateViewsForDivisionList(LayoutInflater li, Map<Integer, DivisionSelectionCount> qBankSubjectList
            , ViewGroup listContainer, boolean isCheckBox, View.OnClickListener listener, Resources resources) {
        // Clearing first lets the list be rebuilt repeatedly without duplicate rows; listContainer
        // must not be null, since it is used before any check.
        if (listContainer.getChildCount() > 0) {
            listContainer.removeAllViews();
        }
        if (!CommonUtils.isNullOrEmpty(qBankSubjectList)) {
            // Rows appear in the map's iteration order, and each gets the tag division.
            for (DivisionSelectionCount subject : qBankSubjectList.values()) {
                CommonViewUtils.addViewForDivision(resources, li, subject, listContainer, "division", isCheckBox, listener);
            }
        }
    }

    /**
     * view is the clicked row. Its own child is toggled and redrawn first, then its parent is
     * passed on so the helper can redraw sibling rows. With a null or empty map the click does
     * nothing, not even the redraw.
     */
    public static void performClickForCheckBoxOnDivision(View view, Map<Integer, DivisionSelectionCount> qBankSubjectList, Resources resources) {
        if (!CommonUtils.isNullOrEmpty(qBankSubjectList)) {
            View checkbox = view.findViewById(R.id.listViewCheckBox);
            // Any tag other than CHECK, including no tag, is read as unchecked, so this click
            // ticks the row.
            if (CHECK.equals(checkbox.getTag())) {
                checkbox.setTag(UNCHECK);
                checkbox.setBackgroundDrawable(resources.getDrawable(R.drawable.checkbox_unselected));
                setUnCheckForCheckbox((View) view.getParent(), qBankSubjectList, view.getId(), resources);
            } else {
                checkbox.setTag(CHECK);
                checkbox.setBackgroundDrawable(resources.getDrawable(R.drawable.checkbox_selected));
                setCheckForCheckbox((View) view.getParent(), qBankSubjectList, view.getId(), resources);
            }
        }
    }

    public static void performClickForRadioOnDivision(View v, Map<Integer, DivisionSelectionCount> qBankSubjectList, Resources resources) {
        if (!CommonUtils.isNullOrEmpty(qBankSubjectList)) {
            View radioButton = v.findViewById(R.id.listViewRadioButton);
            // Tapping a radio that is already selected does nothing, so a radio row is cleared
            // only by choosing another row.
            if (!CHECK.equals(radioButton.getTag())) {
                radioButton.setTag(CHECK);
                radioButton.setBackgroundDrawable(resources.getDrawable(R.drawable.radiobutton_selected));
                setCheckForRadioButton((View) v.getParent(), qBankSubjectList, v.getId(), resources);
            }
        }
    }

    /**
     * Animate the Flashcard
     */
    @SuppressLint("ResourceType")
    public static void flipflashCard(LinearLayout webViewContainer, Flashcard flashcard) {
        if (webViewContainer != null) {
            // The camera distance scales with width, so a card 400 px wide gets 12000; a larger
            // distance reduces perspective distortion while the card rotates.
            webViewContainer.setCameraDistance(30 * webViewContainer.getWidth());

            AnimatorSet setOutAnimation;
            final AnimatorSet setInAnimation;

            // The animator pair depends on the current flipped state, so each call turns the card
            // back the opposite way from the last one.
            if (flashcard.getFlipped().get()) {
                setOutAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(webViewContainer.getContext(),
                        R.anim.flash_card_animation_left_out);
                setInAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(webViewContainer.getContext(),
                        R.anim.flash_card_animation_right_in);

            } else {
                setOutAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(webViewContainer.getContext(),
                        R.anim.flash_card_animation_out);
                setInAnimation = (AnimatorSet) AnimatorInflater.loadAnimator(webViewContainer.getContext(),
                        R.anim.flash_card_animation_in);
            }
            // The in-animation starts only when the out-animation ends, and the flipped flag is
            // toggled in between, so observers see the change while neither half runs; flashcard
            // must not be null.
            setOutAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    flashcard.setFlipped(!flashcard.getFlipped().get());
                    setInAnimation.setTarget(webViewContainer);
                    setInAnimation.start();
                }
            });
            setOutAnimation.setTarget(webViewContainer);
            setOutAnimation.start();
        }
    }

    public static void doLogout(QbankApplication application, Activity activity) {
        // The service logout runs before the local reset and the navigation.
        RestQbankService.doLogout();
        Intent intent;
        // When there is an application, its state is reset and it serves as the intent context;
        // otherwise the activity does. activity must not be null in either case, because it starts
        // the intent.
        if (application != null) {
            application.resetQbankApplication();
            intent = new Intent(application, LoginActivity.class);
        } else {
            intent = new Intent(activity, LoginActivity.class);
        }
        // NEW_TASK combined with CLEAR_TASK empties the current task, so Back cannot return to
        // screens shown before logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * This method enable/disable the view around the application
     *
     * @param view Contains reference of views.
     * @param flag Contains enable or disable value.
     */
    public static void enableOrDisableView(View view, boolean flag) {
        if (view != null) {
            view.setEnabled(flag);
        }
    }

    /**
     * This method is responsible for select or deselect views.
     *
     * @param view Contains view instance
     * @param flag Contains select or deselect value.
     */
    public static void selectOrDeselectView(View view, boolean flag) {
        if (view != null) {
            view.setSelected(flag);
        }
    }

    /**
     * This method is responsible for set onClickView listener
     *
     * @param onClickView instance contains view onClickListener
     * @param onClick     instance contains onClickListener
     */
    public static void setOnclickListener(View onClickView,
                                          View.OnClickListener onClick) {
        // A null listener leaves any existing listener in place rather than clearing it.
        if (onClickView != null && onClick != null) {
            onClickView.setOnClickListener(onClick);
        }
    }


    /**
     * sets correct textView/header text, textview textAppearance,color and icon based on whether
     * answer given was correct/incorrect/omitted
     *
     * @param resources      - resources instance
     * @param question       - question instance
     * @param answerTextView - textView instance contains user answer
     * @param answerIconView - textView instance contains Icon based on user answer
     */
    public static void setTextAndIconForUserAnswer(Resources resources, Question question, TextView answerTextView, TextView answerIconView) {
        // Omitted is checked first, then incorrect; any other combination, such as both flags 0,
        // is shown as correct. answerIconView must not be null, while a null answerTextView is
        // skipped by the helper.
        if (question.getOmitted() == 1) {
            setTextWithTextAppearanceInTextView(answerTextView,
                    resources.getString(R.string.omitted), R.style.omitted);
            answerIconView.setText(R.string.fa_omitted);
            answerIconView.setTextColor(resources.getColor(R.color.omitted));
        } else if (question.getIncorrect() == 1) {
            setTextWithTextAppearanceInTextView(answerTextView,
                    resources.getString(R.string.incorrect), R.style.incorrect);
            answerIconView.setText(R.string.fa_incorrect);
            answerIconView.setTextColor(resources.getColor(R.color.incorrect));
        } else {
            setTextWithTextAppearanceInTextView(answerTextView,
                    resources.getString(R.string.correct), R.style.correct);
            answerIconView.setText(R.string.fa_correct);
            answerIconView.setTextColor(resources.getColor(R.color.correct));
        }
    }


    /**
     * sets the PassedText
     *
     * @param textView       textView instance used to set text on it
     * @param passedWordText string used to set text
     */
    public static void setTextInTextView(TextView textView, String passedWordText) {
        if (textView != null) {
            textView.setText(passedWordText);
        }
    }

    /**
     * @param textView       TextView to set Text on
     * @param passedWordText String Text for TextView
     * @param styleID        Style resource ID
     */
    private static void setTextWithTextAppearanceInTextView(
            TextView textView, String passedWordText, int styleID) {
        if (textView != null) {
            textView.setText(passedWordText);
            textView.setTextAppearance(textView.getContext(),
                    styleID);
        }
    }

    /**
     * This method is used to check for whether view is visible or not
     */
    public static boolean isViewVisible(View view) {
        // Returns false for null and for both INVISIBLE and GONE; only this view's own flag is
        // read, not its parents' flags.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Returns CPA status type
     *
     * @param statusType CPA status type
     * @return effective resource id for status type
     */
    public static int getCpaStatusTypeImg(int statusType) {
        // Any status outside 1 to 7 returns 0, which is not a valid resource id, so callers must
        // check for it before loading a drawable.
        int imgResourceId = 0;

        switch (statusType) {
            case 1:
                imgResourceId = R.drawable.indicator_awaiting_activity;
                break;
            case 2:
                imgResourceId = R.drawable.indicator_getting_started;
                break;
            case 3:
                imgResourceId = R.drawable.indicator_making_progress;
                break;
            case 4:
                imgResourceId = R.drawable.indicator_getting_close;
                break;
            case 5:
                imgResourceId = R.drawable.indicator_targets_met;
                break;
            case 6:
                imgResourceId = R.drawable.indicator_needs_improvement;
                break;
            case 7:
                imgResourceId = R.drawable.indicator_needs_improvement_low;
                break;
        }
        return imgResourceId;
    }

    /**
     * Evaluates the given script in the web view
     *
     * @param webView
     * @param scriptFunction
     * @param resultCallback
     */
    public static void callJavaScript(WebView webView, String scriptFunction, ValueCallback<String> resultCallback) {
        // When webView is null or CommonUtils.isNullOrEmpty rejects the script, nothing runs and
        // resultCallback is never called. Otherwise the script runs asynchronously, and the
        // callback receives its result as a JSON string.
        if (webView != null && !CommonUtils.isNullOrEmpty(scriptFunction)) {
            webView.evaluateJavascript(scriptFunction, resultCallback);
        }
    }

    /**
     * This method is responsible for set dialog header title.
     *
     * @param view            Contains dialog header TextView instance
     * @param backgroundColor Contains background color of dialog header
     * @param title           Contains dialog header title
     * @param textColor       Contains text color of dialog header
     * @return TextView instance
     */
    public static View setDialogHeader(TextView view, int backgroundColor, String title, int textColor) {
        // Padding is 20 raw pixels on each side, and setTextSize reads 18 as sp; view must not be
        // null, and the same view is returned.
        view.setText(title);
        view.setPadding(20, 20, 20, 20);
        view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        view.setTextColor(textColor);
        view.setTextSize(18);
        view.setBackgroundColor(backgroundColor);
        return view;
    }
}
