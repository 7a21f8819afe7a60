/*
 * Turns the server's JSON response into a DivisionsList. It reads the question and passage limits,
 * an optional sectionList into a section map, and the required superDivisionList into per-section
 * division lists with running totals. It then reads an optional divisionList into a flat systems
 * list and a map of the sections those rows belong to. Each division's counts by question type and
 * difficulty are built through getQuestionDifficultyLevelCountsForDivision, which calls
 * getDifficultyLevelCounts, which calls getCounts for each level.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.DifficultyLevelCounts;
import com.garritec.bean.Division;
import com.garritec.bean.DivisionsList;
import com.garritec.bean.Section;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankEnums.AbstractPoolTypeIdForCreateTest;
import com.garritec.util.QbankEnums.QuestionMode;
import com.garritec.util.QbankEnums.QuestionTypeForCreateTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is responsible for parsing division list data received from server.
 * 
 */
public class DivisionListParser {

	/**
	 * This method is used for parsing the DivisionsList data received from server.
	 * 
	 * @param responseString
	 *            JSON response from the server
	 * @return DivisionsList
	 * @throws Exception
	 *             on error
	 */
	public static DivisionsList parse(String responseString) throws Exception {
		// A null or empty response is rejected before any JSON parsing, so the caller always gets
		// either a populated object or an exception.
		if (CommonUtils.isNullOrEmpty(responseString)) {
			throw new Exception("JSON response is null");
		}
		DivisionsList divisionsList = new DivisionsList();
		// Map for storing allowed rows for section.
		Map<Integer, Boolean> allowedRowsForSectionMap = new HashMap<Integer, Boolean>();
		JSONObject jObjectData = new JSONObject(responseString);
		// Both limits are required: org.json's getInt throws when the key is missing or not
		// numeric, which aborts the whole parse.
		divisionsList.setMaxQuestions(jObjectData.getInt("maxQuestionsAllowed"));
		divisionsList.setMaxPassages(jObjectData.getInt("maxAbstractsAllowed"));

		// isNull is true both for a missing key and for an explicit JSON null, so in either case
		// the setter is skipped and the bean keeps its default.
		if (!jObjectData.isNull("maxQuestionsAllowedForCARS")) {
			divisionsList.setMaxQuestionsForCars(jObjectData.getInt("maxQuestionsAllowedForCARS"));
		}

		// Getting the section list
		if (!jObjectData.isNull("sectionList")) {
			JSONArray sectionList = jObjectData.getJSONArray("sectionList");
			if (sectionList != null && sectionList.length() > 0) {
				// Created lazily, so it stays null, and null is stored, when no entry has a
				// positive id. Insertion order follows the server array, and a repeated id
				// replaces the earlier section while keeping its original position.
				Map<Integer, Section> sectionMap = null;
				for (int i = 0; i < sectionList.length(); i++) {
					JSONObject subjectObject = sectionList.getJSONObject(i);
					// Skip sections without a positive id
					if (subjectObject.getInt("id") > 0) {
						Section section = new Section();
						section.setId(subjectObject.getInt("id"));
						section.setName(subjectObject.getString("name"));
						section.setQuestionCount(subjectObject.getInt("questionCount"));
						section.setMarkCount(subjectObject.getInt("markCount"));
						section.setIncorrectCount(subjectObject.getInt("incorrectCount"));
						section.setUnusedCount(subjectObject.getInt("unusedCount"));

						if (!subjectObject.isNull("maxQuestionCount")) {
							section.setMaxQuestionCount(subjectObject.getInt("maxQuestionCount"));
						}

						if (!subjectObject.isNull("maxAbstractCount")) {
							section.setMaxPassageCount(subjectObject.getInt("maxAbstractCount"));
						}

						// Check whether section has calculator questions
						if (!subjectObject.isNull("questions")) {
							JSONObject questionDetailObject = subjectObject.getJSONObject("questions");
							// Set to true only when the questions object has a non-null calc
							// entry. When there is no questions object, the setter is not called
							// at all.
							section.setHaveCalculatorQuestions(!questionDetailObject.isNull("calc"));
						}

						if (sectionMap == null) {
							sectionMap = new LinkedHashMap<Integer, Section>();
						}

						sectionMap.put(section.getId(), section);
					}
				}
				divisionsList.setSectionMap(sectionMap);
			}
		}

		// Getting the subject list
		JSONArray division_list = jObjectData.getJSONArray("superDivisionList");
		// An empty superDivisionList is treated as an error at the else branch below, because
		// every later total depends on it.
		if (division_list != null && division_list.length() > 0) {
			// Groups divisions by their sectionId, with each list in the order the divisions
			// appear in the array.
			Map<Integer, List<Division>> subjectDivisionsMap = new LinkedHashMap<Integer, List<Division>>();
			// Running totals across every division in the array, regardless of section. For
			// example, two divisions with questionCount 10 and 5 give allQuestions 15.
			int allQuestions = 0;
			int unusedCount = 0;
			int incorrectCount = 0;
			int markCount = 0;
			int unusedSkillBasedAbstractCount = 0;
			int unusedFullLengthAbstractCount = 0;
			for (int i = 0; i < division_list.length(); i++) {
				JSONObject subjectObject = division_list.getJSONObject(i);
				Division division = new Division();
				division.setSectionId(subjectObject.getInt("sectionId"));
				division.setSectionName(subjectObject.getString("sectionName"));
				// Setting abstract pool type id
				if (!subjectObject.isNull("abstractPoolTypeId")) {
					division.setAbstractPoolTypeId(subjectObject.getInt("abstractPoolTypeId"));
					// The flag separates "no pool type sent" from a pool type id that happens to
					// equal the int default, and the abstract-count branch below depends on it.
					division.setHasAbstarctPoolType(true);
				}
				division.setDivId(subjectObject.getInt("id"));
				division.setDivName(subjectObject.getString("name"));
				division.setQuestionCount(subjectObject.getInt("questionCount"));
				division.setMarkCount(subjectObject.getInt("markCount"));
				division.setIncorrectCount(subjectObject.getInt("incorrectCount"));
				division.setUnusedCount(subjectObject.getInt("unusedCount"));
				division.setChecked(subjectObject.getBoolean("isChecked"));
				// parse abstarcts counts for subject
				if (!subjectObject.isNull("abstracts")) {
					// Abstract counts and question counts are stored in separate maps on the same
					// Division instance, so the order of these two calls does not matter.
					division = getQuestionDifficultyLevelCountsForDivision(division, subjectObject.getJSONObject("abstracts"), true);
				}

				if (!subjectObject.isNull("questions")) {
					division = getQuestionDifficultyLevelCountsForDivision(division, subjectObject.getJSONObject("questions"), false);
				}

				// Creates the section's list the first time that sectionId is seen, so the add at
				// the end of the loop always finds a list.
				if (subjectDivisionsMap.get(division.getSectionId()) == null) {
					subjectDivisionsMap.put(division.getSectionId(), new ArrayList<Division>());
				}

				// Compute unused count of abstracts
				if (division.isHasAbstarctPoolType()) {
					// Full-length pools feed one total and every other pool type feeds the
					// skill-based total. Both read the TYPE_0 abstract entry and need its easy,
					// high and medium maps, so the abstracts object must be a plain difficulty
					// object. For example, unused counts of 3 easy, 1 high and 2 medium add 6.
					if ((division.getAbstractPoolTypeId()) == AbstractPoolTypeIdForCreateTest.FULL_LENGTH.getQuestionTypeId()) {
						unusedFullLengthAbstractCount += division.getAbstractLevelCountMap().get(QuestionTypeForCreateTest.TYPE_0)
								.getEasyQuestionsCountsObject().get(QuestionMode.UNUSED)
								+ division.getAbstractLevelCountMap().get(QuestionTypeForCreateTest.TYPE_0).getHighQuestionsCountsObject()
										.get(QuestionMode.UNUSED)
								+ division.getAbstractLevelCountMap().get(QuestionTypeForCreateTest.TYPE_0).getMediumQuestionsCountsObject()
										.get(QuestionMode.UNUSED);
					} else {
						unusedSkillBasedAbstractCount += division.getAbstractLevelCountMap().get(QuestionTypeForCreateTest.TYPE_0)
								.getEasyQuestionsCountsObject().get(QuestionMode.UNUSED)
								+ division.getAbstractLevelCountMap().get(QuestionTypeForCreateTest.TYPE_0).getHighQuestionsCountsObject()
										.get(QuestionMode.UNUSED)
								+ division.getAbstractLevelCountMap().get(QuestionTypeForCreateTest.TYPE_0).getMediumQuestionsCountsObject()
										.get(QuestionMode.UNUSED);
					}
				}

				// Totals come from the division-level counts sent by the server, not from the
				// difficulty maps.
				allQuestions += division.getQuestionCount();
				markCount += division.getMarkCount();
				unusedCount += division.getUnusedCount();
				incorrectCount += division.getIncorrectCount();
				subjectDivisionsMap.get(division.getSectionId()).add(division);
			}

			divisionsList.setSubjectDivisionsMap(subjectDivisionsMap);
			divisionsList.setAllQuestions(allQuestions);
			divisionsList.setUnusedCount(unusedCount);
			divisionsList.setIncorrectCount(incorrectCount);
			divisionsList.setMarkCount(markCount);
			divisionsList.setUnusedSkillBasedAbstractCount(unusedSkillBasedAbstractCount);
			divisionsList.setUnusedFullLengthAbstractCount(unusedFullLengthAbstractCount);
		} else {
			// Reached when superDivisionList is an empty array.
			throw new Exception("Subjects division list is null");
		}

		// Getting the system list
		if (!jObjectData.isNull("divisionList")) {
			JSONArray systems_list = jObjectData.getJSONArray("divisionList");
			if (systems_list != null && systems_list.length() > 0) {
				// ALL becomes true as soon as there is at least one system row, before any row is
				// read.
				allowedRowsForSectionMap.put(QbankEnums.Section.ALL.getSectionId(), true);
				List<Division> systemsList = new ArrayList<Division>();
				for (int i = 0; i < systems_list.length(); i++) {
					JSONObject systemObject = systems_list.getJSONObject(i);
					Division division = new Division();
					division.setDivId(systemObject.getInt("id"));

					// Setting abstract pool type id
					if (!systemObject.isNull("abstractPoolTypeId")) {
						division.setAbstractPoolTypeId(systemObject.getInt("abstractPoolTypeId"));
						division.setHasAbstarctPoolType(true);
					}

					division.setDivName(systemObject.getString("name"));
					division.setQuestionCount(systemObject.getInt("questionCount"));
					division.setMarkCount(systemObject.getInt("markCount"));
					division.setIncorrectCount(systemObject.getInt("incorrectCount"));
					division.setUnusedCount(systemObject.getInt("unusedCount"));
					division.setChecked(systemObject.getBoolean("isChecked"));
					// Each system row carries a reference to its parent super division by id and
					// name.
					division.setSuperDivId(systemObject.getInt("superDivisionId"));
					division.setSuperDivName(systemObject.getString("superDivisionName"));

					// A sectionId of 0 marks a system that belongs to no section, so it gets no
					// section fields and adds no entry to the allowed-rows map.
					if (systemObject.getInt("sectionId") != 0) {
						division.setSectionId(systemObject.getInt("sectionId"));
						division.setSectionName(systemObject.getString("sectionName"));

						// Repeated section ids across system rows leave a single true entry.
						if (!allowedRowsForSectionMap.containsKey(systemObject.getInt("sectionId"))) {
							allowedRowsForSectionMap.put(systemObject.getInt("sectionId"), true);
						}
					}

					if (!systemObject.isNull("abstracts")) {
						division = getQuestionDifficultyLevelCountsForDivision(division, systemObject.getJSONObject("abstracts"), true);
					}

					// parse questions counts for system
					if (!systemObject.isNull("questions")) {
						division = getQuestionDifficultyLevelCountsForDivision(division, systemObject.getJSONObject("questions"), false);
					}

					systemsList.add(division);
				}
				divisionsList.setSystemsList(systemsList);
			} else {
				// An empty divisionList still records ALL as false, and systemsList is left unset.
				allowedRowsForSectionMap.put(QbankEnums.Section.ALL.getSectionId(), false);
			}
			// Stored whenever divisionList is present, whether it held rows or was empty.
			divisionsList.setSystemAllowedForSectionMap(allowedRowsForSectionMap);
		}
		return divisionsList;

	}

