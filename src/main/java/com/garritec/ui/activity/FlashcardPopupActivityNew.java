/*
 * Hosts the flashcard popup. On creation it loads a DeckWithFlashcardsViewModel from the
 * application's generated test, then places either the add/edit fragment or the
 * deck-with-all-flashcards fragment into container_body. The back key and the back icon go through
 * giveControlToFragment, which lets a registered goBackInterface handle the step. Otherwise
 * backOrClose either pops the fragment back stack or closes the popup. Closing copies the view
 * model's counts, deck list and selected deck back onto the application, then finishes with
 * RESULT_OK.
 */
package com.garritec.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.ui.fragment.AddOrEditFlashCardFragment;
import com.garritec.ui.fragment.DeckWithAllFlashcardsFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.DeckWithFlashcardsViewModel;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

/**
 *Implementation of new flashcard popup activity.
 */
public class FlashcardPopupActivityNew extends PopupWindowActivity {

    /**
     * Scoped to this activity; its flashcard counts, deck list and selectedDeckPosition are what
     * closeActivity() writes back to the application.
     */
    private DeckWithFlashcardsViewModel deckWithFlashcardsViewModel;
    private View parentView;
    /**
     * closeActivity is set true by the close icon and false by the back icon; when true,
     * backOrClose finishes even if fragments remain on the back stack.
     */
    private boolean closeActivity, isTablet;
    /**
     * Back view that setVisibilityForBackView shows only while the fragment back stack has at
     * least one entry.
     */
    private View gotoDeckView;
    private QbankApplication qbankApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qbankApplication = CommonUtils.getApplicationContext(this);

