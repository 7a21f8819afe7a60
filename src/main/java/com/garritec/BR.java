/*
 * Assigns a distinct int to each of 67 names, numbered 0 to 66 with no gaps or repeats, so that
 * code elsewhere can refer to a named item by a small integer. Apart from _all, the names run in
 * case-sensitive ASCII order, with uppercase letters before lowercase, and each value is one more
 * than the one before it.
 */
package com.garritec;

/**
 * Only static constants; nothing else in the class holds state, so it is never needed as an
 * instance.
 */
public class BR {
  /**
   * Sits first at 0 although an underscore sorts after uppercase letters, so it keeps a fixed slot
   * apart from the ordered names.
   */
  public static final int _all = 0;

  /**
   * Comes before clickListener because uppercase Q sorts ahead of every lowercase letter.
   */
  public static final int QbankEnum = 1;

  public static final int clickListener = 2;

  public static final int colorMode = 3;

  public static final int contactUsViewModel = 4;

  public static final int data1 = 5;

  public static final int deck = 6;

  public static final int deckFc = 7;

  public static final int deckWithFlashcardViewModel = 8;

  /**
   * Differs from deckFc only in letter case, and the two hold different ids, 9 and 7.
   */
  public static final int deckfc = 9;

  public static final int diagnosisList = 10;

  public static final int diagnosisTitle = 11;

  public static final int diagnosticStudy = 12;

  public static final int diagnosticStudyList = 13;

  public static final int downloading = 14;

  public static final int flashCard = 15;

  public static final int flashCardFilterViewModel = 16;

  public static final int flashCardsLisViewmodel = 17;

  /**
   * Likewise distinct from flashCard (18 against 15); mixing up the spelling picks the other id.
   */
  public static final int flashcard = 18;

  public static final int flashcardSeeAllListener = 19;

  public static final int generateNotesViewModel = 20;

  public static final int handler = 21;

  public static final int historyFindingsList = 22;

  public static final int historyNotes = 23;

  public static final int index = 24;

  public static final int interactiveNotes = 25;

  public static final int isAllAnswered = 26;

  public static final int isCustomSelected = 27;

  public static final int isDateError = 28;

  public static final int isDateSet = 29;

  public static final int isExplanationVisible = 30;

  public static final int isFirstItem = 31;

  public static final int isInProgress = 32;

  public static final int isLastItem = 33;

  public static final int isMediaType = 34;

  public static final int isReview = 35;

  public static final int isSearch = 36;

  public static final int isSearchMode = 37;

  public static final int isSubjectSortFilter = 38;

  public static final int isSystemAllowed = 39;

  public static final int isTablet = 40;

  public static final int isTopicAllowed = 41;

  public static final int lectureSuperDivision = 42;

  public static final int lectureViewModel = 43;

  public static final int lecturesListViewModel = 44;

  public static final int list = 45;

  public static final int noteItem = 46;

  public static final int notes = 47;

  public static final int physicalExamFindingsList = 48;

  public static final int physicalExaminationNotes = 49;

  public static final int position = 50;

  public static final int question = 51;

  public static final int resetViewModel = 52;

  public static final int reviewTestViewmodel = 53;

  public static final int searchViewmodel = 54;

  public static final int section = 55;

  public static final int selectedPosition = 56;

  public static final int showAuthoritativeLiteraure = 57;

  public static final int showErrorMessage = 58;

  public static final int smartpathViewModel = 59;

  public static final int smartpathstats = 60;

  public static final int submitted = 61;

  public static final int timeSpent = 62;

  public static final int topFlashcardsCount = 63;

  public static final int type = 64;

  public static final int updateColorListener = 65;

  /**
   * These are compile-time constants, so classes that use them hold copies of the numbers; after
   * renumbering, those classes must be rebuilt too.
   */
  public static final int viewmodel = 66;
}
