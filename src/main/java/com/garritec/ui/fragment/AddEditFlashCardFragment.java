/*
 * Shows the flash cards of one deck one at a time, and lets the user edit, create, delete, mark
 * and grade cards or create a new deck. It runs in two hosts: the management view in
 * SubscriptionActivity, fed by the application's selected-deck map, and FlashCardPopupActivity,
 * fed by the generated test's flash-card map. View mode renders card HTML in flashCardFrontText,
 * while edit mode builds an editable page in frontTxtWebview and reads it back through JavaScript.
 * Across recreation, state goes into RetainedFragment on save and comes back out in onCreateView.
 * Server changes go through async tasks whose delegates update the shared map and then refresh the
 * card or return to the list.
 */
package com.garritec.ui.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.asynctasks.CorrectIncorrectFlashCardAsyncTask;
import com.garritec.asynctasks.DeleteFlashCardAsyncTask;
import com.garritec.asynctasks.InsertDeckAsyncTask;
import com.garritec.asynctasks.InsertFlashCardAsyncTask;
import com.garritec.asynctasks.MarkFlashCardAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.asynctasks.UpdateFlashCardAsyncTask;
import com.garritec.bean.Deck;
import com.garritec.bean.Division;
import com.garritec.bean.FlashCard;
import com.garritec.bean.FrontBackFlashcardMedia;
import com.garritec.bean.Section;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.FlashCardPopupActivity;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.ui.filter.ListAdapter;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows, adds and edits flash cards of the selected deck
 * 
 */
