/*
 * Lets the user create a new flashcard or edit an existing one in an HTML editor page shown in a
 * WebView, with a spinner for choosing the card's deck. onActivityCreated takes two view models
 * from the activity, restores any saved state, fills the deck spinner, builds the page from the
 * card's text or media, and registers observers for deck insert, save, update and error events.
 * Card text lives only in the page, so saving asks page script for a JSON snapshot, copies it into
 * the Flashcard and passes it to GetDecksViewModel to insert or update. Page script reports edits
 * and state-save snapshots back through a JavaScript interface, which writes the dirty flag and
 * fields on the application object. While the fragment is started, the back key goes through
 * goBack, which prompts to save when the card is new or changed.
 */
package com.garritec.ui.fragment;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.databinding.BindingAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.adapters.DeckListAdapter;
import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.AddEditFlashcardFragmentBinding;
import com.garritec.listeners.AddEditFlashcardListener;
import com.garritec.listeners.GoBackInterface;
import com.garritec.ui.activity.ParentActivity;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.customdialogs.CustomPopupWindowFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.CommonViewUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.Deck;
import com.garritec.viewmodel.DeckWithFlashcardsViewModel;
import com.garritec.viewmodel.Flashcard;
import com.garritec.viewmodel.GetDecksViewModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Fragment is to Add New Cards or Edit already existing Cards
 */
public class AddOrEditFlashCardFragment extends Fragment implements GoBackInterface {

