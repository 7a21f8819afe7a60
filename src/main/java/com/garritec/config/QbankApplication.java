/*
 * Application object that keeps shared in-memory state: user info, the chosen subscription and the
 * subscription list, the current test, media, notes, decks, topics, search and review criteria,
 * and UI selections. Screens read and write this state through getters and setters. onCreate
 * installs a process-wide RxJava error handler. It drops I/O and interruption errors, hands
 * programming errors to the thread's uncaught-exception handler and logs the rest. There are two
 * reset methods: one clears the session state, and a narrower one keeps userInfo and
 * subscriptionList.
 */
package com.garritec.config;

import android.app.Application;
import android.util.Log;

import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.Deck;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.DivisionsList;
import com.garritec.bean.FlashCard;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Media;
import com.garritec.bean.NewsAndPromotion;
import com.garritec.bean.Notes;
import com.garritec.bean.Preferences;
import com.garritec.bean.ReviewTestCriteria;
import com.garritec.bean.SearchCriteria;
import com.garritec.bean.Subscription;
import com.garritec.bean.TopicBean;
import com.garritec.bean.UserInfo;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;
import java.util.List;
import java.util.Map;

public class QbankApplication extends Application
{
	private UserInfo userInfo;
	private Subscription subscription;
	private GeneratedTest generatedTest;
	private List<Media> mediaList;
	private CreateTestCriteria createTestCriteria;
	private DivisionsList divisionsList;
	private Preferences preference;
	private NewsAndPromotion newsAndPromotion;
	private List<Notes> notesList;
	private List<Subscription> subscriptionList;
	/**
	 * frontText, backText and titleTag are cleared by both reset methods; firebaseDeviceToken is
	 * cleared by neither, so it keeps its value across a reset.
	 */
	public String firebaseDeviceToken;
	public String frontText;
	public 	String backText;
	public String titleTag;
	/**
	 * isNclexSimTestEnded, isSatManagementView, deckDisplayOrder and selectedDeckId are left alone
	 * by both reset methods and keep their values across them.
	 */
	private boolean isNclexSimTestEnded;
	private boolean isSatManagementView;
	private int deckDisplayOrder = 0;
	private SearchCriteria searchCriteria;
	private int selectedDeckId;
	private DivisionNamesList divisionNamesList;
	private ReviewTestCriteria reviewTestCriteria;
	/**
	 * Flashcards keyed by Integer; null until set and again after either reset.
	 */
	private Map<Integer , FlashCard> flashCardMapForSelectedDeck;
	private List<Deck> deckList;
	private List<TopicBean> topicBeanList;
	private int selectedSubtopicId;
	private boolean isAppRatingFlagEnabled;
	private String selectedNavDrawerItem;

	public Map<Integer, FlashCard> getFlashCardMapForSelectedDeck() {
		return flashCardMapForSelectedDeck;
	}

	/**
	 * Keeps the caller's map reference, so later changes the caller makes to that map show through
	 * the getter.
	 */
	public void setFlashCardMapForSelectedDeck(Map<Integer, FlashCard> flashCardListForSelectedDeck) {
		this.flashCardMapForSelectedDeck = flashCardListForSelectedDeck;
	}