	/**
	 * This method parses difficulty level counts object like easy, medium and high.
	 * 
	 * @param jSONObject
	 *            the data received from the server.
	 * @return DifficultyLevelCounts
	 * @throws Exception
	 */
	private static DifficultyLevelCounts getDifficultyLevelCounts(JSONObject jSONObject) throws Exception {
		// Each difficulty level is optional. A missing level leaves its counts map unset on the
		// returned object rather than filled with zeros.
		DifficultyLevelCounts difficultyLevelCounts = new DifficultyLevelCounts();
		if (!jSONObject.isNull("easy")) {
			difficultyLevelCounts.setEasyQuestionsCountsObject(getCounts(jSONObject.getJSONObject("easy")));
		}
		if (!jSONObject.isNull("medium")) {
			difficultyLevelCounts.setMediumQuestionsCountsObject(getCounts(jSONObject.getJSONObject("medium")));
		}
		if (!jSONObject.isNull("high")) {
			difficultyLevelCounts.setHighQuestionsCountsObject(getCounts(jSONObject.getJSONObject("high")));
		}
		return difficultyLevelCounts;
	}

	/**
	 * This method returns the sum of given difficultylevel object and existing object.
	 * 
	 * @param jSONObject
	 *            the data received from the server.
	 * @param existingDifficultyLevelCounts
	 * @return DifficultyLevelCounts
	 * @throws Exception
	 */
	private static DifficultyLevelCounts getDifficultyLevelCounts(JSONObject jSONObject, DifficultyLevelCounts existingDifficultyLevelCounts) throws Exception {
		// With no existing counts, this falls back to a plain parse. Otherwise each level present
		// in the JSON is summed with the matching existing level, and levels missing from the JSON
		// are not carried over from the existing object.
		if (existingDifficultyLevelCounts != null) {
			DifficultyLevelCounts difficultyLevelCounts = new DifficultyLevelCounts();
			if (!jSONObject.isNull("easy")) {
				// If the existing object lacks this level, the two-argument getCounts receives
				// null and falls back to the plain parse.
				difficultyLevelCounts.setEasyQuestionsCountsObject(getCounts(jSONObject.getJSONObject("easy"),
						existingDifficultyLevelCounts.getEasyQuestionsCountsObject()));
			}
			if (!jSONObject.isNull("medium")) {
				difficultyLevelCounts.setMediumQuestionsCountsObject(getCounts(jSONObject.getJSONObject("medium"),
						existingDifficultyLevelCounts.getMediumQuestionsCountsObject()));
			}
			if (!jSONObject.isNull("high")) {
				difficultyLevelCounts.setHighQuestionsCountsObject(getCounts(jSONObject.getJSONObject("high"),
						existingDifficultyLevelCounts.getHighQuestionsCountsObject()));
			}
			return difficultyLevelCounts;

		} else {
			return getDifficultyLevelCounts(jSONObject);
		}

	}