        /* When the application context is null, finishing the activity and navigating to LoginActivity */
        if (qbankApplication == null) {
            // Without the application state nothing below can run, so the user is sent to login;
            // the return skips setContentView and every later field lookup.
            Intent loginActivityIntent = new Intent(this, LoginActivity.class);
            loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginActivityIntent);
            finish();
            return;
        }
        isTablet = CommonUtils.isTablet(this);
        setContentView(R.layout.flashcard_popup_activity);

        parentView = findViewById(R.id.flashcard_popup);
        // On phones the root view fits system windows instead of relying on the translucent status
        // flag that setLayoutSize clears.
        if (!isTablet) {
            parentView.setFitsSystemWindows(true);
        }
        gotoDeckView = parentView.findViewById(R.id.gotoDeckView);
        // Must run after parentView is found, because the tablet branch resizes its layout params.
        setLayoutSize();

        // Keyed by the canonical class name, so the same instance is returned to this activity
        // across configuration changes.
        deckWithFlashcardsViewModel = ViewModelProviders.of(this).get(DeckWithFlashcardsViewModel.class.getCanonicalName(),
                DeckWithFlashcardsViewModel.class);
        deckWithFlashcardsViewModel.initialize(qbankApplication.getGeneratedTest().getDeckWithFlashCardsList(),
                qbankApplication.getSelectedDeckId(),
                qbankApplication.getGeneratedTest().getFlashcardCounts());

        Fragment fragmentToLoad = null;
        // On first creation the FLASHCARD_EVENT extra picks the fragment: ADD_FLASHCARD opens the
        // add/edit form, while any other value or missing extras opens the deck list.
        if (savedInstanceState == null) {
            if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("FLASHCARD_EVENT")
                    == QbankEnums.FlashcardEvent.ADD_FLASHCARD) {
                currentFragment = AddOrEditFlashCardFragment.TAG;
                fragmentToLoad = new AddOrEditFlashCardFragment();
            } else {
                currentFragment = DeckWithAllFlashcardsFragment.TAG;
                fragmentToLoad = new DeckWithAllFlashcardsFragment();
            }
            // All intent extras are handed to the chosen fragment unchanged as its arguments.
            fragmentToLoad.setArguments(getIntent().getExtras());
        } else {
            // After recreation the fragment is looked up by the tag saved in currentFragment, the
            // same tag loadFragment used in replace().
            fragmentToLoad = getSupportFragmentManager().findFragmentByTag(getCurrentFragment());
        }

        /* Falls back to the deck with all flashcards fragment when no fragment was found */
        if (fragmentToLoad == null) {
            // The fallback keeps whatever currentFragment tag is already set.
            fragmentToLoad = new DeckWithAllFlashcardsFragment();
        }
        // Syncs the back view with any back stack entries restored with the activity.
        setVisibilityForBackView(getSupportFragmentManager().getBackStackEntryCount());
        loadFragment(fragmentToLoad);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isActivtyExited is inherited; when set, the popup hands its state back and finishes, and
        // the result carries exitedFromResume as true.
        if (isActivtyExited) {
            closeActivity();
        }
    }

    private void loadFragment(Fragment fragmentToLoad) {
        // No transaction is started once the activity is finishing; commitAllowingStateLoss lets
        // the replace go through even after state was saved.
        if (!isFinishing()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragmentToLoad, currentFragment).commitAllowingStateLoss();
        }
    }

    private void setLayoutSize() {

        // On tablets the root view gets scaled dimensions: factors 0.90 by 0.75 in portrait, and
        // 0.80 by 0.70 in landscape.
        if (isTablet) {
            int width, height;
            Configuration configuration = getResources().getConfiguration();

            if (configuration.orientation == ORIENTATION_PORTRAIT) {
                width = CommonUtils.getScaledWidth(0.90, this);
                height = CommonUtils.getScaledHeight(0.75, this);
            } else {
                width = CommonUtils.getScaledWidth(0.80, this);
                height = CommonUtils.getScaledHeight(0.70, this);
            }

            ViewGroup.LayoutParams params = parentView.getLayoutParams();
            params.width = width;
            params.height = height;
            parentView.setLayoutParams(params);
            parentView.invalidate();
        }

        /*Removing the Translucent status bar flag; on phones the parent view fits system windows instead*/
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (isTablet) {
            // The inherited touch listener is only attached on tablets, where the popup does not
            // fill the screen.
            parentView.setOnTouchListener(otl);
        }
    }

    /**
     * Listener to the close icon on the top
     *
     * @param view -- current view
     */
    public void closeFlashcard(View view) {
        // Marks a full close, but a fragment that registered goBackInterface still gets the first
        // say.
        closeActivity = true;
        giveControlToFragment();
    }

    /**
     * Closes the popup and hands the flashcard state back to the application
     */
    private void closeActivity() {
        Intent intent = new Intent();
        intent.putExtra("exitedFromResume", isActivtyExited);
        // Persists the view model's edits onto the application's generated test before finishing,
        // so the caller sees the updated list, counts and selected deck.
        qbankApplication.getGeneratedTest().setFlashcardCounts(deckWithFlashcardsViewModel.getFlashcardCounts());
        qbankApplication.getGeneratedTest().setDeckWithFlashCardsList(deckWithFlashcardsViewModel.deckWithFlashcardsList);
        qbankApplication.setSelectedDeckId(deckWithFlashcardsViewModel.selectedDeckPosition);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Listener to the backView icon
     *
     * @param view -- current view
     */
    public void goBack(View view) {
        // Clears the close flag so backOrClose steps back one fragment rather than closing.
        closeActivity = false;
        giveControlToFragment();
    }

    /**
     * Listener for the back action of the pop up window
     */
    private void giveControlToFragment() {
        // A fragment that registered goBackInterface handles back itself; otherwise the activity
        // decides.
        if (goBackInterface != null) {
            goBackInterface.goBack();
        } else {
            backOrClose();
        }
    }

    /**
     * Back or close the pop up window based on the back stack count
     */
    @Override
    public void backOrClose() {
        try {
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            // With count 2 it pops and passes 1, so the back view stays visible; with count 1 it
            // pops and passes 0, hiding it; with count 0 it closes.
            if (closeActivity || backStackCount == 0) {
                closeActivity();
            } else {
                getSupportFragmentManager().popBackStack();
                // The count is decremented by hand because popBackStack is asynchronous and the
                // manager would still report the old count here.
                setVisibilityForBackView(--backStackCount);
            }
        } catch (Exception e) {
            // A failure is only logged, and the popup stays open.
            CommonUtils.logExceptionInCrashlytics(e);
        }
    }


    /**
     * Sets Visibility for the back button based on the back stack count
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each newly attached fragment re-evaluates the back view from the current back stack
        // count.
        setVisibilityForBackView(getSupportFragmentManager().getBackStackEntryCount());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is treated like the back icon and consumed by returning true.
                goBack(getCurrentFocus());
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void setVisibilityForBackView(int backStackEntryCount) {
        CommonUtils.showHideInvisible(gotoDeckView, backStackEntryCount > 0);
    }
}
