/*
 * Covers the flashcard deck screens of the hub. The tests list the user's decks and open a card in
 * the viewer, narrow a deck's cards with the filter's Marked mode, and show the canned tab's
 * shipped decks. They also check that a deck made in the flashcard popup's create-deck dialog is
 * listed, and that an accented deck name survives the server. Cards and decks are put on the
 * server through the app's own RestQbankService calls; storeCards is also used by other tests.
 * openDeck drives the drawer and See all until DeckWithFlashcardsViewModel holds the deck's cards,
 * and since the fragments fill those view models asynchronously, most steps wait through
 * HubSession.waitFor.
 */
package com.garritec.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.garritec.HubSession;
import com.garritec.R;
import com.garritec.StubServerRule;
import com.garritec.service.RestQbankService;
import com.garritec.ui.activity.FlashcardPopupActivityNew;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.customdialogs.CustomFlashcardFilterFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.Deck;
import com.garritec.viewmodel.DeckWithFlashcardsViewModel;
import com.garritec.viewmodel.Flashcard;
import com.garritec.viewmodel.GetDecksViewModel;
import com.garritec.viewmodel.ViewFlashCardViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drawer "Flashcards" lists the user's decks from the server; "See all" opens the deck's cards,
 * a card opens the viewer; the filter screen's Done narrows the deck's cards.
 */
