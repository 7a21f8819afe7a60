/*
 * Gives each of 67 names (view models, listeners, list items and state flags) its own int
 * constant. The constants are numbered from 0 with no gaps, in the character-code order of the
 * names. Because a value follows from a name's position, code should refer to the constant and
 * never to its number.
 */
package com.garritec.collegeprep;

public class BR {
  /**
   * _all takes 0, apart from the named entries, which start at 1.
   */
  public static final int _all = 0;

  /**
   * Ordering is by character code, so the capital-initial QbankEnum sorts before every lowercase
   * name and takes 1.
   */
  public static final int QbankEnum = 1;

  public static final int clickListener = 2;

  public static final int colorMode = 3;

  public static final int contactUsViewModel = 4;

  public static final int data1 = 5;

  public static final int deck = 6;

  public static final int deckFc = 7;

  /**
   * deckFc (7) and deckfc (9) differ only in letter case and are separate constants; flashCard
   * (15) and flashcard (18) are the same case.
   */
  public static final int deckWithFlashcardViewModel = 8;

  public static final int deckfc = 9;

  public static final int diagnosisList = 10;

  public static final int diagnosisTitle = 11;

  public static final int diagnosticStudy = 12;

  public static final int diagnosticStudyList = 13;

  public static final int downloading = 14;

  public static final int flashCard = 15;

  public static final int flashCardFilterViewModel = 16;

  public static final int flashCardsLisViewmodel = 17;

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
   * viewmodel is last in name order and holds the highest value, 66; inserting a name earlier in
   * the order would shift every value after it.
   */
  public static final int viewmodel = 66;
}
