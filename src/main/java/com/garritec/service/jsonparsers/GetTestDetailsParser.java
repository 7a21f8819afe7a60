/*
 * Turns a JSON test-details response into a GeneratedTest holding test settings, passages
 * (abstracts), questions, and decks with their flashcards, and rewrites the question and passage
 * HTML for display or print. getTest calls parse, which reads the top-level fields, then the
 * abstracts, then the optional new-exam-year questions, then the main question list, with each
 * question built by parseQuestion. parseQuestion both fills a Question and writes into the shared
 * GeneratedTest: it counts correct answers, records the first sequence id of each passage, and
 * hands a QuestionExtraInfo from one call to the next. Once parse returns, getTest adjusts each
 * question against its neighbours and then rewrites the passages, using the recorded start
 * sequences to number the question markers inside them. The remaining private helpers are string
 * and regex rewriters for tables, equations, media links and whitespace.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Abstract;
import com.garritec.bean.Answer;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Media;
import com.garritec.bean.Question;
import com.garritec.bean.QuestionExtraInfo;
import com.garritec.bean.Reference;
import com.garritec.bean.Standard;
import com.garritec.bean.Vocabulary;
import com.garritec.util.CommonUtils;
import com.garritec.util.CustomException;
import com.garritec.util.QbankEnums;
import com.garritec.viewmodel.Deck;
import com.garritec.viewmodel.DeckWithFlashCards;
import com.garritec.viewmodel.Flashcard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, and every method is static. The only state carried between calls is the
 * GeneratedTest being filled and the QuestionExtraInfo passed from one parseQuestion call to the
 * next.
 */
public class GetTestDetailsParser {

	/**
	 * Builds the test with parse, then makes a second pass over the questions in list order. That
	 * pass needs the whole list because several steps look at the entry just before or after a
	 * question. Passages are decorated last, after parse has recorded where each passage's
	 * questions start.
	 */
	public static GeneratedTest getTest(String response, QbankEnums.TopLevelProduct topLevelProductType,
			boolean printPdfFormat, boolean isConversionEnabled) throws Exception {
		GeneratedTest generatedTest = parse(response,topLevelProductType, printPdfFormat, isConversionEnabled);
		List<Question> questionList = generatedTest.getQuestionList();
		
		// A null or empty list ends the request with a CustomException carrying a user-facing
		// message instead of returning an empty test.
		if (questionList == null || questionList.isEmpty()) {
			throw new CustomException(
					"We were unable to find any question in any of the tests you have taken so far. You might not have taken such question(s) as part of any test.");
		}
		
		Question question;
		for (int i = 0;  i < questionList.size(); ++i) {
			question = questionList.get(i);
			
			// showSystems is only ever switched on here. One question with a non-empty system name
			// is enough, and nothing in this loop turns it back off.
			if(!CommonUtils.isNullOrEmpty(question.getSubDivisionName())) {
				generatedTest.showSystems = true;
			}

			if (CommonUtils.isAsCollegePrep(topLevelProductType)) {
				if (printPdfFormat) {
					// Applies only to a college-prep sub-question that names a question to answer
					// first, and only when rendering for print. The linked text is taken from the
					// entry just before this one in the list, so that entry must be the question
					// being referred to.
					if (question.getSubParentQuestionId() > 0 && (question.getQuestionToAnswerBeforeThis() > 0)) {
						String questionText = questionList.get(i - 1).getQuestionText();
						String subQuestionText = question.getQuestionText();
						String textToBeReplaced = "previous question";
						// String.replaceAll treats its first argument as a regex. The phrase has
						// no special characters, so it matches literally, and every occurrence in
						// the sub-question text is wrapped.
						if (subQuestionText.contains(textToBeReplaced)) {
							// The escaping order matters: double quotes become &#34; first, then
							// single quotes become &#39;, and only then is &#39; widened to
							// &#92;&#39;. Reversing the last two steps would leave the quote
							// unescaped inside the JavaScript string literal of the onclick.
							subQuestionText = subQuestionText.replaceAll(textToBeReplaced,
									"<span style=\"color:#0089C8;\" onclick=\"GetUpdatedContent('"
											+ questionText.replace("\"", "&#34;").replace("'", "&#39;")
													.replace("&#39;", "&#92;&#39;")
											+ "');\">previous question</span>");
						}
						question.setQuestionText(subQuestionText);
					}
				}
			}

			// A question that belongs to a set (non-zero set sequence) may be locked and, if it
			// opens a vignette, have its grey cells tagged.
			if (question.getQuestionSet() != 0) {
				if (!CommonUtils.isAsCollegePrep(topLevelProductType)) {
					// Locking looks one entry ahead, so the last question in the list is never
					// locked by this rule. College-prep products skip locking entirely.
					if ((i + 1) <= questionList.size() - 1) {

						Question q = questionList.get(i + 1);

						// The next question points back at this one through its previousQuestion
						// value, which parseQuestion fills from questionToAnswerBeforeThis. If
						// that next question already has time spent, or this one was submitted,
						// this question is locked. For example, set 2 followed by a question with
						// previousQuestion 2 and timeSpent 40 locks the set-2 question.
						if (question.getQuestionSet() == q.getPreviousQuestion()) {

							if (q.getTimeSpent() > 0 || question.getSubmitted() == 1) {
								question.setQuestionLocked(true);
							}
						}
					}
				}

				// Only the first member of a set that also has a parent question gets the vignette
				// descriptor id on its highlighted table cells.
				if (question.getParentQuestionId() != 0 && question.getQuestionSet() == 1) {
					question.setQuestionText(insertTDId(question.getQuestionText()));
				}
			}
			
			// Multi-answer correct answers are put into ascending numeric order unless the format
			// is ORDERED, where the order itself is the answer. Example: "3, 1,2" splits to ["3",
			// " 1", "2"], sorts by trimmed value to [" 1", "2", "3"], prints as "[ 1, 2, 3]", and
			// the character class strips brackets and spaces to give "1,2,3". A non-numeric entry
			// makes parseInt throw NumberFormatException out of getTest.
			if(question.getQuestionFormatType() != QbankEnums.QuestionFormatType.ORDERED && question.getCorrectAnswer().contains(",")) {
				question.getCorrectAnswer();
				String correctArrays[] = question.getCorrectAnswer().split(",");
				Arrays.sort(correctArrays, new Comparator<String>() {
					@Override
					public int compare(String o1, String o2) {
						return Integer.parseInt(o1.trim())-Integer.parseInt(o2.trim());
					}
				});
				question.setCorrectAnswer(Arrays.toString(correctArrays).replaceAll("[\\[ \\]]", ""));
			}
			
			// Board and USMLE tests represent an unanswered question as "0", and both null and
			// empty map to it. Every other product only replaces null, using an empty string, and
			// keeps an existing empty answer.
			if (topLevelProductType == QbankEnums.TopLevelProduct.BOARDS
					|| topLevelProductType == QbankEnums.TopLevelProduct.USMLE) {
				if (question.getUserAnswer() == null || question.getUserAnswer().equals(""))
					question.setUserAnswer("0");
			} else if (question.getUserAnswer() == null) {
				question.setUserAnswer("");
			}
		}
		
		// USMLE passages only get image and table click handlers. Every other product goes through
		// the span, vocabulary and passage-layout rewriting, which reads the start-sequence map
		// built while questions were parsed.
		if(!CommonUtils.isNullOrEmpty(generatedTest.getAbstractMap())) {
			if(topLevelProductType == QbankEnums.TopLevelProduct.USMLE) {
				for(Abstract abstractItem : generatedTest.getAbstractMap().values()) {
					abstractItem.setText(CommonUtils.addImageClickEvent(abstractItem.getText()));
					abstractItem.setText(CommonUtils.addTableClickEvent(abstractItem.getText()));
				}
			}else {
				parseAbstractForSpanTags(generatedTest, topLevelProductType, printPdfFormat);
			}
			
			
		}
		return generatedTest;
	}