@RunWith(RobolectricTestRunner.class)
public class DeckWithTopFlashcardsFragmentTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void listsDecksSeesAllAndOpensACard() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        // Cards are stored before the screen opens, so the first load lists them in insertion
        // order.
        Deck deck = storeCards("Slope", "Intercept");

        DeckWithFlashcardsViewModel decks = openDeck(hub);
        // The listed deck must be the very deck storeCards wrote into.
        assertEquals(deck.getDeckId().get(), decks.deckWithFlashcardsList.get(0).getDeck().get().getDeckId().get());
        assertEquals("My Flashcards", decks.deckWithFlashcardsList.get(0).getDeck().get().getDeckName().get());
        assertEquals(java.util.Arrays.asList("Slope", "Intercept"), fronts(decks.filterFlashcardList));

        // a card of the deck opens the viewer on the same cards
        RecyclerView cards = hub.findViewById(R.id.flashcardRecyclerView);
        // RecyclerView creates no child views until it is laid out, so layout is forced before
        // getChildAt.
        HubSession.layout(cards);
        // isShown requires the card row and the filter button to be actually visible, not just
        // attached.
        assertTrue(cards.getChildAt(1).isShown() && hub.findViewById(R.id.flashcardFilterBtn).isShown());
        // Clicking the second card, index 1, must open the viewer on the whole list and record 1
        // as the selected position.
        cards.getChildAt(1).performClick();
        HubSession.waitFor(() -> content(hub) instanceof FlashCardViewFragment);
        ViewFlashCardViewModel viewer = ViewModelProviders.of(hub).get(ViewFlashCardViewModel.class.getCanonicalName(), ViewFlashCardViewModel.class);
        assertEquals(java.util.Arrays.asList("Slope", "Intercept"), fronts(viewer.flashCardList));
        assertEquals(1, decks.selectedFlashcardPosition);
    }

    @Test
    public void filterDoneKeepsOnlyMarkedCards() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        Deck deck = storeCards("Slope", "Intercept", "Vertex");
        // The second stored card's id is read back from the server, and only that card is marked,
        // so the filter should keep just Intercept.
        int intercept = RestQbankService.getFlashcardsForDeck(deck, true).get(1).getFlashcardId().get();
        RestQbankService.markUnmarkFlashCard(intercept, true, true);

        DeckWithFlashcardsViewModel decks = openDeck(hub);
        // Before filtering, all three cards are listed.
        assertEquals(3, decks.filterFlashcardList.size());

        hub.findViewById(R.id.flashcardFilterBtn).performClick();
        HubSession.waitFor(() -> content(hub) instanceof CustomFlashcardFilterFragment);
        ListView modes = hub.findViewById(R.id.modeList);
        assertTrue(modes.isShown());
        // The Marked row is found by its label in the filter view model's list, not by a fixed
        // position.
        int marked = decks.getFlashcardFilterViewModel().filterByLabelArr.indexOf("Marked");
        // performItemClick needs a row view, so the adapter builds one on the spot for that
        // position.
        modes.performItemClick(modes.getAdapter().getView(marked, null, modes), marked, marked);
        hub.findViewById(R.id.doneFilter).performClick();
        HubSession.waitFor(() -> content(hub) instanceof DeckWithAllFlashcardsFragment);
        // Done first returns to the deck's card list, and the list shrinks later, so the two
        // conditions are awaited one after the other.
        HubSession.waitFor(() -> decks.filterFlashcardList.size() == 1);
        assertEquals(java.util.Arrays.asList("Intercept"), fronts(decks.filterFlashcardList));
        // The filter view model must also report that a filter is applied.
        assertTrue(decks.getFlashcardFilterViewModel().anyFiltersApplied.get());
    }

    @Test
    public void cannedTabShowsTheShippedDecks() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        HubSession.openDrawerEntry(hub, "Flashcards");
        DeckWithFlashcardsViewModel decks = ViewModelProviders.of(hub).get(DeckWithFlashcardsViewModel.class.getCanonicalName(), DeckWithFlashcardsViewModel.class);
        // The custom tab's single deck is awaited first, so the tab switch happens after the first
        // load has filled the list.
        HubSession.waitFor(() -> decks.deckWithFlashcardsList.size() == 1);

        // the SAT course has the canned-flashcards feature: its tab loads the shipped decks
        android.support.design.widget.TabLayout tabs = hub.findViewById(R.id.customOrCannedTablayout);
        // Tab 1 is the canned tab; the tab position and a false isCustomSelected confirm that the
        // switch took effect.
        tabs.getTabAt(1).select();
        HubSession.waitFor(() -> decks.current_selected_tab_position == 1);
        List<String> names = new ArrayList<>();
        for (com.garritec.viewmodel.DeckWithFlashCards d : decks.deckWithFlashcardsList)
            names.add(d.getDeck().get().getDeckName().get());
        assertEquals(java.util.Arrays.asList("Algebra essentials", "Geometry facts"), names);
        // The first shipped deck's cards are listed in their shipped order.
        assertEquals(java.util.Arrays.asList("Slope formula", "Quadratic formula"), fronts(decks.deckWithFlashcardsList.get(0).getFlashcardList()));
        assertTrue(!decks.isCustomSelected.get());
    }

    @Test
    public void aDeckMadeInTheCreateDeckPopupIsListed() throws Exception {
        SubscriptionActivity hub = HubSession.openCourse(0);
        // A generated test is put on the application, as the test screen would have done, before
        // the popup starts with a blank card.
        CommonUtils.getApplicationContext(hub).setGeneratedTest(ServerTests.create("Deck source", 1));
        // the test screen's flashcard popup, adding a card: the deck spinner's first entry opens the create-deck popup
        Intent intent = new Intent(hub, FlashcardPopupActivityNew.class).putExtra("FLASHCARD", (Serializable) new Flashcard())
                .putExtra("FLASHCARD_EVENT", QbankEnums.FlashcardEvent.ADD_FLASHCARD);
        FlashcardPopupActivityNew popup = Robolectric.buildActivity(FlashcardPopupActivityNew.class, intent).setup().get();
        GetDecksViewModel decks = ViewModelProviders.of(popup).get(GetDecksViewModel.class.getCanonicalName(), GetDecksViewModel.class);
        // The account's single deck must be loaded before the spinner is touched.
        HubSession.waitFor(() -> decks.list.size() == 1);
        ((Spinner) popup.findViewById(R.id.deckNameSpinner)).setSelection(0);
        // Selecting spinner entry 0 adds the create-deck dialog through a fragment transaction, so
        // the looper is drained before the dialog is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View create = ((DialogFragment) popup.getSupportFragmentManager().findFragmentByTag(CustomPopupWindowFragment.TAG)).getView();
        ((EditText) create.findViewById(R.id.createDeckET)).setText("Geometry");
        // The colour picked here is the one expected back as the stored deck colour below.
        create.findViewById(R.id.createDeckIV02).performClick();
        create.findViewById(R.id.updateDeckButton).performClick();
        // The popup's deck list grows to two once the server has stored the new deck.
        HubSession.waitFor(() -> decks.list.size() == 2);
        // Index 1 is the new deck, after the account's default deck at index 0.
        Deck made = RestQbankService.getDecksCreated().get(1);
        assertEquals("Geometry", made.getDeckName().get());
        assertEquals("#1E88E5", made.getDeckColor().get());

        HubSession.openDrawerEntry(hub, "Flashcards");
        RecyclerView deckRows = hub.findViewById(R.id.deckWithFlashcardRecyclerView);
        // Layout is repeated inside the wait, because new rows only become children after the
        // adapter refreshes and the list is laid out again.
        HubSession.waitFor(() -> {
            HubSession.layout(deckRows);
            return deckRows.getChildCount() == 2;
        });
        assertTrue(deckRows.getChildAt(1).isShown());
    }

    @Test
    public void aDeckNameWithAccentsIsStoredWhole() throws Exception {
        // Only the session is needed; no screen opens and the service calls go straight to the
        // server.
        HubSession.openCourse(0);
        Deck deck = new Deck();
        deck.setDeckName("Química orgánica");
        deck.setDeckColor("#1E88E5");
        // The name is read back at index 1, after the default deck, and must match character for
        // character, accents included.
        RestQbankService.insertNewDeck(deck);
        assertEquals("Química orgánica", RestQbankService.getDecksCreated().get(1).getDeckName().get());
    }

    /** Puts those cards into the user's deck (the default one the account starts with), through the app's service calls. */
    static Deck storeCards(String... fronts) throws Exception {
        // Exactly one deck is required, so callers must start from a fresh account; with no
        // fronts, the method just returns that deck.
        List<Deck> decks = RestQbankService.getDecksCreated();
        assertEquals(1, decks.size());
        Deck deck = decks.get(0);
        for (String front : fronts) {
            Flashcard card = new Flashcard();
            card.setDeck(deck);
            card.setFrontText(front);
            // Each back side is derived from its front, so Slope gets the back Slope (back).
            card.setBackText(front + " (back)");
            RestQbankService.insertFlashCardViewModel(card);
        }
        return deck;
    }

    /** Drawer "Flashcards", then "See all" on the first deck; returns once the deck's cards show. */
    private static DeckWithFlashcardsViewModel openDeck(SubscriptionActivity hub) throws Exception {
        HubSession.openDrawerEntry(hub, "Flashcards");
        HubSession.waitFor(() -> content(hub) instanceof DeckWithTopFlashcardsFragment);
        DeckWithFlashcardsViewModel decks = ViewModelProviders.of(hub).get(DeckWithFlashcardsViewModel.class.getCanonicalName(), DeckWithFlashcardsViewModel.class);
        RecyclerView deckRows = hub.findViewById(R.id.deckWithFlashcardRecyclerView);
        // Rows appear asynchronously and only after layout, so layout is repeated until the single
        // deck row exists.
        HubSession.waitFor(() -> {
            HubSession.layout(deckRows);
            return deckRows.getChildCount() == 1;
        });
        assertTrue(deckRows.getChildAt(0).isShown());
        // See all sits inside the first deck row.
        deckRows.getChildAt(0).findViewById(R.id.seeAllTextView).performClick();
        // The fragment and a non-empty card list are awaited together; an empty deck would make
        // this wait never succeed.
        HubSession.waitFor(() -> content(hub) instanceof DeckWithAllFlashcardsFragment && !decks.filterFlashcardList.isEmpty());
        // A final drain lets pending posts run before callers inspect the views.
        shadowOf(Looper.getMainLooper()).idle();
        return decks;
    }

    private static Fragment content(SubscriptionActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /**
     * Maps cards to their front texts, in order, so lists can be compared with Arrays.asList.
     */
    private static List<String> fronts(List<Flashcard> cards) {
        List<String> out = new ArrayList<>();
        for (Flashcard card : cards)
            out.add(card.getFrontText().get());
        return out;
    }
}
