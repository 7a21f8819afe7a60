/*
 * Shows the flashcard decks, each with a limited number of top flashcards, driven by a
 * DeckWithFlashcardsViewModel held at activity scope. onActivityCreated initializes the view model
 * with the top-card count and, when canned flashcards are allowed, builds custom/canned tabs. It
 * then wires the RecyclerView adapter and data binding and subscribes to the view model's events.
 * Those events show error dialogs, restore the tab selection, navigate to the full deck list or
 * the flashcard viewer, or open edit and delete dialogs. Deck edits and deletes work on a clone of
 * the deck at the event's position and hand it back to the view model with that same position.
 */
package com.garritec.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.DeckWithTopFlashcardsFragmentBinding;
import com.garritec.recycleradapters.DeckWithFlashcardsRecyclerAdapter;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.Deck;
import com.garritec.viewmodel.DeckWithFlashcardsViewModel;
import com.garritec.viewmodel.ViewFlashCardViewModel;

import java.util.ArrayList;

public class DeckWithTopFlashcardsFragment extends Fragment {
    public static final String TAG = "DeckWithTopFlashcardsFragment";
    private TabLayout customOrCannedDecksTabLayout;
    private DeckWithTopFlashcardsFragmentBinding binding;
    private RecyclerView recyclerView;
    /**
     * Obtained from the activity's ViewModelProvider under the class's canonical name, so it
     * outlives this fragment being replaced and is shared with any fragment of the same activity
     * that asks for that key.
     */
    private DeckWithFlashcardsViewModel deckWithFlashcardsViewModel;
    private QbankEnums.TopLevelProduct topLevelProduct;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root itself.
        binding = DeckWithTopFlashcardsFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the fragment is detached or the activity is finishing, nothing below runs, so no
        // observers or adapter are set up.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // This one resource value feeds the view model's initialize, every tab-triggered
            // reload, the adapter and the binding, so they all agree on how many cards a deck
            // shows.
            int top_flashcards_count = getResources().getInteger(R.integer.top_flashcards_count);
            topLevelProduct = CommonUtils.getTopLevelProduct(getActivity());
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Flashcards");
            CommonUtils.hideAllToolbarOptions(getActivity());
            deckWithFlashcardsViewModel = ViewModelProviders.of(getActivity()).get(DeckWithFlashcardsViewModel.class.getCanonicalName(), DeckWithFlashcardsViewModel.class);
            deckWithFlashcardsViewModel.initialize(top_flashcards_count);
            // Tabs appear only when both the build flag and the subscription feature allow canned
            // flashcards; otherwise customOrCannedDecksTabLayout stays null, which the
            // resetTabChangedEvent observer checks for.
            if (getResources().getBoolean(R.bool.has_canned_flashcards) && isCannedFlashcardsAllowed()) {
                customOrCannedDecksTabLayout = binding.customOrCannedTablayout;
                customOrCannedDecksTabLayout.setVisibility(View.VISIBLE);
                populateTabs();
                customOrCannedDecksTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Selecting the tab already recorded in current_selected_tab_position is
                        // ignored, which also keeps the programmatic select() calls below from
                        // re-entering this branch.
                        if (tab.getPosition() != deckWithFlashcardsViewModel.current_selected_tab_position) {
                            if (tab.getTag() != null && "locked".equals(tab.getTag().toString())) {
                                CustomDialogFragment dialogFragment = new CustomDialogFragment();
                                dialogFragment.setPositiveButtonText("OK");
                                dialogFragment.setDisplayNegativeButton(false);
                                dialogFragment.setTitle("Notice");
                                dialogFragment.setMessage(getString(R.string.upgrade_subscription_message_multiple_items, getString(R.string.cannedFlashCards)));
                                dialogFragment.setDismissOnKeyCodeBack(true);
                                dialogFragment.show(DeckWithTopFlashcardsFragment.this.getActivity());
                                // Moves the highlight back to the recorded tab, so a locked tab
                                // never stays selected after its notice is shown.
                                customOrCannedDecksTabLayout.getTabAt(deckWithFlashcardsViewModel.current_selected_tab_position).select();
                            } else {
                                // The highlight is returned to the recorded tab first, and decks
                                // for the tapped position are then requested; the visible tab
                                // moves when a later select() uses an updated
                                // current_selected_tab_position, such as the resetTabChangedEvent
                                // observer.
                                customOrCannedDecksTabLayout.getTabAt(deckWithFlashcardsViewModel.current_selected_tab_position).select();
                                deckWithFlashcardsViewModel.getDecksWithFlashcardsRx(top_flashcards_count, false, tab.getPosition());
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }
            recyclerView = binding.deckWithFlashcardRecyclerView;
            binding.setDeckWithFlashcardViewModel(deckWithFlashcardsViewModel);
            binding.setTopFlashcardsCount(top_flashcards_count);
            // The adapter starts with an empty list and receives the view model, the top-card
            // count and the selectedDeckPosition value read at this moment.
            recyclerView.setAdapter(new DeckWithFlashcardsRecyclerAdapter(new ArrayList<>(0)
                    , deckWithFlashcardsViewModel, top_flashcards_count, deckWithFlashcardsViewModel.selectedDeckPosition));
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            // Observers use this fragment as lifecycle owner, so they fire only while it is
            // started and are removed when it is destroyed.
            deckWithFlashcardsViewModel.exception.observe(this, new Observer<CustomException>() {
                @Override
                public void onChanged(@Nullable CustomException e) {
                    // Skipped while another custom dialog is showing, so a burst of errors
                    // produces one dialog. A non-technical error shows its own message with a
                    // single OK button; a technical one shows the generic technical-error dialog.
                    if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                        if (e != null) {
                            CustomDialogFragment dialogFragment = new CustomDialogFragment();
                            if (!e.isTechnicalError()) {
                                dialogFragment.setPositiveButtonText(CustomDialogFragment.OK);
                                dialogFragment.setMessage(e.getMessage());
                                dialogFragment.setDisplayNegativeButton(false);
                            } else {
                                dialogFragment.setShowTechnicalErrorDialog(true);
                            }
                            dialogFragment.show(getActivity());
                        }
                    }
                }
            });
            deckWithFlashcardsViewModel.resetTabChangedEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(@Nullable Void aVoid) {
                    // Null when the tabs were never set up because canned flashcards are not
                    // available.
                    if (customOrCannedDecksTabLayout != null) {
                        customOrCannedDecksTabLayout.getTabAt(deckWithFlashcardsViewModel.current_selected_tab_position).select();
                    }
                }
            });
            deckWithFlashcardsViewModel.seeAllEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(@Nullable Void aVoid) {
                    if (!getActivity().isFinishing()) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        // Reuses a fragment still held under the tag, or creates one. The replace
                        // goes on the back stack so Back returns here, and commitAllowingStateLoss
                        // lets it commit even after the activity saved its state.
                        DeckWithAllFlashcardsFragment deckWithAllFlashcardsFragment = (DeckWithAllFlashcardsFragment) fragmentManager.findFragmentByTag(DeckWithAllFlashcardsFragment.TAG);
                        if (deckWithAllFlashcardsFragment == null) {
                            deckWithAllFlashcardsFragment = new DeckWithAllFlashcardsFragment();
                        }
                        fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                                .replace(R.id.container_body, deckWithAllFlashcardsFragment, DeckWithAllFlashcardsFragment.TAG)
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                }
            });
            deckWithFlashcardsViewModel.viewFlashcardEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(@Nullable Void aVoid) {
                    if (!getActivity().isFinishing()) {
                        // Clears the flipped flag on the tapped card before navigating, so the
                        // viewer does not start with it flipped.
                        deckWithFlashcardsViewModel.getSelectedDeckFlashcards().get(deckWithFlashcardsViewModel.selectedFlashcardPosition).setFlipped(false);
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FlashCardViewFragment flashCardViewFragment = (FlashCardViewFragment) fragmentManager.findFragmentByTag(FlashCardViewFragment.TAG);
                        if (flashCardViewFragment == null) {
                            flashCardViewFragment = new FlashCardViewFragment();
                        }
                        ViewFlashCardViewModel viewFlashCardViewModel = ViewModelProviders.of(getActivity()).get(ViewFlashCardViewModel.class.getCanonicalName(), ViewFlashCardViewModel.class);
                        // Hands the selected deck's card list to the activity-scoped
                        // ViewFlashCardViewModel, which the viewer fragment can obtain under the
                        // same key.
                        viewFlashCardViewModel.flashCardList = deckWithFlashcardsViewModel.getSelectedDeckFlashcards();
                        fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_left, android.R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_left)
                                .replace(R.id.container_body, flashCardViewFragment, FlashCardViewFragment.TAG)
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                }
            });
            deckWithFlashcardsViewModel.updateDeckEvent.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer position) {
                    // The clone is what the edit dialog changes; it only reaches the view model
                    // through updateCurrentDeck with this same position.
                    Deck selectedDeck = deckWithFlashcardsViewModel.deckWithFlashcardsList.get(position).getDeck().get().clone();
                    updateSelectedDeck(selectedDeck, position);
                }
            });
            deckWithFlashcardsViewModel.deleteDeckEvent.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer position) {
                    // The delete confirmation works on a clone of the deck at the reported
                    // position and passes that position on to the view model.
                    Deck selectedDeck = deckWithFlashcardsViewModel.deckWithFlashcardsList.get(position).getDeck().get().clone();
                    deleteSelectedDeck(selectedDeck, position);
                }
            });
        }
    }

    private void updateSelectedDeck(Deck selectedDeck, int position) {
        editDeckCustomDialoge(selectedDeck, position);
    }

    private void deleteSelectedDeck(Deck selectedDeck, int position) {
        deleteDeck(selectedDeck, position);
    }

    private void editDeckCustomDialoge(final Deck selectedDeck, final int position) {
        // Does nothing if a custom popup is already open, so double taps don't stack edit popups.
        // The bundle passes the deck, the current deck count and SHOW_EDIT_DECK set to false.
        if (!CommonUtils.isCustomPopupAlreadyShowing(getFragmentManager())) {
            final CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
            customPopupWindowFragment.setDialogKey(CustomPopupWindowFragment.EDIT_DECK);
            Bundle bundle = new Bundle();
            bundle.putParcelable("DECK", selectedDeck);
            bundle.putInt("NUMBER_OF_DECKS", deckWithFlashcardsViewModel.deckWithFlashcardsList.size());
            bundle.putBoolean("SHOW_EDIT_DECK", false);
            customPopupWindowFragment.setArguments(bundle);
            customPopupWindowFragment.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = view.getTag().toString();
                    final EditText deckText = customPopupWindowFragment.getView().findViewById(R.id.editDeckNameET);
                    int i = -1;
                    // Two-step dispatch on the clicked view's tag: its hash is compared with a
                    // constant and then confirmed with equals, so only the exact tag UPDATE_DECK
                    // yields i = 0 and every other tag leaves i at -1.
                    switch (tag.hashCode()) {
                        case 1608586847:
                            if (tag.equals("UPDATE_DECK")) {
                                i = 0;
                            }
                            break;
                    }
                    switch (i) {
                        case 0:
                            // With an empty name the alert is shown and nothing is saved, but the
                            // popup still closes in both branches, discarding any colour already
                            // picked.
                            if (!CommonUtils.isNullOrEmpty(deckText.getText().toString())) {
                                selectedDeck.setDeckName(deckText.getText().toString());
                                deckWithFlashcardsViewModel.updateCurrentDeck(selectedDeck, position);
                            } else {
                                CommonUtils.alertEmptyDeckName(customPopupWindowFragment.getActivity());
                            }
                            CommonUtils.closeKeyBoard(customPopupWindowFragment.getActivity(), deckText);
                            customPopupWindowFragment.dismiss();
                            break;
                        default:
                            // Any other tag is a colour choice
                            selectedDeck.setDeckColor(CommonUtils.returnSelectedColorAsString(customPopupWindowFragment.getActivity(), tag));
                            break;
                    }
                }
            });
            customPopupWindowFragment.show(getActivity());
        }
    }

    private void deleteDeck(final Deck deck, final int position) {
        // One listener serves both buttons; only BUTTON_POSITIVE acts, so the negative button
        // performs no action here.
        DialogInterface.OnClickListener dialogButtonOnclickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case DialogInterface.BUTTON_POSITIVE:
                        try {
                            // A failure while deleting is printed and logged to Crashlytics; no
                            // dialog is shown for it.
                            deckWithFlashcardsViewModel.deleteDeck(deck, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.logExceptionInCrashlytics(e);
                        }
                        break;
                }
            }
        };
        CustomDialogFragment dialogFragment = new CustomDialogFragment();
        dialogFragment.setTitle("Delete Deck?");
        dialogFragment.setMessage("Deleting a deck will delete all of its flashcards, are you sure you want to proceed?");
        dialogFragment.setPositiveButtonClick(dialogButtonOnclickListener);
        dialogFragment.setNegativeButtonClick(dialogButtonOnclickListener);
        dialogFragment.show(getActivity());
    }

    private void populateTabs() {
        // Clears existing tabs first, so calling this again does not duplicate them.
        customOrCannedDecksTabLayout.removeAllTabs();
        String[] tabs = getResources().getStringArray(R.array.custom_flashcards_tabs);
        for (String tabText : tabs) {
            TabLayout.Tab tab = customOrCannedDecksTabLayout.newTab();
            // The canned tab gets a custom view and the "locked" tag when canned flashcards are
            // not allowed; onTabSelected reads that tag to show the upgrade notice.
            if (tabText.equals(getString(R.string.cannedFlashCards)) && !isCannedFlashcardsAllowed()) {
                tab.setCustomView(R.layout.flashcard_tablayout_custom_tab);
                tab.setTag("locked");
            } else {
                tab.setText(tabText);
            }
            customOrCannedDecksTabLayout.addTab(tab);
        }
        // Posted so it runs after this method returns and the tab listener is attached; selecting
        // the recorded position then hits the listener's equality check and triggers no reload.
        customOrCannedDecksTabLayout.post(new Runnable() {
            @Override
            public void run() {
                customOrCannedDecksTabLayout.getTabAt(deckWithFlashcardsViewModel.current_selected_tab_position).select();
            }
        });
    }

    /**
     * True only when the application, its subscription and a non-empty features map exist and
     * CANNED_FLASHCARDS is present and mapped to true; any missing piece gives false.
     */
    private boolean isCannedFlashcardsAllowed() {
        QbankApplication qbankApplication = CommonUtils.getApplicationContext(getContext());
        return qbankApplication != null && qbankApplication.getSubscription() != null &&
                !CommonUtils.isNullOrEmpty(qbankApplication.getSubscription().getFeaturesMap())
                && qbankApplication.getSubscription().getFeaturesMap().containsKey(QbankEnums.FeaturesMapping.CANNED_FLASHCARDS)
                && qbankApplication.getSubscription().getFeaturesMap().get(QbankEnums.FeaturesMapping.CANNED_FLASHCARDS);
    }
}