	/**
	 * Fields read with getInt, getString or getBoolean without an isNull guard are required: a
	 * missing key throws JSONException and aborts the whole parse. Abstracts are read before
	 * questions, and the new-exam-year questions before the main list. This order matters because
	 * parseQuestion passes the test to CommonUtils.getAbstract for highlights and reads the
	 * new-exam-year map.
	 */
	private static GeneratedTest parse(String response, QbankEnums.TopLevelProduct topLevelProductType,
			boolean printPdfFormat, boolean isConversionEnabled) throws Exception {
		int length = 0;
		int i = 0;
		// A response that is not a JSON object makes this constructor throw JSONException.
		JSONObject jsonObj = new JSONObject(response);
		JSONArray testListItems = null;
		if (null == jsonObj) {
			throw new CustomException("Test not found");
		}
		GeneratedTest generatedTest = new GeneratedTest();
		
		// A testId of 0 changes later behaviour: parseQuestion numbers questions by their
		// position, and parseAbstractForSpanTags removes question markers instead of renumbering
		// them.
		generatedTest.setTestId(jsonObj.getInt("testId"));
		generatedTest.setUserId(jsonObj.getInt("userId"));
		generatedTest.setqBankId(jsonObj.getInt("qbankId"));
		generatedTest.setSim(jsonObj.getInt("isSim"));
		generatedTest.setTestMode(CommonUtils.getTestMode(jsonObj.getInt("testModeId")));
		generatedTest.setCorrectToIncorrect(jsonObj.getInt("correctToIncorrect"));
		generatedTest.setIncorrectToCorrect(jsonObj.getInt("incorrectToCorrect"));
		generatedTest.setIncorrectToIncorrect(jsonObj.getInt("incorrectToIncorrect"));
		// Seconds become milliseconds in int arithmetic, so 90 becomes 90000.
		generatedTest.setTimeInMilliSec(jsonObj.getInt("timeInSeconds") * 1000);
		generatedTest.setFormId(jsonObj.getInt("formId"));
		generatedTest.setLastQuestion(jsonObj.getInt("lastQuestionVisited"));
		generatedTest.setStatus(CommonUtils.isBooleanNum(jsonObj.getBoolean("isEnded")));
		generatedTest.setQuestionMode(CommonUtils.getQuestionMode(jsonObj.getInt("questionModeId")));
		if (!jsonObj.isNull("testName")) {
			generatedTest.setTestName(jsonObj.getString("testName"));
		}
		generatedTest.setContainsMediaQuestions(CommonUtils.isBooleanNum(jsonObj.getBoolean("containsMediaQuestion")));
		generatedTest.setbLockId(jsonObj.getInt("bLockId"));
		
		// Only whether allottedTime is null is checked; its value is not used. When it is present,
		// allottedTimeTypeId must also be present.
		if(!jsonObj.isNull("allottedTime")){
			generatedTest.setAllottedTimeType(QbankEnums.TestAllotedTimeType.getAllotedTimeTypeById(jsonObj.getInt("allottedTimeTypeId")));
		}
		
		if(!jsonObj.isNull("testTypeId")) {
			generatedTest.setTestType(QbankEnums.CpaTestType.getTestType(jsonObj.getInt("testTypeId")));
		}
		
		if(!jsonObj.isNull("testTypeName")) {
			generatedTest.setTestTypeName(jsonObj.getString("testTypeName"));
		}
		
		// Abstracts go into a LinkedHashMap keyed by id, so iteration keeps the JSON order. A
		// repeated id replaces the earlier Abstract but keeps the first one's position in
		// iteration order.
		if(!jsonObj.isNull("abstractList")) {
			testListItems = jsonObj.getJSONArray("abstractList");
			if(testListItems != null && testListItems.length() > 0) {
				JSONObject obj = null;
				Abstract abstractObj = null;
				Vocabulary vocabulary = null;
				List<Vocabulary> vocabularyList = null;
				JSONArray vocabListItems = null;
				JSONObject vocabObj = null;
				Map<Integer, Abstract> abstractMap = new LinkedHashMap<Integer, Abstract>();
				for (i = 0, length = testListItems.length(); i < length; i++) {
					obj = testListItems.getJSONObject(i);
					if(obj != null) {
						abstractObj = new Abstract();
						// abstractSequence is the 1-based position in the JSON array, so the third
						// entry gets 3.
						abstractObj.setAbstractSequence(i+1);
						abstractObj.setId(obj.getInt("id"));
						abstractObj.setTitle(obj.getString("title"));
						if(!obj.isNull("header")){
							abstractObj.setAbstractHeader(obj.getString("header"));
						}
						// Line feeds are removed first; removeSpaces then trims whitespace left
						// next to block-level tags.
						abstractObj.setText(removeSpaces(obj.getString("text").replace("\n", "")));
						abstractObj.setDifficultyLevelId(obj.getInt("difficultyLevelId"));
						abstractObj.setPoolTypeId(obj.getInt("poolTypeId"));
						abstractObj.setAbstractAdoptedFrom(obj.getString("abstractAdoptedFrom"));
						abstractObj.setCategoryTypeId(obj.getInt("categoryTypeId"));
						
						// A vocabulary list is created only when the array has entries. An
						// abstract without words leaves its list unset, which
						// parseAbstractForSpanTags checks for.
						if(!obj.isNull("vocabularyList")) {
							vocabListItems = obj.getJSONArray("vocabularyList");
							if(vocabListItems != null && vocabListItems.length() > 0) {
								vocabularyList = new ArrayList<Vocabulary>();
								for(int j = 0, len = vocabListItems.length(); j < len; j++) {
									vocabObj = vocabListItems.getJSONObject(j);
									if(vocabObj != null) {
										vocabulary = new Vocabulary();
										vocabulary.setId(vocabObj.getInt("id"));
										vocabulary.setWord(vocabObj.getString("word"));
										vocabulary.setDefinition(vocabObj.getString("definition"));
									}
									vocabularyList.add(vocabulary);
								}
								abstractObj.setVocabularyList(vocabularyList);
							}
						}
						
						if(!obj.isNull("source")) {
							abstractObj.setSource(obj.getString("source"));
						}
					}
					abstractMap.put(abstractObj.getId(), abstractObj);
				}
				generatedTest.setAbstractMap(abstractMap);
			}
		}
		// New-exam-year questions are parsed only when conversion is enabled, using the same
		// parseQuestion, so they also update the test's correct count and passage start map. They
		// must be parsed before questionList because parseQuestion reads this map to borrow a
		// linked question's exam year.
		if (isConversionEnabled && !jsonObj.isNull("newExamYearQuestionList")) {
				testListItems = jsonObj.getJSONArray("newExamYearQuestionList");
				QuestionExtraInfo questionExtraInfo = null;
				Question newExamYearQuestion = null;
				Map<Integer, Question> newExamYearQuestionMap = null;

			for (i = 0, length = testListItems.length(); i < length; i++) {
				// The extra info returned by one question is handed to the next, so consecutive
				// questions of one passage share the QuestionExtraInfo created for its first
				// question.
				newExamYearQuestion = parseQuestion(testListItems.getJSONObject(i), i, generatedTest, printPdfFormat,topLevelProductType,questionExtraInfo);
				if (null != newExamYearQuestion) {
					questionExtraInfo = newExamYearQuestion.getQuestionExtraInfo();
					if (null == newExamYearQuestionMap) {
						newExamYearQuestionMap = new LinkedHashMap<Integer, Question>();
					}
					// Keyed by questionIndex, the value that main questions refer to through
					// newExamYearQuestionIndex. A repeated index keeps the last entry.
					newExamYearQuestionMap.put(newExamYearQuestion.getQuestionIndex(), newExamYearQuestion);
				}
			}

			// Stays null when the array is empty.
			generatedTest.setNewExamYearQuestionMap(newExamYearQuestionMap);
		}

		// questionList is required: getJSONArray throws if the key is missing or null.
		testListItems = jsonObj.getJSONArray("questionList");

		if (testListItems != null && testListItems.length() > 0) {
			List<Question> questionList = new ArrayList<Question>(testListItems.length());
			Question question = null;
			QuestionExtraInfo questionExtraInfo = null;
			for (i = 0, length = testListItems.length(); i < length; ++i) {
				// The extra info starts as null for this list, so passage info from the
				// new-exam-year list is not carried into it.
				question = parseQuestion(testListItems.getJSONObject(i), i, generatedTest, printPdfFormat,topLevelProductType,questionExtraInfo);
				if (null != question) {
					questionExtraInfo = question.getQuestionExtraInfo();
					questionList.add(question);
				}	
			}
			generatedTest.setQuestionList(questionList);
			generatedTest.setQuestionCount(questionList.size());
			Deck deck;
			DeckWithFlashCards deckWithFlashcard;
			Flashcard flashcard;
			// Decks are keyed by deck id in JSON order. This lets flashcards be attached by id and
			// keeps deck order in the final list.
			Map<Integer,DeckWithFlashCards> deckMap = new LinkedHashMap<>();
			
			if(!jsonObj.isNull("deckList")) {
				JSONArray deckListItems = jsonObj.getJSONArray("deckList");
				if(deckListItems != null && deckListItems.length() > 0) {
					for(int pos = 0; pos < deckListItems.length(); pos++) {
						JSONObject deckJsonObject = deckListItems.getJSONObject(pos);
						deck = DeckWithFlashcardParser.parse(deckJsonObject);
						deckMap.put(deck.getDeckId().get(), new DeckWithFlashCards(deck));
					}
				}
			}
			if (!jsonObj.isNull("flashCardList")) {
				JSONArray flashcardListItems = jsonObj.getJSONArray("flashCardList");
				if (flashcardListItems != null && flashcardListItems.length() > 0) {
					for (int pos = 0; pos < flashcardListItems.length(); pos++) {
						JSONObject flashcardJsonObject = flashcardListItems.getJSONObject(pos);
						// Every flashcard's deckId must match a deck from deckList; otherwise
						// deckMap.get returns null and the lookup throws NullPointerException.
						int deckId = flashcardJsonObject.getInt("deckId");
						flashcard = DeckWithFlashcardParser.parseFlashcard(flashcardJsonObject,
								deckMap.get(deckId).getDeck().get());
						deckMap.get(deckId).getFlashcardList().add(flashcard);
					}
					// The count is the raw array length, and it is set only when the array has
					// entries.
					generatedTest.setFlashcardCounts(flashcardListItems.length());
				}
			}
			generatedTest.setDeckWithFlashCardsList(new ArrayList<>(deckMap.values()));
			// When sectionId is present, sectionName is required.
			if (!jsonObj.isNull("sectionId")) {
				generatedTest.setSectionId(jsonObj.getInt("sectionId"));
				generatedTest.setSectionName(jsonObj.getString("sectionName"));
			}
			
			// For MCAT, runs of questions without a passage get a header. A run starts at a
			// question whose abstractId is 0 and continues while the following questions have no
			// parent and a questionSetCount of 0.
			if (topLevelProductType == QbankEnums.TopLevelProduct.MCAT) {
				List<Integer> seq = new ArrayList<Integer>();
				
				for (int k = 0; k < generatedTest.getQuestionList().size(); k++) {
					if (generatedTest.getQuestionList().get(k).getAbstractId() == 0) {
						
						// seq collects sequence numbers, not list positions; getQuestion maps them
						// back to questions.
						seq.add(generatedTest.getQuestionList().get(k).getQuestionSequence());
						k++;
						boolean isOutOfSet = false;
						
						// k steps back at the question that ends a run, so the outer loop goes on
						// with the question after it. The question that ends a run is not itself
						// examined as a run start.
						for (; k < generatedTest.getQuestionList().size() && isOutOfSet == false; k++) {
							if (generatedTest.getQuestionList().get(k).getParentQuestionId() == 0 &&
									generatedTest.getQuestionList().get(k).getQuestionSetCount() == 0) {
								seq.add(generatedTest.getQuestionList().get(k).getQuestionSequence());
							} else {
								isOutOfSet = true;
								k--;
							}
						}
						
						// Example: a run of sequences 5, 6 and 7 gives each of those questions
						// "Questions 5 - 7 do not refer to a passage...". A run of just 5 gives
						// "Question 5 does not refer...".
						for (int s = 0; s < seq.size(); s++) {
							if (seq.size() == 1) {
								Question q = getQuestion(generatedTest.getQuestionList(), seq, 0);
								
								if (q != null) {
									q.setQuestionHeader("Question " + q.getQuestionSequence() + " does not refer to a passage and is an independent question.");
								}
								
							} else {
								Question q = getQuestion(generatedTest.getQuestionList(), seq, s);
								
								if (q != null) {
									q.setQuestionHeader("Questions " + seq.get(0) + " - " + seq.get(seq.size() -1) + " do not refer to a passage and are independent of each other.");
								}
							}
						}
						
						// A new list per run keeps earlier runs' numbers out of the next header.
						seq = new ArrayList<Integer>();
					}
				}
			}
		} else
			throw new CustomException(
					"We were unable to find any question in any of the tests you have taken so far. You might not have taken such question(s) as part of any test.");

		return generatedTest;
	
	}

