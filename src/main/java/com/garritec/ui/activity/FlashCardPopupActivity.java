/*
 * Runs a popup screen that switches between an add/edit flashcard fragment and a list of the
 * flashcards in one deck, next to a side list of decks that can be selected or added to. onCreate
 * binds the views and reuses fragments found by tag. onResume calls initView, which sizes the
 * window and picks what to show from the display-order value (0, 1 or 2) stored on the application
 * object. One onClick handles every click, dispatching on the view's tag. New decks are saved by
 * an async task whose callback adds the deck to the shared list. Closing writes the flashcard map
 * and deck list back to the application object and returns RESULT_OK.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.InsertDeckAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.Deck;
import com.garritec.bean.FlashCard;
import com.garritec.config.QbankApplication;
import com.garritec.ui.filter.SideDeckViewAdapter;
import com.garritec.ui.fragment.AddOrEditFlashCardFragment;
import com.garritec.ui.fragment.FlashCardListFragment;
import com.garritec.util.CommonUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * FlashCardPopupActivity manages AddOrEditFlashCardFragment/FlashCardList
 * fragments
 */
public class FlashCardPopupActivity extends PopupWindowActivity implements
        OnClickListener {

    /**
     * True while the phone layout shows the deck panel in place of the right navigation; saved
     * under "DECK_MENU_OPENED" and restored in onCreate.
     */
    public boolean isDeckMenuOpened = false;
    private TextView saveDeck;
    private TextView cancelCreateDeck;
    /**
     * Starts as the launching intent's extras; later methods add DECK_ID and view flags to it and
     * hand it to the fragments as arguments.
     */
    private Bundle mainBundle;
    public SideDeckViewAdapter adapter;
    /**
     * Local copy of the application's display order: 0 opens the add/edit fragment, 1 the deck
     * view, 2 the selected deck's flashcard list. initView reads it again on each resume.
     */
    public int deckDisplayOrder;
    private ListView deckListView;
    private List<Deck> deckList;
    private TextView deckColorIndicatorTv;
    /**
     * The generated test's flashcard map; when it is non-null, closing goes through
     * returnDatatoLaunchTestActivity rather than a plain finish.
     */
    private LinkedHashMap<Integer, FlashCard> flashCardMapForSelectedDeck;
    private ImageView openDeckListView;
    public TextView deckViewtextHeader;
    private ImageButton closeDeckListSideNav;
    private LinearLayout deckViewLayout;
    private LinearLayout addDeckImgViewLayout;
    private LinearLayout createDeckLayout;
    private LinearLayout flashCardParentLayout;
    private ImageView deckListMenu;
    private EditText createDeckEditText;
    private AddOrEditFlashCardFragment addEditFlashCardFragment;
    private final String ADD_EDIT_FRAGMENT_TAG = "addEditFragmentTag";
    /**
     * Built in createNewDeck, filled in by saveDeck, and set back to null when creation is
     * cancelled or succeeds.
     */
    private Deck deckToBeCreated;
    private FlashCardListFragment flashCardListFragment;
    private ImageView closePopup;
    private QbankApplication qbankApplication;
    /**
     * Set when the user leaves or presses Back, so that onResume does not rebuild the screen.
     */
    private boolean isFlashCardActivityClosed;
    private FlashCardPopupActivity flashCardPopupActivity;
    private boolean isTablet;
    /**
     * Captured once in onCreate; the DECK_MENU branch of onClick uses this value, not the current
     * orientation.
     */
    private int screenOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qbankApplication = CommonUtils
                .getApplicationContext(FlashCardPopupActivity.this);

        // Without the application state nothing below can run, so the user is sent to login with
        // the back stack cleared, and the method returns before any view setup.
        if (qbankApplication == null) {
            Intent loginIntent = new Intent(FlashCardPopupActivity.this,
                    LoginActivity.class);
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
            finish();
            return;
        }
        flashCardPopupActivity = FlashCardPopupActivity.this;
        isTablet = CommonUtils.isTablet(flashCardPopupActivity);
        screenOrientation = flashCardPopupActivity.getResources()
                .getConfiguration().orientation;
        setContentView(R.layout.add_flashcard);

        /*** Initialize views ***/
        flashCardParentLayout = (LinearLayout) findViewById(R.id.flashCardActivityPopupHeader);
        // Some views exist only in certain layout variants, so they are looked up conditionally
        // and may stay null.
        if (findViewById(R.id.deckViewLayout) != null)
            deckViewLayout = (LinearLayout) findViewById(R.id.deckViewLayout);
        if (findViewById(R.id.createDeckLayout) != null)
            createDeckLayout = (LinearLayout) findViewById(R.id.createDeckLayout);
        addDeckImgViewLayout = (LinearLayout) findViewById(R.id.addDeckImgViewLayout);
        closeDeckListSideNav = (ImageButton) findViewById(R.id.closeDeckListSideNav);

        if (closeDeckListSideNav != null)
            closeDeckListSideNav.setOnClickListener(this);

        deckListView = (ListView) findViewById(R.id.deckListView);
        deckViewtextHeader = (TextView) findViewById(R.id.deckViewtextHeader);

        if (flashCardParentLayout.findViewById(R.id.gotoDeckView) != null)
            openDeckListView = (ImageView) flashCardParentLayout
                    .findViewById(R.id.gotoDeckView);

        if (flashCardParentLayout.findViewById(R.id.flashcardMenu) != null)
            deckListMenu = (ImageView) flashCardParentLayout
                    .findViewById(R.id.flashcardMenu);
        closePopup = (ImageView) flashCardParentLayout
                .findViewById(R.id.closeFlashCardPopup);
        deckDisplayOrder = qbankApplication.getDeckDisplayOrder();
        mainBundle = getIntent().getExtras();
        // Assumes the application holds a generated test; its map is kept by reference and written
        // back on close.
        flashCardMapForSelectedDeck = (LinkedHashMap<Integer, FlashCard>) qbankApplication
                .getGeneratedTest().getFlashCardMap();
        // When the application has no deck list, deckList stays null and initView skips creating
        // the adapter.
        if (qbankApplication != null && qbankApplication.getDeckList() != null)
            deckList = qbankApplication.getDeckList();
        // Fragments are first looked up by tag so that a recreated activity reuses the instances
        // the fragment manager restored instead of adding duplicates; "Flashcards" is the tag
        // given by the replace in loadFlashCardListInSelectedDeck.
        flashCardListFragment = (FlashCardListFragment) flashCardPopupActivity
                .getSupportFragmentManager().findFragmentByTag("Flashcards");
        if (flashCardListFragment == null)
            flashCardListFragment = new FlashCardListFragment();
        addEditFlashCardFragment = (AddOrEditFlashCardFragment) flashCardPopupActivity
                .getSupportFragmentManager().findFragmentByTag(
                        ADD_EDIT_FRAGMENT_TAG);
        if (addEditFlashCardFragment == null)
            addEditFlashCardFragment = new AddOrEditFlashCardFragment();

        if (savedInstanceState != null) {
            isDeckMenuOpened = savedInstanceState.getBoolean(
                    "DECK_MENU_OPENED", false);
            // Forcing display order 1 makes the next initView reopen the deck view that was
            // showing before recreation.
            if (isDeckMenuOpened)
                qbankApplication.setDeckDisplayOrder(1);
        }
        /*** Add listener ***/
        addDeckImgViewLayout.setOnClickListener(FlashCardPopupActivity.this);
        // Tapping a deck stores its id as the selection, paints the header with the deck's hex
        // colour and shows its name. It refreshes the list in place (false means no fragment
        // replace).
        deckListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                isDeckMenuOpened = false;
                qbankApplication.setSelectedDeckId(deckList.get(position)
                        .getDeckId());
                findViewById(R.id.add_edit_activity_layout_header)
                        .setBackgroundColor(
                                Color.parseColor(deckList.get(position)
                                        .getDeckColor()));
                loadFlashCardListInSelectedDeck(
                        qbankApplication.getSelectedDeckId(), false);
                deckViewtextHeader.setText(deckList.get(position).getDeckName());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // When the inherited isActivtyExited flag is set, the activity is asked to finish;
        // initView still runs afterwards unless isFlashCardActivityClosed is true.
        if (isActivtyExited) {
            finish();
        }
        if (!isFlashCardActivityClosed) {
            initView();
        }
    }

    /**
     * Rebuilds the screen on every resume: sizes the window, wires the listeners, attaches a fresh
     * adapter over deckList, then branches on the display order. For example, order 2 with no deck
     * selected (id 0) selects the first deck, which needs a non-empty list, and loads its
     * flashcards.
     */
    private void initView() {
        setLayoutSize();
        invalidateOptionsMenu();
        qbankApplication.setSatManagementView(false);
        if (openDeckListView != null)
            openDeckListView.setOnClickListener(this);
        if (deckListMenu != null)
            deckListMenu.setOnClickListener(this);
        closePopup.setOnClickListener(this);
        if (deckList != null) {
            adapter = new SideDeckViewAdapter(flashCardPopupActivity, deckList);
            adapter.notifyDataSetChanged();
            deckListView.setAdapter(adapter);
        }
        deckDisplayOrder = qbankApplication.getDeckDisplayOrder();
        if (deckDisplayOrder == 0)
            loadDetailedFlashCardFragment();
        else if (deckDisplayOrder == 1) {
            showDeckView();
        } else if (deckDisplayOrder == 2) {
            if (qbankApplication.getSelectedDeckId() == 0)
                qbankApplication.setSelectedDeckId(deckList.get(0).getDeckId());
            loadFlashCardListInSelectedDeck(
                    qbankApplication.getSelectedDeckId(), false);
        }
        // Phones show either the deck panel or the right navigation depending on isDeckMenuOpened;
        // tablets instead adjust the header controls from the tag of the fragment currently in the
        // container.
        if (!isTablet) {
            if (!isDeckMenuOpened) {
                flashCardParentLayout.findViewById(R.id.deckViewLayout)
                        .setVisibility(View.GONE);
                flashCardParentLayout.findViewById(R.id.flashCardListRightNav)
                        .setVisibility(View.VISIBLE);
            } else {
                flashCardParentLayout.findViewById(R.id.deckViewLayout)
                        .setVisibility(View.VISIBLE);
                flashCardParentLayout.findViewById(R.id.flashCardListRightNav)
                        .setVisibility(View.GONE);
            }
        } else {
            // TABLET HANDLING
            getVisibleFragment();
        }
    }

    /**
     * On tablets the parent layout is sized to a share of the screen: portrait uses 0.9 of the
     * width and 0.75 of the height, landscape uses 0.8 and 0.7. The window itself always fills the
     * screen and centres vertically.
     */
    @SuppressWarnings("deprecation")
    private void setLayoutSize() {
        /*** This code is setting dialog size ***/
        if (isTablet) {
            int width;
            int height;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // PORTRAIT
                width = CommonUtils.getScaledWidth(0.9,
                        flashCardPopupActivity);
                height = CommonUtils.getScaledHeight(0.75,
                        flashCardPopupActivity);
            } else {
                // LANDSCAPE
                width = CommonUtils.getScaledWidth(0.8,
                        flashCardPopupActivity);
                height = CommonUtils.getScaledHeight(0.7,
                        flashCardPopupActivity);
            }

            ViewGroup.LayoutParams params = flashCardParentLayout
                    .getLayoutParams();
            params.width = width;
            params.height = height;
            flashCardParentLayout.setLayoutParams(params);
            flashCardParentLayout.setGravity(Gravity.CENTER_VERTICAL);
            flashCardParentLayout.invalidate();

        }
        Window window = FlashCardPopupActivity.this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER_VERTICAL);
        if (isTablet) {
            // The inherited otl touch listener is attached only on tablets, where the dialog does
            // not fill the screen.
            flashCardParentLayout.setOnTouchListener(otl);
        }
    }

    /**
     * Opens the add/edit fragment in create mode by putting the two flags into mainBundle. The
     * bundle is merged into any arguments the fragment already has instead of replacing them.
     */
    private void loadDetailedFlashCardFragment() {

        if (addEditFlashCardFragment == null)
            addEditFlashCardFragment = new AddOrEditFlashCardFragment();

        mainBundle.putBoolean("IS_VIEW_FLASHCARD", false);
        mainBundle.putBoolean("CREATE_FLASH_CARD", true);

        if (addEditFlashCardFragment.getArguments() == null)
            addEditFlashCardFragment.setArguments(mainBundle);
        else
            addEditFlashCardFragment.getArguments().putAll(mainBundle);

        FragmentManager fragMgr = getSupportFragmentManager();
        FragmentTransaction fragxn = fragMgr.beginTransaction();

        // If the fragment is already added, the transaction started above is left uncommitted;
        // only its arguments were updated.
        if (addEditFlashCardFragment.isAdded())
            return;
        else {
            fragxn.add(R.id.add_edit_Fragment,
                    addEditFlashCardFragment, ADD_EDIT_FRAGMENT_TAG).commit();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // DECK_MENU_OPENED is the value onCreate reads back to restore the deck panel state.
        outState.putBoolean("IS_FLASH_CARD_ACTIVITY_CLOSED",
                isFlashCardActivityClosed);
        outState.putBoolean("DECK_MENU_OPENED", isDeckMenuOpened);
        super.onSaveInstanceState(outState);
    }

    /**
     * Every clickable view registered with this listener carries one of the tag strings checked
     * below; the branches are tried in order.
     */
    @Override
    public void onClick(View view) {
        // Close button: same exit path as the Back key.
        if (view.getTag().equals("CLOSE_POPUP")) {
            if (flashCardMapForSelectedDeck != null)
                returnDatatoLaunchTestActivity(flashCardMapForSelectedDeck,
                        deckList);
            else
                flashCardPopupActivity.finish();
        } else if (view.getTag().equals("OPEN_DECK_VIEW")) {
            showDeckView();
        } else if (view.getTag().equals("ADD_DECK_IMAGE_VIEW")) {
            createNewDeck();
        } else if (view.getTag().equals("Deck_GREEN") || view.getTag().equals("Deck_BLUE")
                || view.getTag().equals("Deck_ORANGE") || view.getTag().equals("DECK_LIGHT_PINK")
                || view.getTag().equals("DECK_LIGHT_RED") || view.getTag().equals("DECK_LIGHT_BLUE")
                || view.getTag().equals("DECK_PARROT_GREEN")
                || view.getTag().equals("DECK_YELLOW") || view.getTag().equals("DECK_DARK_PINK")
                || view.getTag().equals("DECK_SKY_BLUE")) {
            changeTextViewColor(view);
        } else if (view.getTag().equals("CANCEL_DECK_CREATION")) {
            cancelDeckCreation(view);
        } else if (view.getTag().equals("SAVE_DECK")) {
            saveDeck(view);
        } else if (view.getTag().equals("DECK_MENU")) {
            // On tablets, toggling the deck panel also changes the column count of the flashcard
            // grid. Portrait uses 4 columns with the panel hidden and 3 with it shown; landscape
            // uses 6 and 5, giving up one column to the panel.
            View view2 = flashCardParentLayout
                    .findViewById(R.id.deckViewLayout);
            if (isTablet) {
                if (view2.getVisibility() == View.VISIBLE) {
                    view2.setVisibility(View.GONE);
                    if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        flashCardListFragment.setUpRecyclerView(4);
                    } else {
                        flashCardListFragment.setUpRecyclerView(6);
                    }
                } else {
                    view2.setVisibility(View.VISIBLE);
                    if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        flashCardListFragment.setUpRecyclerView(3);
                    } else {
                        flashCardListFragment.setUpRecyclerView(5);
                    }
                }
            } else {
                // On phones the deck panel and the right navigation swap places, and the flag
                // records which is showing for later resumes and state saving.
                if (view2.getVisibility() == View.VISIBLE) {
                    view2.setVisibility(View.GONE);
                    flashCardParentLayout.findViewById(R.id.flashCardListRightNav).setVisibility(View.VISIBLE);
                    isDeckMenuOpened = false;
                } else {
                    isDeckMenuOpened = true;
                    view2.setVisibility(View.VISIBLE);
                    flashCardParentLayout.findViewById(R.id.flashCardListRightNav).setVisibility(View.GONE);
                }

            }

        } else if (view.getTag().equals("CLOSE_DECK_LIST")) {
            // Storing order 2 makes the next initView load the selected deck's flashcard list
            // directly instead of the deck view.
            qbankApplication.setDeckDisplayOrder(2);
            flashCardParentLayout.findViewById(R.id.deckViewLayout)
                    .setVisibility(View.GONE);
            flashCardParentLayout.findViewById(R.id.flashCardListRightNav)
                    .setVisibility(View.VISIBLE);
            isDeckMenuOpened = false;
        }
    }

    /* Opens the deck view unless the deck menu is already opened */
    private void showDeckView() {
        if (!isDeckMenuOpened) {
            // Recording order 1 lets a later resume reopen the deck view.
            qbankApplication.setDeckDisplayOrder(1);
            configureListView();
        }
    }

    /**
     * Selects the first deck when no deck is selected yet (id 0), then updates the header name and
     * colour from the matching deck. It always finishes by loading the flashcard list with a
     * fragment replace, even when there are no decks.
     */
    private void configureListView() {
        if (deckList != null && deckList.size() > 0) {
            if (qbankApplication.getSelectedDeckId() == 0)
                qbankApplication.setSelectedDeckId(deckList.get(0).getDeckId());
            adapter.notifyDataSetInvalidated();

            for (Deck deck : deckList) {
                if (deck.getDeckId() == qbankApplication.getSelectedDeckId()) {
                    deckViewtextHeader.setText(deck.getDeckName());
                    findViewById(R.id.add_edit_activity_layout_header)
                            .setBackgroundColor(
                                    Color.parseColor(deck.getDeckColor()));
                    break;

                }

            }
        }
        loadFlashCardListInSelectedDeck(qbankApplication.getSelectedDeckId(),
                true);
    }

    /**
     * Shows the deck panel and sets the header icons: tablets always show the menu icon, while
     * phones show the menu icon for order 1 and the open-deck icon for order 2. It then passes
     * DECK_ID to the list fragment and either swaps the fragment in or reloads it in place.
     */
    private void loadFlashCardListInSelectedDeck(int deckId,
                                                 boolean isFragmentReplaceRequired) {
        FragmentManager fragMgr = flashCardPopupActivity
                .getSupportFragmentManager();

        deckViewLayout.setVisibility(View.VISIBLE);
        if (isTablet) {
            deckListMenu.setVisibility(View.VISIBLE);
            openDeckListView.setVisibility(View.GONE);
        } else {
            if (qbankApplication.getDeckDisplayOrder() == 1) {
                deckListMenu.setVisibility(View.VISIBLE);
                openDeckListView.setVisibility(View.GONE);
            } else if (qbankApplication.getDeckDisplayOrder() == 2) {
                deckListMenu.setVisibility(View.GONE);
                openDeckListView.setVisibility(View.VISIBLE);
            }
        }
        if (flashCardParentLayout.findViewById(R.id.deckListArrow) != null)
            flashCardParentLayout.findViewById(R.id.deckListArrow)
                    .setVisibility(View.GONE);
        adapter.notifyDataSetChanged();

        if (mainBundle == null)
            mainBundle = new Bundle();
        mainBundle.putInt("DECK_ID", deckId);
        mainBundle.putBoolean("isFlashCardManagementView", false);

        if (flashCardListFragment == null)
            flashCardListFragment = new FlashCardListFragment();

        // The arguments are merged rather than replaced when they already exist, so a fragment
        // reused from an earlier load picks up the new deck id.
        if (flashCardListFragment.getArguments() == null)
            flashCardListFragment.setArguments(mainBundle);
        else
            flashCardListFragment.getArguments().putAll(mainBundle);

        if (isFragmentReplaceRequired) {
            // An already added list fragment makes the method return here, which also skips the
            // phone-only header and panel changes below.
            if (flashCardListFragment.isAdded()) {
                return;
            }
            // commitAllowingStateLoss lets this run even after the state is saved, for example
            // from the async deck-insert callback, without the fragment manager throwing.
            fragMgr.beginTransaction()
                    .replace(R.id.add_edit_Fragment,
                            flashCardListFragment, "Flashcards")
                    .commitAllowingStateLoss();
        } else
            flashCardListFragment.loadSelectedFlashCardList(deckId,
                    qbankApplication);
        // On phones the deck panel shown at the top of this method is hidden again, and the header
        // takes the selected deck's colour.
        if (!isTablet) {
            flashCardParentLayout.findViewById(R.id.deckViewLayout)
                    .setVisibility(View.GONE);
            flashCardParentLayout.findViewById(R.id.flashCardListRightNav)
                    .setVisibility(View.VISIBLE);
            findViewById(R.id.add_edit_activity_layout_header).setBackgroundColor(
                    setHeaderColorForSelectedDeck(deckId));
        }

    }

    /**
     * Swaps the deck list for the create form and wires the ten colour swatches and the two
     * buttons to onClick. The name read here is replaced by saveDeck with the text present at save
     * time.
     */
    private void createNewDeck() {
        /* Navigate user to create new deck view */
        createDeckLayout.setVisibility(View.VISIBLE);
        deckListView.setVisibility(View.GONE);
        deckToBeCreated = new Deck();

        deckColorIndicatorTv = (TextView) findViewById(R.id.deckColorIndicator);
        cancelCreateDeck = (TextView) findViewById(R.id.cancelCreateDeck);
        saveDeck = (TextView) findViewById(R.id.saveDeck);
        createDeckEditText = (EditText) findViewById(R.id.createDeckET);
        ImageView deckColorIV01 = (ImageView) findViewById(R.id.createDeckIV01);
        ImageView deckColorIV02 = (ImageView) findViewById(R.id.createDeckIV02);
        ImageView deckColorIV03 = (ImageView) findViewById(R.id.createDeckIV03);
        ImageView deckColorIV04 = (ImageView) findViewById(R.id.createDeckIV04);
        ImageView deckColorIV05 = (ImageView) findViewById(R.id.createDeckIV05);
        ImageView deckColorIV06 = (ImageView) findViewById(R.id.createDeckIV06);
        ImageView deckColorIV07 = (ImageView) findViewById(R.id.createDeckIV07);
        ImageView deckColorIV08 = (ImageView) findViewById(R.id.createDeckIV08);
        ImageView deckColorIV09 = (ImageView) findViewById(R.id.createDeckIV09);
        ImageView deckColorIV10 = (ImageView) findViewById(R.id.createDeckIV10);

        deckColorIV01.setOnClickListener(this);
        deckColorIV02.setOnClickListener(this);
        deckColorIV03.setOnClickListener(this);
        deckColorIV04.setOnClickListener(this);
        deckColorIV05.setOnClickListener(this);
        deckColorIV06.setOnClickListener(this);
        deckColorIV07.setOnClickListener(this);
        deckColorIV08.setOnClickListener(this);
        deckColorIV09.setOnClickListener(this);
        deckColorIV10.setOnClickListener(this);

        cancelCreateDeck.setOnClickListener(this);
        saveDeck.setOnClickListener(this);
        deckToBeCreated.setDeckName(createDeckEditText.getText().toString());
    }

    /**
     * The swatch's tag string is mapped to a colour by CommonUtils and shown on the preview view,
     * where saveDeck reads it back.
     */
    private void changeTextViewColor(View view) {
        deckColorIndicatorTv.setBackgroundColor(CommonUtils.returnSelectedColor(
                flashCardPopupActivity, view.getTag().toString()));
    }

    /**
     * Resets the form: hides it, clears the name, returns the preview to deck_green and drops the
     * pending deck.
     */
    private void cancelDeckCreation(View view) {
        if (createDeckLayout != null) {
            createDeckLayout.setVisibility(View.GONE);
            deckListView.setVisibility(View.VISIBLE);
            deckToBeCreated = null;
            createDeckEditText.setText("");
            deckColorIndicatorTv.setBackgroundColor(getResources().getColor(
                    R.color.deck_green));
        }
    }

    /**
     * Takes the colour from the preview view's background, which the cast expects to be a
     * ColorDrawable as set by setBackgroundColor. The alpha byte is masked off: 0xFF4CAF50 &
     * 0xFFFFFF gives 0x4CAF50, which formats as "#4CAF50".
     */
    private void saveDeck(View view) {
        if (!CommonUtils.isNullOrEmpty(createDeckEditText.getText().toString())) {
            int colorCode = ((ColorDrawable) deckColorIndicatorTv.getBackground()).getColor();

            final String deckColor = String.format("#%06X", (0xFFFFFF & colorCode));
            deckToBeCreated.setDeckColor(deckColor);
            deckToBeCreated.setDefault(false);
            deckToBeCreated.setDeckName(createDeckEditText.getText().toString());
            try {
                final InsertDeckAsyncTask insertDeckAsyncTask = new InsertDeckAsyncTask(
                        flashCardPopupActivity, isTablet);
                insertDeckAsyncTask.setDelegate(new TaskDelegate() {

                    @Override
                    public void taskComplete(Object result) {
                        // The result is unboxed as the new deck id before the error code is
                        // checked; a non-zero code shows an error dialog and leaves the form open.
                        int deckId = (Integer) result;
                        if (insertDeckAsyncTask.getErrorCode() != 0) {
                            CommonUtils.ShowDialog(null, insertDeckAsyncTask
                                    .getErrorCode(), "Error creating deck",
                                    insertDeckAsyncTask.getErrorMsg(),
                                    flashCardPopupActivity);
                        } else {
                            // On success the deck gets its id and is appended to deckList, the
                            // list the adapter shows, and the form is reset the same way
                            // cancelDeckCreation resets it.
                            if (createDeckLayout != null) {
                                deckToBeCreated.setDeckId(deckId);
                                deckList.add(deckToBeCreated);
                                deckToBeCreated = null;
                                createDeckLayout.setVisibility(View.GONE);
                                deckListView.setVisibility(View.VISIBLE);
                                createDeckEditText.setText("");
                                deckColorIndicatorTv
                                        .setBackgroundColor(getResources()
                                                .getColor(R.color.deck_green));
                            }
                            fetchDeckList(deckId);
                        }
                    }

                });
                // The deck object is passed to the task, and the callback above mutates that same
                // object.
                insertDeckAsyncTask.execute(deckToBeCreated);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // An empty name shows an alert and starts no task.
            CommonUtils.alertEmptyDeckName(flashCardPopupActivity);
        }

    }

    /**
     * Refreshes the deck view through configureListView; any exception is printed and ignored so
     * the save callback does not fail.
     */
    private void fetchDeckList(int deckId) {
        try {
            configureListView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the result for the launching activity: the flags and the size of
     * flashCardMapForSelectedDeck as FlashCards_Count. It stores the given map in the generated
     * test and the deck list on the application object, then finishes. Both callers pass
     * flashCardMapForSelectedDeck as fMap.
     */
    public void returnDatatoLaunchTestActivity(Map<Integer, FlashCard> fMap,
                                               List<Deck> deckList) {
        Intent data = new Intent();
        data.putExtra("isPopupWindowActivityClosed", true);
        data.putExtra("Activity_Paused", false);
        data.putExtra("FlashCards_Count", flashCardMapForSelectedDeck.size());
        if (qbankApplication.getGeneratedTest() != null)
            qbankApplication.getGeneratedTest().setFlashCardMap(fMap);
        qbankApplication.setDeckList(deckList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Marks the popup as closed when the user navigates away, so onResume does not run initView
     * again.
     */
    @Override
    protected void onUserLeaveHint() {
        isFlashCardActivityClosed = true;
        super.onUserLeaveHint();
    }

    /**
     * Back takes the same exit as the close button and finishes the activity in both branches;
     * other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isFlashCardActivityClosed = true;
            if (flashCardMapForSelectedDeck != null)
                returnDatatoLaunchTestActivity(flashCardMapForSelectedDeck,
                        deckList);
            else
                flashCardPopupActivity.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the colour of the deck with the given id and sets the header text to its name as a
     * side effect. For an unknown id, for example 7 when no deck has that id, it falls back to the
     * first deck's colour and leaves the text unchanged.
     */
    private Integer setHeaderColorForSelectedDeck(int deckId) {
        for (Deck deck : deckList) {
            if (deckId == deck.getDeckId()) {
                deckViewtextHeader.setText(deck.getDeckName());
                return Color.parseColor(deck.getDeckColor());
            }
        }
        return Color.parseColor(deckList.get(0).getDeckColor());
    }

    /**
     * On tablets, adjusts the header controls to the tag of the fragment in the container: the
     * details fragment hides the deck panel and shows the open-deck icon, the list fragment shows
     * the panel, and any other tag leaves the views as they are.
     */
    private void getVisibleFragment() {
        Fragment currentFragment = flashCardPopupActivity.getSupportFragmentManager()
                .findFragmentById(R.id.add_edit_Fragment);
        if (currentFragment != null && !CommonUtils.isNullOrEmpty(currentFragment.getTag())) {
            switch (currentFragment.getTag()) {
                case "Flashcard Details":
                    deckViewLayout.setVisibility(View.GONE);
                    deckListMenu.setVisibility(View.GONE);
                    openDeckListView.setVisibility(View.VISIBLE);
                    break;
                case "Flashcards":
                    deckViewLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