public class AddEditFlashCardFragment extends Fragment implements
		OnClickListener, OnItemSelectedListener {
	/**
	 * Point size written into the body and table styles of the edit page; onCreateView sets it to
	 * 11 before any page is built.
	 */
	private int CURRENT_FONTSIZE;
	private Button cancelFlashcard, save_updateFlashCardButton;
	/**
	 * Image views that act as toolbar buttons; onClick tells them apart by their String tag, not
	 * by view identity.
	 */
	private ImageView editFlashCard, previousFlashCard, nextFlashCard,
			flipFlashCard, deleteFlashCard, markFlashCard, flashCardCorrect,
			flashCardInCorrect;
	private TextView cardTitle,deckViewtextHeader, deckColorIndicatorTv;
	private EditText createDeckET;
	/**
	 * pw is the create-deck popup built in createDeck, and deckListPopup is the deck dropdown
	 * built lazily in setDeckListDropdown.
	 */
	private PopupWindow pw, deckListPopup;
	/**
	 * Cast to SubscriptionActivity or FlashCardPopupActivity in onCreate, depending on which host
	 * the application flag reports.
	 */
	private AppCompatActivity activity;
	private SubscriptionActivity subscriptionActivity;
	/**
	 * isViewFlashCardMode chooses between the read-only card view (navigation bar visible) and the
	 * add/edit form (layoutbody visible); most click handlers rely on it.
	 */
	private boolean isTablet, isViewFlashCardMode, isEditingFlashCard,
			createFlashcard, isFlashCardManagementView,isFilteringFlashCards,isSelectAll;
	private LinearLayout addEditHeader, flashcardViewHeader,
			navigateFlashCards;
	private QbankApplication qbankApplication;
	/**
	 * flashCardFrontText shows a card side in view mode; frontTxtWebview hosts the editable
	 * front/back page with the tags modal.
	 */
	private WebView flashCardFrontText, frontTxtWebview;
	private ListAdapter deckListAdapter;
	private FlashCard currentFlashcard;
	/**
	 * Keyed by flash card id, in insertion order; the instance comes from QbankApplication or the
	 * generated test and is changed in place by update, create and delete.
	 */
	private LinkedHashMap<Integer, FlashCard> flashCardMapForSelectedDeck;
	private ArrayList<Deck> deckList;
	private List<String> deckListNames;
	/**
	 * temp is reused for each lookup of the flashCardTags text view; it holds no state between
	 * calls.
	 */
	private View flashCardLayout, deckViewTextHeaderLayout, temp,deckListArrow;
	private LayoutInflater layoutInflater;
	private View popupView;
	private AlertDialog alertDialog;
	/**
	 * Filled from the create-deck popup and appended to deckList only after the insert task
	 * reports success with an id.
	 */
	private Deck deckToBeCreated;
	private TextView saveDeck;
	/**
	 * Context ids attached to a newly created card; zero means unset, so only nonzero values are
	 * saved and restored.
	 */
	private int deckId, selectedFlashcardposition, flashcardId, questionIndex,
			sequenceId, abstractId, subjectId, systemId, flashCardMediaId,sectionId ;
	/**
	 * frontText, backText and titleTag hold the HTML of the current card's sides and tags, and
	 * this is what the edit page is built from.
	 */
	private String titleTag, flashCardType, backText, frontText, filepath, createDeckText, createDeckColor,filterByKeyword,searchKeyword;
	/**
	 * isFlashCardCorrect has three states: null means ungraded, true correct, false incorrect;
	 * setCurrentFlashCardMarkedAndCorrectValues picks icons from it.
	 */
	private Boolean isFlashCardCorrect, isFlashcardFlipped = false;
	private boolean isFlashCardMarked, isFlashCardMarkedStatusChanged = false,
			isFlashCardCorrectStatusChanged = false,
			isFlashCardInCorrectStatusChanged = false, isBackMedia = false,
			isCreateDeckOpened, isTagsPopupOpened;
	private QbankEnums.TopLevelProduct topLevelProduct;
	/**
	 * Navigation order for previous/next, rebuilt by fetchFlashCard from the shared map; a
	 * position is an index into this list.
	 */
	private ArrayList<FlashCard> flashCardsInCurrentDeck=null;
	private Boolean shuffleOn = false;
	/**
	 * Filter state received from the card list, echoed back by setGotoFlashCardView so the list
	 * can restore its filters.
	 */
	private Bundle flashCardListFragmentArguments;
	private int questionModeSelectedPosition;
	/**
	 * Section, subject and system filter selections; used only when flashCardListFragmentArguments
	 * is null.
	 */
	private Map<Integer,Division> systemMap,subjectMap;
	private Map<Integer,Section> sectiontMap;
	private String sectionFilterText,subjectFilterText,systemFilterText;
	/**
	 * Set when the user picks or creates a different deck in the management view, and handed back
	 * to the list.
	 */
	private boolean isDeckChanged=false;
	
	/**
	 * Resolves the host before any view exists, since onCreateView and every click path depend on
	 * activity and on the management flag.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.isTablet = CommonUtils.isTablet(getActivity());
		qbankApplication = CommonUtils.getApplicationContext(getActivity());
		// Without the application object nothing else can be set up; onCreateView then returns no
		// view.
		if(qbankApplication==null)
			return;
		isFlashCardManagementView = qbankApplication.isSatManagementView();
		// The flag read from the application decides which activity type this fragment is attached
		// to; a mismatch would fail the cast.
		if (isFlashCardManagementView)
			this.activity = (SubscriptionActivity) getActivity();
		else 
			this.activity = (FlashCardPopupActivity) getActivity();
		topLevelProduct = CommonUtils.getTopLevelProduct(activity);
	}

	/**
	 * Inflates the layout, restores state (first from RetainedFragment, else from arguments),
	 * wires the buttons and web views, then enters view or edit mode.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;
		flashCardLayout = inflater.inflate(R.layout.flashcard_details,
				container, false);
		
		// Same guard as in onCreate; the early return happens after inflation but before any field
		// use.
		if(qbankApplication==null)
			return null;
		// In the management host the deck header lives in this fragment's layout, and the back
		// button sits in the activity toolbar; in the popup host the header views belong to the
		// activity.
		if (isFlashCardManagementView) {
			subscriptionActivity = (SubscriptionActivity) getActivity();
			subscriptionActivity.getSupportActionBar().setTitle("Flashcard Details");
			subscriptionActivity.setCurrentFragment("Flashcard Details");
			CommonUtils.hideAllToolbarOptions(subscriptionActivity);
			Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
			toolbar.findViewById(R.id.backButton).setVisibility(View.VISIBLE);
			toolbar.findViewById(R.id.backButton).setBackgroundResource(R.drawable.create_text_back_button_rounded_corners);
			((Button) toolbar.findViewById(R.id.backButton)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					goBack();
				}
			});
			deckViewTextHeaderLayout = flashCardLayout.findViewById(R.id.deckViewTextHeaderLayout);
			deckViewtextHeader = (TextView) flashCardLayout.findViewById(R.id.deckViewtextHeader);
			deckListArrow = flashCardLayout.findViewById(R.id.deckListArrow);
			// The management view reads cards from the application's selected-deck map, while the
			// popup reads the generated test's map.
			flashCardMapForSelectedDeck = (LinkedHashMap<Integer, FlashCard>) qbankApplication.getFlashCardMapForSelectedDeck();
		} else{
			deckViewTextHeaderLayout = activity.findViewById(R.id.deckViewTextHeaderLayout);
			deckViewtextHeader = (TextView) activity.findViewById(R.id.deckViewtextHeader);
			deckListArrow = activity.findViewById(R.id.deckListArrow);
			flashCardMapForSelectedDeck = (LinkedHashMap<Integer, FlashCard>) qbankApplication.getGeneratedTest().getFlashCardMap();
		}
		if(qbankApplication!=null)
		deckList = (ArrayList<Deck>) qbankApplication.getDeckList();
		
		// popData removes the bundle, so a saved state is restored only once; without it,
		// arguments are used instead.
		Bundle retainedData = null;
		RetainedFragment retainedFrag = RetainedFragment
				.getInstance(getFragmentManager());
		retainedData = retainedFrag.popData();
		if (null != retainedData) {
			deckId = retainedData.getInt("DECK_ID");
			selectedFlashcardposition = retainedData
					.getInt("FLASHCARD_POSITION");
			flashcardId = retainedData.getInt("FLASHCARD_ID");
			createFlashcard = retainedData.getBoolean("CREATE_FLASH_CARD");
			isFlashcardFlipped = retainedData.getBoolean("IsFlashcardFlipped",
					false);
			// getInt returns 0 for an absent key, matching the unset default, so these guards only
			// skip zero values.
			if (retainedData.getInt("SEQUENCE_ID") != 0) {
				sequenceId = retainedData.getInt("SEQUENCE_ID");
			}
			if (retainedData.getInt("QUESTION_INDEX") != 0) {
				questionIndex = retainedData.getInt("QUESTION_INDEX");
			}
			if (retainedData.getInt("ABSTRACT_ID") != 0) {
				abstractId = retainedData.getInt("ABSTRACT_ID");
			}
			if (retainedData.getInt("SUBJECT_ID") != 0) {
				subjectId = retainedData.getInt("SUBJECT_ID");
			}
			if (retainedData.getInt("SYSTEM_ID") != 0) {
				systemId = retainedData.getInt("SYSTEM_ID");
			}
			if (retainedData.getInt("FLASHCARDMEDIA_ID") != 0) {
				flashCardMediaId = retainedData.getInt("FLASHCARDMEDIA_ID");
			}
			// Restores filepath and isBackMedia along with the media id so the edit page can place
			// the image on the same side again.
			if (retainedData.containsKey("FILEPATH"))
				filepath = retainedData.getString("FILEPATH");
			sectionId = retainedData.getInt("SECTION_ID");
			isBackMedia = retainedData.getBoolean("IS_BACK_MEDIA", false);
			// A missing key defaults to view mode, the same default used for fresh arguments.
			isViewFlashCardMode = retainedData.getBoolean("IS_VIEW_FLASHCARD",
					true);
			isEditingFlashCard = retainedData.getBoolean(
					"EDIT_FLASHCARD_DETAILS", false);
			flashCardType = retainedData.getString("FLASH_CARD_TYPE");
			isFlashCardMarked = retainedData.getBoolean("MARKED_FLASHCARD",
					false);
			isFlashCardCorrect = retainedData.getBoolean("FLASHCARD_CORRECT",
					false);
			isFlashCardMarkedStatusChanged = retainedData.getBoolean(
					"FLASHCARD_MARKED_STATUS_CHANGED", false);
			isFlashCardCorrectStatusChanged = retainedData.getBoolean(
					"FLASHCARD_CORRECT_STATUS_CHANGED", false);
			isFlashCardInCorrectStatusChanged = retainedData.getBoolean(
					"FLASHCARD_INCORRECT_STATUS_CHANGED", false);
			isCreateDeckOpened = retainedData.getBoolean("IS_CREATE_DECK_OPENED", false);
			// Draft text and color of the create-deck popup are kept only while it was open;
			// createDeck reads them back when it reopens.
			if(isCreateDeckOpened){
				if(retainedData.containsKey("CREATE_DECK_TEXT"))
					createDeckText=retainedData.getString("CREATE_DECK_TEXT");
				if(retainedData.containsKey("CREATE_DECK_COLOR"))
					createDeckColor=retainedData.getString("CREATE_DECK_COLOR");
			}
			isTagsPopupOpened = retainedData.getBoolean("IS_TAGS_POPUP_OPENED", false);

			// Unsaved edit-page text is kept on QbankApplication and not in the bundle; it is
			// taken once and then cleared so that a later instance does not reuse it.
			if(!CommonUtils.isNullOrEmpty(qbankApplication.frontText)){
				frontText = qbankApplication.frontText;
				qbankApplication.frontText = null;
			}
			if(!CommonUtils.isNullOrEmpty(qbankApplication.backText)){
				backText = qbankApplication.backText;
				qbankApplication.backText = null;
			}
			if(!CommonUtils.isNullOrEmpty(qbankApplication.titleTag)){
				titleTag = qbankApplication.titleTag;
				qbankApplication.titleTag = null;
			}

			// Filter and shuffle state are carried only so they can be handed back to the card
			// list on leaving.
			isFilteringFlashCards = retainedData.getBoolean("IS_FILTERING_FLASHCARDS");
			filterByKeyword = retainedData.getString("FILTER_BY_KEYWORD");
			searchKeyword = retainedData.getString("SEARCH_KEYWORD");
			isSelectAll = retainedData.getBoolean("IS_SELECT_ALL");
			shuffleOn = retainedData.getBoolean("SHUFFLE_ON", false);
			flashCardListFragmentArguments = retainedData.getBundle("FLASH_CARD_LIST_FRAGMENT_ARGUMENTS");
			questionModeSelectedPosition=retainedData.getInt("FILTER_BY_MODE_SELECTED_POSITION");
			sectiontMap=(LinkedHashMap<Integer,Section>) retainedData.getSerializable("SECTION_MAP");
			subjectMap=(LinkedHashMap<Integer,Division>) retainedData.getSerializable("SUBJECT_MAP");
			systemMap=(LinkedHashMap<Integer,Division>) retainedData.getSerializable("SYSTEM_MAP");
			isDeckChanged= retainedData.getBoolean("IS_DECK_CHANGED",false);
			sectionFilterText=retainedData.getString("SECTION_FILTER_TEXT");
			subjectFilterText=retainedData.getString("SUBJECT_FILTER_TEXT");
			systemFilterText=retainedData.getString("SYSTEM_FILTER_TEXT");
			
		} else if (null != getArguments()) {
			if (isFlashCardManagementView) {
					flashCardListFragmentArguments = getArguments();
				deckId = getArguments().getInt("DECK_ID");
			} else {
				deckId = qbankApplication.getSelectedDeckId();
			}
			isViewFlashCardMode = getArguments().getBoolean("IS_VIEW_FLASHCARD",
					true);
			if (getArguments().containsKey("FLASHCARD_ID")) {
				flashcardId = getArguments().getInt("FLASHCARD_ID");
			}
			if (getArguments().containsKey("FLASHCARD_POSITION")) {
				selectedFlashcardposition = getArguments().getInt(
						"FLASHCARD_POSITION");
			}
			createFlashcard = getArguments().getBoolean("CREATE_FLASH_CARD");
			if (getArguments().containsKey("QUESTION_INDEX")) {
				questionIndex = getArguments().getInt("QUESTION_INDEX");
			}
			if (getArguments().containsKey("SEQUENCE_ID")) {
				sequenceId = getArguments().getInt("SEQUENCE_ID");
			}
			if (getArguments().containsKey("ABSTRACT_ID")) {
				abstractId = getArguments().getInt("ABSTRACT_ID");
			}
			if (getArguments().containsKey("SUBJECT_ID")) {
				subjectId = getArguments().getInt("SUBJECT_ID");
			}
			// SECTION_ID is read without a containsKey guard; an absent key yields 0.
			sectionId = getArguments().getInt("SECTION_ID");
			if (getArguments().containsKey("SYSTEM_ID")) {
				systemId = getArguments().getInt("SYSTEM_ID");
			}
			if (getArguments().containsKey("FRONT_TEXT")) {
				frontText = getArguments().getString("FRONT_TEXT");
			}
			if (getArguments().containsKey("BACK_TEXT")) {
				backText = getArguments().getString("BACK_TEXT");
			}
			if (getArguments().containsKey("FLASH_CARD_TYPE"))
				flashCardType = getArguments().getString("FLASH_CARD_TYPE");
			// A file path is read only together with a media id, since a path without an id is
			// never rendered.
			if (getArguments().containsKey("FLASHCARD_MEDIA_ID")) {
				flashCardMediaId = getArguments().getInt("FLASHCARD_MEDIA_ID");
				if (getArguments().containsKey("FILEPATH"))
					filepath = getArguments().getString("FILEPATH");
			}
		}
		if(flashCardLayout.findViewById(R.id.navigateFlashCards)!=null)
			navigateFlashCards = (LinearLayout) flashCardLayout
					.findViewById(R.id.navigateFlashCards);
		editFlashCard = (ImageView) flashCardLayout
				.findViewById(R.id.editFlashCard);
		previousFlashCard = (ImageView) flashCardLayout
				.findViewById(R.id.previousFlashCard);
		nextFlashCard = (ImageView) flashCardLayout
				.findViewById(R.id.nextFlashCard);
		cancelFlashcard = (Button) flashCardLayout
				.findViewById(R.id.cancelFlashcard);
		addEditHeader = (LinearLayout) flashCardLayout
				.findViewById(R.id.layoutbody);

		save_updateFlashCardButton = (Button) flashCardLayout
				.findViewById(R.id.saveFlashcard);
		flipFlashCard = (ImageView) flashCardLayout
				.findViewById(R.id.flipFlashCard);
		// Clearing the transformation method keeps button labels in the case they are set with.
		save_updateFlashCardButton.setTransformationMethod(null);
		cancelFlashcard.setTransformationMethod(null);
		flashcardViewHeader = (LinearLayout) flashCardLayout
				.findViewById(R.id.flashcardViewHeader);
		deleteFlashCard = (ImageView) flashCardLayout
				.findViewById(R.id.deleteFlashCard);
		markFlashCard = (ImageView) flashCardLayout
				.findViewById(R.id.markFlashCard);
		flashCardCorrect = (ImageView) flashCardLayout
				.findViewById(R.id.flashCardCorrect);
		flashCardInCorrect = (ImageView) flashCardLayout
				.findViewById(R.id.flashCardIncorrect);
		cardTitle = (TextView) flashCardLayout.findViewById(R.id.cardTitle);
		// All these views are handled by onClick and told apart by tag; each one needs a String
		// tag in the layout.
		editFlashCard.setOnClickListener(this);
		previousFlashCard.setOnClickListener(this);
		nextFlashCard.setOnClickListener(this);
		cancelFlashcard.setOnClickListener(this);
		save_updateFlashCardButton.setOnClickListener(this);
		flipFlashCard.setOnClickListener(this);
		deleteFlashCard.setOnClickListener(this);
		flashCardLayout.findViewById(R.id.addDeck).setOnClickListener(this);
		flashCardLayout.findViewById(R.id.swapFlashCardContent).setOnClickListener(this);
		flashCardLayout.findViewById(R.id.addFlashCardTags).setOnClickListener(this);
		markFlashCard.setOnClickListener(this);
		flashCardCorrect.setOnClickListener(this);
		flashCardInCorrect.setOnClickListener(this);

		// frontTxtWebview is the editable page and flashCardFrontText the viewer; both expose
		// AddEditFlashCardInterface to page scripts as addEditFlashCard.
		frontTxtWebview = (WebView) flashCardLayout
				.findViewById(R.id.frontTxtWebview16Above);
		flashCardFrontText = (WebView) flashCardLayout
				.findViewById(R.id.flashCardFrontText16Above);

		// Fixed zoom with a wide viewport and overview mode makes the edit page fit the screen
		// width.
		frontTxtWebview.getSettings().setBuiltInZoomControls(false);
		frontTxtWebview.getSettings().setLoadWithOverviewMode(true);
		frontTxtWebview.getSettings().setUseWideViewPort(true);
		frontTxtWebview.addJavascriptInterface(new AddEditFlashCardInterface(), "addEditFlashCard");
		// Page alert() calls show a native dialog; the result is confirmed at once, so the script
		// goes on without waiting for the OK tap.
		frontTxtWebview.setWebChromeClient(new WebChromeClient() {
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						view.getContext());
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
		// The viewer allows built-in pinch zoom, unlike the editor.
		flashCardFrontText.getSettings().setBuiltInZoomControls(true);
		flashCardFrontText.getSettings().setUseWideViewPort(true);
		flashCardFrontText.addJavascriptInterface(new AddEditFlashCardInterface(), "addEditFlashCard");
		flashCardFrontText.setWebChromeClient(new WebChromeClient() {
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						view.getContext());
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
		// Consuming the long click stops the WebView's default long-press handling on the viewer.
		flashCardFrontText.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				return true;
			}
		});
		// Returning true keeps link taps inside card content from navigating the viewer away.
		flashCardFrontText.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}
		});

		// Must be set before loadWebView, because getContentInHTMLView writes it into the page
		// style.
		CURRENT_FONTSIZE = 11;

		// View mode builds the navigation list and shows the selected card; edit mode sets up the
		// deck chooser and loads the editable page.
		if (isViewFlashCardMode) {
			navigateFlashCards.setVisibility(View.VISIBLE);
			if (addEditHeader != null)
				addEditHeader.setVisibility(View.GONE);
			fetchFlashCard(flashcardId, selectedFlashcardposition);
			// In the popup host the shared deck header shows the current card's deck name.
			if(!isFlashCardManagementView && currentFlashcard!=null)
				deckViewtextHeader.setText(currentFlashcard
					.getDeckName());
		} else {
			navigateFlashCards.setVisibility(View.GONE);
			addEditHeader.setVisibility(View.VISIBLE);
			intialiseDeckTextViewLayout();
			// The save button's tag, not its label, decides in onClick whether a card is created
			// or updated.
			if (createFlashcard) {
				save_updateFlashCardButton.setText("Save");
				save_updateFlashCardButton.setTag("CREATE_FLASHCARD");
			} else {
				save_updateFlashCardButton.setText("Update");
				save_updateFlashCardButton.setTag("UPDATE_FLASHCARD");
				// Update mode looks the card up by id in the shared map; createOrUpdateFlashCard
				// later edits this same entry.
				currentFlashcard = flashCardMapForSelectedDeck.get(flashcardId);
			}
			// The dropdown is built only when decks exist, because setDeckListDropdown indexes
			// deckList.
			if (deckList != null && deckList.size() > 0) {
				createDeckList();
			}
			loadWebView();
			// Reopens the create-deck popup after recreation; createDeck posts its work, so it
			// runs once the anchor view is laid out.
			if(isCreateDeckOpened){
				View temp=flashCardLayout.findViewById(R.id.addDeck);
				createDeck(temp);
			}
		}
		// These activity-level views exist only in some host layouts, so each is null-checked
		// before it is toggled.
		if (activity.findViewById(R.id.gotoDeckView) != null)
			((View) activity.findViewById(R.id.gotoDeckView)).setVisibility(View.VISIBLE);
		if (activity.findViewById(R.id.flashcardMenu) != null)
			((View) activity.findViewById(R.id.flashcardMenu)).setVisibility(View.GONE);
		if (activity.findViewById(R.id.deckViewLayout) != null)
			((View) activity.findViewById(R.id.deckViewLayout)).setVisibility(View.GONE);
		// Restores the tag line under the card when tags are known.
		temp=flashCardLayout.findViewById(R.id.flashCardTags);
		if(temp != null && !CommonUtils.isNull(titleTag))
			((TextView)temp).setText(Html.fromHtml(titleTag));
		return flashCardLayout;
	}

	/**
	 * Leaves this screen for the card list: packs deck, filter, shuffle and deck-change state,
	 * hands it over through RetainedFragment, and swaps the list fragment into the host container.
	 */
	private void setGotoFlashCardView(){
		// Does nothing once the activity is finishing, since async callbacks can call this late.
		if(activity.isFinishing())
			return;
		// A delete confirmation left open would outlive the fragment after the swap.
		if(alertDialog!=null && alertDialog.isShowing())
			alertDialog.dismiss();
		if (subscriptionActivity != null)
			subscriptionActivity.setCurrentFragment("Flashcards");
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		Bundle arguments = new Bundle();
		arguments.putBoolean("isFlashCardManagementView",
				isFlashCardManagementView);
		arguments.putInt("DECK_ID",deckId);
		arguments.putSerializable("IS_FILTERING_FLASHCARDS", isFilteringFlashCards);
		arguments.putString("FILTER_BY_KEYWORD", filterByKeyword);
		arguments.putSerializable("SEARCH_KEYWORD", searchKeyword);
		arguments.putBoolean("IS_SELECT_ALL", isSelectAll);
		// Filters that arrived with the list's own arguments go back as they came; otherwise the
		// separately restored filter fields are sent.
		if(flashCardListFragmentArguments!=null){
			 if(flashCardListFragmentArguments.get("FILTER_BY_MODE_SELECTED_POSITION")!=null)
				arguments.putInt("FILTER_BY_MODE_SELECTED_POSITION",(Integer)flashCardListFragmentArguments.get("FILTER_BY_MODE_SELECTED_POSITION"));
			 if(flashCardListFragmentArguments.get("SECTION_FILTER_TEXT")!=null)
				arguments.putString("SECTION_FILTER_TEXT",(String)flashCardListFragmentArguments.get("SECTION_FILTER_TEXT"));
			 if(flashCardListFragmentArguments.get("SECTION_MAP")!=null)
					arguments.putSerializable("SECTION_MAP",(Serializable) flashCardListFragmentArguments.get("SECTION_MAP"));
			 if(flashCardListFragmentArguments.get("SUBJECT_FILTER_TEXT")!=null)
				arguments.putString("SUBJECT_FILTER_TEXT",(String)flashCardListFragmentArguments.get("SUBJECT_FILTER_TEXT"));
			 if(flashCardListFragmentArguments.get("SUBJECT_MAP")!=null)
					arguments.putSerializable("SUBJECT_MAP",(Serializable) flashCardListFragmentArguments.get("SUBJECT_MAP"));
			 if(flashCardListFragmentArguments.get("SYSTEM_FILTER_TEXT")!=null)
				arguments.putString("SYSTEM_FILTER_TEXT",(String)flashCardListFragmentArguments.get("SYSTEM_FILTER_TEXT"));
			 if(flashCardListFragmentArguments.get("SYSTEM_MAP")!=null)
					arguments.putSerializable("SYSTEM_MAP",(Serializable) flashCardListFragmentArguments.get("SYSTEM_MAP"));
		}
		else{
			arguments.putInt("FILTER_BY_SELECTED_POSITION", questionModeSelectedPosition);
			arguments.putSerializable("SECTION_MAP", (Serializable) sectiontMap);
			arguments.putSerializable("SUBJECT_MAP", (Serializable) subjectMap);
			arguments.putSerializable("SYSTEM_MAP", (Serializable) systemMap);
			arguments.putSerializable("SECTION_FILTER_TEXT",  sectionFilterText);
			arguments.putSerializable("SUBJECT_FILTER_TEXT",  subjectFilterText);
			arguments.putString("SYSTEM_FILTER_TEXT",  systemFilterText);
		}
		
		// Shuffle and deck-change state are passed back so the list can keep its order and reload
		// when the deck changed.
		arguments.putBoolean("SHUFFLE_ON", shuffleOn);
		arguments.putBoolean("IS_DECK_CHANGED", isDeckChanged);
		// The existing list fragment is reused when the manager still holds one under the
		// "Flashcards" tag.
		Fragment fragment = fragmentManager.findFragmentByTag("Flashcards");
		if (fragment == null) {
			fragment = new FlashCardListFragment();
		}
		// Any stale pending bundle is popped first so the list receives exactly this one; the
		// bundle itself is never attached to the fragment.
		RetainedFragment.getInstance(fragmentManager).popData();
		RetainedFragment.getInstance(fragmentManager).pushData((Bundle) arguments.clone(), false);
		arguments.clear();
		// commitAllowingStateLoss lets this run from async callbacks after state has been saved,
		// where a plain commit would throw.
		if (isFlashCardManagementView) {
			fragmentManager
					.beginTransaction()
					.replace(R.id.container_body, fragment, "Flashcards")
					.commitAllowingStateLoss();
		} else {
			fragmentManager
					.beginTransaction()
					.replace(R.id.add_edit_Fragment, fragment, "Flashcards")
					.commitAllowingStateLoss();
		}
	}

	
	/**
	 * Loads the editable page built from the current fields, then installs the long-press block
	 * and the page-finished hook.
	 */
	private void loadWebView() {

		// The asset base URL lets the relative stylesheet and script names in the page resolve
		// against bundled assets.
		frontTxtWebview.loadDataWithBaseURL("file:///android_asset/",
				getContentInHTMLView(), "text/html", "utf-8", "about:blank");
		frontTxtWebview.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		// The client is set after the load call, so its onPageFinished runs for this load.
		frontTxtWebview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Once the page has loaded, the card height is set and the tags modal is reopened
				// if it was open before recreation.
				callJavaScript("setFlashCardHeight()");
				if(isTagsPopupOpened)
					callJavaScript("showHideTagsPopup();");
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				return true;
			}
		});

	}

	/**
	 * Builds the full edit page: asset styles and scripts, the font size, the product id and card
	 * type as script globals, the card editors for tablet or phone, and a tags modal filled with
	 * the current tags.
	 */
	private String getContentInHTMLView() {

		StringBuilder htmlString = new StringBuilder();
		htmlString.append("<html>");
		htmlString.append("<head>");
		htmlString
				.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
		htmlString.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap.min.css\">");
		htmlString.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"bootstrap-tagsinput.css\">");
		htmlString.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
		htmlString.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\">");
		// The table/media stylesheet path comes from CommonUtils per activity, not from the assets
		// folder.
		htmlString.append("<link rel=\"stylesheet\" type=\"text/css\" href='" + CommonUtils.getTableMediaCssPath(activity) + "'>");
		htmlString.append("<style type= \"text/css\">");
		htmlString.append("body {font-size:");
		htmlString.append(CURRENT_FONTSIZE);
		htmlString.append("pt;}");
		htmlString.append("table  {font-size:");
		htmlString.append(CURRENT_FONTSIZE);
		htmlString.append("pt;}");
		htmlString.append("</style>");
		htmlString.append("<script type=\"text/javascript\" src=\"jquery-2.1.1.min.js\"></script>");
		htmlString.append("<script type=\"text/javascript\" src=\"test.js\"></script>");
		htmlString.append("<script type=\"text/javascript\" src=\"flashCard.js\"></script>");
		htmlString.append("<script type=\"text/javascript\" src=\"bootstrap.min.js\"></script>");
		htmlString.append("<script type=\"text/javascript\" src=\"bootstrap-tagsinput.min.js\"></script>");
		htmlString.append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>");
		htmlString.append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"></script>");
		htmlString.append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });</script>");
		htmlString.append("</head>");
		// topLevelProduct is written as a bare number and flashCardType inside single quotes, so
		// page scripts read them as a number and a string.
		htmlString.append("<body class='flashcard'><script>");
		htmlString.append("var topLevelProduct = ");
		htmlString.append(topLevelProduct.getTopLevelProductId());
		htmlString.append(";");
		htmlString.append("var flashCardType = '");
		htmlString.append(flashCardType);
		htmlString.append("';");
		htmlString.append("</script>");
		// the content is appended to htmlString itself
		if (isTablet)
			getContentForTablet(htmlString
					.append("<div class = \"tablet flashCardDiv\" >"));
		else
			getContentForMobile(htmlString
					.append("<div class = \"mobile flashCardDiv\" >"));

		// Bootstrap modal holding the tags input; ADD_TAGS and the tags popup flag toggle it
		// through showHideTagsPopup.
		htmlString.append("<div class=\"modal fade \" id=\"flashCardTagsModal\" tabindex=\"-1\" role=\"dialog\" aria-labelledby=\"tagModalLabel\">\n" +
							" <div class=\"modal-dialog \" role=\"document\">\n" +
							"   <div class=\"modal-content\">\n" +
							"      <div class=\"modal-header\">\n" +
							"        <button type=\"button\" class=\"close\" data-dismiss=\"modal\" aria-label=\"Close\"><span aria-hidden=\"true\">&times;</span></button>\n" +
							"        <h4 class=\"modal-title\" id=\"tagModalLabel\">Add Tags</h4>\n" +
							"      </div>\n" +
							"      <div class=\"modal-body\">\n" +
							"        <form>\n" +
							"          <div class=\"form-group\">\n");
		htmlString.append("<input class=\"form-control\" type=\"text\" id=\"tagsArea\" placeholder=\"Tags, comma separated\" data-role=\"tagsinput\"");
		// Tags are HTML-encoded into the value attribute, while card text is inserted as raw HTML
		// by the content builders.
		if(!CommonUtils.isNullOrEmpty(titleTag)) {
			htmlString.append(" value=\"");
			htmlString.append(TextUtils.htmlEncode(titleTag));
			htmlString.append("\"");
		}
		htmlString.append(" />");
		htmlString.append("</div>\n" +
				"<div class=\"form-group\" style='text-align: right;'><input type=\"button\" value=\"Save\" data-dismiss=\"modal\"></div>\n" +
				"        </form>\n" +
				"      </div>\n" +
				"    </div>\n" +
				"  </div>\n" +
				"</div>");
		// Closes the flashCardDiv opened before the content builder was called.
		htmlString.append("</div>");

		htmlString.append("</body>");
		htmlString.append("</html>");
		return htmlString.toString();
	}

	/**
	 * Phone layout: FRONT and BACK headers over one card area, with the back card hidden and its
	 * header faded until page script switches sides.
	 */
	private StringBuilder getContentForMobile(StringBuilder htmlString) {

		htmlString.append("<div class='textareaHeaders' style='width:100%;display: inline-flex;'><div style='width:50%;text-align: center;' id='front' onclick=\"showHideFrontBackCard('front')\">FRONT</div><div id='back' style='width:50%;text-align: center;opacity:0.2;'  onclick=\"showHideFrontBackCard('back')\">BACK</div></div>");
		htmlString.append("<div class=\"card-wrapper\" >");
		htmlString.append("<div id=\"cardFront\" class='cards' placeholder=\"Front\" data-input-length=\"5\"");
		// The side that holds the media image is not editable and shows the image instead of text;
		// the other side stays editable. For example, media id 5 with isBackMedia false locks the
		// front.
		if (flashCardMediaId != 0 && !isBackMedia) {
			htmlString.append("contenteditable=\"false\">");
			htmlString.append(createFlashCardMedia(filepath));
		} else {
			htmlString.append("contenteditable=\"true\">");
			if (!CommonUtils.isNullOrEmpty(frontText))
				htmlString.append(frontText);
			else
				htmlString.append("");
		}
		htmlString.append("</div>");
		// The back card starts hidden with display:none, so only one side is visible at a time on
		// phones.
		htmlString.append("<div id=\"cardBack\"  style=\"display:none\" class='cards' placeholder=\"Back\" data-input-length=\"5\"");
		if (flashCardMediaId != 0 && isBackMedia) {
			htmlString.append("contenteditable=\"false\">");
			htmlString.append(createFlashCardMedia(filepath));
		} else {
			htmlString.append("contenteditable=\"true\">");
			if (!CommonUtils.isNullOrEmpty(backText))
				htmlString.append(backText);
			else
				htmlString.append("");
		}
		htmlString.append("</div>");
		htmlString.append("</div>");
		return htmlString;

	}

	/**
	 * Tablet layout: front and back editors side by side, each half the width, with the same
	 * media-side rule as the phone layout.
	 */
	private StringBuilder getContentForTablet(StringBuilder htmlString) {

		htmlString.append("<div style=\"float:left;width:50%;height:100%;\">");
		htmlString.append("<div class=\"textareaHeaders\">FRONT</div>");
		htmlString.append("<div class=\"card-wrapper\">");
		htmlString.append("<div id=\"cardFront\" class='cards' placeholder=\"Front\" data-input-length=\"5\"");
		if (flashCardMediaId != 0 && !isBackMedia) {
			htmlString.append("contenteditable=\"false\">");
			htmlString.append(createFlashCardMedia(filepath));
		} else {
			htmlString.append("contenteditable=\"true\">");
			if (!CommonUtils.isNullOrEmpty(frontText))
				htmlString.append(frontText);
			else
				htmlString.append("");
		}
		htmlString.append("</div>");
		htmlString.append("</div>");
		htmlString.append("</div>");
		htmlString.append("<div style=\"float:right;width:50%;height:100%;\">");
		htmlString.append("<div class=\"textareaHeaders\">BACK</div>");
		htmlString.append("<div class=\"card-wrapper\" >");
		htmlString.append("<div id=\"cardBack\" class='cards' placeholder=\"Back\" data-input-length=\"5\"");
		if (flashCardMediaId != 0 && isBackMedia) {
			htmlString.append("contenteditable=\"false\">");
			htmlString.append(createFlashCardMedia(filepath));
		} else {
			htmlString.append("contenteditable=\"true\">");
			if (!CommonUtils.isNullOrEmpty(backText))
				htmlString.append(backText);
			else
				htmlString.append("");
		}
		htmlString.append("</div>");
		htmlString.append("</div>");
		htmlString.append(" </div>");
		htmlString.append("<div class=\"clearfix\"></div>");
		return htmlString;
	}

	/**
	 * Methods page scripts call through the addEditFlashCard name; they run on a WebView thread,
	 * not on the UI thread.
	 */
	private class AddEditFlashCardInterface {
		@JavascriptInterface
		public void fetchFlashCardDetailsForSavingInstance(String frontText, String backText, String titleTag){
			qbankApplication.frontText=frontText;
			qbankApplication.backText=backText;
			qbankApplication.titleTag=titleTag;
		}

		/**
		 * The tags modal was closed with new tags, so the popup flag is cleared and the tag line
		 * updated.
		 */
		@JavascriptInterface
		public void updateFlashCardTags(final String title){
			isTagsPopupOpened=false;
			// View changes are posted to the UI thread because this call arrives off it; titleTag
			// is also set there.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if((temp = flashCardLayout.findViewById(R.id.flashCardTags))!=null)
						((TextView)temp).setText(Html.fromHtml(title));
					titleTag = title;
				}
			});
		}
	}

	/**
	 * Runs a script in the editor without a result callback; evaluateJavascript needs API 19,
	 * which the annotation declares.
	 */
	@TargetApi(19)
	public void callJavaScript(String methodName) {
		if(frontTxtWebview==null)
			return;
		   frontTxtWebview.evaluateJavascript(methodName, null);
		}

	/**
	 * Copies all state into outState, pushes a clone into RetainedFragment and then clears
	 * outState, so restoring goes only through RetainedFragment.popData in onCreateView.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("FLASHCARD_POSITION", selectedFlashcardposition);
		outState.putInt("FLASHCARD_ID", flashcardId);
		outState.putBoolean("isFlashCardManagementView",
				isFlashCardManagementView);
		outState.putBoolean("CREATE_FLASH_CARD", createFlashcard);
		outState.putBoolean("IsFlashcardFlipped", isFlashcardFlipped);
		outState.putInt("DECK_ID", deckId);
		outState.putBoolean("IS_FILTERING_FLASHCARDS", isFilteringFlashCards);
		outState.putString("FILTER_BY_KEYWORD", filterByKeyword);
		outState.putString("SEARCH_KEYWORD", searchKeyword);
		outState.putBoolean("IS_SELECT_ALL", isSelectAll);
		outState.putBoolean("SHUFFLE_ON",shuffleOn);
		outState.putBoolean("IS_DECK_CHANGED",isDeckChanged);
		// Zero ids are left out; on restore, getInt's default of 0 gives the same value.
		if (sequenceId != 0) {
			outState.putInt("SEQUENCE_ID", sequenceId);
		}
		if (questionIndex != 0) {
			outState.putInt("QUESTION_INDEX", questionIndex);
		}
		if (abstractId != 0) {
			outState.putInt("ABSTRACT_ID", abstractId);
		}
		if (subjectId != 0) {
			outState.putInt("SUBJECT_ID", subjectId);
		}
		outState.putInt("SECTION_ID", sectionId);
		if (systemId != 0) {
			outState.putInt("SYSTEM_ID", systemId);
		}
		if (flashCardMediaId != 0) {
			outState.putInt("FLASHCARDMEDIA_ID", flashCardMediaId);
		}
		if (!CommonUtils.isNullOrEmpty(filepath)) {
			outState.putString("FILEPATH", filepath);
		}
		outState.putBoolean("IS_VIEW_FLASHCARD", isViewFlashCardMode);
		outState.putBoolean("EDIT_FLASHCARD_DETAILS", isEditingFlashCard);
		outState.putSerializable("FLASH_CARD_TYPE", flashCardType);
		outState.putBoolean("MARKED_FLASHCARD", isFlashCardMarked);
		// A null isFlashCardCorrect (ungraded) is not written, and restore then reads false.
		if (isFlashCardCorrect != null) {
			outState.putBoolean("FLASHCARD_CORRECT", isFlashCardCorrect);
		}
		outState.putBoolean("FLASHCARD_MARKED_STATUS_CHANGED",
				isFlashCardMarkedStatusChanged);
		outState.putBoolean("FLASHCARD_INCORRECT_STATUS_CHANGED",
				isFlashCardInCorrectStatusChanged);
		outState.putBoolean("FLASHCARD_CORRECT_STATUS_CHANGED",
				isFlashCardCorrectStatusChanged);
		outState.putBoolean("IS_BACK_MEDIA", isBackMedia);
		// Draft name and color are saved only while the create-deck popup is open, matching the
		// restore in onCreateView.
		if(isCreateDeckOpened){
			outState.putBoolean("IS_CREATE_DECK_OPENED", isCreateDeckOpened);
			if(createDeckET!=null)
				if(createDeckET.getText()!=null )
					outState.putString("CREATE_DECK_TEXT", createDeckET.getText().toString());
			outState.putString("CREATE_DECK_COLOR", createDeckColor);
		}
		outState.putBoolean("IS_TAGS_POPUP_OPENED", isTagsPopupOpened);
		// Asks the page to report unsaved text; evaluateJavascript is asynchronous, so anything
		// reported arrives after this bundle has already been pushed.
		if( frontTxtWebview!=null && !isViewFlashCardMode)
			callJavaScript("fetchFlashCardDetailsForSavingInstanceKitKatAbove()");
		outState.putBundle("FLASH_CARD_LIST_FRAGMENT_ARGUMENTS", flashCardListFragmentArguments);
		outState.putSerializable("SECTION_FILTER_TEXT",  sectionFilterText);
		outState.putSerializable("SUBJECT_FILTER_TEXT",  subjectFilterText);
		outState.putString("SYSTEM_FILTER_TEXT",  systemFilterText);
		outState.putInt("FILTER_BY_MODE_SELECTED_POSITION", questionModeSelectedPosition);
		outState.putSerializable("SECTION_MAP", (Serializable) sectiontMap);
		outState.putSerializable("SUBJECT_MAP", (Serializable) subjectMap);
		outState.putSerializable("SYSTEM_MAP", (Serializable) systemMap);
		
		// The clone is stored before the clear; clearing outState also keeps the serialized filter
		// maps out of the system-saved state.
		RetainedFragment.getInstance(getFragmentManager()).pushData((Bundle) outState.clone(), false);
		outState.clear();
	}

	/**
	 * Wraps one card side's HTML in a view page with asset styles and MathJax, and caps images and
	 * tables at full width so they do not overflow.
	 */
	private void loadFlashCardTextViewMode(String content) {
		StringBuilder htmlString = new StringBuilder();
		htmlString.append("<html>");
		htmlString.append("<head>");
		htmlString
				.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=3.5, user-scalable=yes\">");
		htmlString.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"styles.css\">");
		htmlString.append("<link type=\"text/css\" rel=\"stylesheet\" href=\"flashcard.css\">");
		htmlString.append("<link rel=\"stylesheet\" type=\"text/css\" href='" + CommonUtils.getTableMediaCssPath(activity) + "'>");
		htmlString.append("<style type= \"text/css\">");
		 htmlString.append("img, table {max-width:100%;width:auto}");
		htmlString.append("</style>");
		htmlString.append("<script type=\"text/javascript\" src = \"MathJax/MathJax.js?config=TeX-AMS-MML_HTMLorMML\"></script>");
		htmlString.append("<script type=\"text/javascript\" src = \"MathJax/extensions/mml3jax.js\"></script>");
		htmlString.append("<script type=\"text/x-mathjax-config\">MathJax.Hub.Config({ messageStyle : \"none\",showMathMenu: false });</script>");
		htmlString.append("</head>");
		// View mode adds 10px body padding around the card content.
		if (isViewFlashCardMode)
			htmlString.append("<body class='flashcard' style=\"padding:10px;\">");
		else
			htmlString.append("<body class='flashcard'>");

		if (!CommonUtils.isNullOrEmpty(content))
			htmlString.append(content);
		else
			htmlString.append("");
		htmlString.append("</body></html>");
		// Toggling overview mode and setting initial scale 0 sends each new card back to the
		// WebView's default scaling instead of keeping the previous zoom.
		flashCardFrontText.getSettings().setLoadWithOverviewMode(false);
		flashCardFrontText.getSettings().setLoadWithOverviewMode(true);
		flashCardFrontText.setInitialScale(0);
		flashCardFrontText.loadDataWithBaseURL("file:///android_asset/",
				htmlString.toString(), "text/html", "utf-8", "about:blank");
	}

	/**
	 * Moves to a position in flashCardsInCurrentDeck, copies that card into the text fields,
	 * redraws it and updates the buttons and counter; an empty list does nothing.
	 */
	private void viewFlashCard(int position) {
		if (!CommonUtils.isNullOrEmpty(flashCardsInCurrentDeck)) {
			selectedFlashcardposition = position;
			currentFlashcard = flashCardsInCurrentDeck.get(position);
			if (currentFlashcard != null) {
				flashcardId = currentFlashcard.getFlashCardId();
				frontText = currentFlashcard.getFrontText();
				backText = currentFlashcard.getBackText();
				titleTag = currentFlashcard.getTags();
				// Text fields are overwritten here, unlike fetchFlashCard, which only fills the
				// empty ones.
				setCurrentFlashCardMarkedAndCorrectValues(currentFlashcard);
				showHidePreviousNextButton(position);
			}
			// The counter is refreshed even when the entry at the position is null.
			setFlashCardSerialNumber(position);
		}
	}

	/**
	 * Rebuilds the navigation list from the shared map, finds the card by id, optionally shuffles
	 * with that card moved first, then shows it.
	 */
	private void fetchFlashCard(int flashCardId, int position) {
		if(flashCardsInCurrentDeck==null)
			flashCardsInCurrentDeck=new ArrayList<FlashCard>();
		else
			flashCardsInCurrentDeck.clear();
		// The popup host keeps cards of the current deck; the management view keeps cards flagged
		// for viewing, across any deck.
		for (FlashCard card : flashCardMapForSelectedDeck.values()) {
			if(!isFlashCardManagementView){
				if (card.getDeckId() == deckId)
					flashCardsInCurrentDeck.add(card);
			}
			else{
				if(card.isViewFlashcard())
					flashCardsInCurrentDeck.add(card);
			}
		}
		currentFlashcard = flashCardMapForSelectedDeck.get(flashCardId);
		// After shuffling, the chosen card is swapped into index 0 so that navigation starts from
		// it. Example: [A,B,C] shuffles to [C,A,B]; with current B at i=2 the swap gives [B,A,C]
		// and position 0.
		if(shuffleOn){
			Collections.shuffle(flashCardsInCurrentDeck);
			selectedFlashcardposition = 0;
			int i=flashCardsInCurrentDeck.indexOf(currentFlashcard);
			flashCardsInCurrentDeck.set(i, flashCardsInCurrentDeck.get(0));
			flashCardsInCurrentDeck.set(0, currentFlashcard);
			position=0;
		}
		// Restored or passed-in text takes priority; the card's own text fills only the fields
		// that are still empty.
		if (currentFlashcard != null) {
			if (CommonUtils.isNullOrEmpty(frontText))
				frontText = currentFlashcard.getFrontText();
			if (CommonUtils.isNullOrEmpty(backText))
				backText = currentFlashcard.getBackText();
			if (CommonUtils.isNullOrEmpty(titleTag)) {
				titleTag = currentFlashcard.getTags();
			}
			setCurrentFlashCardMarkedAndCorrectValues(currentFlashcard);
			showHidePreviousNextButton(position);
		}
		// The counter uses the possibly reset position, so a shuffled deck shows "1 of n".
		setFlashCardSerialNumber(position);
	}

	
	/**
	 * Paints the view-mode header in the card's deck color, shows its tags and marked/graded
	 * icons, resets the flip state and loads the front side.
	 */
	private void setCurrentFlashCardMarkedAndCorrectValues(
			FlashCard currentFlashcard) {
		// Color.parseColor takes deck colors as "#RRGGBB"-style strings, the form saveDeck and
		// createDeck produce.
		flashcardViewHeader.setBackgroundColor(Color
				.parseColor(currentFlashcard.getDeckColor()));
		// deckId follows the displayed card, so later saves and counts use that card's deck.
		deckId = currentFlashcard.getDeckId();
		cardTitle.setText(Html.fromHtml(currentFlashcard.getTags()));
		isFlashCardMarked = currentFlashcard.isMarked();
		isFlashCardCorrect = currentFlashcard.getCorrect();
		if (isFlashCardMarked)
			markFlashCard.setImageResource(R.drawable.favorite_icon_grey);
		else
			markFlashCard.setImageResource(R.drawable.favorite_icon_white);
		// Null shows both grade icons grey, true shows the green tick, false the red cross.
		if (isFlashCardCorrect == null) {
			flashCardCorrect.setImageResource(R.drawable.correct_icon_grey);
			flashCardInCorrect.setImageResource(R.drawable.incorrect_icon_gray);
		} else if (isFlashCardCorrect) {
			flashCardCorrect.setImageResource(R.drawable.correct_icon_green);
			flashCardInCorrect.setImageResource(R.drawable.incorrect_icon_gray);
		} else if (!isFlashCardCorrect) {
			flashCardCorrect.setImageResource(R.drawable.correct_icon_grey);
			flashCardInCorrect.setImageResource(R.drawable.incorrect_icon_red);
		}
		// Always starts on the front; front media wins over frontText.
		isFlashcardFlipped = false;
		if (currentFlashcard.getFrontMedia() != null) {
			loadFlashCardTextViewMode(createFlashCardMedia(currentFlashcard
					.getFrontMedia().getFilePath()));
		} else {
			loadFlashCardTextViewMode(frontText);
		}
	}

	/**
	 * Builds an img tag whose source is a fixed remote media base followed by filePath, capped to
	 * the container width.
	 */
	private String createFlashCardMedia(String filePath) {
		return "<img style=\"max-width:100%;width:auto\" src =\"https://www.company.example/media/" + filePath
				+ "\" </img>";
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Dispatches every click routed to this fragment by the view's String tag; the save button's
	 * tag is set in code, the others in layouts.
	 */
	@Override
	public void onClick(View v) {
		if(v.getTag().equals("EditFlashCard")){
			editCurrentFlashCard();
		}
		else if(v.getTag().equals("PREVIOUS_FLASHCARD")){
			// Previous stops at the first card; at position 0 it reloads card 0.
			if(selectedFlashcardposition -1 >=0)
			viewFlashCard(selectedFlashcardposition - 1);
			else
				viewFlashCard(0);
		}
		else if(v.getTag().equals("NEXT_FLASHCARD")){
			// Next is ignored on the last card, so the position never goes past the list end.
			if (flashCardsInCurrentDeck != null
					&& flashCardsInCurrentDeck.size() != 0
					&& selectedFlashcardposition + 1 < flashCardsInCurrentDeck.size())
				viewFlashCard(selectedFlashcardposition + 1);
		}
		else if(v.getTag().equals("CancelFlashcard")){
			// Cancel in the management view goes back to view mode without reloading the card; in
			// the popup, cancelling a new or edited card returns the map and decks to the host
			// activity.
			if (isFlashCardManagementView) {
				addEditHeader.setVisibility(View.GONE);
				isFlashCardManagementView=true;
				navigateFlashCards.setVisibility(View.VISIBLE);
				save_updateFlashCardButton.setTag("UPDATE_FLASHCARD");
				isViewFlashCardMode = true;
				
			} else {
				if(!isViewFlashCardMode) {
					((FlashCardPopupActivity) getActivity())
							.returnDatatoLaunchTestActivity(flashCardMapForSelectedDeck, deckList);
				}
				else
					showUpdatedFlashCard();
			}
		}
		else if(v.getTag().equals("UPDATE_FLASHCARD") || v.getTag().equals("CREATE_FLASHCARD")){
			createOrUpdateFlashCard(v.getTag().toString());
		}
		else if(v.getTag().equals("FLIP_FLASHCARD")){
			flipFlashCard();
		}
		else if(v.getTag().equals("DELETE_FLASHCARD")){
			// Asks for confirmation before deleting the displayed card.
			deleteFlashCard(currentFlashcard.getFlashCardId());
		}
		else if(v.getTag().equals("CREATE_DECK")){
			createDeck(v);
		}
		
		else if(v.getTag().equals("Deck_GREEN") || v.getTag().equals("Deck_BLUE") || v.getTag().equals("Deck_ORANGE") || v.getTag().equals("DECK_LIGHT_PINK") || v.getTag().equals("DECK_LIGHT_RED") || v.getTag().equals("DECK_LIGHT_BLUE") || v.getTag().equals("DECK_PARROT_GREEN") || v.getTag().equals("DECK_YELLOW") || v.getTag().equals("DECK_DARK_PINK") || v.getTag().equals("DECK_SKY_BLUE")){
			changeTextViewColor(v.getTag().toString());
		}
		else if(v.getTag().equals("SAVE_DECK")){
			saveDeck(v);
		}
		else if(v.getTag().equals("MARK")){
			markUnmarkFlashCard(v);
		}
		else if(v.getTag().equals("FLASHCARD_CORRECT")){
			flashCardMarkedAsCorrect(v);
		}
		else if(v.getTag().equals("FLASHCARD_INCORRECT")){
			flashCardMarkedAsInCorrect(v);
		}
		else if(v.getTag().equals("DECK_LIST_POPUP") || v.getTag().equals("DECK_LIST_POPUP_ARROW")){
			// Both the deck name and its arrow open the dropdown below the deck header.
			CommonUtils.alignAndDisplayDropdownWrtAnchor(deckListPopup, deckViewTextHeaderLayout,
					isTablet);
		}
		else if(v.getTag().equals("SWAP_CONTENT")){
			// Swaps the sides in the page and in the Java fields alike, so the next rebuild
			// matches what the user sees; with media, the media side flips too.
			callJavaScript("swapFlashCardContent()");
			String temp=frontText;
			frontText=backText;
			backText=temp;
			if(flashCardMediaId != 0)
				isBackMedia = isBackMedia? false : true;
			
		}
		else if(v.getTag().equals("ADD_TAGS")){
			// The flag is toggled together with the modal so onPageFinished can reopen it after
			// recreation.
			isTagsPopupOpened = isTagsPopupOpened ? false : true;
			callJavaScript("showHideTagsPopup();");
		}
	}

	/**
	 * Selects the deck matching deckId (defaulting to the first one), builds the dropdown adapter
	 * from deckListNames, and posts the popup construction to the header view's queue.
	 */
	private void setDeckListDropdown() {
		int defaultDeckIndex = 0;
		for (int i = 0; i < deckList.size(); i++) {
			if (deckList.get(i).getDeckId() == deckId) {
				defaultDeckIndex = i;
				break;
			}
		}
		// Index 0 is used both for no match and for a match on the first deck; either way deckId
		// becomes the first deck's id. Example: deckId 7 with no deck 7 switches to deckList[0].
		if (deckList != null && deckList.size() > 0 && defaultDeckIndex == 0) {
			deckId=deckList.get(defaultDeckIndex).getDeckId();
		}
		// The orientation is captured now for use inside the posted runnable.
		final int orientation = getResources().getConfiguration().orientation;
		final LayoutInflater layoutInf = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		deckListAdapter = new ListAdapter(activity, deckListNames);
		deckListAdapter.notifyDataSetChanged();
		deckViewTextHeaderLayout.post(new Runnable() {
			@Override
			public void run() {
				popupView = layoutInf.inflate(R.layout.review_filter, null, false);
				ListView reviewList = (ListView) popupView.findViewById(R.id.reviewSortByList);
				reviewList.setAdapter(deckListAdapter);
				int listPopupWidth;
				int listPopupHeight;
				// Popup size is a fraction of the screen: tablets use 0.5 by 0.45 in portrait and
				// 0.35 by 0.6 in landscape, phones 0.6 by 0.6.
				if (isTablet) {
					if (orientation == Configuration.ORIENTATION_PORTRAIT) {
						listPopupWidth = CommonUtils.getScaledWidth(0.5,activity);
						listPopupHeight = CommonUtils.getScaledHeight(0.45,	activity);
					} else {
						listPopupWidth = CommonUtils.getScaledWidth(0.35,activity);
						listPopupHeight = CommonUtils.getScaledHeight(0.6,activity);
					}
				} else {
					listPopupWidth = CommonUtils.getScaledWidth(0.6, activity);
					listPopupHeight = CommonUtils.getScaledHeight(0.6, activity);
				}

				// Choosing a deck marks it changed, clears select-all, recolors the header and
				// makes it the application's selected deck; positions line up because
				// deckListNames follows deckList order.
				reviewList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						isDeckChanged=true;
						isSelectAll=false;
						setActivityHeaderAndColor(position);
						deckId = deckList.get(position).getDeckId();
						qbankApplication.setSelectedDeckId(deckId);
						deckListPopup.dismiss();
					}
				});

				// Focusable popup, so an outside touch or back dismisses it; the background
				// drawable lets that dismissal work.
				deckListPopup = new PopupWindow(popupView, listPopupWidth,listPopupHeight, true);
				deckListPopup.setBackgroundDrawable(new BitmapDrawable());
				if (popupView.findViewById(R.id.pointerImg) != null)
					popupView.findViewById(R.id.pointerImg).setVisibility(View.GONE);
			}
		});
		// The header is painted right away, while the popup is built later on the posted runnable.
		setActivityHeaderAndColor(defaultDeckIndex);
	}

	/**
	 * Spinner selection path: recolors the header and switches deckId to the chosen deck.
	 */
	private void changeHeaderColorOnItemSelectionInSpinner(int position) {
		setActivityHeaderAndColor(position);
		deckId = deckList.get(position).getDeckId();
	}

	/**
	 * Rebuilds deck names in deckList order so that popup positions index deckList directly, then
	 * rebuilds the dropdown.
	 */
	private void createDeckList() {
		if (deckListNames == null)
			deckListNames = new ArrayList<String>();
		else
			deckListNames.clear();
		if (deckList != null)
			for (int i = 0; i < deckList.size(); i++) {
				deckListNames.add(deckList.get(i).getDeckName());
			}

		setDeckListDropdown();
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View spinnerView,
			int position, long id) {
		changeHeaderColorOnItemSelectionInSpinner(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * Takes focus on each resume so the view receives the back key, routed to goBack instead of
	 * the default.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on key-up, so one press triggers goBack once and not again for the
				// down event.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					goBack();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Back in view mode leaves for the card list; in edit mode it drops the edits and deck change
	 * and shows the current card again.
	 */
	private void goBack(){
		if (isViewFlashCardMode)
			setGotoFlashCardView();
		else {
			isViewFlashCardMode = true;
			isDeckChanged = false;
			flashCardLayout.findViewById(R.id.navigateFlashCards).setVisibility(View.VISIBLE);
			flashCardLayout.findViewById(R.id.layoutbody).setVisibility(View.GONE);
			if(currentFlashcard!=null){
				setCurrentFlashCardMarkedAndCorrectValues(currentFlashcard);
			}
		}
	}

	/**
	 * Switches between the sides of the current card from the card itself, preferring media over
	 * text on each side.
	 */
	private void flipFlashCard() {
		if (!isFlashcardFlipped) {
			if (currentFlashcard.getBackMedia() != null)
				loadFlashCardTextViewMode(createFlashCardMedia(currentFlashcard
						.getBackMedia().getFilePath()));
			else
				loadFlashCardTextViewMode(currentFlashcard.getBackText());
			isFlashcardFlipped = true;
		} else {
			isFlashcardFlipped = false;
			if (currentFlashcard.getFrontMedia() != null)
				loadFlashCardTextViewMode(createFlashCardMedia(currentFlashcard
						.getFrontMedia().getFilePath()));
			else
				loadFlashCardTextViewMode(currentFlashcard.getFrontText());
		}
	}

	/**
	 * Dialog builder with the Material light alert theme on Lollipop and later, and the default
	 * theme below.
	 */
	private AlertDialog.Builder builtAlertdialog() {
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(activity,
					android.R.style.Theme_Material_Light_Dialog_Alert);
		} else {
			builder = new AlertDialog.Builder(activity);
		}
		return builder;
	}

	/**
	 * Styles a text view as an orange "Warning" dialog title and returns it.
	 */
	private View setDialogHeader(TextView title) {
		title.setText("Warning");
		title.setPadding(30, 30, 30, 30);
		title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		title.setTextColor(Color.WHITE);
		title.setTextSize(22);
		title.setBackgroundColor(activity.getResources().getColor(
				R.color.deck_orange));
		return title;
	}

	/**
	 * Switches the layout to view mode and adjusts the host's header views; it does not reload
	 * card content.
	 */
	private void showUpdatedFlashCard(){
		navigateFlashCards.setVisibility(View.VISIBLE);
		if (addEditHeader != null)
			addEditHeader.setVisibility(View.GONE);
		isViewFlashCardMode = true;

		if (activity.findViewById(R.id.gotoDeckView) != null)
			((View) activity.findViewById(R.id.gotoDeckView))
					.setVisibility(View.VISIBLE);
		if (activity.findViewById(R.id.flashcardMenu) != null)
			((View) activity.findViewById(R.id.flashcardMenu))
					.setVisibility(View.GONE);
		if (activity.findViewById(R.id.add_edit_activity_layout_header) != null)
			((View) activity.findViewById(R.id.add_edit_activity_layout_header))
					.setBackgroundResource(R.color.set_seq_text_color);
		if (activity.findViewById(R.id.deckListArrow) != null)
			((View) activity.findViewById(R.id.deckListArrow)).setVisibility(View.GONE);
	}
	
	/**
	 * Puts the displayed card into edit mode: sets the update tag, shows the deck chooser, loads
	 * media and text from the card, and rebuilds the edit page.
	 */
	private void editCurrentFlashCard(){
		isEditingFlashCard = true;
		isViewFlashCardMode = false;
		addEditHeader.setVisibility(View.VISIBLE);
		navigateFlashCards.setVisibility(View.GONE);
		save_updateFlashCardButton.setText("Update");
		save_updateFlashCardButton.setTag("UPDATE_FLASHCARD");
		intialiseDeckTextViewLayout();
		createDeckList();
		if (currentFlashcard != null) {
			// The front media is checked first; a card gets back media only when no front media id
			// is set.
			if (currentFlashcard.getFrontMedia() != null && currentFlashcard.getFrontMedia().getMediaId() != 0) {
				flashCardMediaId = currentFlashcard.getFrontMedia().getMediaId();
				isBackMedia = false;
				filepath = currentFlashcard.getFrontMedia().getFilePath();
			} else if (currentFlashcard.getBackMedia() != null && currentFlashcard.getBackMedia().getMediaId()!=0){
				flashCardMediaId = currentFlashcard.getBackMedia().getMediaId();
				isBackMedia = true;
				filepath = currentFlashcard.getBackMedia().getFilePath();
			}
			// The popup host colors its activity header, while the management view colors the
			// in-fragment deck header and shows the deck name.
			if (activity.findViewById(R.id.add_edit_activity_layout_header) != null)
				activity.findViewById(R.id.add_edit_activity_layout_header)
						.setBackgroundColor(Color.parseColor(currentFlashcard.getDeckColor()));
			else {
				deckViewTextHeaderLayout.setBackgroundColor(Color
						.parseColor(currentFlashcard.getDeckColor()));
				deckViewtextHeader.setText(currentFlashcard.getDeckName());
			}
			// Text is taken from the card itself, dropping any restored draft text.
			frontText = currentFlashcard.getFrontText();
			backText = currentFlashcard.getBackText();
			titleTag = currentFlashcard.getTags();
			if((temp = flashCardLayout.findViewById(R.id.flashCardTags))!=null)
				((TextView)temp).setText(Html.fromHtml(titleTag));
		}
		// Must follow the field updates, because the page is built from them.
		loadWebView();
	}
	
	/**
	 * Shows the deck at a position in the header; the background color changes only in edit mode,
	 * the name in both modes.
	 */
	private void setActivityHeaderAndColor(int position) {
		if (!isViewFlashCardMode) {
			if (activity.findViewById(R.id.add_edit_activity_layout_header) != null)
				activity.findViewById(R.id.add_edit_activity_layout_header)
						.setBackgroundColor(Color.parseColor(deckList.get(position).getDeckColor()));
			else if(flashCardLayout.findViewById(R.id.deckViewTextHeaderLayout)!=null)
				(flashCardLayout.findViewById(R.id.deckViewTextHeaderLayout)).setBackgroundColor(Color
						.parseColor(deckList.get(position).getDeckColor()));
		}
		if(deckViewtextHeader!=null)
			deckViewtextHeader.setText(deckList.get(position).getDeckName());
	}

	/**
	 * Updates background color to textview
	 * 
	 * @param color
	 *            : to set color
	 */
	private void changeTextViewColor(String color) {
		// Paints the color preview and remembers the key so the draft color survives recreation.
		deckColorIndicatorTv.setBackgroundColor(CommonUtils
				.returnSelectedColor(activity, color));
		createDeckColor=color;
	}

	
	
	
	/**
	 * Opens the create-deck popup on the view's queue: it closes the tags modal, restores the
	 * draft, wires the swatches, centers itself over the edit header and, on OK, inserts the deck
	 * and selects it.
	 */
	private void createDeck(View v) {
		v.post(new Runnable() {
			@Override
			public void run() {
				// The tags modal is closed first so the two popups do not overlap; the flag itself
				// is left unchanged here.
				if(isTagsPopupOpened) {
					callJavaScript("showHideTagsPopup();");
				}
				isCreateDeckOpened = true;
				popupView = layoutInflater.inflate(R.layout.create_deck, null, false);
				deckColorIndicatorTv = (TextView) popupView.findViewById(R.id.deckColorIndicator);
				final Button cancelButton = (Button) popupView.findViewById(R.id.cancelCreateDeck);
				cancelButton.setVisibility(View.VISIBLE);
				saveDeck = (TextView) popupView.findViewById(R.id.saveDeck);
				saveDeck.setText("OK");
				saveDeck.setGravity(Gravity.CENTER);
				createDeckET = (EditText) popupView.findViewById(R.id.createDeckET);
				// Draft text and color restored in onCreateView are applied before the popup
				// appears.
				if (!CommonUtils.isNullOrEmpty(createDeckText))
					createDeckET.setText(createDeckText);
				if (!CommonUtils.isNullOrEmpty(createDeckColor))
					changeTextViewColor(createDeckColor);
				ImageView createDeckIV01 = (ImageView) popupView
						.findViewById(R.id.createDeckIV01);
				ImageView createDeckIV02 = (ImageView) popupView
						.findViewById(R.id.createDeckIV02);
				ImageView createDeckIV03 = (ImageView) popupView
						.findViewById(R.id.createDeckIV03);
				ImageView createDeckIV04 = (ImageView) popupView
						.findViewById(R.id.createDeckIV04);
				ImageView createDeckIV05 = (ImageView) popupView
						.findViewById(R.id.createDeckIV05);
				ImageView createDeckIV06 = (ImageView) popupView
						.findViewById(R.id.createDeckIV06);
				ImageView createDeckIV07 = (ImageView) popupView
						.findViewById(R.id.createDeckIV07);
				ImageView createDeckIV08 = (ImageView) popupView
						.findViewById(R.id.createDeckIV08);
				ImageView createDeckIV09 = (ImageView) popupView
						.findViewById(R.id.createDeckIV09);
				ImageView createDeckIV10 = (ImageView) popupView
						.findViewById(R.id.createDeckIV10);

				// Each swatch passes its own tag as the color key, the same way the tag branch in
				// onClick does.
				createDeckIV01.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeTextViewColor(v.getTag().toString());
					}
				});

				createDeckIV02.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						changeTextViewColor(v.getTag().toString());
					}
				});
				createDeckIV03.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						changeTextViewColor(v.getTag().toString());
					}
				});
				createDeckIV04.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						changeTextViewColor(v.getTag().toString());
					}
				});
				createDeckIV05.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						changeTextViewColor(v.getTag().toString());
					}
				});
				createDeckIV06.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						changeTextViewColor(v.getTag().toString());
					}
				});
				createDeckIV07.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeTextViewColor(v.getTag().toString());
					}
				});
				createDeckIV08.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeTextViewColor(v.getTag().toString());
					}
				});
				createDeckIV09.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeTextViewColor(v.getTag().toString());
					}
				});
				createDeckIV10.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						changeTextViewColor(v.getTag().toString());
					}
				});
				popupView.setFocusable(true);
				popupView.setFocusableInTouchMode(true);
				// Back dismisses the popup; returning false leaves the key event to other
				// handlers.
				popupView.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							pw.dismiss();
						}
						return false;
					}
				});
				// Focusable popup sized to content; the background drawable lets outside touches
				// dismiss it.
				pw = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT, true);
				pw.setBackgroundDrawable(new BitmapDrawable());
				// Showing a popup on a finishing activity fails, so it is only shown while the
				// activity is alive.
				if(!activity.isFinishing()) {
					popupView.measure(0, 0);
					// measure(0,0) gets the natural width before showing. The x offset centers the
					// popup and -height lifts it to the header's top; an 800px header and 600px
					// popup give x=100.
					pw.showAsDropDown(addEditHeader, (addEditHeader.getWidth() - popupView.getMeasuredWidth()) / 2,
							-addEditHeader.getHeight());
				}
				// Any dismissal clears the open flag and draft fields, so a recreated fragment
				// does not reopen a closed popup.
				pw.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						isCreateDeckOpened = false;
						pw.dismiss();
						createDeckColor = null;
						createDeckText = null;
					}
				});
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						pw.dismiss();
					}
				});
				saveDeck.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty name shows an alert and inserts nothing.
						if (CommonUtils.isNullOrEmpty(createDeckET.getText().toString())){
							CommonUtils.alertEmptyDeckName(activity);
						} else {
							deckToBeCreated = new Deck();
							// Masking with 0x00ffffff drops the alpha byte and "%06X" gives six
							// hex digits, so a swatch 0xFF3366CC becomes "#3366CC".
							int color = ((ColorDrawable) deckColorIndicatorTv
									.getBackground()).getColor() & 0x00ffffff;
							String hexColor = String.format("#%06X", color);
							deckToBeCreated.setDeckColor(hexColor);
							deckToBeCreated.setDefault(false);
							deckToBeCreated
									.setDeckName(createDeckET.getText().toString());
							try {
								final InsertDeckAsyncTask insertDeckAsyncTask = new InsertDeckAsyncTask(
										activity, isTablet);
								insertDeckAsyncTask
										.setDelegate(new TaskDelegate() {
											@Override
											public void taskComplete(Object result) {
												// The new deck has no cards yet, so the position is
												// reset to the start.
												selectedFlashcardposition = 0;
												int id = (Integer) result;
												if (insertDeckAsyncTask.getErrorCode() != 0)
													CommonUtils.ShowDialog(null, insertDeckAsyncTask
															.getErrorCode(), "Error creating deck",
															insertDeckAsyncTask.getErrorMsg(), activity);
												else {
													deckToBeCreated.setDeckId(id);
													if (pw != null)
														pw.dismiss();
													// Popup host: colors the activity header and makes
													// the new deck the application's selected deck.
													// Management view: records the deck change and
													// colors the in-fragment header.
													if (!isFlashCardManagementView) {
														activity.findViewById(R.id.add_edit_activity_layout_header)
																.setBackgroundColor(Color.parseColor(deckToBeCreated.getDeckColor()));
														qbankApplication.setSelectedDeckId(deckToBeCreated.getDeckId());

													} else {
														isDeckChanged=true;
														isSelectAll=false;
														flashCardLayout.findViewById(R.id.deckViewTextHeaderLayout)
																.setBackgroundColor(Color.parseColor(deckToBeCreated.getDeckColor()));
													}
													if (deckViewtextHeader != null)
														deckViewtextHeader.setText(deckToBeCreated.getDeckName());
													// Adds the deck to deckList and the dropdown names,
													// and makes it the current deckId.
													updateDeckList();
												}
											}
										});
								insertDeckAsyncTask.execute(deckToBeCreated);
							} catch (Exception e) {
								e.printStackTrace();
								CommonUtils.logExceptionInCrashlytics(e);
							}
						}
					}
				});
			}
		});
	}

	
	/**
	 * Inserts deckToBeCreated from the popup fields, selects it on success, or flags the name
	 * field when it is empty.
	 */
	private void saveDeck(View v) {
		// Same alpha-stripping conversion as in createDeck, giving "#RRGGBB".
		int color = ((ColorDrawable) deckColorIndicatorTv
				.getBackground()).getColor() & 0x00ffffff;
		String hexColor = String.format("#%06X", color);
		deckToBeCreated.setDeckColor(hexColor);
		deckToBeCreated.setDefault(false);
		deckToBeCreated.setDeckName(createDeckET.getText().toString());
		try {
			if (!CommonUtils.isNullOrEmpty(createDeckET.getText().toString())){
				final InsertDeckAsyncTask insertDeckAsyncTask = new InsertDeckAsyncTask(activity, isTablet);
				insertDeckAsyncTask.setDelegate(new TaskDelegate() {
					@Override
					public void taskComplete(Object result) {
						int id = (Integer) result;
						if (insertDeckAsyncTask.getErrorCode() != 0)
							CommonUtils.ShowDialog(null, insertDeckAsyncTask.getErrorCode(), "Error creating deck", insertDeckAsyncTask.getErrorMsg(), activity);
						else {
							if (pw != null)
								pw.dismiss();
							deckToBeCreated.setDeckId(id);
							qbankApplication.setSelectedDeckId(id);
							updateDeckList();
						}
					}
				});
				insertDeckAsyncTask.execute(deckToBeCreated);
			}
			else 
				createDeckET.setError("Deck name cannot be empty");

		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.logExceptionInCrashlytics(e);
		}
	}

	/**
	 * Appends the inserted deck and switches deckId to it; when no names list exists yet,
	 * createDeckList builds one that already includes it.
	 */
	private void updateDeckList() {
		if (deckList == null)
			deckList = new ArrayList<Deck>();
		deckList.add(deckToBeCreated);
		deckId = deckToBeCreated.getDeckId();
		if (deckListNames == null)
			createDeckList();
		else
			deckListNames.add(deckToBeCreated.getDeckName());
	}

	
	/**
	 * Reads front, back and tags from the editor through JavaScript, then alerts on an empty card,
	 * inserts a new card or writes the edits into the shared map and updates it.
	 */
	private void createOrUpdateFlashCard( final String tag) {
		// The result arrives later on the callback; the tag is passed as a final parameter because
		// the save button's tag may change before then.
		frontTxtWebview.evaluateJavascript("fetchFrontCardTextKitKatAbove()", new ValueCallback<String>() {

			@Override
			public void onReceiveValue(String value) {
				if (!CommonUtils.isNullOrEmpty(value)){
				// Only the text from the first "{" to the last "}" is parsed; a missing brace or
				// an empty "{}" (end minus start equals 1) is ignored without feedback.
				int start=value.indexOf("{");
				int end=value.lastIndexOf("}");
				if(start!=-1 && end !=-1 && (end-start)!=1 ){
				try {
					JSONObject obj = new JSONObject(value
							.substring(value.indexOf("{"),
									value.lastIndexOf("}") + 1));
					// A card with media may have empty text, so the empty alert only applies when
					// no media id is set.
					if (obj.getBoolean("isFlashCardEmpty")
							&& flashCardMediaId == 0) {
						alertEmptyFlashCardDialog();
					} else if (tag
							.equalsIgnoreCase(("CREATE_FLASHCARD")))
						createFlashCardAsyncTask(createNewFlashCard(
								obj.getString("frontText"),
								obj.getString("backText"),
								obj.getString("titleText")));
					else if (tag.equalsIgnoreCase(("UPDATE_FLASHCARD"))) {
						// The shared map entry is edited in place, so the host sees the new text
						// even before the server update returns.
						flashCardMapForSelectedDeck
								.get(currentFlashcard.getFlashCardId())
								.setFrontText(obj.getString("frontText"));
						flashCardMapForSelectedDeck
								.get(currentFlashcard.getFlashCardId())
								.setBackText(obj.getString("backText"));
						flashCardMapForSelectedDeck
								.get(currentFlashcard.getFlashCardId())
								.setTags(obj.getString("titleText"));
						// Moves the card to the deck chosen in the dropdown by copying that deck's
						// name, color and id.
						for (Deck deck : deckList) {
							if (deckId == deck.getDeckId()) {
								flashCardMapForSelectedDeck.get(currentFlashcard.getFlashCardId()).setDeckName(deck.getDeckName());
								flashCardMapForSelectedDeck.get(currentFlashcard.getFlashCardId()).setDeckColor(deck.getDeckColor());
								flashCardMapForSelectedDeck.get(currentFlashcard.getFlashCardId()).setDeckId(deck.getDeckId());
								break;
							}
						}
						updateCurrentFlashCardAsyncTask(flashCardMapForSelectedDeck
								.get(currentFlashcard.getFlashCardId()));
					}
				} catch (JSONException e) {
					// Malformed page output shows the technical-issue dialog instead of saving.
					e.printStackTrace();
					CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE,
							"Technical Issue",
							"Unexpected error! Please contact support@company.example, if the problem persists.",
							activity);
				}
				}
				}
			}
		});
	}

	/**
	 * Builds an unsaved card (id not yet assigned) in the current deck with the question context
	 * ids, the edited text and tags, the media side if any, and the deck's name and color.
	 */
	private FlashCard createNewFlashCard(String frontCardText,
			String backCardText, String tags) {
		FlashCard card = new FlashCard();
		card.setDeckId(deckId);
		card.setQuestionIndex(questionIndex);
		card.setAbstractId(abstractId);
		card.setSectionId(sectionId);
		card.setSubjectId(subjectId);
		card.setSystemId(systemId);
		card.setSequenceId(sequenceId);
		card.setFrontText(frontCardText);
		card.setBackText(backCardText);
		card.setTags(tags);
		// With media, one side's text is replaced by the media, so this must run after the text
		// setters.
		setFlashCardMedia(card);
		
		for (Deck deck : deckList) {
			if (deckId == deck.getDeckId()) {
				card.setDeckName(deck.getDeckName());
				card.setDeckColor(deck.getDeckColor());
				break;
			}
		}
		return card;
	}

	/**
	 * Attaches the edit's media to its side and clears that side's text and the other side's
	 * media. Example: id 5 with isBackMedia true sets back media and clears backText and front
	 * media; id 0 changes nothing.
	 */
	private void setFlashCardMedia(FlashCard card) {
		if (flashCardMediaId != 0) {
			FrontBackFlashcardMedia media = new FrontBackFlashcardMedia();
			media.setMediaId(flashCardMediaId);
			media.setFilePath(filepath);
			if (isBackMedia) {
				card.setFrontMedia(null);
				card.setBackMedia(media);
				card.setBackText(null);
			} else {
				card.setFrontMedia(media);
				card.setBackMedia(null);
				card.setFrontText(null);
			}
		}
	}

	
	/**
	 * Inserts a new card. The management view then returns to the list; the popup stores the card
	 * under its new id and hands the map back to the host.
	 */
	private void createFlashCardAsyncTask(final FlashCard flashCarddToBeCreated) {
		try {
			final InsertFlashCardAsyncTask insertFlashCardAsyncTask = new InsertFlashCardAsyncTask(activity, isTablet);
			insertFlashCardAsyncTask.setDelegate(new TaskDelegate() {
				
				@Override
				public void taskComplete(Object result) {
					int id = (Integer)result;
					// A nonzero error code shows the technical-issue dialog and keeps the edit
					// form open.
					if(insertFlashCardAsyncTask.getErrorCode()==0){
						if(isFlashCardManagementView)
							setGotoFlashCardView();
						else{
							flashCarddToBeCreated.setFlashCardId(id);
							flashCardMapForSelectedDeck.put(id, flashCarddToBeCreated);
							((FlashCardPopupActivity) getActivity()).returnDatatoLaunchTestActivity(flashCardMapForSelectedDeck, deckList);
						}
					}
					else {
						CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE,
								"Technical Issue",
								"Unexpected error! Please contact support@company.example, if the problem persists.",
								activity);
					}
				}
			});
			insertFlashCardAsyncTask.execute(flashCarddToBeCreated);
			}
		 catch (Exception e) {
			e.printStackTrace();
			CommonUtils.logExceptionInCrashlytics(e);
		}
	}
	
	/**
	 * Sends the edited map entry to the server, then returns to the list or redisplays the card
	 * from the map.
	 */
	private void updateCurrentFlashCardAsyncTask(final FlashCard flashCarddToBeUpdated) {
		try {
			UpdateFlashCardAsyncTask updateFlashCardAsyncTask = new UpdateFlashCardAsyncTask(activity, isTablet);
			updateFlashCardAsyncTask.setDelegate(new TaskDelegate() {
				@Override
				public void taskComplete(Object result) {
					if (isFlashCardManagementView)
						setGotoFlashCardView();
					else {
						// The text fields are cleared because fetchFlashCard only fills empty
						// fields; without this the stale editor text would be shown instead of the
						// saved card.
						frontText = null;
						backText=null;
						titleTag=null;
						showUpdatedFlashCard();
						fetchFlashCard(flashCarddToBeUpdated.getFlashCardId(),selectedFlashcardposition);
					}
				}
			});
			// Media is reattached right before sending, so the side holding media has its text
			// cleared.
			setFlashCardMedia(flashCarddToBeUpdated);
			updateFlashCardAsyncTask.execute(flashCarddToBeUpdated);
			}
		 catch (Exception e) {
			e.printStackTrace();
			CommonUtils.logExceptionInCrashlytics(e);
		}
	}
	
	/**
	 * Confirms, then deletes the card by id; on success removes it everywhere locally and shows
	 * the first remaining card, or leaves when none remain.
	 */
	private void deleteFlashCard(final int flashCardId) {
		AlertDialog.Builder deleteAlertDialogBuilder = builtAlertdialog();
		// Not cancelable, so only Yes or No closes it.
		deleteAlertDialogBuilder.setCancelable(false);
		deleteAlertDialogBuilder.setTitle("Delete Flash card?");
		deleteAlertDialogBuilder.setMessage(R.string.delete_flashcard);
		deleteAlertDialogBuilder.setPositiveButton(
				"Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							final DeleteFlashCardAsyncTask deleteFlashCardAsyncTask = new DeleteFlashCardAsyncTask(activity, isTablet);
							deleteFlashCardAsyncTask.setDelegate(new TaskDelegate() {
								@Override
								public void taskComplete(Object result) {
									if (deleteFlashCardAsyncTask.getErrorCode() == 0) {
										alertDialog.dismiss();
										// The card is removed from both the map and the navigation
										// list so counts and navigation stay consistent.
										flashCardMapForSelectedDeck.remove(flashCardId);
										for (int i = 0; i < flashCardsInCurrentDeck
												.size(); i++) {
											if (flashCardId == flashCardsInCurrentDeck
													.get(i).getFlashCardId()) {
												flashCardsInCurrentDeck.remove(i);
												break;
											}
										}
										// The popup host writes the updated map back to the
										// generated test.
										if (!isFlashCardManagementView) {
											qbankApplication
													.getGeneratedTest()
													.setFlashCardMap(flashCardMapForSelectedDeck);
										}
										// The deck continues at its first card; an empty deck
										// returns to the host or the list.
										if (flashCardsInCurrentDeck != null
												&& flashCardsInCurrentDeck.size() > 0){
											viewFlashCard(0);
										} else {
											if (!isFlashCardManagementView) {
												if ((FlashCardPopupActivity) getActivity() != null) {
													((FlashCardPopupActivity) getActivity()).returnDatatoLaunchTestActivity(flashCardMapForSelectedDeck, deckList);
												}
											}
											else
												setGotoFlashCardView();
										}
									}
									else
										CommonUtils.ShowDialog(null, deleteFlashCardAsyncTask.getErrorCode(), "Error deleting flashcard", deleteFlashCardAsyncTask.getErrorMsg(), activity);
								}
							});
							deleteFlashCardAsyncTask.execute(flashCardId);
						} catch (Exception e) {
							e.printStackTrace();
							CommonUtils.logExceptionInCrashlytics(e);
						}
					}
				});

		deleteAlertDialogBuilder.setNegativeButton(
				"No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});
		// Kept in alertDialog so the button handlers, the delete callback and setGotoFlashCardView
		// can dismiss it.
		alertDialog = deleteAlertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Toggles the marked flag and icon on the displayed card and sends the new state to the server
	 * at once.
	 */
	private void markUnmarkFlashCard(View v) {
		if (!isFlashCardMarked) {
			isFlashCardMarked = true;
			markFlashCard.setImageResource(R.drawable.favorite_icon_grey);
			currentFlashcard.setMarked(isFlashCardMarked);
		} else {
			isFlashCardMarked = false;
			markFlashCard.setImageResource(R.drawable.favorite_icon_white);
			currentFlashcard.setMarked(isFlashCardMarked);
		}
		currentFlashcard.setMarked(isFlashCardMarked);
		isFlashCardMarkedStatusChanged = true;
		callMarkFlashCardAsyncTask();
	}

	/**
	 * Grades the card correct, updates both icons and sends the grade at once; marking incorrect
	 * works the same way with the other icon pair.
	 */
	private void flashCardMarkedAsCorrect(View v) {
		isFlashCardCorrect = true;
		flashCardCorrect.setImageResource(R.drawable.correct_icon_green);
		flashCardInCorrect.setImageResource(R.drawable.incorrect_icon_gray);
		currentFlashcard.setCorrect(true);
		isFlashCardCorrectStatusChanged = true;
		isFlashCardInCorrectStatusChanged = false;
		callFlashCardCorrectIncorrectAsyncTask();
	}

	private void flashCardMarkedAsInCorrect(View v) {
		isFlashCardCorrect = false;
		flashCardInCorrect.setImageResource(R.drawable.incorrect_icon_red);
		flashCardCorrect.setImageResource(R.drawable.correct_icon_grey);
		if (currentFlashcard != null)
			currentFlashcard.setCorrect(false);
		isFlashCardInCorrectStatusChanged = true;
		isFlashCardCorrectStatusChanged = false;
		callFlashCardCorrectIncorrectAsyncTask();
	}

	/**
	 * Sends the current card's marked state; the delegate ignores the result, so the UI keeps the
	 * local state either way.
	 */
	private void callMarkFlashCardAsyncTask() {
		try {
			// The changed flag is cleared because the change is being sent now.
			isFlashCardMarkedStatusChanged = false;
			final MarkFlashCardAsyncTask markFlashCardAsyncTask = new MarkFlashCardAsyncTask(
					activity, isTablet);
			markFlashCardAsyncTask.setDelegate(new TaskDelegate() {

				@Override
				public void taskComplete(Object result) {
				}
			});
			markFlashCardAsyncTask.execute(currentFlashcard);
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE,
					"Technical Issue",
					"Unexpected error! Please contact support@company.example, if the problem persists.",
					activity);
		}
	}

	/**
	 * Sends the current card's graded state, ignoring the result; an exception when starting the
	 * task shows the technical-issue dialog.
	 */
	private void callFlashCardCorrectIncorrectAsyncTask() {
		try {
			isFlashCardInCorrectStatusChanged=false;
			isFlashCardInCorrectStatusChanged = false;
			CorrectIncorrectFlashCardAsyncTask correctIncorrectFlashCardAsyncTask = new CorrectIncorrectFlashCardAsyncTask(activity, isTablet);
			correctIncorrectFlashCardAsyncTask.setDelegate(new TaskDelegate() {
				@Override
				public void taskComplete(Object result) {
				}
			});
			correctIncorrectFlashCardAsyncTask.execute(currentFlashcard);
		} catch (Exception e) {
			CommonUtils.ShowDialog(e, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@company.example, if the problem persists.", activity);
		}
	}

	/**
	 * Shows the deck chooser for the host (the header layout in the management view, the arrow in
	 * the popup) and routes its clicks through onClick.
	 */
	private void intialiseDeckTextViewLayout() {
		if(isFlashCardManagementView)
			deckViewTextHeaderLayout.setVisibility(View.VISIBLE);
		else 
			deckListArrow.setVisibility(View.VISIBLE);
		deckListArrow.setOnClickListener(this);
		deckViewtextHeader.setOnClickListener(this);
	}

	/**
	 * Blocks saving a card with no front or back content; the dialog stays until OK.
	 */
	private void alertEmptyFlashCardDialog() {
		alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setTitle("Flash Card is Empty");
		alertDialog.setMessage("Please enter content in either front or back of the card.");
		alertDialog.setCancelable(false);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		alertDialog.show();
	}

	/**
	 * Shows the one-based position over the list size; position 0 of 5 gives "1 of 5", since the
	 * addition runs before the string concatenation.
	 */
	private void setFlashCardSerialNumber(int position) {
		String fraction = position + 1 + " of "
				+ flashCardsInCurrentDeck.size();
		((TextView) flashCardLayout.findViewById(R.id.flashCardSerialNumber))
				.setText(fraction);
	}

	/**
	 * On a one-card deck position 0 is also the last index, so both arrows are hidden.
	 */
	private void showHidePreviousNextButton(int position) {
		// hide previousFlashCard button at the first position, show it otherwise
		if (previousFlashCard != null) {
			if (position == 0) {
				CommonUtils.showHideInvisible(previousFlashCard, false);
			} else if (previousFlashCard.getVisibility() != View.VISIBLE) {
				CommonUtils.showHideInvisible(previousFlashCard, true);
			}
		}

		// hide nextFlashCard button at the last position, show it otherwise
		if (nextFlashCard != null) {
			// Compares against the last index of flashCardsInCurrentDeck, so the next arrow hides
			// on the final card.
			if (position == flashCardsInCurrentDeck.size() - 1) {
				CommonUtils.showHideInvisible(nextFlashCard, false);
			} else if (nextFlashCard.getVisibility() != View.VISIBLE) {
				CommonUtils.showHideInvisible(nextFlashCard, true);
			}
		}
	}

	/**
	 * Counts cards in the shared map whose deck id equals deckId; this includes cards that the
	 * management view's navigation list would leave out.
	 */
	private Integer getNumberOfCardsInSelectedDeck() {
		int noOfCards = 0;
		for (FlashCard flashCard : flashCardMapForSelectedDeck.values()) {
			if (flashCard.getDeckId() == deckId)
				noOfCards++;
		}
		return noOfCards;
	}
}