	/**
	 * Handles TBS grid and document review answer choices, whose text is itself JSON. Each listed
	 * element replaces its ##TBSElement-<id>## placeholder in the question text. A placeholder
	 * whose formatted text is empty is left in place.
	 */
	private static void getTbsAnswerChoice(JSONObject choiceObject, Question q) throws JSONException {
		String tbsElementText;
		int tbsElementId;
		if (!CommonUtils.isNull(choiceObject) && !CommonUtils.isNull(q)) {
			if (!choiceObject.isNull("tbsElementList")) {
				JSONArray tbsElementArray = choiceObject.getJSONArray("tbsElementList");
				
				if (tbsElementArray != null && (tbsElementArray.length() > 0)) {
					JSONObject tbsElementJsonObject;
					for (int i = 0; i < tbsElementArray.length(); i++) {
						tbsElementJsonObject = tbsElementArray.getJSONObject(i);
						
						if (tbsElementJsonObject != null) {
							tbsElementId = tbsElementJsonObject.getInt("tbsElementId");
							tbsElementText = formatTbsElementText(tbsElementJsonObject.getString("tbsElementText"),
									tbsElementId);
							
							if (!CommonUtils.isNullOrEmpty(tbsElementText)) {
								// String.replace swaps every occurrence of the placeholder, so a
								// repeated placeholder is filled at each spot.
								q.setQuestionText(q.getQuestionText().replace(
										"##TBSElement-" + tbsElementId + "##", tbsElementText));
							}
						}
					}
				}
				// For document review simulations, the answer switch is appended to the question
				// text after the placeholders are filled. This runs once for each answer choice
				// that carries a tbsElementList.
				if(QbankEnums.QuestionFormatType.TBS_DOCUMENT_REVIEW_SIMULATION == q.getQuestionFormatType()) {
					addCorrectAnswerSwitchForTbsDrs(q);
				}
			}
		}
	}

