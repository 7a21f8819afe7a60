/*
 * Holds the flashcard list shown by a viewer and applies the user's mark, correct/incorrect and
 * delete actions to it. Each action sends a blocking RestQbankService call on the io scheduler.
 * Only after the server completes does it update the same card on the main thread, so a failed
 * call leaves the local card unchanged and forwards the raw Throwable to the exception event.
 * Every action indexes into the list, so initialize must supply it first. loadEvent maps a
 * FlashcardEvent to its matching one-shot event, and delete uses it to announce removal.
 */
package com.garritec.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.garritec.service.RestQbankService;
import com.garritec.util.QbankEnums;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * ViewModel for viewing flashcards
 */
public class ViewFlashCardViewModel extends ViewModel {

    public ObservableList<Flashcard> flashCardList; //binding list
    public ObservableBoolean loading = new ObservableBoolean(false); //loading enabled
    public SingleLiveEvent<Void> editFlashcardEvent = new SingleLiveEvent<>(); //edit flashcard event
    public SingleLiveEvent<Void> intendToDeleteFlashcardEvent = new SingleLiveEvent<>(); //intend to delete flashcard event
    public SingleLiveEvent<Void> deletedFlashCardEvent = new SingleLiveEvent<>(); //flashcard deleted event
    public SingleLiveEvent<Throwable> exception = new SingleLiveEvent<>(); //Common exception handling

    /**
     * Shared by all three actions and overwritten by each new subscription, so onCleared can
     * dispose only the latest one.
     */
    private Disposable disposable;

    /**
     * Keeps the current list unless isListChanged is true and a non-null list is given; otherwise
     * an earlier list stays in place, or null on first use.
     */
    public void initialize(ObservableList<Flashcard> flashCardList, boolean isListChanged) {
        if (isListChanged && flashCardList != null)
            this.flashCardList = flashCardList;
    }

    /**
     * dispose disposable when view-model is cleared
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Guarded because no action may have run yet, leaving the field null, or the subscription
        // may already be disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * load flashcard event
     *
     * @param flashcardEvent flashcard event
     */
    public void loadEvent(QbankEnums.FlashcardEvent flashcardEvent) {
        // A null event is ignored, and any value not matched by a case falls through the switch
        // without firing an event.
        if (flashcardEvent != null) {
            switch (flashcardEvent) {
                case EDIT_FLASHCARD:
                    this.editFlashcardEvent.call();
                    break;
                case INTEND_TO_DELETE_FLASHCARD:
                    this.intendToDeleteFlashcardEvent.call();
                    break;
                case FLASHCARD_DELETED:
                    this.deletedFlashCardEvent.call();
                    break;
            }
        }
    }

    public void updateMarkUnmark(final int position, final boolean isCustomSelected) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> flashcardEmitter) throws Exception {
                try {
                    // The list is read on the io thread when the work runs, so position must still
                    // point at the same card then. The server is sent the opposite of the current
                    // mark: a card marked false is sent true.
                    RestQbankService.markUnmarkFlashCard(
                            flashCardList.get(position).getFlashcardId().get(),
                            !flashCardList.get(position).getIsMarked().get(),
                            isCustomSelected);
                    flashcardEmitter.onComplete();
                } catch (Exception ex) {
                    flashcardEmitter.onError(ex);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }

                    @Override
                    public void onError(Throwable exception) {
                        // Printed and forwarded as is, since this model's exception event carries
                        // a Throwable rather than a CustomException.
                        exception.printStackTrace();
                        ViewFlashCardViewModel.this.exception.setValue(exception);
                    }

                    @Override
                    public void onComplete() {
                        // Toggled only after the server accepted the change, reading the mark
                        // again here; in the example above, false becomes true locally once the
                        // call completes.
                        flashCardList.get(position).setIsMarked(!flashCardList.get(position).getIsMarked().get());
                    }
                });
    }

    /**
     * Sends the user's verdict for the card at position and, on success, stores isCorrect on that
     * card; unlike marking, the value comes from the caller rather than being toggled.
     */
    public void updateCorrectIncorrectFlashCard(final int position, final boolean isCorrect, final boolean isCustomSelected) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> flashcardEmitter) throws Exception {
                try {
                    RestQbankService.correctIncorrectFlashCard(
                            flashCardList.get(position).getFlashcardId().get(),
                            isCorrect,
                            isCustomSelected);
                    flashcardEmitter.onComplete();
                } catch (Exception ex) {
                    flashcardEmitter.onError(ex);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }

                    @Override
                    public void onError(Throwable exception) {
                        exception.printStackTrace();
                        ViewFlashCardViewModel.this.exception.setValue(exception);
                    }

                    @Override
                    public void onComplete() {
                        flashCardList.get(position).setIsCorrect(isCorrect);
                    }
                });
    }

    public void deleteFlashCard(final int position) {
        final Flashcard flashcard = flashCardList.get(position);
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> flashcardEmitter) throws Exception {
                try {
                    // The card is taken when the call is made, so a later shift of the list does
                    // not change which card is deleted or removed.
                    RestQbankService.deleteFlashcard(flashcard.getFlashcardId().get());
                    flashcardEmitter.onComplete();
                } catch (Exception ex) {
                    flashcardEmitter.onError(ex);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }

                    @Override
                    public void onError(Throwable exception) {
                        exception.printStackTrace();
                        ViewFlashCardViewModel.this.exception.setValue(exception);
                    }

                    @Override
                    public void onComplete() {
                        // Set on the card object itself before removal, so the removed card
                        // records that it was deleted.
                        flashcard.flashcardEvent = QbankEnums.FlashcardEvent.FLASHCARD_DELETED;
                        flashCardList.remove(flashcard);
                        // Fired after the removal, so observers of deletedFlashCardEvent see the
                        // list already without the card.
                        loadEvent(QbankEnums.FlashcardEvent.FLASHCARD_DELETED);
                    }
                });
    }
}