	/**
	 * super.onCreate() runs first; then the handler is set once for the whole process. RxJava
	 * routes to it any error it cannot deliver to a subscriber, such as one raised after disposal.
	 */
	@Override public   void onCreate(){


		super.onCreate();

		RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable e) throws Exception {



				// RxJava wraps such errors in UndeliverableException, so the cause is taken out
				// first and the checks below test the underlying error.
				if (e instanceof UndeliverableException) {
					// unwrap to inspect the original error
					e = e.getCause();

				}
				// I/O failures, for example a dropped network connection, are ignored without
				// logging.
				if ((e instanceof IOException) || (e instanceof SocketException)) {
					return;
				}
				// An interruption, for example of a blocking call's thread on dispose, is ignored
				// as well.
				if (e instanceof InterruptedException) {
					return;
				}
				// Null-pointer and illegal-argument errors are passed to the current thread's
				// uncaught-exception handler, as if thrown and not caught, rather than being
				// swallowed.
				if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
					Thread.currentThread().getUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
					return;
				}
				// IllegalStateException takes the same route to the uncaught-exception handler.
				if (e instanceof IllegalStateException) {
					Thread.currentThread().getUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
					return;
				}
				// Any other error is only logged as a warning with its throwable, and execution
				// carries on.
				Log.w("Undeliverable exception", "Undeliverable exception received, not sure what to do", e);
			}
		});
	}



	public UserInfo getUserInfo()
	{
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo)
	{
		this.userInfo = userInfo;
	}

	public Subscription getSubscription()
	{
		return subscription;
	}

	public void setSubscription(Subscription subscription)
	{
		this.subscription = subscription;
	}

	/**
	 * @return the generatedTest
	 */
	public GeneratedTest getGeneratedTest() {
		return generatedTest;
	}

	/**
	 * @param generatedTest the generatedTest to set
	 */
	public void setGeneratedTest(GeneratedTest generatedTest) {
		this.generatedTest = generatedTest;
	}

	public List<Media> getMediaList()
	{
		return mediaList;
	}

	public void setMediaList(List<Media> mediaList)
	{
		this.mediaList = mediaList;
	}

	/**
	 * @return the createTestCriteria
	 */
	public CreateTestCriteria getCreateTestCriteria()
	{
		return createTestCriteria;
	}

	/**
	 * @param createTestCriteria the createTestCriteria to set
	 */
	public void setCreateTestCriteria(CreateTestCriteria createTestCriteria)
	{
		this.createTestCriteria = createTestCriteria;
	}

	/**
	 * @return the divisionsList
	 */
	public DivisionsList getDivisionsList()
	{
		return divisionsList;
	}

	/**
	 * @param divisionsList the divisionsList to set
	 */
	public void setDivisionsList(DivisionsList divisionsList)
	{
		this.divisionsList = divisionsList;
	}

	/**
	 * @return the preference
	 */
	public Preferences getPreference()
	{
		return preference;
	}

	/**
	 * @param preference the preference to set
	 */
	public void setPreference(Preferences preference)
	{
		this.preference = preference;
	}

	/**
	 * @return the newsAndPromotion
	 */
	public NewsAndPromotion getNewsAndPromotion()
	{
		return newsAndPromotion;
	}

	/**
	 * @param newsAndPromotion the newsAndPromotion to set
	 */
	public void setNewsAndPromotion(NewsAndPromotion newsAndPromotion)
	{
		this.newsAndPromotion = newsAndPromotion;
	}

	/**
	 * @return the notesList
	 */
	public List<Notes> getNotesList()
	{
		return notesList;
	}

	/**
	 * @param notesList the notesList to set
	 */
	public void setNotesList(List<Notes> notesList)
	{
		this.notesList = notesList;
	}

	/**
	 * @return the subscriptionList
	 */
	public List<Subscription> getSubscriptionList()
	{
		return subscriptionList;
	}

	/**
	 * @param subscriptionList the subscriptionList to set
	 */
	public void setSubscriptionList(List<Subscription> subscriptionList)
	{
		this.subscriptionList = subscriptionList;
	}

	public boolean isNclexSimTestEnded()
	{
		return isNclexSimTestEnded;
	}

	public void setNclexSimTestEnded(boolean isNclexSimTestEnded)
	{
		this.isNclexSimTestEnded = isNclexSimTestEnded;
	}

	public boolean isSatManagementView() {
		return isSatManagementView;
	}

	public void setSatManagementView(boolean satManagementView) {
		isSatManagementView = satManagementView;
	}

	public int getDeckDisplayOrder() {
		return deckDisplayOrder;
	}

	public void setDeckDisplayOrder(int deckDisplayOrder) {
		this.deckDisplayOrder = deckDisplayOrder;
	}

	public SearchCriteria getSearchCriteria() {
		return searchCriteria;
	}

	public void setSearchCriteria(SearchCriteria searchCriteria) {
		this.searchCriteria = searchCriteria;
	}

	public int getSelectedDeckId() {
		return selectedDeckId;
	}

	public void setSelectedDeckId(int selectedDeckId) {
		this.selectedDeckId = selectedDeckId;
	}

	public DivisionNamesList getDivisionNamesList() {
		return divisionNamesList;
	}

	public void setDivisionNamesList(DivisionNamesList divisionNamesList) {
		this.divisionNamesList = divisionNamesList;
	}

	public com.garritec.bean.ReviewTestCriteria getReviewTestCriteria() {
		return reviewTestCriteria;
	}

	public void setReviewTestCriteria(com.garritec.bean.ReviewTestCriteria reviewTestCriteria) {
		this.reviewTestCriteria = reviewTestCriteria;
	}

	/**
	 * Returns every field listed here to null, 0 or false. After this call the getters for these
	 * fields return null, so callers must handle null before the state is filled again.
	 */
	public void resetQbankApplication(){
		userInfo = null;
		subscription = null;
		generatedTest = null;
		mediaList = null;
		createTestCriteria = null;
		divisionsList = null;
		preference = null;
		newsAndPromotion = null;
		notesList = null;
		subscriptionList = null;
		frontText = null;
		backText = null;
		titleTag = null;
		searchCriteria = null;
		divisionNamesList = null;
		reviewTestCriteria = null;
		flashCardMapForSelectedDeck = null;
		deckList = null;
		topicBeanList = null;
		selectedSubtopicId =0;
		isAppRatingFlagEnabled = false;
		selectedNavDrawerItem = null;
	}

	/**
	 * Clears the same fields as resetQbankApplication except userInfo and subscriptionList. Those
	 * two keep their values, and everything else listed here returns to null, 0 or false.
	 */
	public void resetWhenBackToSubscriptionList(){
		subscription = null;
		generatedTest = null;
		mediaList = null;
		createTestCriteria = null;
		divisionsList = null;
		preference = null;
		newsAndPromotion = null;
		notesList = null;
		frontText = null;
		backText = null;
		titleTag = null;
		searchCriteria = null;
		divisionNamesList = null;
		reviewTestCriteria = null;
		flashCardMapForSelectedDeck = null;
		deckList = null;
		topicBeanList = null;
		selectedSubtopicId =0;
		isAppRatingFlagEnabled = false;
		selectedNavDrawerItem = null;
	}

	public int getSelectedSubtopicId() {
		return selectedSubtopicId;
	}

	public void setSelectedSubtopicId(int selectedSubtopicId) {
		this.selectedSubtopicId = selectedSubtopicId;
	}

	public List<Deck> getDeckList() {
		return deckList;
	}

	public void setDeckList(List<Deck> deckList) {
		this.deckList = deckList;
	}

	public List<TopicBean> getTopicBeanList() {
		return topicBeanList;
	}

	public void setTopicBeanList(List<TopicBean> topicBeanList) {
		this.topicBeanList = topicBeanList;
	}

	public boolean isAppRatingFlagEnabled() {
		return isAppRatingFlagEnabled;
	}

	public void setAppRatingFlagEnabled(boolean appRatingFlagEnabled) {
		isAppRatingFlagEnabled = appRatingFlagEnabled;
	}

	public String getSelectedNavDrawerItem() {
		return selectedNavDrawerItem;
	}

	public void setSelectedNavDrawerItem(String selectedNavDrawerItem) {
		this.selectedNavDrawerItem = selectedNavDrawerItem;
	}

}