	/**
	 * Copies one question object into a Question, rewriting its HTML fields on the way. It also
	 * updates the GeneratedTest it is given: the correct count and the map of each passage's first
	 * sequence id. Returns null only when questionObject is null. previousQuestionExtraInfo is
	 * attached unchanged to questions that continue a passage.
	 */
	private static Question parseQuestion(JSONObject questionObject, int questionNumber, GeneratedTest generatedTest,
			boolean printPdfFormat, QbankEnums.TopLevelProduct topLevelProductType, QuestionExtraInfo previousQuestionExtraInfo) throws Exception {
		List<Reference> tempReferencesList = null;
		List<Standard> tempStandardsList = null;
		List<Answer> answersList;
		Question question;
		JSONObject obj;
		Answer answer;
		Reference reference;
		JSONObject referenceObject;
		Standard standards;
		Map<Integer, Integer> startAbstractIdQuestionSequenceId;
		QuestionExtraInfo questionExtraInfo = previousQuestionExtraInfo;
		if (questionObject != null) {
			question = new Question();
			if (!questionObject.isNull("exhibits")) {
				parseExhibits(question,questionObject.getJSONArray("exhibits"));
			}
			// With testId 0 the sequence is the 1-based position in the array, so index 4 gives 5;
			// otherwise it comes from sequenceId.
			if (generatedTest.getTestId() == 0)
				question.setQuestionSequence(questionNumber + 1);
			else
				question.setQuestionSequence(questionObject.getInt("sequenceId"));

			question.setQuestionIndex(questionObject.getInt("questionIndex"));
			question.setQuestionToAnswerBeforeThis(
					questionObject.getInt("questionToAnswerBeforeThis"));
			question.setSubParentQuestionId(
					questionObject.getInt("subParentQuestionId"));

			if (!questionObject.isNull("section")) {
				question.setSection(questionObject.getString("section"));
				question.setSectionId(questionObject.getInt("sectionId"));
			}
			if (!questionObject.isNull("answerHeader")) {
				question.setAnswerHeader(questionObject.getString("answerHeader"));
			}
			question.setQuestionType(
					QbankEnums.QuestionType.getQuestionType(questionObject.getInt("questionTypeId")));
			// Question HTML passes through newline removal, media-link tagging, whitespace
			// trimming and image click handlers, in that order. Table click handlers are skipped
			// for table-based scenarios, and drug click handlers are added only for the med-math
			// qbank.
			String questionText = CommonUtils.addImageClickEvent(
					removeSpaces(replaceMediaIds(questionObject.getString("questionText").replace("\n", ""))));
			if (question.getQuestionType() != QbankEnums.QuestionType.TABLE_BASED_SCENARIOS) {
				questionText = CommonUtils.addTableClickEvent(questionText);
			}
			if (generatedTest.getqBankId() == QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId()) {
				questionText = CommonUtils.addDrugAddClickEvent(questionText);
			}
			// Table and cell rewriting is for on-screen MCAT only; print output keeps the tables
			// as received.
			question.setQuestionText(!printPdfFormat && topLevelProductType == QbankEnums.TopLevelProduct.MCAT ? fixMathTablesBySkippingEquationDivs(
					questionText) : questionText);
			// The format type must be set before the answer choices are read. It decides whether a
			// choice is parsed as TBS JSON, and that parsing edits the question text set just
			// above.
			question.setQuestionFormatType(QbankEnums.QuestionFormatType
							.getQuestionFormatType(questionObject.getInt("formatTypeId")));
			
			if (!questionObject.isNull("answerChoiceList")) {
				JSONArray answerChoiceListArray = questionObject.getJSONArray("answerChoiceList");
				if (answerChoiceListArray != null && (answerChoiceListArray.length() > 0)) {
					answersList = new ArrayList<Answer>();
					for (int k = 0; k < answerChoiceListArray.length(); k++) {
						obj = answerChoiceListArray.getJSONObject(k);
						
						answer = new Answer();
						answer.setAnswerId(obj.getInt("choiceNumber"));
						answer.setCorrectTaken(obj.getInt("correctTaken"));
						if(question.getQuestionFormatType() == QbankEnums.QuestionFormatType.TBS_GRID || question.getQuestionFormatType() == QbankEnums.QuestionFormatType.TBS_DOCUMENT_REVIEW_SIMULATION) {
							String ans = obj.getString("choice");
							if(!CommonUtils.isNullOrEmpty(ans)) {
								// The literal is two backslashes followed by a quote; each such
								// sequence becomes a plain quote before the text is handed to
								// JSONObject. JSONObject throws if the result is still not valid
								// JSON. An empty choice is skipped, leaving the answer text unset.
								ans = ans.replace("\\\\\"", "\"");
								answer.setAnswerText(ans);
								getTbsAnswerChoice(new JSONObject(ans), question);
							}
						} else {
								answer.setAnswerText(obj.getString("choice"));
						} 
						answersList.add(answer);
					}
					question.setAnswersList(answersList);
				}
			}

			// Only title is required for a reference; link, id and type are copied when present.
			if (!questionObject.isNull("questionMappingReferencesList")) {
				JSONArray questionMappingReferencesList = questionObject.getJSONArray("questionMappingReferencesList");
				if (questionMappingReferencesList != null && questionMappingReferencesList.length() > 0) {
					tempReferencesList = new ArrayList<Reference>();
					
					for (int j = 0; j < questionMappingReferencesList.length(); j++) {
						referenceObject = questionMappingReferencesList.getJSONObject(j);
						reference = new Reference();
						reference.setTitle(referenceObject.getString("title"));
						if (!referenceObject.isNull("referenceLink")) {
							reference.setLink(referenceObject.getString("referenceLink"));
						}
						if (!referenceObject.isNull("referenceId")) {
							reference.setReferenceId(referenceObject.getString("referenceId"));
						}
						if (!referenceObject.isNull("referenceTypeId")) {
							reference.setReferenceTypeId(referenceObject.getInt("referenceTypeId"));
						}
						tempReferencesList.add(reference);
					}
					question.setReferencesList(tempReferencesList);
				}
			}

			// The explanation goes through the same clean-up as the question text, but it always
			// gets table click handlers.
			String explanationText = CommonUtils.addTableClickEvent(CommonUtils
					.addImageClickEvent(removeSpaces(replaceMediaIds(questionObject.getString("explanationText").replace("\n", "")))));
			if (generatedTest.getqBankId() == QbankEnums.QBANK_ID.NCLEX_MED_MATH.getQbankId()) {
				explanationText = CommonUtils.addDrugAddClickEvent(explanationText);
			}
			// Math table rewriting of the explanation depends on CommonUtils.isMathRelated with
			// the section id, so the section must already be set above.
			question.setExplanation(!printPdfFormat && CommonUtils.isMathRelated(topLevelProductType, generatedTest.getqBankId(), question.getSectionId())
					? fixMathTablesBySkippingEquationDivs(explanationText)
					: explanationText);
			question.setAbstractId(questionObject.getInt("abstractId"));
			
			// questionMedia keeps the raw typeId as well as the mapped media type; exhibits store
			// only the mapped type.
			if(!questionObject.isNull("questionMedia")) {
				Media media = new Media();
				obj = questionObject.getJSONObject("questionMedia");
				media.setMediaId(obj.getInt("id"));
				media.setFileName(obj.getString("fileName"));
				media.setTypeId(obj.getInt("typeId"));
				media.setMediaType(QbankEnums.MediaType.getMediaTypeById(obj.getInt("typeId")));
				media.setTitle(obj.getString("title"));
				media.setSequenceId(obj.getInt("sequenceId"));
				question.setMedia(media);
			}
			if(!questionObject.isNull("userAnswer")) {
				question.setUserAnswer(questionObject.getString("userAnswer"));
			}
			question.setParentQuestionId(questionObject.getInt("parentQuestionId"));
			
			question.setNotes(!questionObject.isNull("notes") ? questionObject.getString("notes") : "");
			question.setPeopleTaken(questionObject.getInt("peopleTaken"));
			question.setLastUpdated(questionObject.getString("lastUpdatedDate"));
			question.setCorrectPercentile(questionObject.getInt("correctPercentile"));
			question.setQuestionSet(questionObject.getInt("questionSetSequenceId"));
			// previousQuestion takes the same JSON value as questionToAnswerBeforeThis. getTest
			// compares it with the set sequence of the question before.
			question.setPreviousQuestion(questionObject.getInt("questionToAnswerBeforeThis"));
			question.setActive(CommonUtils.isBooleanNum(questionObject.getBoolean("isActive")));
			question.setActiveStatusId(CommonUtils.getQuestionActiveStatus(questionObject.getInt("activeStatusId")));
			question.setSuperDivisionName(questionObject.getString("subject"));
			
			if(!questionObject.isNull("system")) {
				question.setSubDivisionName(questionObject.getString("system"));
			}
			
			question.setSuperDivisionId(questionObject.getInt("subjectId"));
			question.setSubDivisionId(questionObject.getInt("systemId"));
			
			// Title is explicitly null when topic is absent or null.
			if(!questionObject.isNull("topic")){
				question.setTitle(questionObject.getString("topic"));
			}else{
				question.setTitle(null);
			}
			
			if(!questionObject.isNull("dailyTimeSpent")){
				question.setDailyTimeSpent(questionObject.getInt("dailyTimeSpent"));
			}
			
			if(!questionObject.isNull("dailyTimeSpentReview")){
				question.setDailyTimeSpentReview(questionObject.getInt("dailyTimeSpentReview"));
			}
			
			if(!questionObject.isNull("totalTimeSpentReview")){
			question.setTotalTimeSpentReview(questionObject.getInt("totalTimeSpentReview"));
			}
			
			if(!questionObject.isNull("isHintUsed")){
				question.setHintUsed(questionObject.getBoolean("isHintUsed"));
			}
			question.setTimeSpent(questionObject.getInt("timeSpent"));
			question.setOthersAvgTimeSpent(questionObject.getLong("othersAvgTimeSpent"));
			question.setCorrectAnswer(questionObject.getString("correctAnswer"));
			question.setSubmitted(CommonUtils.isBooleanNum(questionObject.getBoolean("isSubmitted")));
			question.setMark(CommonUtils.isBooleanNum(questionObject.getBoolean("isMarked")));

			if (!questionObject.isNull("isCorrect")) {
				question.setCorrect(CommonUtils.isBooleanNum(questionObject.getBoolean("isCorrect")));
			}
			
			if (!questionObject.isNull("isIncorrect")) {
				question.setIncorrect(CommonUtils.isBooleanNum(questionObject.getBoolean("isIncorrect")));
			}
			
			if (!questionObject.isNull("isOmitted")) {
				question.setOmitted(CommonUtils.isBooleanNum(questionObject.getBoolean("isOmitted")));
			}

			// The test's percent field is used here as a running count, one per correct question.
			// It relies on the isCorrect value set above, so this must stay after that block.
			if (question.getCorrect() == 1) {
				generatedTest.setTestPercent(generatedTest.getTestPercent() + 1);
			}

			question.setQuestionSetCount(questionObject.getInt("questionSetCount"));
			
			if(!questionObject.isNull("hint")) {
				question.setHint(CommonUtils.addImageClickEvent(questionObject.getString("hint")));
			}
			if(!questionObject.isNull("allowCalculator")) {
				question.setAllowCalculator(questionObject.getBoolean("allowCalculator"));
			}
			if(!questionObject.isNull("difficultyLevelId")) {
				question.setDifficultyLevelId(questionObject.getInt("difficultyLevelId"));
			}
			
			if(!questionObject.isNull("additionalText")) {
				String additionalText = CommonUtils.addTableClickEvent(CommonUtils.addImageClickEvent(
						removeSpaces(replaceMediaIds(questionObject.getString("additionalText").replace("\n", "")))));
				// Additional text gets math table rewriting in two cases: off-print for math and
				// ACT math sections, and for MCAT even when printing. This follows from && binding
				// tighter than ||.
				question.setAdditionalText(
						(!printPdfFormat
								&& (question.getSectionId() == QbankEnums.Section.MATH.getSectionId()
										|| question.getSectionId() == QbankEnums.Section.ACT_MATH.getSectionId())
								|| topLevelProductType == QbankEnums.TopLevelProduct.MCAT)
								? fixMathTablesBySkippingEquationDivs(additionalText)
								: additionalText);
			}
			// Excerpts have their [Q#n] markers replaced with this question's own sequence number.
			if(!questionObject.isNull("mobileExcerpt")) {
				question.setMobileExcerpt(replaceMobileExcertQuestionSeqId(questionObject.getString("mobileExcerpt"), question.getQuestionSequence()));
			}
			if(!questionObject.isNull("passageExcerpt")) {
				question.setPassageExcerpt(replaceMobileExcertQuestionSeqId(questionObject.getString("passageExcerpt"), question.getQuestionSequence()));
			}
			// Outside USMLE, a question tied to a passage registers the passage's first sequence
			// id. The map is created lazily on the GeneratedTest and shared by every later call,
			// including across both question lists.
			if (!(topLevelProductType == QbankEnums.TopLevelProduct.USMLE) && questionObject.getInt("abstractId") != 0) {
				startAbstractIdQuestionSequenceId = generatedTest.getStartAbstractIdQuestionSequenceId();
				if (startAbstractIdQuestionSequenceId == null) {
					startAbstractIdQuestionSequenceId = new HashMap<Integer, Integer>();
					generatedTest.setStartAbstractIdQuestionSequenceId(startAbstractIdQuestionSequenceId);
				}
				// Only the first question seen for a positive abstractId creates new extra info.
				// Its passage number is the map size plus one, so abstracts 12 then 30 become
				// passages 1 and 2. Later questions of the same abstract reuse the info passed in.
				// The raw sequenceId is used here even when testId is 0.
				if (questionObject.getInt("abstractId") > 0
						&& !startAbstractIdQuestionSequenceId.containsKey(questionObject.getInt("abstractId"))) {
					questionExtraInfo = new QuestionExtraInfo();
					questionExtraInfo.setAbstractId(questionObject.getInt("abstractId"));
					questionExtraInfo.setStartSequenceId(questionObject.getInt("sequenceId"));
					questionExtraInfo.setQuestionSetCount(questionObject.getInt("questionSetCount"));
					questionExtraInfo.setPassageSequenceCount(startAbstractIdQuestionSequenceId.size() + 1);
					startAbstractIdQuestionSequenceId.put(questionObject.getInt("abstractId"),
							questionObject.getInt("sequenceId"));
				}

				question.setQuestionExtraInfo(questionExtraInfo);

			} else if (questionExtraInfo != null) {
				question.setQuestionExtraInfo(null);
			}
			question.setConfSurveyValue(questionObject.getInt("confSurveyValue"));
			question.setTimePerQuestionInMilliSec(questionObject.getInt("timePerQuestionInMilliSec"));
			// Highlights are skipped when null, empty or the literal text "null". When
			// CommonUtils.getAbstract finds a passage for this question, the highlights are split
			// against it; otherwise the raw string is stored.
			if (!questionObject.isNull("highlights")
					&& !CommonUtils.isNullOrEmpty(questionObject.getString("highlights")) && !questionObject.getString("highlights").equalsIgnoreCase("null")) {
				Abstract abstractObj = CommonUtils.getAbstract(generatedTest, question);
				
				if (abstractObj != null) {
					question.setHighlights(
							CommonUtils.splitAndSetAbstractHighlights(question, abstractObj, questionObject.getString("highlights"), topLevelProductType));
				} else {
					question.setHighlights(questionObject.getString("highlights"));
				}
			}
			
			// Standards are collected only from non-null entries, and the list is set only if the
			// array is non-empty.
			if(!questionObject.isNull("standards")) {
				JSONArray standardsList = questionObject.getJSONArray("standards");
				if(standardsList != null && standardsList.length() > 0) {
					for(int j = 0; j < standardsList.length(); j++) {
						obj = standardsList.getJSONObject(j);
						if(obj != null) {
							if(tempStandardsList == null) {
								tempStandardsList = new ArrayList<Standard>();
							}
							standards = new Standard();
							standards.setHeader(obj.getString("header"));
							standards.setDescription(obj.getString("description"));
							standards.setTypeId(obj.getInt("typeId"));
							tempStandardsList.add(standards);
						}
					}
					question.setStandards(tempStandardsList);
				}
			}
			
			// A year of 0 counts as absent. The list is mutable so that a linked question's year
			// can be appended below.
			if (!questionObject.isNull("examYear") && questionObject.getInt("examYear") != 0) {
				List<Integer> examYear = new LinkedList<>();
				examYear.add(questionObject.getInt("examYear"));
				question.setExamYears(examYear);
			}
			
			// When this question and the linked new-exam-year question both have exam years, the
			// linked question's first year is appended. This gives a two-element list with this
			// question's own year first. A link to an index missing from the map is ignored.
			if (!questionObject.isNull("newExamYearQuestionIndex") && questionObject.getInt("newExamYearQuestionIndex") != 0) {
				question.setNewExamYearQuestionIndex(questionObject.getInt("newExamYearQuestionIndex"));
				if (!CommonUtils.isNullOrEmpty(question.getExamYears())
						&& !CommonUtils.isNullOrEmpty(generatedTest.getNewExamYearQuestionMap())) {
					Question tempQuestion = generatedTest.getNewExamYearQuestionMap()
							.get(question.getNewExamYearQuestionIndex());
					if (tempQuestion != null && !CommonUtils.isNullOrEmpty(tempQuestion.getExamYears())) {
						question.getExamYears().add(tempQuestion.getExamYears().get(0));
					}
				}
			}			

		} else {
			question = null;
		}
		return question;
	}
	
