/*
 * Shows a deck's flashcards one per page in a ViewPager and lets the user edit or delete the card
 * on screen. Two view models scoped to the activity are shared with other fragments.
 * DeckWithFlashcardsViewModel holds the selected position, the search query and the original list.
 * ViewFlashCardViewModel holds the displayed list and fires the edit, delete-request, deleted and
 * exception events. onCreate resolves the application, onCreateView inflates the binding, and
 * onActivityCreated wires the pager and observers. Each event reads the pager's current item, so
 * edit and delete act on the visible card, and an empty list pops this fragment off the back
 * stack.
 */
package com.garritec.ui.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.FlashcardViewFragmentBinding;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.filter.ViewFlashCardsPagerAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.DeckWithFlashcardsViewModel;
import com.garritec.viewmodel.ViewFlashCardViewModel;

public class FlashCardViewFragment extends Fragment {

    /**
     * Passed to ParentActivity.setCurrentFragment so the host knows which screen is showing.
     */
    public static String TAG = "FlashCardViewFragment";
    private FlashcardViewFragmentBinding binding;
    private ViewPager flashCardViewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private ViewFlashCardViewModel viewFlashCardViewModel;
    /**
     * True when the pager opens on a card other than the first. The next page selection then
     * leaves that card's flip state alone once.
     */
    private boolean doNotFlip;
    private QbankApplication qbankApplication;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no application instance the user is sent back to login and onCreate stops early.
        qbankApplication = CommonUtils.getApplicationContext(getActivity());
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
            return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FlashcardViewFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When the activity is gone or finishing, no view models, adapter or observers are set up.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        ((ParentActivity) getActivity()).setCurrentFragment(TAG);
        // The title is set only if the activity has an action bar, and the casts assume the host
        // is a ParentActivity.
        if (((ParentActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .setTitle("Flashcards");
        }

        // Both view models come from the activity, keyed by canonical class name. The same
        // instances are therefore shared with other fragments in that activity and outlive this
        // fragment being replaced.
        final DeckWithFlashcardsViewModel deckWithFlashcardsViewModel =
                ViewModelProviders.of(getActivity())
                        .get(DeckWithFlashcardsViewModel.class.getCanonicalName(),
                                DeckWithFlashcardsViewModel.class);
        viewFlashCardViewModel = ViewModelProviders.of(getActivity()).get(ViewFlashCardViewModel.class.getCanonicalName(),
                ViewFlashCardViewModel.class);
        binding.setFlashCardsLisViewmodel(viewFlashCardViewModel);
        flashCardViewPager = binding.viewPager;
        // The adapter gets the starting position, the custom-selection flag and the qbank id of
        // the current subscription.
        ViewFlashCardsPagerAdapter adapter =
                new ViewFlashCardsPagerAdapter(getContext(), viewFlashCardViewModel,
                        deckWithFlashcardsViewModel.selectedFlashcardPosition,
                        deckWithFlashcardsViewModel.isCustomSelected.get(),
                        qbankApplication.getSubscription().getqBankId());
        // The deck-change check runs only when there is no active search query. During a search
        // the list is left unchanged.
        if (CommonUtils.isNullOrEmpty(deckWithFlashcardsViewModel.searchQuery.get())) {
            checkIfFlashcardDirtyDueToDeckChange(deckWithFlashcardsViewModel);
        }

        flashCardViewPager.setAdapter(adapter);
        // For example, reopening on card 3 gives true, while opening on card 0 gives false.
        doNotFlip = deckWithFlashcardsViewModel.selectedFlashcardPosition != 0;

        onPageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is saved so a rebuilt screen reopens on the same card.
                deckWithFlashcardsViewModel.selectedFlashcardPosition = position;
                if (doNotFlip) {
                    doNotFlip = false;
                } else {
                    // Each newly selected card is shown unflipped, except on the first selection
                    // after opening at a non-zero position, which only clears doNotFlip.
                    viewFlashCardViewModel.flashCardList.get(position).setFlipped(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        flashCardViewPager.addOnPageChangeListener(onPageChangeListener);

        // Observers are bound to this fragment's lifecycle, so they receive events only while it
        // is active.
        viewFlashCardViewModel.editFlashcardEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // Reuses an AddOrEditFlashCardFragment found by tag, or creates one. It passes the
                // current position and card as arguments, then replaces container_body and adds to
                // the back stack so Back returns here. commitAllowingStateLoss lets the
                // transaction run even after state has been saved.
                if (!getActivity().isFinishing()) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    AddOrEditFlashCardFragment addOrEditFlashCardFragment =
                            (AddOrEditFlashCardFragment) fragmentManager
                                    .findFragmentByTag(
                                            AddOrEditFlashCardFragment.TAG);
                    if (addOrEditFlashCardFragment == null) {
                        addOrEditFlashCardFragment = new AddOrEditFlashCardFragment();
                    }
                    deckWithFlashcardsViewModel.selectedFlashcardPosition =
                            flashCardViewPager.getCurrentItem();
                    Bundle args = new Bundle();
                    args.putInt("POSITION", flashCardViewPager.getCurrentItem());
                    args.putParcelable("FLASHCARD", viewFlashCardViewModel.flashCardList
                            .get(flashCardViewPager.getCurrentItem()));
                    addOrEditFlashCardFragment.setArguments(args);
                    fragmentManager.beginTransaction().setCustomAnimations(
                            R.anim.slide_in_bottom,
                            R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom).replace(
                            R.id.container_body,
                            addOrEditFlashCardFragment,
                            AddOrEditFlashCardFragment.TAG).addToBackStack(
                            null).commitAllowingStateLoss();
                }

            }
        });

