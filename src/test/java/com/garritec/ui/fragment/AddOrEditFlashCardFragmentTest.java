/*
 * Exercises the flashcard popup's add/edit fragment against the server from StubServerRule. The
 * first test builds a card from a generated question, answers the editor's script by hand and
 * reads the saved card back. The second changes a stored card, takes the activity through stop and
 * restart, and checks that Back still raises the save dialog. The third binds the fragment's
 * layout to an empty GetDecksViewModel. The first two tests open the course and put a generated
 * test on the application before they start the popup.
 */
package com.garritec.ui.fragment;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.databinding.AddEditFlashcardFragmentBinding;
import com.garritec.service.RestQbankService;
import com.garritec.ui.activity.FlashcardPopupActivityNew;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.Deck;
import com.garritec.viewmodel.Flashcard;
import com.garritec.viewmodel.GetDecksViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new flashcard made from a test question (the flashcard popup with ADD_FLASHCARD, as the test
 * screen starts it) is saved into the user's deck on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOrEditFlashCardFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void savesANewCardIntoTheUsersDeck() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        GeneratedTest test = ServerTests.create("Flashcard source", 1);
        CommonUtils.getApplicationContext(hub).setGeneratedTest(test);
        // Called with no fronts, storeCards only asserts that the account has exactly one deck and
        // returns it, so the deck starts with no cards.
        Deck deck = DeckWithTopFlashcardsFragmentTest.storeCards();

        // what the test screen sends for its current question (LaunchTestActivity.showFlashCardPopup)
        Question question = test.getQuestionList().get(0);
        Flashcard fromQuestion = new Flashcard();
        // The id is 0 here, while the saved card must end up with a positive id, so that id can
        // only come from the server.
        fromQuestion.setFlashcardId(0);
        fromQuestion.setSequenceId(question.getQuestionSequence());
        fromQuestion.setSectionId(question.getSectionId());
        fromQuestion.setQuestionIndex(question.getQuestionIndex());
        fromQuestion.setAbstractId(question.getAbstractId());
        fromQuestion.setSubjectId(question.getSuperDivisionId());
        fromQuestion.setSystemId(question.getSubDivisionId());
        // The card goes in as a Serializable extra, and the ADD_FLASHCARD event picks the path the
        // test screen uses.
        Intent intent = new Intent(hub, FlashcardPopupActivityNew.class)
                .putExtra("FLASHCARD", (Serializable) fromQuestion)
                .putExtra("FLASHCARD_EVENT", QbankEnums.FlashcardEvent.ADD_FLASHCARD);
        FlashcardPopupActivityNew popup = Robolectric.buildActivity(FlashcardPopupActivityNew.class, intent).setup().get();

        // The view model is fetched from the popup activity under its canonical class name; the
        // waits below rely on this being the same instance the screen fills.
        GetDecksViewModel decks = ViewModelProviders.of(popup).get(GetDecksViewModel.class.getCanonicalName(), GetDecksViewModel.class);
        // The fragment and the account's single deck both arrive asynchronously, so both are
        // awaited before anything is clicked.
        HubSession.waitFor(() -> content(popup) instanceof AddOrEditFlashCardFragment && decks.list.size() == 1);
        assertEquals(deck.getDeckId().get(), decks.list.get(0).getDeckId().get());

        // Save asks the editor WebView for its contents through a JavaScript callback, and
        // Robolectric runs no script.
        popup.findViewById(R.id.updateFlashCard).performClick();
        // the page answers the editor's script with the card's sides (no JavaScript engine here)
        WebView page = popup.findViewById(R.id.flashCardWebViewText16Above);
        // The last evaluateJavascript callback is therefore fired by hand with the JSON the page
        // would return; isFlashCardEmpty false lets the save go on.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(
                "{\"isFlashCardEmpty\":false,\"frontText\":\"Slope\",\"backText\":\"rise over run\",\"titleText\":\"algebra\"}");
        // Finishing with RESULT_OK is the sign that the save has gone through.
        HubSession.waitFor(popup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());

        // Exactly one card on the server shows the add went into this deck once and was not
        // duplicated.
        List<Flashcard> saved = RestQbankService.getFlashcardsForDeck(deck, true);
        assertEquals(1, saved.size());
        assertEquals("Slope", saved.get(0).getFrontText().get());
        assertEquals("rise over run", saved.get(0).getBackText().get());
        // The question index copied from the question survives the round trip to the server.
        assertEquals(question.getQuestionIndex(), saved.get(0).getQuestionIndex());
        assertTrue(saved.get(0).getFlashcardId().get() > 0);
    }

    @Test
    public void anEditedCardStillAsksToSaveAfterTheScreenWasLeftAndResumed() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        CommonUtils.getApplicationContext(hub).setGeneratedTest(ServerTests.create("Flashcard source", 1));
        // This time the card already exists on the server with a real id, and its deck is set on
        // the read-back copy before that copy is passed in.
        Deck deck = DeckWithTopFlashcardsFragmentTest.storeCards("Slope");
        Flashcard stored = RestQbankService.getFlashcardsForDeck(deck, true).get(0);
        stored.setDeck(deck);
        Intent intent = new Intent(hub, FlashcardPopupActivityNew.class)
                .putExtra("FLASHCARD", (Serializable) stored)
                .putExtra("FLASHCARD_EVENT", QbankEnums.FlashcardEvent.ADD_FLASHCARD);
        // The controller is kept so that the lifecycle can be driven after setup.
        ActivityController<FlashcardPopupActivityNew> controller = Robolectric.buildActivity(FlashcardPopupActivityNew.class, intent).setup();
        FlashcardPopupActivityNew popup = controller.get();
        GetDecksViewModel decks = ViewModelProviders.of(popup).get(GetDecksViewModel.class.getCanonicalName(), GetDecksViewModel.class);
        HubSession.waitFor(() -> content(popup) instanceof AddOrEditFlashCardFragment && decks.list.size() == 1);

        // the card is changed, then the user switches away and comes back before leaving it
        popup.findViewById(R.id.swapFlashCardContent).performClick();
        // A full pause-to-resume cycle comes between the change and Back; the unsaved-change state
        // must survive it.
        controller.pause().stop().restart().start().resume();
        // Back is sent as a down/up key pair, like a hardware key, rather than by calling
        // onBackPressed.
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Fragment transactions are committed asynchronously, so the main looper is drained before
        // the dialog is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog being present means Back stopped to ask instead of leaving the screen.
        assertTrue(CommonUtils.isCustomDialogAlreadyShowing(popup.getSupportFragmentManager()));
    }

    @Test
    public void bindsTheDeckBadgeWhileTheDecksAreStillLoading() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        // the screen's first binding pass can come before getDecksCreated has answered: no deck yet
        AddEditFlashcardFragmentBinding binding = AddEditFlashcardFragmentBinding.inflate(hub.getLayoutInflater());
        // A fresh view model with no decks loaded, the state before getDecksCreated has answered;
        // no server call is made.
        GetDecksViewModel decks = new GetDecksViewModel();
        binding.setViewmodel(decks);
        // The selected position is passed while the deck list is still empty, which is the case
        // the badge binding must cope with.
        binding.setSelectedPosition(decks.selectedPosition);
        binding.executePendingBindings();
        // executePendingBindings runs the binding now; an empty badge text, not an exception, is
        // the expected result.
        assertEquals("", binding.deckNameInitial.getText().toString());
    }

    /**
     * The popup's current screen is whichever fragment sits in container_body.
     */
    private static Fragment content(FlashcardPopupActivityNew popup) {
        return popup.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }
}