	/**
	 * Linear search for the first question whose sequence equals seq.get(status); status is an
	 * index into seq. Returns null when no question has that sequence.
	 */
	private static Question getQuestion(List<Question> questions, List<Integer> seq, int status) {
		for (Question q : questions) {
			if (q.getQuestionSequence() == seq.get(status)) {
				return q;
			}
		}
		return null;
	}

	/**
	 * Rewrites each passage for display in four stages: it renumbers question markers, wraps
	 * vocabulary words in clickable spans, strips the Passage N headings, and lays each passage's
	 * text blocks and images out in tables. The marker numbering and the line-number ids both draw
	 * on questionSeq, which is reset between stages.
	 */
	private static void parseAbstractForSpanTags(GeneratedTest generatedTest, QbankEnums.TopLevelProduct topLevelProductType,
			boolean printPdfFormat) {
		Matcher matcher, m1;
		int start, questionSeq = 1;
		List<String> passageTextList = null, imgTags = new ArrayList<String>();
		String questionId = "", replaceWith, imgTag;
		String abstractText;	
		if(generatedTest.getAbstractMap() != null) {
			for(Abstract abstractItem: generatedTest.getAbstractMap().values()) {
				// Numbering starts at the sequence id of the passage's first question recorded by
				// parseQuestion, or at 0 if none was recorded.
				questionSeq = 0;
				int abstractId = abstractItem.getId();
				if(generatedTest.getStartAbstractIdQuestionSequenceId() != null && generatedTest.getStartAbstractIdQuestionSequenceId().containsKey(abstractId)) {
					questionSeq = generatedTest.getStartAbstractIdQuestionSequenceId().get(abstractId);			
				}
				
				// The matcher scans the text as it was before this loop, so the replacements do
				// not shift its positions. Example: a passage whose first question is sequence 7
				// and which has three markers gets markers 7, 8 and 9. With testId 0 each marker
				// is removed.
				matcher = Pattern.compile("<span\\s+id=\"question_[0-9]+\"\\s?>[^<]*</span>", Pattern.CASE_INSENSITIVE)
						.matcher(abstractItem.getText());
				while (matcher.find()) {
					start = questionSeq++;
					questionId = start + "";
					imgTag = matcher.group(0);
					replaceWith = "";
					if (generatedTest.getTestId() != 0) {
						replaceWith = "<span id='question_" + questionId + "'>" + questionId + "</span>";
					}
					abstractItem.setText(abstractItem.getText().replace(imgTag, replaceWith));
					
				}
				
				List<Vocabulary> vocabularyList;
				if((vocabularyList = abstractItem.getVocabularyList()) != null && !vocabularyList.isEmpty()) {
					List<Vocabulary> sortedList = new ArrayList<>(); 
					HashSet<String> vocabularyWordSet = new HashSet<>();
					HashSet<String> spanTagSet = new HashSet<>();
					spanTagSet.add("class");
					spanTagSet.add("span");
					spanTagSet.add("media");
					spanTagSet.add("table");
					// Words that are also HTML names (class, span, media, table) are wrapped
					// directly with a case-sensitive whole-word replaceAll, but only when the
					// passage contains them in any case. All other words are queued, and one-token
					// words are also noted so that phrases can protect them.
					for(Vocabulary vocabulary : abstractItem.getVocabularyList()) {
						if(spanTagSet.contains(vocabulary.getWord().toLowerCase()) 
								&& abstractItem.getText().toLowerCase().contains(vocabulary.getWord().toLowerCase())) {
							abstractItem.setText(abstractItem.getText().replaceAll("\\b"+vocabulary.getWord()+"\\b", "<span id='vcword' onclick=\"matchWord(\'"+vocabulary.getWord()+"\')\"" + " class=\"vocabularyWord\">"+vocabulary.getWord()+"</span>"));
						}else {
							sortedList.add(vocabulary);
							if(vocabulary.getWord().split("[-\\s_:]").length == 1) {
								vocabularyWordSet.add(vocabulary.getWord().toLowerCase());
							}
						}
					}
					// Orders phrases with more tokens first, so a phrase is wrapped before any of
					// its single words; for example, "heart rate" is handled before "rate". Equal
					// token counts compare as 0, and Collections.sort is stable, so those words
					// keep list order.
					Collections.sort(sortedList, new Comparator<Vocabulary>() {
						@Override
						public int compare(Vocabulary o1, Vocabulary o2) {
							if(o1.getWord().split("[-\\s_:]").length == o2.getWord().split("[-\\s_:]").length) {
								return 0;
							}
							return Integer.compare(o2.getWord().split("[-\\s_:]").length, o1.getWord().split("[-\\s_:]").length);
						}
					});
					
					int previousIndex;
					String[] vocabWords;
					StringBuilder builder = new StringBuilder();
					StringBuilder literalBuilder = new StringBuilder();
					// Each word rebuilds the whole passage: text between matches is copied, each
					// case-insensitive whole-word match is wrapped in a vocabularyWord span, and
					// the tail is appended.
					for(Vocabulary vocabulary : sortedList) {
						matcher = Pattern.compile("\\b"+vocabulary.getWord()+"\\b", Pattern.CASE_INSENSITIVE).matcher(abstractItem.getText());
						previousIndex = 0;
						while (matcher.find()) {
							builder.append(abstractItem.getText().substring(previousIndex, matcher.start(0)));
							vocabWords=matcher.group().split("[-\\s_:]");
							if(vocabWords.length > 1) {
								literalBuilder.setLength(0);
								for(int g = 0; g < vocabWords.length; g++) {
									// single vocabulary words inside a phrase get a marker that is stripped afterwards
									if(vocabularyWordSet.contains(vocabWords[g].toLowerCase())) {
										// The marker ends in a word character, so \b no longer
										// matches at the start of the word that follows it. The
										// later single-word pass therefore skips that word inside
										// both the onclick argument and the span text.
										literalBuilder.append("v$#$#v");
										literalBuilder.append(vocabWords[g]);
									}else {
										literalBuilder.append(vocabWords[g]);
									}
									if(g != (vocabWords.length - 1)) {
										// The separator is the character right after this token's
										// first occurrence in the match, so "heart-rate" is
										// rebuilt as heart, then its original hyphen, then rate.
										literalBuilder.append(matcher.group().charAt(matcher.group().indexOf(vocabWords[g]) + vocabWords[g].length()));
									}
								}
								builder.append("<span id='vcword' onclick = \"matchWord('")
									.append(literalBuilder.toString())
									.append("')\" class=\"vocabularyWord\">")
									.append(literalBuilder.toString())
									.append("</span>");
							}else {
								builder.append("<span id='vcword' onclick = \"matchWord('")
									.append(matcher.group())
									.append("')\" ")
									.append("class=\"vocabularyWord\">")
									.append(matcher.group())
									.append("</span>");
							}
							previousIndex=matcher.end(0);
						}
						// Text after the last match is kept; builder is then cleared for the next
						// word.
						if(previousIndex < abstractItem.getText().length()) {
							builder.append(abstractItem.getText().substring(previousIndex, abstractItem.getText().length()));
						}
						abstractItem.setText(builder.toString());
						builder.setLength(0);
					}
					// The markers are removed only after every word has been processed.
					abstractItem.setText(abstractItem.getText().replace("v$#$#v", ""));
				}
				
				abstractItem.setText(abstractItem.getText().replace("/\n|\r/g", ""));
				// abstractText keeps a copy taken before table click handlers are added. It is
				// used to find image tags and to decide whether an image comes before or after its
				// neighbouring text block.
				abstractText = abstractItem.getText();
				abstractItem.setText(CommonUtils.addTableClickEvent(abstractItem.getText()));
				// Splits on headings Passage 1 to Passage 9 wrapped in p and strong tags. Text
				// before the first heading is kept as its own piece, and empty pieces are dropped.
				// An empty passage yields an empty list, leaving the text empty after the next
				// line.
				passageTextList = parsePassgaeRegex(abstractItem.getText(), "<p>\\s*<strong>\\s*Passage\\s+[1-9]\\s*</strong>\\s*</p>");
				
				// The text is rebuilt from the pieces, and questionSeq now numbers the line-number
				// cells, one per text block.
				abstractItem.setText("");
				questionSeq = 0;

				for (int i = 0; i < passageTextList.size(); i++) {
					if (passageTextList.get(i) != null && passageTextList.get(i).length() > 0) {
						// Each block between images becomes its own table, and blocks are numbered
						// for college-prep line-number cells.
						String[] imgBlocks = passageTextList.get(i).split("<img\\s+[^>]*>");
						
						// A heading is written back only when the passage had more than one piece.
						if (passageTextList.size() > 1) {
						abstractItem.setText(
								abstractItem.getText() + "<strong>Passage&nbsp;" + (i + 1) + "</strong>");
						}
						// Image tags are collected from the whole passage copy, not just this
						// piece, and are cleared after each piece.
						m1 = Pattern.compile("<img\\s+[^>]*>", Pattern.CASE_INSENSITIVE).matcher(abstractText);
						while (m1.find()) {
							imgTags.add(m1.group(0));
						}
						
						StringBuilder builder = new StringBuilder();
						if (!imgTags.isEmpty()) {
							for (int j = 0; j < imgBlocks.length; j++) {
								// The block after the last image has no image of its own and is
								// written without one.
								if (j == imgTags.size()) {
									builder.setLength(0);
									builder.append(abstractItem.getText())
									.append("<table cellspacing='0' cellpadding='0' class='abstractContentTd'><tr>");
									if (CommonUtils.isAsCollegePrep(topLevelProductType)) {
										builder.append("<td valign='top' class='tdLineNumber'><div class='LineNumbers' id='LineNumbers"+questionSeq+"'></div></td>");
									}
									builder.append("<td><div class='abstractWithoutImg' style='line-height:1.6em;'>")
									.append(imgBlocks[j])
									.append("</div></td></tr></table>");
									abstractItem.setText(builder.toString());
								} else {
									// The image is placed after the text block when the block
									// occurs earlier in the copy than the image, and before it
									// otherwise. Each image gets a width helper class and a
									// context-menu click handler.
									int iIndex = abstractText.indexOf(imgBlocks[j]);
									int mIndex = abstractText.indexOf(imgTags.get(j));
									imgTags.set(j,
											imgTags.get(j).replace("<img",
											"<img class=\"imgWidthHelper\" onclick=\"showContextMenu(this);\""));
									if (iIndex < mIndex) {
										builder.setLength(0);
										builder.append(abstractItem.getText())
										.append("<table cellspacing='0' cellpadding='0' class='abstractContentTd'><tr>");
										if (CommonUtils.isAsCollegePrep(topLevelProductType)) {
											builder.append("<td valign='top' class='tdLineNumber'><div class='LineNumbers' id='LineNumbers"+questionSeq+"'></div></td>");
										}
										builder.append("<td><div class='abstractWithoutImg' style='line-height:1.6em;'>")
										.append(imgBlocks[j])
										.append("</div></td></tr></table>")
										.append(imgTags.get(j));
										abstractItem.setText(builder.toString());
									} else {
										builder.setLength(0);
										builder.append(abstractItem.getText())
										.append(imgTags.get(j))
										.append("<table cellspacing='0' cellpadding='0' class='abstractContentTd'><tr>");
										if (CommonUtils.isAsCollegePrep(topLevelProductType)) {
											builder.append("<td valign='top' class='tdLineNumber'><div class='LineNumbers' id='LineNumbers"+questionSeq+"'></div></td>");
										}
										builder.append("<td><div class='abstractWithoutImg' style='line-height:1.6em;'>")
										.append(imgBlocks[j])
										.append("</div></td></tr></table>");
										abstractItem.setText(builder.toString());
									}
								}	
							questionSeq++;				
							}
						} else {
							builder.setLength(0);
							builder.append(abstractItem.getText())
							.append("<table cellspacing='0' cellpadding='0' class='abstractContentTd'><tr>");
							if (CommonUtils.isAsCollegePrep(topLevelProductType)) {
								builder.append("    <td valign='top' class='tdLineNumber'><div class='LineNumbers' id='LineNumbers"+questionSeq+"'></div></td>");
							}
							builder.append("<td><div class='abstractWithoutImg' style='line-height:1.6em;'>")
							.append(passageTextList.get(i))
							.append("</div></td></tr></table>");
							abstractItem.setText(builder.toString());
							questionSeq++;
						}
						imgTags.clear();
					}
				}
				
				// The MCAT math rewrite runs last, on the rebuilt layout, and is skipped for
				// print.
				if ((!printPdfFormat && topLevelProductType == QbankEnums.TopLevelProduct.MCAT)) {
					abstractItem.setText(fixMathTablesBySkippingEquationDivs(abstractItem.getText()));
				}
				
			}
		}
	}