    /**
     * Passed to ParentActivity.setCurrentFragment to identify this screen.
     */
    public final static String TAG = "AddOrEditFlashCardFragment";
    /**
     * Also holds the front, back and tag texts reported by page script during state saving;
     * initializeFlashCardVariables reads them once after recreation and clears them.
     */
    private QbankApplication qbankApplication;
    private QbankEnums.TopLevelProduct topLevelProduct;
    /**
     * Activity-scoped and shared with other screens; supplies the deck list and remembers the deck
     * index last chosen for a new card.
     */
    private DeckWithFlashcardsViewModel deckWithFlashcardsViewModel;
    private AddEditFlashcardFragmentBinding binding;
    /**
     * Activity-scoped; owns the spinner's deck list, the selected deck index and the insert, save
     * and update operations with their completion events.
     */
    private GetDecksViewModel getDecksViewModel;
    /**
     * Kept so that onPause can dismiss the empty-card alert.
     */
    private AlertDialog alertDialog;
    private Flashcard flashcard;
    /**
     * Path of the card's single media item; together with flashCardMediaId and isfrontMedia it
     * goes into the saved state and is turned into a FrontBackFlashcardMedia by setFlashCardMedia.
     */
    private String filepath;
    private String titleTag;
    /**
     * True when the media belongs to the front side; swap toggles it so the media follows the side
     * it was moved to.
     */
    private boolean isfrontMedia;
    /**
     * HTML placed inside the front card div when the page is built: either the card's front text
     * or an img tag from createFlashCardMedia.
     */
    private String frontText;
    /**
     * Same as frontText, for the back card div.
     */
    private String backText;
    private WebView flashCardWebView;
    /**
     * Zero means the card has no media; a card the page reports as empty is blocked from saving
     * only while this is zero.
     */
    private int flashCardMediaId = 0;
    /**
     * Point size written into the page's style block; set to 11 in loadWebViewSettings, which runs
     * before the page is built.
     */
    private int CURRENT_FONTSIZE;
    /**
     * Set by a deck change, a swap or a page edit; goBack uses it to decide whether to show the
     * unsaved-changes prompt for an existing card.
     */
    private boolean isFlashCardDirty = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the application object can't be obtained, the user is returned to login and
        // topLevelProduct stays unset.
        qbankApplication = CommonUtils.getApplicationContext(getActivity());
        if (qbankApplication == null) {
            CommonUtils.returnToLoginActivity(getActivity());
        } else {
            // Needed later: the page build writes its id into a script variable.
            topLevelProduct = CommonUtils.getTopLevelProduct(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment object can outlive its view on the back stack, so per-card fields are
        // cleared here; values from a saved bundle are restored afterwards in onActivityCreated.
        resetData();
        binding = AddEditFlashcardFragmentBinding.inflate(inflater, container, false);
        // The card always comes from the "FLASHCARD" argument; everywhere below, an id of 0 means
        // a new card.
        if (getArguments() != null && getArguments().containsKey("FLASHCARD")) {//get Flashcard from Arguments
            flashcard = getArguments().getParcelable("FLASHCARD");
        }
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // All setup below relies on a live ParentActivity host.
        if (((ParentActivity) getActivity()) != null && !((ParentActivity) getActivity()).isFinishing()) {
            ((ParentActivity) getActivity()).setCurrentFragment(TAG);
            if (((ParentActivity) getActivity()).getSupportActionBar() != null) {
                ((ParentActivity) getActivity()).getSupportActionBar().setTitle("Flashcards");
            }

            // Both view models use their class names as keys in the activity's store, so this
            // screen shares the same instances with other fragments of the activity.
            deckWithFlashcardsViewModel = ViewModelProviders.of(getActivity()).get(DeckWithFlashcardsViewModel.class.getCanonicalName(), DeckWithFlashcardsViewModel.class);
            getDecksViewModel = ViewModelProviders.of(getActivity()).get(GetDecksViewModel.class.getCanonicalName(), GetDecksViewModel.class);
            //true for an existing flashcard, unless the state is being restored
            boolean isExistingFlashcard = flashcard.getFlashcardId().get() != 0;
            // On recreation the deck index, media fields and dirty flag come from the bundle
            // written in onSaveInstanceState, and the card is passed to intialize as not existing.
            if (savedInstanceState != null) {

                getDecksViewModel.selectedPosition.set(savedInstanceState.getInt("SELECTED_DECK_POSITION", 0));
                isfrontMedia = savedInstanceState.getBoolean("IS_FRONT_MEDIA");
                flashCardMediaId = savedInstanceState.getInt("MEDIA_ID");
                filepath = savedInstanceState.getString("MEDIA_PATH");
                isFlashCardDirty = savedInstanceState.getBoolean("IS_FLASH_CARD_DATA_UPDATED");
                isExistingFlashcard = false;
            } else {
                //For New Cards, retain the previous selected Deck
                if (flashcard.getFlashcardId().get() == 0) {
                    // A new card opens on the deck chosen for the previous new card; the spinner
                    // listener and the deck-insert observer keep that value current.
                    getDecksViewModel.selectedPosition.set(deckWithFlashcardsViewModel.selectedDeckPosition);
                }
            }
            // Called before the binding reads selectedPosition, with the shared deck list, the
            // card and the existing-card flag.
            getDecksViewModel.intialize(deckWithFlashcardsViewModel.deckWithFlashcardsList, flashcard, isExistingFlashcard);
            binding.setViewmodel(getDecksViewModel);
            binding.setSelectedPosition(getDecksViewModel.selectedPosition);

            // Spinner rows are offset by one from view model indices: row 0 is the create-deck
            // entry and row p is deck index p - 1.
            DeckListAdapter arrayAdapter = new DeckListAdapter(getActivity(), R.layout.flashcard_spinner_item, new ArrayList<>(0),
                    getDecksViewModel.selectedPosition.get());//Initialize DeckListAdapter
            arrayAdapter.setDropDownViewResource(R.layout.flashcard_dropdown_textview);
            binding.deckNameSpinner.setAdapter(arrayAdapter);

            //On selecting a different deck and clicking on save/update, it will save/update the deck with the selected deck from DeckSpinner
            binding.deckNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Example: with deck index 2 selected (row 3), choosing row 3 leaves the flag
                    // alone, while choosing row 1 gives index 0 and marks the card dirty.
                    int oldPosition = getDecksViewModel.selectedPosition.get();
                    // Row 0 compares index -1 with the current index, so opening the create-deck
                    // entry also marks the card dirty.
                    if (oldPosition != position - 1) {//If selected position is different from previous position, it means flashcardData has changed
                        isFlashCardDirty = true;
                    }
                    if (position != 0) {
                        arrayAdapter.setSelectedPosition(position);
                        //Storing the selected position in the DeckWithFlashcard
                        if (flashcard.getFlashcardId().get() == 0)//New Flashcard
                            deckWithFlashcardsViewModel.selectedDeckPosition = position - 1;
                        // Only rows above 0 change the selected deck; existing cards don't update
                        // the shared "last deck for new cards" value.
                        getDecksViewModel.selectedPosition.set(position - 1);
                    } else {
                        //Null Item in the spinner is selected
                        //Open the CustomPopupDialog for CreateDeck
                        parent.setSelection(getDecksViewModel.selectedPosition.get() + 1);
                        createNewDeck();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            // The button label, page and click handlers are set up only when a card is present.
            if (!CommonUtils.isNull(flashcard)) {
                if (flashcard.getFlashcardId().get() != 0) {
                    // Existing cards get an Update label and new ones Save; both labels go to the
                    // same handler.
                    binding.updateFlashCard.setText(R.string.update);
                } else {
                    binding.updateFlashCard.setText(R.string.save);
                }
                binding.setFlashCard(flashcard);
                flashCardWebView = binding.flashCardWebViewText16Above;

                // Order matters: settings set CURRENT_FONTSIZE and the script interface,
                // initializeFlashCardVariables fills frontText, backText and titleTag, and only
                // then is the HTML built from them.
                loadWebViewSettings();
                initializeFlashCardVariables(savedInstanceState);
                //Load the WebView with HTML Content
                loadWebViewWithHtmlContent();

                //Attach the Listener
                final AddEditFlashcardListener addEditFlashcardListener = new AddEditFlashcardListener() {

                    @Override
                    public void onClickUpdateOrSaveFlashCard(Flashcard flashcard) {
                        updateOrSaveCurrentFlashCard(flashcard);
                    }

                    @Override
                    public void onClickFlipFlashCard(Flashcard flashcard) {
                        // Flipping is delegated to CommonViewUtils with the container that wraps
                        // the WebView.
                        CommonViewUtils.flipflashCard(binding.webViewContainer, flashcard);
                    }

                    @Override
                    public void onClickSwapFlashCard(Flashcard flashcard) {
                        // Kept in step with the page's swapFlashCardContent so setFlashCardMedia
                        // later attaches the media to the side it now shows on.
                        isfrontMedia = !isfrontMedia;
                        final String fn = "swapFlashCardContent()";
                        flashCardWebView.evaluateJavascript(fn, null);
                        if (!isFlashCardDirty) {
                            isFlashCardDirty = true;
                        }
                    }

                };
                // Hands the handlers to the layout's clickListener binding variable.
                binding.setVariable(BR.clickListener, addEditFlashcardListener);
            }

            //observe the flag for insertDeck() in ViewModel and if Deck is Saved, it will update the spinner
            getDecksViewModel.doneInsertDeckEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(@Nullable Void aVoid) {
                    //For New Cards, retain the previous selected Deck
                    if (flashcard.getFlashcardId().get() == 0)
                        deckWithFlashcardsViewModel.selectedDeckPosition = getDecksViewModel.list.size() - 1;
                    // The newly inserted deck is taken to be the last in the list. Example: with 4
                    // decks after the insert, index 3 is stored and the spinner moves to row 4.
                    getDecksViewModel.selectedPosition.set(getDecksViewModel.list.size() - 1);
                    arrayAdapter.setSelectedPosition(getDecksViewModel.selectedPosition.get() + 1);
                    binding.deckNameSpinner.setSelection(arrayAdapter.getSelectedPosition());
                }
            });

            //observe the exception
            getDecksViewModel.exception.observe(this, new Observer<CustomException>() {
                @Override
                public void onChanged(@Nullable CustomException customException) {
                    // Shows at most one custom dialog at a time; non-technical errors show their
                    // own message with a single OK button, technical ones the generic
                    // technical-error dialog.
                    if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager()) && customException != null) {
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
            });

            //observe insertFlashCard operation is completed or not
            getDecksViewModel.doneSaveEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(@Nullable Void aVoid) {
                    // Only an insert raises the shared flashcard count by one before leaving; the
                    // update observer leaves without changing it.
                    deckWithFlashcardsViewModel.changeFlashcardCount(1);
                    ((ParentActivity) getActivity()).backOrClose();
                }
            });

