/*
 * Loads and caches flashcards for lecture content in three local tables: decks, flashcards and
 * per-content counts. isGetContentFlashCardServiceRequired checks for a stored count and raises
 * getContentFlashCardsCallInitialized when none exists. getContentFlashCards then requests the
 * cards, and insertDecks writes them on an io thread before raising getFlashCardsListSuccessEvent.
 * deckList mirrors the decks in memory, filled while inserting or by getDecksFromDb.
 * checkAndClearFlashcardTables wipes all three tables when any count is stored. Every subscription
 * overwrites the shared disposable field.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.content.Context;

import com.garritec.bean.DeckDb;
import com.garritec.bean.DivisionNamesList;
import com.garritec.bean.FlashcardDb;
import com.garritec.bean.GetTestFlashCards;
import com.garritec.bean.Lecture;
import com.garritec.bean.Notebook;
import com.garritec.bean.QuestionFlashCardCount;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.repositories.DecksRepository;
import com.garritec.repositories.FlashCardsRepository;
import com.garritec.repositories.QuestionFlashCardCountRepository;
import com.garritec.retrofit.ApiService;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.util.retrofit.FlashcardUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LectureFlashCardViewModel extends BaseViewModel {

    private final FlashCardsRepository flashCardsRepository;
    private final DecksRepository decksRepository;
    private final QuestionFlashCardCountRepository questionFlashCardCountRepository;
    /**
     * The application context, used for network checks.
     */
    private final Context context;
    public boolean isDBCleared;
    public DivisionNamesList flashcardDivisionNames;
    public Notebook savedNotebook;
    public boolean isNoteListViewCollapsed;
    public Flashcard savedFlashcard;
    public SingleLiveEvent<Void> getContentFlashCardsCallInitialized = new SingleLiveEvent<>();
    public int selectedDeckPosition;
    public SingleLiveEvent<Void> getFlashCardsListSuccessEvent = new SingleLiveEvent<>();
    /**
     * Shared between main-thread callbacks and insertDecksInDb. Additions from the io thread are
     * posted to the main thread rather than made directly.
     */
    public List<Deck> deckList = new ArrayList<>();
    public boolean isInitialFlashCardCallDone = false;
    public int totalFlashcardCount = 0;
    public String oldSelectedNotebookId;
    public String notebookHtmlToAdd;

    public LectureFlashCardViewModel(Application application) {
        super(application);
        flashCardsRepository = new FlashCardsRepository(application);
        decksRepository = new DecksRepository(application);
        questionFlashCardCountRepository = new QuestionFlashCardCountRepository(application);
        context = application.getApplicationContext();
    }

    /**
     * Must be called before getContentFlashCards.
     */
    public void initializeApiService(ApiService apiService) {
        flashCardsRepository.initializeApiService(apiService);
    }

    private void clearFlashCardTables() {
        // The three deletes run in order inside one emitter. A failure stops the remaining deletes
        // and reports only a generic message, and isDBCleared is set only when all three succeed.
        Observable.<Void>create(emitter -> {
            try {
                flashCardsRepository.deleteAllFlashCards();
                decksRepository.deleteAllDecks();
                questionFlashCardCountRepository.deleteAllQuestionFlashCardCounts();
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Void unused) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        exception.setValue(ExceptionHandler.handleException(new CustomException("Unable to load Flashcards.", "Flashcards")));
                    }

                    @Override
                    public void onComplete() {
                        isDBCleared = true;
                    }
                });
    }

    public void getContentFlashCards(String contentIds, int contentTypeId) {
        flashCardsRepository.getContentFlashCards(contentIds, contentTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetTestFlashCards>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        // When offline, the error is posted and the subscription is disposed, so
                        // onNext and the database insert never run.
                        if (!CommonUtils.isNetworkAvailable(context)) {
                            exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again or please try another network.",
                                    "Unable to reach webserver")));
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onNext(GetTestFlashCards getTestFlashCards) {
                        // Set when the response arrives, before the inserts it starts have
                        // finished.
                        isInitialFlashCardCallDone = true;
                        insertDecks(getTestFlashCards, contentIds);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            validateResponse(e);
                        } catch (Exception e1) {
                            CustomException customException = ExceptionHandler.handleException(e1);
                            exception.setValue(customException);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void insertDecks(final GetTestFlashCards getTestFlashCards, final String contentIds) {
        // Void is used only to signal completion; onNext is never emitted.
        Observable.<Void>create(emitter -> {
            try {
                insertDecksInDb(getTestFlashCards, contentIds);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Void unused) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        exception.setValue(ExceptionHandler.handleException(new CustomException("Unable to load Flashcards.", "Flashcards")));
                    }

                    @Override
                    public void onComplete() {
                        // Raised after all inserts. The deck additions were posted to the main
                        // thread before this completion was.
                        getFlashCardsListSuccessEvent.call();
                    }
                });
    }

    private void insertDecksInDb(GetTestFlashCards getTestFlashCards, final String contentIds) {
        // getDeckList and getFlashCardsList must be non-null, because isEmpty is called on them.
        if (!getTestFlashCards.getDeckList().isEmpty()) {
            for (DeckDb deckDb : getTestFlashCards.getDeckList()) {
                final Deck deck = FlashcardUtil.convertDeckDbToDeckObject(deckDb);
                // Appends to whatever deckList already holds; nothing is cleared here.
                AndroidSchedulers.mainThread().scheduleDirect(() -> deckList.add(deck));
                decksRepository.insertDeck(deckDb);
            }
        }

        if (!getTestFlashCards.getFlashCardsList().isEmpty()) {
            for (FlashcardDb flashcardDb : getTestFlashCards.getFlashCardsList()) {
                FlashcardUtil.convertFlashcardMediaObjectToString(flashcardDb);
                // The conversion runs on the same object first, so the stored row carries its
                // result.
                flashCardsRepository.insertFlashcards(flashcardDb);
            }
        }

        // Counts cards per requested id by string comparison. For "12,15" and cards with content
        // ids 12, 12 and 15, this gives counts 2 and 1. An id with no cards still gets a row with
        // count 0. The ids must be plain comma-separated integers: " 15" would not match and would
        // make parseInt throw, failing the whole insert.
        for (String contentIdString : contentIds.split(",")) {
            int flashCardCount = 0;
            for (FlashcardDb flashcardDb : getTestFlashCards.getFlashCardsList()) {
                if (String.valueOf(flashcardDb.getContentId()).equals(contentIdString)) {
                    flashCardCount++;
                }
            }

            QuestionFlashCardCount newInstance = new QuestionFlashCardCount(Integer.parseInt(contentIdString),
                    flashCardCount, flashCardCount, 0, 0, 0, 0, false);
            questionFlashCardCountRepository.insertFlashcardCount(newInstance);
        }
    }

    public void getDecksFromDb() {
        // Replaces the contents in place, so views holding deckList keep a valid reference.
        disposable = decksRepository.getDecks()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deckDbList -> {
                            deckList.clear();
                            deckList.addAll(FlashcardUtil.convertDeckObject(deckDbList));
                        },
                        Throwable::printStackTrace);
    }

    public void checkAndClearFlashcardTables() {
        disposable = questionFlashCardCountRepository.getFlashcardCounts()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flashCardCount -> {
                            // Any stored count above zero wipes all three tables. A count of zero
                            // leaves them and isDBCleared untouched.
                            if (flashCardCount > 0)
                                clearFlashCardTables();
                        },
                        Throwable::printStackTrace);
    }

    /**
     * Builds an unsaved flashcard with id 0, mapping the super-division to the subject, the
     * sub-division to the system, the level-3 division to the topic, and the lecture id to the
     * content id with the lecture content type.
     */
    public Flashcard getAddFlashcard(Lecture lecture, int paramSubscriptionId) {
        Flashcard addFlashcard = new Flashcard();
        addFlashcard.setFlashcardId(0);
        addFlashcard.setSectionId(lecture.getSectionId());
        addFlashcard.setSubjectId(lecture.getSuperDivisionId());
        addFlashcard.setSystemId(lecture.getSubDivisionId());
        addFlashcard.setTopicId(lecture.getLevel3DivisionId());
        addFlashcard.setSubscriptionId(paramSubscriptionId);
        addFlashcard.setContentId(lecture.getLectureId());
        addFlashcard.setContentTypeId(QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId());
        return addFlashcard;
    }

    public void isGetContentFlashCardServiceRequired(int contentId) {
        disposable = questionFlashCardCountRepository
                .doesQuestionFlashcardCountExist(contentId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(doesQuestionFlashcardCountExist -> {
                    // When a count row exists, no event is raised, so no request is triggered from
                    // here. insertDecksInDb writes a row even for zero cards, so such ids are not
                    // requested again.
                    if (!doesQuestionFlashcardCountExist) {
                        getContentFlashCardsCallInitialized.call();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    exception.setValue(ExceptionHandler.handleException(new CustomException("Unable to load Flashcards.", "Flashcards")));
                });
    }
}