	/**
	 * Adds id="vignettedescriptor" to every td tag whose bgcolor is #c0c0c0, in any case, quoted
	 * or not. Example: <td bgcolor="#C0C0C0"> becomes <td bgcolor="#C0C0C0"
	 * id="vignettedescriptor">.
	 */
	private static String insertTDId(String questionText) {
		Pattern p = null;
		Matcher m = null;
		p = Pattern.compile("<td[^>]*(bgcolor=[\"']{0,1}(#c0c0c0)[\"']{0,1})[^>]*>", Pattern.CASE_INSENSITIVE);
		m = p.matcher(questionText);
		while (m.find()) {
			String matchedString = m.toMatchResult().group();

			String matchedReplace = matchedString.replaceAll(">", " id=\"vignettedescriptor\">");
			questionText = questionText.replaceAll(matchedString, matchedReplace);
		}

		return questionText;
	}

	/**
	 * Only element text containing a table is wrapped in a scrolling table div and followed by
	 * that element's answer switch; other text is returned as is.
	 */
	private static String formatTbsElementText(String tbsElementText, int tbsElementId) {
		StringBuilder value = new StringBuilder();
		if (tbsElementText.contains("<table")) { 
			value.append("<div class=\"equation-scroll explanationTable \">");
			value.append(tbsElementText);
			value.append("</div>");
			addCorrectAnswerSwitchForTbs(value, tbsElementId);
			return value.toString();
		}
		return tbsElementText;
	}
	