	/**
	 * This method is used to parse data received from server for a given object.
	 * 
	 * @param jSONObject
	 *            the data received from the server.
	 * @return Map
	 * @throws Exception
	 *             on error.
	 */
	private static Map<QuestionMode, Integer> getCounts(JSONObject jSONObject) throws Exception {
		// All five mode keys are required; a missing one makes getInt throw. The incorrect count
		// is read from the key spelled "inCorrect".
		Map<QuestionMode, Integer> countsObject = new HashMap<QuestionMode, Integer>(5);
		countsObject.put(QuestionMode.ALL, jSONObject.getInt("all"));
		countsObject.put(QuestionMode.UNUSED, jSONObject.getInt("unused"));
		countsObject.put(QuestionMode.MARKED, jSONObject.getInt("marked"));
		countsObject.put(QuestionMode.INCORRECT, jSONObject.getInt("inCorrect"));
		countsObject.put(QuestionMode.OMITTED, jSONObject.getInt("omitted"));
		return countsObject;

	}

	/**
	 * This method return the sum of all counts object.
	 * 
	 * @param jSONObject
	 * @param existingCountObject
	 * @return Map
	 * @throws Exception
	 */
	private static Map<QuestionMode, Integer> getCounts(JSONObject jSONObject, Map<QuestionMode, Integer> existingCountObject) throws Exception {
		// The existing map must hold all five modes, because each value is unboxed for the
		// addition. For example, an "all" of 4 in the JSON plus an existing ALL of 6 stores 10.
		if (existingCountObject != null) {
			Map<QuestionMode, Integer> countsObject = new HashMap<QuestionMode, Integer>(5);
			countsObject.put(QuestionMode.ALL, jSONObject.getInt("all") + existingCountObject.get(QuestionMode.ALL));
			countsObject.put(QuestionMode.UNUSED, jSONObject.getInt("unused") + existingCountObject.get(QuestionMode.UNUSED));
			countsObject.put(QuestionMode.MARKED, jSONObject.getInt("marked") + existingCountObject.get(QuestionMode.MARKED));
			countsObject.put(QuestionMode.INCORRECT, jSONObject.getInt("inCorrect") + existingCountObject.get(QuestionMode.INCORRECT));
			countsObject.put(QuestionMode.OMITTED, jSONObject.getInt("omitted") + existingCountObject.get(QuestionMode.OMITTED));
			return countsObject;
		} else {
			return getCounts(jSONObject);
		}

	}

