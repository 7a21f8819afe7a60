/*
 * Loads the user's notes from the REST service, groups them into one parent Notes per notes id,
 * and publishes the sorted parents in sortedNotesList, each carrying its group in its notes list.
 * Delete and update requests run on an io thread. On success the same parent list is patched
 * locally instead of reloaded, and the matching SingleLiveEvent fires so the view can refresh.
 * Every request stores its subscription in the one disposable field, so onCleared disposes only
 * the most recent one.
 */
package com.garritec.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.garritec.bean.Notes;
import com.garritec.customcontrol.exceptions.ExceptionHandler;
import com.garritec.service.RestQbankService;
import com.garritec.ui.filter.ReviewSortByComparators;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class GenerateNotesViewModel extends AndroidViewModel {

	public ObservableBoolean loading = new ObservableBoolean(false);
	/**
	 * Raw fetch result; sortNotesList empties it once grouping yields any parents, so it is
	 * normally empty afterwards.
	 */
	public List<Notes> notesList = new ArrayList<>();
	public ObservableList<Notes> sortedNotesList = new ObservableArrayList<>();
	public SingleLiveEvent<CustomException> exception = new SingleLiveEvent<>();
	private Disposable disposable;
	/**
	 * Stays true until a fetch succeeds or returns nothing, so after an error the next initialize
	 * retries.
	 */
	private boolean fetchData = true;
	private Context context;
	public SingleLiveEvent<Void> deleteCompleted = new SingleLiveEvent<>();
	public SingleLiveEvent<Void> updateCompleted = new SingleLiveEvent<>();
	public SingleLiveEvent<Void> getNotesListCompleted = new SingleLiveEvent<>();
	public Notes selectedNote;
	public ObservableBoolean isSubjectSortFilter = new ObservableBoolean(true);

	public GenerateNotesViewModel(@NonNull Application application) {
		super(application);
		context = application.getApplicationContext();
	}

	public void initialize() {
		if (fetchData) {
			getUserNotesList();
		}
	}

	private void getUserNotesList() {
		loading.set(true);

		Maybe<List<Notes>> fetchNotesList = Maybe.fromCallable(new Callable<List<Notes>>() {
			@Override
			public List<Notes> call() throws Exception {
				return RestQbankService.getNotes();
			}
		});
		fetchNotesList.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<List<Notes>>() {

			@Override
			public void onSubscribe(Disposable d) {
				disposable = d;
				// Disposing here stops all further callbacks, so loading has to be reset by hand.
				if (!CommonUtils.isNetworkAvailable(context)) {
					exception.setValue(ExceptionHandler.handleException(new CustomException("Software is unable to establish the connection. Either the connection is lost or is too slow to respond. Please verify you have an internet connection and try again", "Unable to reach webserver")));
					loading.set(false);
					disposable.dispose();
				}
			}

			@Override
			public void onSuccess(List<Notes> value) {
				// Both lists are cleared first so a refetch replaces the notes rather than
				// appending to them.
				notesList.clear();
				sortedNotesList.clear();
				notesList.addAll(value);
				sortNotesList(notesList);
				loading.set(false);
				fetchData = false;
				callGetNotesListCompleted();
			}

			@Override
			public void onError(Throwable e) {
				loading.set(false);
				exception.setValue(ExceptionHandler.handleException(e));
			}

			// A Maybe completes without a value when the callable returns null; the lists stay as
			// they were and getNotesListCompleted does not fire.
			@Override
			public void onComplete() {
				loading.set(false);
				fetchData = false;
			}
		});
	}

	/**
	 * Notes with ids 5, 3, 5 become two parents: 5 holds the first and third notes and 3 holds the
	 * second. The parents are then sorted with NotesSubjectComparator.
	 */
	private void sortNotesList(List<Notes> notesList) {
		if (!sortedNotesList.isEmpty()) {
			sortedNotesList.clear();
		}
		// group notes by notes id, keeping their original order
		Map<Integer, List<Notes>> notesMap = new LinkedHashMap<>();
		for (Notes notesDetails : notesList) {
			if (!notesMap.containsKey(notesDetails.getNotesId())) {
				List<Notes> tempList = new ArrayList<>();
				tempList.add(notesDetails);
				notesMap.put(notesDetails.getNotesId(), tempList);
			} else {
				List<Notes> tempList = notesMap.get(notesDetails.getNotesId());
				tempList.add(notesDetails);
			}
		}

		if (!CommonUtils.isNullOrEmpty(notesMap)) {
			Iterator iterator = notesMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Integer, List<Notes>> entry = (Map.Entry<Integer, List<Notes>>) iterator.next();
				// Each parent copies its id, its super division name and, when present, its sub
				// division name from the first note of its group.
				Notes note = new Notes();
				note.setNotesId(entry.getValue().get(0).getNotesId());
				note.setSuperDivisionName(entry.getValue().get(0).getSuperDivisionName());
				if (!CommonUtils.isNullOrEmpty(entry.getValue().get(0).getSubDivisionName())) {
					note.setSubDivisionName(entry.getValue().get(0).getSubDivisionName());
				}
				note.setNotesList(entry.getValue());
				sortedNotesList.add(note);
			}
		}
		if (!CommonUtils.isNullOrEmpty(sortedNotesList)) {
			Collections.sort(sortedNotesList, new ReviewSortByComparators.NotesSubjectComparator());
			notesList.clear();
		}
	}

	public void deleteNote(final Notes note, final int subscriptionId) {
		// This Void stream only ever completes or errors, so onNext is left empty.
		Observable.create(new ObservableOnSubscribe<Void>() {
			@Override
			public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
				try {
					RestQbankService.deleteNotes(note.getQuestionIndex(), note.getTestRecordId(), subscriptionId);
					emitter.onComplete();
				} catch (Exception ex) {
					emitter.onError(ex);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				GenerateNotesViewModel.this.disposable = disposable;
			}

			@Override
			public void onNext(Void aVoid) {

			}

			@Override
			public void onError(Throwable e) {
				// On failure only a toast is shown; the list and the events are left untouched.
				Toast.makeText(context, "Notes Deletion Failed", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete() {
				Toast.makeText(context, "Notes Deleted Successfully", Toast.LENGTH_SHORT).show();
				deleteNotesFromList(note);
				callDeleteCompleted();
			}
		});
	}

	public void updateNote(final Notes note) {
		Observable.create(new ObservableOnSubscribe<Void>() {
			@Override
			public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
				try {
					RestQbankService.updateNotes(note);
					emitter.onComplete();
				} catch (Exception ex) {
					emitter.onError(ex);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {
			@Override
			public void onSubscribe(Disposable disposable) {
				GenerateNotesViewModel.this.disposable = disposable;
			}

			@Override
			public void onNext(Void aVoid) {

			}

			@Override
			public void onError(Throwable e) {
				Toast.makeText(context, "Notes update failed", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete() {
				Toast.makeText(context, "Notes updated successfully", Toast.LENGTH_SHORT).show();
				updateNotesFromList(note);
				callUpdateCompleted();
			}
		});
	}

	private void callDeleteCompleted() {
		deleteCompleted.call();
	}

	private void callGetNotesListCompleted() {
		getNotesListCompleted.call();
	}

	private void callUpdateCompleted() {
		updateCompleted.call();
	}

	private void deleteNotesFromList(Notes note) {
		// Deleting the only note of the only group empties the list directly.
		if (sortedNotesList.size() == 1 && sortedNotesList.get(0).getNotesList().size() == 1) {
			clearVariables();
		} else {
			List<Notes> temp = new ArrayList<>();
			for (Notes mainNotes : sortedNotesList) {
				if (mainNotes.getNotesId() == note.getNotesId()) {
					// The note is removed from its group with List.remove, which matches by
					// equals.
					if (mainNotes.getNotesList().size() > 1) {
						mainNotes.getNotesList().remove(note);
					} else {
						// A matching group with a single note is taken as that note's group and
						// dropped entirely.
						continue;
					}
				}
				temp.add(mainNotes);
			}
			// The list is cleared and refilled so ObservableList observers see the new contents;
			// clearVariables also drops selectedNote.
			if (!CommonUtils.isNullOrEmpty(temp)) {
				clearVariables();
				sortedNotesList.addAll(temp);
			}
		}
	}

	/**
	 * The group is found by notes id and the note within it by question index. Only its notes text
	 * is copied, and the search stops at the first match.
	 */
	private void updateNotesFromList(Notes updatedNotes) {
		for (Notes mainNotes : sortedNotesList) {
			if (mainNotes.getNotesId() == updatedNotes.getNotesId()) {
				for (Notes notesList : mainNotes.getNotesList()) {
					if (notesList.getQuestionIndex() == updatedNotes.getQuestionIndex()) {
						notesList.setNotes(updatedNotes.getNotes());
						break;
					}
				}
				break;
			}
		}
	}

	private void clearVariables() {
		sortedNotesList.clear();
		selectedNote = null;
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		if (disposable != null) {
			if (!disposable.isDisposed()) {
				disposable.dispose();
			}
		}
	}

}