        viewFlashCardViewModel.intendToDeleteFlashcardEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // Returns early when a custom dialog is already up, so repeated requests do not
                // stack dialogs.
                if (CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
                    return;
                }
                // One listener serves both buttons. Only BUTTON_POSITIVE deletes, and the negative
                // button just closes the dialog.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            try {
                                // Uses the page that is current when the button is pressed, not
                                // when the dialog opened. A failure is printed and sent to
                                // Crashlytics instead of being thrown.
                                viewFlashCardViewModel.deleteFlashCard(
                                		flashCardViewPager.getCurrentItem());
                            } catch (Exception e) {
                                e.printStackTrace();
                                CommonUtils.logExceptionInCrashlytics(e);
                            }
                        }
                    }
                };
                CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                customDialogFragment.setTitle("Delete Flashcard?");
                customDialogFragment
                        .setMessage("Are you sure you want to delete the flashcard?");
                customDialogFragment.setPositiveButtonClick(listener);
                customDialogFragment.setNegativeButtonClick(listener);
                customDialogFragment.show(getActivity());

            }
        });

        viewFlashCardViewModel.deletedFlashCardEvent.observe(this, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void aVoid) {
                // Lowers the deck's card count by one and removes the same index from the original
                // list. That index is the pager's current item when the event arrives.
                deckWithFlashcardsViewModel.changeFlashcardCount(-1);
                deckWithFlashcardsViewModel.removeFlashcardFromOriginalList(
                		flashCardViewPager.getCurrentItem());
                // If the deleted card was the last one, this closes the screen.
                checkIfListEmpty();
            }
        });

        viewFlashCardViewModel.exception.observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(@Nullable Throwable t) {
                // A non-null throwable shows the generic technical-error dialog unless another
                // custom dialog is showing. Null values are ignored.
                if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && t != null) {
                    CustomDialogFragment customDialogFragment = new CustomDialogFragment();
                    customDialogFragment.setShowTechnicalErrorDialog(true);
                    customDialogFragment.show(getActivity());
                }
            }
        });
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it pops the back stack when the
     * displayed list is null or empty, returning to the previous screen.
     */
    private void checkIfListEmpty() {
        if (getActivity().isFinishing()) {
            return;
        }

        if (CommonUtils.isNullOrEmpty(viewFlashCardViewModel.flashCardList)) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both fields are null-checked because onActivityCreated may have returned before creating
        // them.
        if (flashCardViewPager != null && onPageChangeListener != null) {
            flashCardViewPager.removeOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * Removes the card at the selected position when its flashcardEvent is FLASHCARD_DECK_CHANGED.
     * The size check stops get from throwing on a stale position. With 5 cards and position 2
     * flagged, card 2 is removed and position 2 now shows the card that followed it.
     * checkIfListEmpty runs whether or not anything was removed, so a single flagged card empties
     * the list and closes the screen.
     */
    private void checkIfFlashcardDirtyDueToDeckChange(DeckWithFlashcardsViewModel deckWithFlashcardsViewModel) {
        if (!CommonUtils.isNullOrEmpty(viewFlashCardViewModel.flashCardList)
                && deckWithFlashcardsViewModel.selectedFlashcardPosition
                        < viewFlashCardViewModel.flashCardList.size()
                && viewFlashCardViewModel.flashCardList
                        .get(deckWithFlashcardsViewModel.selectedFlashcardPosition).flashcardEvent
                        == QbankEnums.FlashcardEvent.FLASHCARD_DECK_CHANGED) {
            // The flag is cleared on the card object itself, and separately the card is dropped
            // from the displayed list.
            viewFlashCardViewModel.flashCardList
                    .get(deckWithFlashcardsViewModel.selectedFlashcardPosition).flashcardEvent = null;
            viewFlashCardViewModel.flashCardList.remove(
            		deckWithFlashcardsViewModel.selectedFlashcardPosition);
        }
        checkIfListEmpty();
    }
}