	/**
	 * This method parses the data receive from server to compute difficulty level counts for a given question type for Division.
	 * 
	 * @param division
	 * @param jsonObject
	 *            the data received from the server.
	 * @param isAbstract
	 * @return Division
	 * @throws Exception
	 */
	private static Division getQuestionDifficultyLevelCountsForDivision(Division division, JSONObject jsonObject, boolean isAbstract) throws Exception {

		// A fresh map is built on every call, so a second call for the same kind replaces the
		// earlier map instead of merging into it.
		Map<QuestionTypeForCreateTest, DifficultyLevelCounts> levelCountMap = new HashMap<QuestionTypeForCreateTest, DifficultyLevelCounts>();

		// The keys decide how the object is read. When calc is present it wins, with an optional
		// noCalc, and mcq is then ignored. Otherwise mcq brings optional tbs and wc. Each type is
		// looked up by its description.
		if (!jsonObject.isNull("calc")) {
			levelCountMap.put(QuestionTypeForCreateTest.getQuestionTypeByDesc("calc"),
					getDifficultyLevelCounts(jsonObject.getJSONObject("calc")));

			if (!jsonObject.isNull("noCalc")) {
				levelCountMap.put(QuestionTypeForCreateTest.getQuestionTypeByDesc("noCalc"),
						getDifficultyLevelCounts(jsonObject.getJSONObject("noCalc")));
			}

		} else if (!jsonObject.isNull("mcq")) {

			levelCountMap.put(QuestionTypeForCreateTest.getQuestionTypeByDesc("mcq"),
					getDifficultyLevelCounts(jsonObject.getJSONObject("mcq")));

			if (!jsonObject.isNull("tbs")) {

				levelCountMap.put(QuestionTypeForCreateTest.getQuestionTypeByDesc("tbs"),
						getDifficultyLevelCounts(jsonObject.getJSONObject("tbs")));
			}

			if (!jsonObject.isNull("wc")) {

				levelCountMap.put(QuestionTypeForCreateTest.getQuestionTypeByDesc("wc"),
						getDifficultyLevelCounts(jsonObject.getJSONObject("wc")));
			}

		} else {

			// With none of the type keys, the object itself is read as easy, medium and high
			// levels under TYPE_0. The abstract-count step in parse relies on this case.
			levelCountMap.put(QuestionTypeForCreateTest.TYPE_0, getDifficultyLevelCounts(jsonObject));
		}

		// isAbstract only chooses which of the division's two maps receives the result.
		if (isAbstract) {
			division.setAbstractLevelCountMap(levelCountMap);
		} else {
			division.setQuestionLevelCountMap(levelCountMap);
		}

		// Returns the same Division instance it was given, now updated, so callers may either
		// reassign it or ignore the return value.
		return division;
	}
}