            //observe the flag for updateFlashCard() in ViewModel and if FlashCard is Updated, it goes back to previous screen.
            getDecksViewModel.doneUpdateEvent.observe(this, new Observer<Void>() {
                @Override
                public void onChanged(@Nullable Void aVoid) {
                    ((ParentActivity) getActivity()).backOrClose();
                    // The keyboard may still be open from typing in the page, so it is closed on
                    // leaving.
                    CommonUtils.closeKeyBoard(getActivity(), binding.flashCardWebViewText16Above);

                }
            });
        }
    }

    /**
     * Saving is an asynchronous round trip: the page script returns the card contents, and the
     * Flashcard is filled and sent to the view model only inside the callback.
     */
    private void updateOrSaveCurrentFlashCard(final Flashcard flashcard) {
        final String fn = "fetchFrontCardTextKitKatAbove()";
        flashCardWebView.evaluateJavascript(fn, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {

                // The object is cut from the first '{' to the last '}' of the returned text;
                // results with no braces, or with the braces adjacent as in "{}", are ignored and
                // nothing is saved.
                if (!CommonUtils.isNullOrEmpty(value)) {
                    int indexOfStartingCurlyBrace = value.indexOf("{");
                    int indexOfClosingCurlyBrace = value.lastIndexOf("}");
                    if (indexOfStartingCurlyBrace != -1 && indexOfClosingCurlyBrace != -1 && (indexOfClosingCurlyBrace - indexOfStartingCurlyBrace) != 1) {
                        try {
                            JSONObject flashCardContent = new JSONObject(value.substring(value.indexOf("{"), value.lastIndexOf("}") + 1));
                            //Check for empty flashcard
                            if (flashCardContent.getBoolean("isFlashCardEmpty") && flashCardMediaId == 0) {
                                alertEmptyFlashCardDialog();
                            } else {
                                flashcard.setBackText(flashCardContent.getString("backText"));
                                flashcard.setFrontText(flashCardContent.getString("frontText"));
                                flashcard.setTags(flashCardContent.getString("titleText"));
                                // With media present, setFlashCardMedia overrides the text just
                                // copied for the side holding the media and clears the other
                                // side's media.
                                if (flashCardMediaId != 0) {// Updating the FlashCard with new FlashCard Media data( Front & Back Media)
                                    setFlashCardMedia(flashcard);
                                }
                                // -1 means the deck is unchanged; otherwise it carries the old
                                // deck id to updateFlashCard.
                                int previousDeckId = -1;
                                // selectedPosition indexes the view model's list directly, without
                                // the spinner's one-row offset.
                                Deck selectedDeck = getDecksViewModel.list.get(getDecksViewModel.selectedPosition.get());
                                if (flashcard.getFlashcardId().get() == 0) {//Insert Flashcard
                                    flashcard.setDeck(selectedDeck);
                                    getDecksViewModel.saveFlashCard(flashcard);
                                } else {
                                    //Check if deck has changed
                                    if (flashcard.getDeck().get().getDeckId().get() != selectedDeck.getDeckId().get()) {
                                        // A deck change is detected by comparing deck ids, and the
                                        // card is tagged with the deck-changed event before its
                                        // deck is replaced.
                                        flashcard.flashcardEvent = QbankEnums.FlashcardEvent.FLASHCARD_DECK_CHANGED;
                                        previousDeckId = flashcard.getDeck().get().getDeckId().get();
                                        flashcard.setDeck(selectedDeck);
                                    }
                                    getDecksViewModel.updateFlashCard(flashcard, previousDeckId);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed snapshot or a missing key ends the save here, with no
                            // dialog and no view model call.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * This Method is to initialize Flashcard Variables
     *
     * @param savedInstanceState saved state of the fragment, or null
     */
    private void initializeFlashCardVariables(Bundle savedInstanceState) {
        // On a fresh start texts come from the card; a side with media gets an img tag instead of
        // its text, and its id, path and side are recorded. If both sides have media, the back's
        // values win because they are assigned last.
        if (savedInstanceState == null) {

            if (!CommonUtils.isNull(flashcard.getFrontMedia().get())) {
                filepath = flashcard.getFrontMedia().get().getFilePath();
                String createFrontImageSource = createFlashCardMedia(filepath);
                frontText = createFrontImageSource;
                flashCardMediaId = flashcard.getFrontMedia().get().getMediaId();
                isfrontMedia = true;
            } else {
                frontText = flashcard.getFrontText().get();
            }
            if (!CommonUtils.isNull(flashcard.getBackMedia().get())) {
                filepath = flashcard.getBackMedia().get().getFilePath();
                String createBackImageSource = createFlashCardMedia(filepath);
                backText = createBackImageSource;
                flashCardMediaId = flashcard.getBackMedia().get().getMediaId();
                isfrontMedia = false;
            } else {
                backText = flashcard.getBackText().get();
            }
            // Empty tags leave titleTag null, which omits the value attribute from the tag input.
            if (!CommonUtils.isNullOrEmpty(flashcard.getTags().get())) {
                titleTag = flashcard.getTags().get();
            }

        } else {//Restore the texts fetched from the WebView before the state was saved
            // After recreation each text comes from the application fields written by
            // fetchFlashCardDetailsForSavingInstance and is cleared after reading, so a later card
            // doesn't reuse it; empty values leave the field null from resetData.
            if (!CommonUtils.isNullOrEmpty(qbankApplication.frontText)) {
                frontText = qbankApplication.frontText;
                qbankApplication.frontText = null;
            }
            if (!CommonUtils.isNullOrEmpty(qbankApplication.backText)) {
                backText = qbankApplication.backText;
                qbankApplication.backText = null;
            }
            if (!CommonUtils.isNullOrEmpty(qbankApplication.titleTag)) {
                titleTag = qbankApplication.titleTag;
                qbankApplication.titleTag = null;
            }
        }

    }

    /**
     * This Method is to Load WebView Settings
     */
    private void loadWebViewSettings() {
        // Zoom, overview mode and wide viewport work with the page's viewport meta tag, which
        // allows scaling up to 3.5.
        flashCardWebView.getSettings().setBuiltInZoomControls(true);//Zoom in WebView
        flashCardWebView.getSettings().setLoadWithOverviewMode(true);
        flashCardWebView.getSettings().setUseWideViewPort(true);
        // Page script reaches AddEditFlashCardInterface under the name addEditFlashCard; its
        // methods are invoked on a WebView thread, not the UI thread.
        flashCardWebView.addJavascriptInterface(new AddEditFlashCardInterface(), "addEditFlashCard");
        // Page alert() calls appear as native dialogs; the result is confirmed at once, so the
        // script continues without waiting for OK.
        flashCardWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage(message);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        }).create();
                builder.show();
                result.confirm();
                return true;
            }
        });

        //long press Disable on WebViews
        flashCardWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press so the WebView's default long-press
                // handling never starts.
                return true;
            }
        });
        flashCardWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //Variable Height CardBox
                final String fn2 = "setFlashCardHeight()";
                // After each page load, page script sizes the card box to its content.
                callJavaScript(fn2);
            }

            //Block navigation to any Links inside the WebView
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning true cancels every navigation, so the editor page is never replaced.
                return true;
            }
        });

        // Read by getContentInHTMLView, so it must be set before the page is loaded.
        CURRENT_FONTSIZE = 11;
    }

    /**
     * This Method is to Load WebView with HTML Content
     */
    private void loadWebViewWithHtmlContent() {
        // The asset-folder base URL makes the relative stylesheet and script paths resolve to
        // files in the app's assets.
        flashCardWebView.loadDataWithBaseURL("file:///android_asset/", getContentInHTMLView(), "text/html", "utf-8", "about:blank");
    }

    private void callJavaScript(String methodName) {
        // Lets callers run script before the WebView is assigned without failing.
        if (flashCardWebView == null) {
            return;
        }
        flashCardWebView.evaluateJavascript(methodName, null);
    }

    //Creating a WebView for a FlashCard
    private String getContentInHTMLView() {

        // Builds the whole editor page as one string: stylesheets and scripts from assets, a style
        // block with the font size, the two card divs and a tags input.
        StringBuilder sb = new StringBuilder();

        sb.append("<html>");
        sb.append("<head>");
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
        sb.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">");
        sb.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap-tagsinput.css\">");
        sb.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
        sb.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\">");
        //Load the Table Media CSS
        String tableMediaCssPath = "<link rel=\"stylesheet\" type=\"text/css\" href='"
                + CommonUtils.getTableMediaCssPath(getActivity()) + "'>";
        sb.append(tableMediaCssPath);
        //only for Nclex, load MedMath Stylesheet
        if (qbankApplication.getSubscription().getqBankId() == QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId()) {
            String medMathFilePath = "<link rel=\"stylesheet\" type=\"text/css\" href='"
                    + CommonUtils.getMedMathCssPath(getActivity()) + "'>";
            sb.append(medMathFilePath);
        }

        //Apply the current font size
        sb.append("<style type= \"text/css\">");
        // Example: with CURRENT_FONTSIZE 11 this emits "body {font-size:11pt;}", and the next line
        // does the same for tables.
        sb.append("body {font-size:").append(CURRENT_FONTSIZE).append("pt;}");
        sb.append("table  {font-size:").append(CURRENT_FONTSIZE).append("pt;}");
        sb.append("</style>");

        sb.append("<script type=\"text/javascript\" src=\"jquery-2.1.1.min.js\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"test.js\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"common.js\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"flashCard.js\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>");
        sb.append("<script type=\"text/javascript\" src=\"bootstrap-tagsinput.min.js\"></script>");

        sb.append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>");
        sb.append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"></script>");
        sb.append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });</script>");

        sb.append("</head>");
        sb.append("<body class='flashcard'>");
        sb.append("<script>");
        // Makes the product id available to the page scripts as a global variable.
        sb.append("var topLevelProduct = ").append(topLevelProduct.getTopLevelProductId()).append(";");
        sb.append("</script>");
        sb.append("<div class=\"card-wrapper\">");
        // Each card div runs the page function inputChanged() on every edit.
        sb.append("<div id= 'cardFront' class='cards' oninput='inputChanged()'");
        // Only the side matching the flipped state is visible: the front is hidden when flipped
        // and the back when not.
        if (!CommonUtils.isNull(flashcard) && flashcard.getFlipped().get()) {
            sb.append("style='display:none;' ");
        }
        // A side holding media is not editable, so its img tag can't be typed over.
        if (!CommonUtils.isNull(flashcard.getFrontMedia().get())) {
            sb.append("contenteditable=\"false\">");
        } else {
            sb.append("contenteditable=\"true\">");
        }
        // Text is inserted as raw HTML; null, empty or the literal "null" leaves the div empty.
        if (!CommonUtils.isNullOrEmpty(frontText) && !frontText.equalsIgnoreCase("null")) {
            sb.append(frontText);
        } else {
            sb.append("");
        }
        sb.append("</div>");
        sb.append("<div id='cardBack' class='cards' oninput='inputChanged()'");
        if (!CommonUtils.isNull(flashcard) && !flashcard.getFlipped().get()) {
            sb.append("style='display:none;' ");
        }
        if (!CommonUtils.isNull(flashcard.getBackMedia().get())) {
            sb.append("contenteditable=\"false\">");
        } else {
            sb.append("contenteditable=\"true\">");
        }
        if (!CommonUtils.isNullOrEmpty(backText) && !backText.equalsIgnoreCase("null")) {
            sb.append(backText);
        } else {
            sb.append("");
        }
        sb.append("</div>");
        sb.append("</div>");
        sb.append("<div class=\"tagsContainer\">");
        sb.append("<div class=\"col-xs-3 text-center\" style=\"border-right: 1px solid #eaeaea\"  >");
        sb.append("<span style=\"font-size: 16px; color: #6b6b6b; font-weight: 400;\">Tags&nbsp;</span>");
        sb.append("</div>");
        sb.append("<div class=\"col-xs-9 tagsinput-340\">");
        // maxlength caps tag input at 450 characters.
        sb.append("<input type=\"text\" id=\"tagsArea\" placeholder=\"Tag Name, Comma Separated\" data-role=\"tagsinput\" maxlength=\"450\"");

        if (!CommonUtils.isNull(titleTag)) {
            // The tags are HTML-escaped so quotes inside them can't end the value attribute.
            sb.append(" value=\"").append(TextUtils.htmlEncode(titleTag)).append("\"");
        }
        sb.append(" />");
        sb.append("</div>");
        sb.append("</div>");


        sb.append("</body>");
        sb.append("</html>");
        return sb.toString();

    }

    /**
     * This Method is to create Image for Flashcard to send to WebView
     *
     * @param filepath path of the media file
     * @return img tag for the media
     */
    private String createFlashCardMedia(String filepath) {
        // Wraps the path in an img tag whose source is a fixed remote media base followed by the
        // HTML-escaped path; the width is capped at the card's width.
        StringBuilder sb = new StringBuilder();
        sb.append("<img style=\"max-width:100%;width:auto\" src =").append('"').append("https://www.media-host.example/media/")
                .append(filepath == null ? null : TextUtils.htmlEncode(filepath)).append('"').append(" </img>");
        return sb.toString();
    }

    /**
     * This method is to flip Flashcard
     *
     * @param webView  webview
     * @param isFlip   whether the card shows its back
     */
    @BindingAdapter("flipped")
    public static void setFlipped(WebView webView, boolean isFlip) {
        // Runs whenever the layout's "flipped" value changes and passes it to the page's
        // flipFlashcard; example: true produces "flipFlashcard(true)".
        String javaScript = "flipFlashcard(" + isFlip + ")";
        webView.evaluateJavascript(javaScript, null);
    }

    /**
     * This Method is for Alert Dialog to alert user  if  FlashCard is Empty
     */
    private void alertEmptyFlashCardDialog() {
        // Not cancelable, so only OK closes it; stored in alertDialog so onPause can dismiss it.
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Flash Card is Empty");
        alertDialog.setMessage("Please enter content in either front or back of the card.");
        alertDialog.setCancelable(false);
        alertDialog
                .setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        //Dismiss the empty flashcard alert if visible
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * This Method calls the ViewModel to save a deck
     */
    private void saveDeck(Deck deck) {
        // A blank name gets an alert; otherwise a non-default deck is inserted, and the
        // doneInsertDeckEvent observer then selects it in the spinner.
        if (!CommonUtils.isNullOrEmpty(deck.getDeckName().get())) {
            deck.setDefault(false);
            getDecksViewModel.insertDeck(deck);
        } else {
            CommonUtils.alertEmptyDeckName(getActivity());
        }
    }

    // Create New Deck for a Card
    private void createNewDeck() {
        // Shows at most one popup at a time.
        if (!CommonUtils.isCustomPopupAlreadyShowing(getFragmentManager())) {
            final CustomPopupWindowFragment customPopupWindowFragment = new CustomPopupWindowFragment();
            customPopupWindowFragment.setDialogKey(CustomPopupWindowFragment.CREATE_DECK);//Popup for Add New Deck for a Card
            final Deck deck = new Deck();
            // The popup receives a deck with an empty name; the typed name is copied in only on
            // SAVE_DECK.
            deck.setDeckName("");
            //Set default Color for a new Deck
            deck.setDeckColor(String.format("#%06X", (0xFFFFFF & ContextCompat.getColor(getActivity(), R.color.deck_green))));

            final Bundle bundle = new Bundle();
            bundle.putParcelable("DECK", deck);
            customPopupWindowFragment.setArguments(bundle);

            customPopupWindowFragment.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buttons are told apart by view tag; any tag other than the three named ones
                    // is read as a colour choice.
                    final String tag = v.getTag().toString();
                    EditText addNewDeckEditText = customPopupWindowFragment.getView().findViewById(R.id.createDeckET);
                    switch (tag) {
                        case "SAVE_DECK"://Create Deck and Close PopupWindow
                            deck.setDeckName(addNewDeckEditText.getText().toString());
                            saveDeck(deck);
                            // Keyboard is closed before the popup goes away, using the popup's own
                            // activity.
                            CommonUtils.closeKeyBoard(customPopupWindowFragment.getActivity(), addNewDeckEditText);
                            customPopupWindowFragment.dismiss();
                            break;
                        case "CLOSE_DECK":
                        case "CANCEL":
                            CommonUtils.closeKeyBoard(customPopupWindowFragment.getActivity(), addNewDeckEditText);
                            customPopupWindowFragment.dismiss();
                            break;
                        default:
                            //User has selected a new color from the Color Pallet
                            deck.setDeckColor(CommonUtils.returnSelectedColorAsString(customPopupWindowFragment.getActivity(), tag));
                            break;
                    }
                }
            });
            customPopupWindowFragment.show(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The page is asked for its texts, which come back later through
        // fetchFlashCardDetailsForSavingInstance rather than the bundle; the bundle holds the
        // media fields, deck index and dirty flag that onActivityCreated reads back.
        super.onSaveInstanceState(outState);
        if (flashCardWebView != null) {
            //Fetch the FlashCard texts from the WebView so they can be restored when the fragment is recreated
            final String fn = "fetchFlashCardDetailsForSavingInstanceKitKatAbove();";
            flashCardWebView.loadUrl("javascript:" + fn);
        }
        outState.putInt("MEDIA_ID", flashCardMediaId);
        outState.putString("MEDIA_PATH", filepath);
        outState.putBoolean("IS_FRONT_MEDIA", isfrontMedia);
        outState.putInt("SELECTED_DECK_POSITION", getDecksViewModel.selectedPosition.get());
        outState.putBoolean("IS_FLASH_CARD_DATA_UPDATED", isFlashCardDirty);
    }

    @Override
    public void goBack() {
        //Check whether the Flashcard is changed()
        if (isFlashCardDirty || flashcard.getFlashcardId().get() == 0) {
            saveOrUpdatePopupDialog();
        } else {
            ((ParentActivity) getActivity()).backOrClose();
        }
    }

    /**
     * This Method is to show an alert dialog if a flashcard in a deck has changed
     */
    private void saveOrUpdatePopupDialog() {
        // When another custom dialog is already showing, the screen closes without prompting.
        if (!CommonUtils.isCustomDialogAlreadyShowing(getFragmentManager())) {
            final CustomDialogFragment customDialogFragment = new CustomDialogFragment();
            customDialogFragment.setTitle("Flashcard not saved");
            customDialogFragment.setMessage("Do you want to save the changes?");
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEGATIVE://Go back to previous page without saving
                            ((ParentActivity) customDialogFragment.getActivity()).backOrClose();
                            break;
                        case DialogInterface.BUTTON_POSITIVE://Save the FlashCard
                            // Positive saves through whichever fragment now sits in
                            // container_body, if it is of this class; the screen then closes later
                            // through the save or update observers.
                            final Fragment fragment = customDialogFragment.getFragmentManager().findFragmentById(R.id.container_body);
                            if (fragment instanceof AddOrEditFlashCardFragment) {
                                final AddOrEditFlashCardFragment addOrEditFlashCardFragment = (AddOrEditFlashCardFragment) fragment;
                                addOrEditFlashCardFragment.updateOrSaveCurrentFlashCard(addOrEditFlashCardFragment.flashcard);
                            }
                            break;

                    }
                }
            };
            customDialogFragment.setPositiveButtonClick(onClickListener);
            customDialogFragment.setNegativeButtonClick(onClickListener);
            customDialogFragment.show(getActivity());
        } else {
            ((ParentActivity) getActivity()).backOrClose();
        }
    }

    /**
     * This Method is for Binding Front & Back Media of Flashcard
     */
    private void setFlashCardMedia(Flashcard flashcard) {
        // Builds a media record from the stored id and path and puts it on one side only. Example:
        // with isfrontMedia true the front gets the media, back media is cleared and front text
        // nulled, and back text stays.
        FrontBackFlashcardMedia frontBackFlashcardMedia = new FrontBackFlashcardMedia();
        frontBackFlashcardMedia.setMediaId(flashCardMediaId);
        frontBackFlashcardMedia.setFilePath(filepath);

        if (isfrontMedia) {
            flashcard.setFrontMedia(frontBackFlashcardMedia);
            flashcard.setBackMedia(null);
            flashcard.setFrontText(null);
        } else {
            flashcard.setFrontMedia(null);
            flashcard.setBackMedia(frontBackFlashcardMedia);
            flashcard.setBackText(null);
        }
    }

    private void resetData() {
        // Returns every per-card field to its blank value; a media id of 0 means no media for the
        // next card.
        frontText = null;
        backText = null;
        titleTag = null;
        flashCardMediaId = 0;
        filepath = null;
        isfrontMedia = false;
        isFlashCardDirty = false;
    }

    @Override
    public void onStop() {
        // Back handling is registered only between onStart and onStop, so goBack runs only while
        // this screen is started.
        super.onStop();
        ((ParentActivity) getActivity()).setGoBackInterface(null);
    }

    @Override
    public void onStart() {
        // Registers this fragment to receive the activity's back key through goBack.
        super.onStart();
        ((ParentActivity) getActivity()).setGoBackInterface(this);
    }

    @Override
    public void onDestroy() {
        // The keyboard may still be open from page editing when the fragment is destroyed.
        super.onDestroy();
        //Close the KeyBoard
        CommonUtils.closeKeyBoard(getActivity());
    }

    private class AddEditFlashCardInterface {
        /**
         * Called from page script during state saving; the texts are stored on the application
         * object so initializeFlashCardVariables can read them after the fragment is recreated.
         */
        @JavascriptInterface
        public void fetchFlashCardDetailsForSavingInstance(String frontText, String backText, String titleText) {
            qbankApplication.frontText = frontText;
            qbankApplication.backText = backText;
            qbankApplication.titleTag = titleText;
        }

        @JavascriptInterface
        public void flashcardDataUpdated() {
            isFlashCardDirty = true;
        }

    }

}