	/**
	 * Appends a two-button toggle whose ids end in the element id, so several tables in one
	 * question get separate switches. The first button starts active and calls
	 * switchCorrectOrUserAnswer with false; the second calls it with true.
	 */
	private static void addCorrectAnswerSwitchForTbs(StringBuilder value, int tbsElementId) {
		value.append("<div class='toggle_radio'>");
		value.append("<span id='first_radio_button_");
		value.append(tbsElementId);
		value.append("' class='radio_button first_radio active' ");
		value.append("onclick='switchCorrectOrUserAnswer(");
		value.append(tbsElementId);
		value.append(", false)'> Your Answer </span>");
		
		value.append("<span id='second_radio_button_");
		value.append(tbsElementId);
		value.append("' class='radio_button second_radio' ");
		value.append("onclick='switchCorrectOrUserAnswer(");
		value.append(tbsElementId);
		value.append(", true)'> Correct Answer </span>");
		value.append("</div><div class='clearfix'></div>");
	}
	
	/**
	 * The same toggle as for TBS tables, but with fixed ids and a null element id, appended to the
	 * end of the question text on each call.
	 */
	private static void addCorrectAnswerSwitchForTbsDrs(Question question) {
			question.setQuestionText(
					question.getQuestionText() + "<div class='toggle_radio'><span id='first_radio_button' class='radio_button first_radio active' onclick='switchCorrectOrUserAnswer(null, false)'>Your Answer</span>"
							+ "<span id='second_radio_button' class='radio_button second_radio' onclick='switchCorrectOrUserAnswer(null, true)'>Correct Answer</span></div><div class='clearfix'></div>");
	}

	/**
	 * Splits the text around equation-scroll divs, whose content may not contain </div>. The text
	 * between them gets full table rewriting, while the equations only lose their td widths.
	 * Callers strip \n first, which matters because the dot here does not match line breaks.
	 * Example: "A<eq>B" splits into A and B with one equation; A starts before the equation, so
	 * the output is A, eq, B.
	 */
	private static String fixMathTablesBySkippingEquationDivs(String text) {
		String[] arr = text.split("<div\\s+class=\"equation-scroll\">((?!</div>).)*</div>");
		if (arr.length > 1) {
			StringBuilder str = new StringBuilder();
			List<String> equationList = getAllMatches(text,
					"<div\\s+class=\"equation-scroll\">((?!</div>).)*</div>");

			for (int i = 0; i < arr.length; i++) {
				// Segments beyond the number of equations have no equation left to place.
				if (i >= equationList.size()) {
					str.append(fixMathTables(arr[i]));
				} else if (text.indexOf(arr[i], str.length()) > text.indexOf(equationList.get(i), str.length())) {
					str.append(processTDs(equationList.get(i)));
					str.append(fixMathTables(arr[i]));

				} else {
					str.append(fixMathTables(arr[i]));
					str.append(processTDs(equationList.get(i)));
				}
			}
			return str.toString();
		} 
			// With no equation div, the whole text gets table rewriting.
			return fixMathTables(text);
	}

	/**
	 * Deletes width="N" attributes from each td tag that has attributes; all other attributes
	 * stay.
	 */
	private static String processTDs(String div) {
		Pattern p = Pattern.compile("<td[^>]+>", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(div);
		while (m.find()) {
			String matchedString = m.toMatchResult().group();
			String matchedReplace = matchedString.replace(matchedString, matchedString.replaceAll("width=\"[0-9]+\"", ""));
			div = div.replace(matchedString, matchedReplace);
		}
		return div;
	}

	/**
	 * Returns every non-overlapping match in order; the pattern is case-sensitive.
	 */
	private static List<String> getAllMatches(String text, String regex) {
		List<String> matches = new ArrayList<String>();
		Matcher m = Pattern.compile(regex).matcher(text);
		while (m.find()) {
			matches.add(m.group());
		}
		return matches;
	}

	/**
	 * Gives every table tag with attributes the explanationTable class, added inside an existing
	 * single-quoted class attribute or as a new attribute otherwise. It then swaps td width="N"
	 * attributes for style="max-width:50%", so <td width="120"> becomes <td
	 * style="max-width:50%">. Bare <table> and <td> tags are not matched because the patterns need
	 * at least one character before the closing bracket.
	 */
	private static String fixMathTables(String text) {
		Pattern p = Pattern.compile("<table[^>]+>", Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(text);
		while (m.find()) {
			String matchedString = m.toMatchResult().group();
			String matchedReplace = "";
			if (matchedString.contains("class='")) {
				matchedReplace = matchedString.replace("class='", "class='explanationTable ");
			} else {
				matchedReplace = matchedString.replace("<table", "<table class=\"explanationTable\" ");
			}
			// String.replace rewrites every identical tag at once. The matcher still walks the
			// original text, so a later find of the same tag has nothing left to replace.
			text = text.replace(matchedString, matchedReplace);
		}
		
		p = Pattern.compile("<td[^>]+>", Pattern.CASE_INSENSITIVE);
		m = p.matcher(text);
		while (m.find()) {
			String matchedString = m.toMatchResult().group();
			String matchedReplace = matchedString.replaceAll("width=\"[0-9]+\"", "style=\"max-width:50%\"");
			text = text.replace(matchedString, matchedReplace);
		}

		return text;
	}

	/**
	 * Prefixes the href value of matching anchors with "MediaIds:". The href may be unquoted, or
	 * double- or single-quoted with one leading character followed by digits, commas and spaces.
	 * Example: <a href="12,15">x</a> becomes <a href="MediaIds:12,15">x</a>.
	 */
	private static String replaceMediaIds(String questionText) {
		Pattern p = Pattern.compile("(?i)<a\\s*href\\s*=\\s*(\"([^\"]([,0-9 ]*)\")|'[^']([,0-9 ]*)'|([^'\">\\s]+))(.+?)</a>");
		Matcher m = p.matcher(questionText);
		while (m.find()) {
			String matchedString = m.toMatchResult().group();
			// Group 1 includes the quotes, so they are stripped to get the bare value.
			String mediaId = m.group(1).replaceAll("\"", "").replaceAll("'", "");
			String matchedReplace = matchedString.replace(mediaId, "MediaIds:" + mediaId);
			questionText = questionText.replace(matchedString, matchedReplace);
		}
		return questionText;
	}

	/**
	 * Every [Q#n] marker, whatever n is, becomes a SelectedBookMark span showing seqId; image and
	 * table click handlers are then added.
	 */
	private static String replaceMobileExcertQuestionSeqId(String text, int seqId) {
		Pattern p = Pattern.compile("\\[Q#[0-9]+\\]");
		Matcher m = p.matcher(text);
		while (m.find()) {
			String matchedString = m.toMatchResult().group();
			text = text.replace(matchedString, "<span class=\"SelectedBookMark\">" + seqId + "</span>");
		}
		return CommonUtils.addTableClickEvent(CommonUtils.addImageClickEvent(text));
	}

	/**
	 * Trims whitespace next to block-level tags in three passes: after opening or closing tags,
	 * before them, and between a closing bracket and a following strong or table tag. Tags are
	 * recognised only with attributes from the listed names whose values are a single run of word
	 * characters, optionally with # or %, so style="color:red" is not matched.
	 */
	public static String removeSpaces(String html) {
		String newhtml = html;
		Pattern p = null;
		Matcher m = null;
		StringBuilder value = new StringBuilder();
		int splitpos;
		p = Pattern.compile(
					"<([/])?+((BLOCKQUOTE)|(UL)|((P)((\\s)+(ALIGN)(=(\")?+(\\w)+(%)?+(\")?+))*)|(BR/)|(BR)|(BR /)|((TD|DIV)((\\s)+((ALIGN)|(BGCOLOR)|(STYLE)|(VALIGN)|(WIDTH)|(ROWSPAN)|(COLSPAN))(=(\")?+(#)?+(\\w)+(%)?+(\")?+))*)|(TR)|((TBODY)((\\s)+((VALIGN)|(ALIGN)|(WIDTH)|(ROWSPAN)|(COLSPAN))(=(\")?+(#)?+(\\w)+(%)?+(\")?+))*)|(LI)|(OL))>(\\s)+([<]|([\\*&a-z0-9\\-=%:\\)\\(\\+\\.;])|(&nbsp;))",
					Pattern.CASE_INSENSITIVE);
		int iCount = 100;
		boolean bStop0 = true;
		// Each round re-runs the pattern from the start and replaces every identical copy of the
		// first match. The counter caps a pass at 100 rounds, so rewriting always stops. Example:
		// "<p>   Hello" matches "<p>   H", which becomes "<p>H".
		while (bStop0 && iCount > 0) {
			m = p.matcher(newhtml);
			if (m.find()) {
				value.setLength(0);
				String matchedString = m.toMatchResult().group();
				splitpos = matchedString.indexOf(">") + 1;
				if (splitpos <= matchedString.length()) {
					String startString = matchedString.substring(0, splitpos);
					String endString = matchedString.substring(splitpos);
					value.append(startString);
					value.append(endString.trim());
					newhtml = newhtml.replace(matchedString, value.toString());
					iCount--;
				}
			} else
				bStop0 = false;
		}

		// The second pass removes whitespace before those tags, so "text   </p>" matches "t
		// </p>" and becomes "t</p>". The character before the spaces must be a closing bracket,
		// &nbsp; or one of the listed letters, digits or symbols.
		p = Pattern.compile(
					"(([>]|[\\*&a-zA-Z0-9\\-%:\\)\\(\\+\\.;]|(&nbsp;))(\\s)+<([/])?+((BR/)|(BR)|(BLOCKQUOTE)|(UL)|((P)((\\s)+(ALIGN)(=(\")?+(\\w)+(%)?+(\")?+))*)|((TD|DIV)((\\s)+((ALIGN)|(BGCOLOR)|(STYLE)|(VALIGN)|(WIDTH)|(ROWSPAN)|(COLSPAN))(=(\")?+(#)?+(\\w)+(%)?+(\")?+))*)|(TR)|((TBODY)((\\s)+((ALIGN)|(WIDTH)|(ROWSPAN)|(COLSPAN))(=(\")?+(#)?+(\\w)+(%)?+(\")?+))*)|(LI)|(OL))>)",
					Pattern.CASE_INSENSITIVE);

		iCount = 100;
		bStop0 = true;

		while (bStop0 && iCount > 0) {
			m = p.matcher(newhtml);

			if (m.find()) {
				value.setLength(0);
				String matchedString = m.toMatchResult().group();
				splitpos = matchedString.indexOf("<");
				if (splitpos <= matchedString.length()) {
					String endString = matchedString.substring(splitpos);
					String startString = matchedString.substring(0, splitpos);
					value.append(startString.trim());
					value.append(endString);
					newhtml = newhtml.replace(matchedString, value.toString());
					iCount--;
				}
			} else
				bStop0 = false;
		}
		
		bStop0 = true;
		iCount = 100;
		// The third pass only collapses whitespace between a closing bracket and a <strong> or
		// <table> tag, so "</p>  <strong>" becomes "</p><strong>".
		p = Pattern.compile("(([>])(\\s)+<((STRONG)|((TABLE)((\\s)+((WIDTH)|(CELLPADDING)|(CELLSPACING)|(BORDER))(=(\")?+(\\w)+(%)?+(\")?+))*))>)", Pattern.CASE_INSENSITIVE);
		while (bStop0 && iCount > 0) {
			m = p.matcher(newhtml);
			
			if (m.find()) {
				value.setLength(0);
				String matchedString = m.toMatchResult().group();
				splitpos = matchedString.indexOf("<");
				if (splitpos <= matchedString.length()) {
					String endString = matchedString.substring(splitpos);
					String startString = matchedString.substring(0, splitpos);
					value.append(startString.trim());
					value.append(endString);
					newhtml = newhtml.replace(matchedString, value.toString());
					iCount--;
				}
			}else
				bStop0 = false;
			}
		return newhtml;
	}

	/**
	 * Splits on the heading pattern and drops the pieces CommonUtils.isNullOrEmpty rejects, such
	 * as the empty piece produced when the text starts with a heading.
	 */
	private static List<String> parsePassgaeRegex(String abstractText, String pattern) {
		List<String> abstractContents = null;
		abstractContents = new ArrayList<String>();
		for (String text : abstractText.split(pattern)) {
			if (!CommonUtils.isNullOrEmpty(text)) {
				abstractContents.add(text);
			}
		}
		return abstractContents;
	}
	
	/**
	 * Exhibits get their 0-based position in the array as sequence id, unlike questionMedia, which
	 * reads sequenceId from the JSON. An empty array leaves the exhibit list unset.
	 */
	private static void parseExhibits(Question question, JSONArray exhibitList) throws JSONException {
		List<Media> exhibits = null;
		Media exhibit = null;
		JSONObject obj = null;
		
		if(exhibitList != null && exhibitList.length() > 0) {
			exhibits = new ArrayList<Media>();
			
			for(int i = 0; i < exhibitList.length(); i++) {
				obj = exhibitList.getJSONObject(i);
				exhibit = new Media();
				exhibit.setMediaId(obj.getInt("id"));
				exhibit.setTitle(obj.getString("title"));
				exhibit.setFileName(obj.getString("fileName"));
				exhibit.setMediaType(QbankEnums.MediaType.getMediaTypeById(obj.getInt("typeId")));
				exhibit.setSequenceId(i);
				
				exhibits.add(exhibit);
			}
			question.setExhibitList(exhibits);
		}
	}
}
