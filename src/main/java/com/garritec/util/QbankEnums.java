/*
 * Holds the fixed codes the program uses, as nested enums that each pair a constant with a numeric
 * id and usually a text label or a second number. Most of them keep private final fields set by a
 * private constructor and read through plain getters. Several add a static lookup that turns a
 * stored id or string back into a constant, using a switch or a loop over values(). Lookups treat
 * unknown input in different ways: some return null, some fall back to a fixed constant, and one
 * returns Integer.MAX_VALUE. The two-argument Section lookup first resolves its qbank through
 * QBANK_ID.getQbankById, so those two enums must stay in step.
 */
package com.garritec.util;

/**
 * Has no fields or methods of its own; it only namespaces the nested enums, which are used as
 * QbankEnums.Name.
 */
public class QbankEnums {

	/**
	 * Enum for Test Alloted Time Types
	 *
	 */
	public enum TestAllotedTimeType {
		/**
		 * The ids 1 to 3 are the values that getAllotedTimeTypeById switches on, so a new constant
		 * also needs a new case there.
		 */
		STANDARD("STANDARD", 1), EXTENDED("EXTENDED", 2), DOUBLE("DOUBLE", 3);
		private final String allotedTimeType;
		private final int allotedTimeTypeId;

		private TestAllotedTimeType(String value, int allotedTimeTypeId) {
			this.allotedTimeType = value;
			this.allotedTimeTypeId = allotedTimeTypeId;
		}

		public String getAllotedTimeType() {
			return this.allotedTimeType;
		}

		public int getAllotedTimeTypeId() {
			return this.allotedTimeTypeId;
		}

		/**
		 * Maps 1, 2 and 3 to the constants with those ids. Any other value, such as 0 or 7, gives
		 * STANDARD rather than null, so callers always receive a usable constant.
		 */
		public static TestAllotedTimeType getAllotedTimeTypeById(int allotedTimeTypeId) {
			TestAllotedTimeType allotedTimeType;
			switch (allotedTimeTypeId) {
			case 1:
				allotedTimeType = STANDARD;
				break;
			case 2:
				allotedTimeType = EXTENDED;
				break;
			case 3:
				allotedTimeType = DOUBLE;
				break;
			default:
				allotedTimeType = STANDARD;
			}
			return allotedTimeType;
		}
	}

	public enum VideoSpeedEnums {

		/**
		 * Rates run from 0.5 to 2.0 in steps of 0.25. Each speedIndex equals the constant's
		 * position in this list, so ordinal() and getVideoSpeedIndex() agree as long as the order
		 * is kept.
		 */
		SPEED_1(0.5f, 0), SPEED_2(0.75f, 1), NORMAL_SPEED(1f, 2), SPEED_4(1.25f, 3), SPEED_5(1.5f, 4), SPEED_6(1.75f,
				5), SPEED_7(2f, 6);
		private final float speed;
		private final int speedIndex;

		private VideoSpeedEnums(float speed, int speedIndex) {
			this.speed = speed;
			this.speedIndex = speedIndex;
		}

		public float getVideoSpeed() {
			return this.speed;
		}

		public int getVideoSpeedIndex() {
			return this.speedIndex;
		}

		/**
		 * Returns the float rate for indexes 0 to 6; for example, 3 gives 1.25f. Any index outside
		 * that range, such as -1 or 7, gives the 1.0f of NORMAL_SPEED, so the method never fails
		 * on bad input.
		 */
		public static float getVideoSpeedByIndex(int speedIndex) {
			float videoSpeed;
			switch (speedIndex)
			{
				case 0:
					videoSpeed = SPEED_1.getVideoSpeed();
					break;
				case 1:
					videoSpeed = SPEED_2.getVideoSpeed();
					break;
				case 2:
					videoSpeed = NORMAL_SPEED.getVideoSpeed();
					break;
				case 3:
					videoSpeed = SPEED_4.getVideoSpeed();
					break;
				case 4:
					videoSpeed = SPEED_5.getVideoSpeed();
					break;
				case 5:
					videoSpeed = SPEED_6.getVideoSpeed();
					break;
				case 6:
					videoSpeed = SPEED_7.getVideoSpeed();
					break;
				default:
					videoSpeed = NORMAL_SPEED.getVideoSpeed();
			}

			return videoSpeed;
		}
	}

	/**
	 * Enum for Flashcard Types
	 *
	 */

	public enum FlashcardTypes {
		/**
		 * tabPosition 0 and 1 equal the ordinals of the two constants. The desc strings are
		 * upper-case and differ from the mixed-case constant names.
		 */
		Custom_Flashcard(0, "CUSTOM_FLASHCARD"), Canned_Flashcard(1, "CANNED_FLASHCARD");

		private final int tabPosition;
		private final String flashcardTypeDesc;

		private FlashcardTypes(int position, String desc) {
			tabPosition = position;
			flashcardTypeDesc = desc;
		}

		public int getTabPosition() {
			return this.tabPosition;
		}

		public String getFlashcardTypeDesc() {
			return this.flashcardTypeDesc;
		}
	}

	/**
	 * Enum for Status Types in CPA Product.
	 *
	 */

	public enum CpaStatusTypes {
		/**
		 * ALL has id 0 and the rest run from 1 to 7. The labels of NEEDS_IMPROVEMENT_YELLOW and
		 * NEEDS_IMPROVEMENT_RED differ only by the trailing space in the yellow one, so a
		 * comparison that trims the labels cannot tell them apart.
		 */
		ALL(0, "None"), AWATING_ACTIVITY(1, "Awaiting activity"), GETTING_STARTED(2, "Getting started"),
		MAKING_PROGRESS(3, "Making progress"), GETTING_CLOSE(4, "Getting close"), TARGETS_MET(5, "Targets met"),
		NEEDS_IMPROVEMENT_YELLOW(6, "Needs improvement "), NEEDS_IMPROVEMENT_RED(7, "Needs improvement");

		private final int statusTypeId;
		private final String statusTypeDesc;

		private CpaStatusTypes(int id, String desc) {
			statusTypeId = id;
			statusTypeDesc = desc;
		}

		public int getStatusTypeId() {
			return this.statusTypeId;
		}

		public String getStatusTypeDesc() {
			return this.statusTypeDesc;
		}

		/**
		 * Maps ids 1 to 6 to their constants. Every other id, including 7, negative values and 0
		 * (the id of ALL), returns NEEDS_IMPROVEMENT_RED, so this lookup never returns ALL and
		 * never returns null.
		 */
		public static CpaStatusTypes getStatusType(int statusTypeId) {
			CpaStatusTypes statusType;
			switch (statusTypeId) {
			case 1:
				statusType = AWATING_ACTIVITY;
				break;
			case 2:
				statusType = GETTING_STARTED;
				break;
			case 3:
				statusType = MAKING_PROGRESS;
				break;
			case 4:
				statusType = GETTING_CLOSE;
				break;
			case 5:
				statusType = TARGETS_MET;
				break;
			case 6:
				statusType = NEEDS_IMPROVEMENT_YELLOW;
				break;
			default:
				statusType = NEEDS_IMPROVEMENT_RED;
			}
			return statusType;
		}
	}

	/**
	 * Enum for Features Mapping in CPA Product.
	 *
	 */
	public enum FeaturesMapping {
		/**
		 * Each constant holds a readable name and a camel-case key. The two static lookups below
		 * search on one field or the other.
		 */
		CRAM_COURSE("Cram Courses", "cramCourse"), CANNED_FLASHCARDS("Canned Flashcards", "cannedFlashCards");

		private final String featureName;
		private final String featureDescription;

		private FeaturesMapping(String featureName, String featureDescription) {
			this.featureName = featureName;
			this.featureDescription = featureDescription;
		}

		public String getFeatureName() {
			return this.featureName;
		}

		public String getFeatureDescription() {
			return this.featureDescription;
		}

		/**
		 * Calls equals on the constant's own string, so a null argument returns null instead of
		 * throwing. Matching is exact and case-sensitive: "Cram Courses" finds CRAM_COURSE, while
		 * "cram courses" gives null.
		 */
		public static FeaturesMapping getFeatureByFeatureName(String featureName) {
			if (CRAM_COURSE.getFeatureName().equals(featureName)) {
				return CRAM_COURSE;
			} else if (CANNED_FLASHCARDS.getFeatureName().equals(featureName)) {
				return CANNED_FLASHCARDS;
			} else {
				return null;
			}
		}

		/**
		 * Works like getFeatureByFeatureName but compares the keys, so "cannedFlashCards" gives
		 * CANNED_FLASHCARDS and any other spelling gives null.
		 */
		public static FeaturesMapping getFeatureByFeatureDescription(String featureDescription) {
			if (CRAM_COURSE.getFeatureDescription().equals(featureDescription)) {
				return CRAM_COURSE;
			} else if (CANNED_FLASHCARDS.getFeatureDescription().equals(featureDescription)) {
				return CANNED_FLASHCARDS;
			} else {
				return null;
			}
		}
	}

	/**
	 * Enum for Reference Type
	 */
	public enum ReferenceType {
		/**
		 * Has a single constant with id 14. Its getters are getReferenceTypeId and
		 * getReferenceTypeTypeDesc.
		 */
		LECTURE(14, "LECTURE");

		private final int referenceTypeTypeId;
		private final String referenceTypeypeDesc;

		private ReferenceType(int id, String desc) {
			referenceTypeTypeId = id;
			referenceTypeypeDesc = desc;
		}

		public int getReferenceTypeId() {
			return referenceTypeTypeId;
		}

		public String getReferenceTypeTypeDesc() {
			return referenceTypeypeDesc;
		}
	}

	public enum CourseContentType {
		/**
		 * Ids 1 to 3 run one above the ordinals, and each desc equals its constant name. There is
		 * no static lookup, so callers compare getcourseContentTypeId themselves.
		 */
		QUESTION(1, "QUESTION"), LECTURE(2, "LECTURE"), SUBJECT_REVIEW(3, "SUBJECT_REVIEW");

		private final int courseContentTypeId;
		private final String courseContentypeDesc;

		private CourseContentType(int id, String desc) {
			courseContentTypeId = id;
			courseContentypeDesc = desc;
		}

		public int getcourseContentTypeId() {
			return courseContentTypeId;
		}

		public String getcourseContentTypeDesc() {
			return courseContentypeDesc;
		}
	}

	/**
	 * Enum for LectureFileStorageType
	 *
	 */
	public enum LectureFileStorageType {
		/**
		 * Ids 1 to 7 are each one above the constant's ordinal, and each desc equals its constant
		 * name.
		 */
		WEB_VIDEO(1, "WEB_VIDEO"), MOBILE_VIDEO(2, "MOBILE_VIDEO"), WEB_AUDIO(3, "WEB_AUDIO"),
		MOBILE_AUDIO(4, "MOBILE_AUDIO"), HTML_DOCUMENT(5, "HTML_DOCUMENT"), PDF_DOCUMENT(6, "PDF_DOCUMENT"),
		SUBTITLE(7, "SUBTITLE");

		private final int fileStorageTypeId;
		private final String fileStorageTypeDesc;

		private LectureFileStorageType(int id, String desc) {
			fileStorageTypeId = id;
			fileStorageTypeDesc = desc;
		}

		public int getFileStorageTypeId() {
			return fileStorageTypeId;
		}

		public String getFileStorageTypeDesc() {
			return fileStorageTypeDesc;
		}
	}

	/**
	 * Enum for LectureType
	 *
	 */
	public enum LectureType {
		/**
		 * This enum has its own CRAM_COURSE constant, separate from FeaturesMapping.CRAM_COURSE.
		 * The two are different types and are never equal.
		 */
		REGULAR(1, "REGULAR"), CRAM_COURSE(2, "CRAM_COURSE");

		private final int lectureTypeId;
		private final String lectureTyleDesc;

		private LectureType(int id, String desc) {
			lectureTypeId = id;
			lectureTyleDesc = desc;
		}

		public int getLectureypeId() {
			return lectureTypeId;
		}

		public String getLectureypeDesc() {
			return lectureTyleDesc;
		}

	}

	/**
	 * Enum for CPA Test Type
	 *
	 */
	public enum CpaTestType {
		/**
		 * The desc of TABLE_BASED_SCENARIOS is the short form "TBS", not the constant name.
		 */
		MCQ(1, "MCQ"), TABLE_BASED_SCENARIOS(2, "TBS"), WRITTEN_COMMUNICATION(3, "WRITTEN_COMMUNICATION");

		private final int testTypeId;
		private final String testTypeDesc;

		private CpaTestType(int questionTypeId, String questionTypeDesc) {
			this.testTypeId = questionTypeId;
			this.testTypeDesc = questionTypeDesc;
		}

		/**
		 * Maps ids 1 to 3 to their constants; any other id returns null, so callers must check the
		 * result before they use it.
		 */
		public static CpaTestType getTestType(int questionTypeId) {
			CpaTestType cpaTestType;
			switch (questionTypeId) {
			case 1:
				cpaTestType = MCQ;
				break;
			case 2:
				cpaTestType = TABLE_BASED_SCENARIOS;
				break;
			case 3:
				cpaTestType = WRITTEN_COMMUNICATION;
				break;
			default:
				cpaTestType = null;

			}
			return cpaTestType;
		}

		public String getTestTypeDesc() {
			return testTypeDesc;
		}
	}

	/**
	 * Enum for abstract pool type Id used at the time of create test
	 *
	 */
	public enum AbstractPoolTypeIdForCreateTest {
		/**
		 * FULL_LENGTH has id 1 and SKILL_BASED has id 2. The descs are display text, not keys.
		 */
		FULL_LENGTH(1, "Full-Length SAT Passages"), SKILL_BASED(2, "Skill-Based");

		private final int questionTypeId;
		private final String abstractTypeDesc;

		private AbstractPoolTypeIdForCreateTest(int questionTypeId, String questionTypeDesc) {
			this.questionTypeId = questionTypeId;
			this.abstractTypeDesc = questionTypeDesc;
		}

		public int getQuestionTypeId() {
			return this.questionTypeId;
		}

		/**
		 * Only 1 maps to FULL_LENGTH. Every other value, not just 2, gives SKILL_BASED; for
		 * example, 0 and 99 both return SKILL_BASED.
		 */
		public static AbstractPoolTypeIdForCreateTest getQuestionType(int questionTypeId) {
			AbstractPoolTypeIdForCreateTest questionType;
			switch (questionTypeId) {
			case 1:
				questionType = FULL_LENGTH;
				break;

			default:
				questionType = SKILL_BASED;
			}
			return questionType;
		}

		public String getAbstractTypeDesc() {
			return abstractTypeDesc;
		}
	}

	/**
	 * Enum for QuestionType Id used at the time of create test
	 *
	 */
	public enum QuestionTypeForCreateTest {
		/**
		 * Each constant carries two labels: a calc-state label and a question-format label. TYPE_3
		 * has an empty calc-state label, and TYPE_0 uses "ALL" for both.
		 */
		TYPE_0(0, "ALL", "ALL"), TYPE_1(1, "CALC_ONLY", "MCQ"), TYPE_2(2, "CALC_NO", "TBS"),
		TYPE_3(3, "", "Written Communication");

		private final int questionTypeId;
		private final String calcStateTypeDesc;
		private final String mcqOrTbsTypeDesc;

		private QuestionTypeForCreateTest(int questionTypeId, String calcStateTypeDesc, String mcqOrTbsTypeDesc) {
			this.questionTypeId = questionTypeId;
			this.calcStateTypeDesc = calcStateTypeDesc;
			this.mcqOrTbsTypeDesc = mcqOrTbsTypeDesc;
		}

		public int getQuestionTypeId() {
			return this.questionTypeId;
		}

		public String getCalcStateTypeDesc() {
			return this.calcStateTypeDesc;
		}

		public String getMcqOrTbsTypeDesc() {
			return this.mcqOrTbsTypeDesc;
		}

		/**
		 * Maps 1 to 3 to TYPE_1, TYPE_2 and TYPE_3. Any other value, including 0, gives TYPE_0, so
		 * the result is never null.
		 */
		public static QuestionTypeForCreateTest getQuestionTypeById(int questionTypeId) {
			QuestionTypeForCreateTest questionType;
			switch (questionTypeId) {
			case 1:
				questionType = TYPE_1;
				break;
			case 2:
				questionType = TYPE_2;
				break;
			case 3:
				questionType = TYPE_3;
				break;
			default:
				questionType = TYPE_0;
			}
			return questionType;
		}

		/**
		 * Takes exact, case-sensitive keys: "calc" or "mcq" give TYPE_1, "noCalc" or "tbs" give
		 * TYPE_2, "wc" gives TYPE_3, and anything else, such as "MCQ", gives TYPE_0. Because
		 * equals is called on the argument, a null argument throws NullPointerException.
		 */
		public static QuestionTypeForCreateTest getQuestionTypeByDesc(String questionDesc) {
			QuestionTypeForCreateTest questionType;
			if (questionDesc.equals("calc") || questionDesc.equals("mcq")) {
				questionType = TYPE_1;
			} else if (questionDesc.equals("noCalc") || questionDesc.equals("tbs")) {
				questionType = TYPE_2;
			} else if (questionDesc.equals("wc")) {
				questionType = TYPE_3;
			} else {
				questionType = TYPE_0;
			}
			return questionType;

		}

	}

	/**
	 * Enum for Flashcard Events
	 *
	 */
	public enum FlashcardEvent {
		/**
		 * The constants carry no data, so only name() and ordinal() can tell them apart.
		 * Reordering them changes their ordinals.
		 */
		SEE_ALL, VIEW_FLASHCARD, FILTER_FLASHCARD, UPDATE_FLASHCARD, FLASHCARD_DECK_CHANGED, FLASHCARD_DELETED, ADD_FLASHCARD, EDIT_FLASHCARD, INTEND_TO_DELETE_FLASHCARD, SEARCH_FLASHCARD, RESET_TAB_CHANGED
	}

	/**
	 * Enum for different top level product percentage
	 *
	 */
	public enum TopLevelProductRatingLevels {
		/**
		 * Every constant now holds 65 as its percent. The second number is a product id that
		 * matches the ids in TopLevelProduct.
		 */
		USMLE(65, 1), BOARDS(65, 2), NCLEX(65, 3), MCAT(65, 4), COLLEGEPREP(65, 5), CPA(65, 13);

		private final int topLevelProductPercent;
		private final int topLevelProductId;

		private TopLevelProductRatingLevels(int topLevelProductPercent, int topLevelProductId) {
			this.topLevelProductPercent = topLevelProductPercent;
			this.topLevelProductId = topLevelProductId;
		}

		public int getTopLevelProductPercent() {
			return this.topLevelProductPercent;
		}

		/**
		 * Despite its name, this getter returns the numeric product id, not a text label.
		 */
		public int getTopLevelProductDesc() {
			return this.topLevelProductId;
		}

		/**
		 * Maps the product ids 1 to 5 and 13 to their constant's percent; for example, 13 gives
		 * 65. Any other id returns Integer.MAX_VALUE, so no percentage from 0 to 100 can reach
		 * that threshold.
		 */
		public static int getTopLevelProductRatingLevels(int topLevelProductId) {
			int topLevelProductPercent;
			switch (topLevelProductId) {
			case 1:
				topLevelProductPercent = USMLE.getTopLevelProductPercent();
				break;
			case 2:
				topLevelProductPercent = BOARDS.getTopLevelProductPercent();
				break;
			case 3:
				topLevelProductPercent = NCLEX.getTopLevelProductPercent();
				break;
			case 4:
				topLevelProductPercent = MCAT.getTopLevelProductPercent();
				break;
			case 5:
				topLevelProductPercent = COLLEGEPREP.getTopLevelProductPercent();
				break;
			case 13:
				topLevelProductPercent = CPA.getTopLevelProductPercent();
				break;
			default:
				topLevelProductPercent = Integer.MAX_VALUE;
			}
			return topLevelProductPercent;
		}

	}

	/**
	 * Enum for Sub Section in Step2cs
	 *
	 */
	public enum STEP2CS_SECTION {
		/**
		 * The constants hold no data; callers tell them apart by name or ordinal only.
		 */
		HISTORY, PHYSICAL_EXAM, DATA_INTERPRETATION
	}

	/**
	 * Enum containing all qbank Ids
	 *
	 */
	public enum QBANK_ID {
		/**
		 * The ids are not contiguous (7, 15 and 17 are among the values that are absent), and
		 * US_HISTORY (20) is declared after CALCULUS (24), so ordinal() does not follow the id
		 * order.
		 */
		STEP1(1), STEP2(2), STEP3(3), SIM(4), STEP3CCS(5), QBANKS(6), IM(8), FP(9), STEP2CS(10), PEDES(11),PANCE_PANRE(12),
		NCLEX_RN(13), NCLEX_PN(14), SAT(16), ACT(18), STATS(22), CALCULUS(24), US_HISTORY(20),AUD(28),BEC(29),FAR(30),REG(31),
		NCLEX_MED_MATH(32),PSAT(38);

		private final int qbankId;

		private QBANK_ID(int qbankId) {
			this.qbankId = qbankId;
		}

		public int getQbankId() {
			return qbankId;
		}

		/**
		 * Has one case for each declared id. Gaps such as 7 or 15, and any other unlisted value,
		 * return null. A constant added to the enum also needs a case here, or its id will resolve
		 * to null.
		 */
		public static QBANK_ID getQbankById(int qbankId) {
			QBANK_ID qbank;
			switch (qbankId) {
			case 1:
				qbank = STEP1;
				break;
			case 2:
				qbank = STEP2;
				break;
			case 3:
				qbank = STEP3;
				break;
			case 4:
				qbank = SIM;
				break;
			case 5:
				qbank = STEP3CCS;
				break;
			case 6:
				qbank = QBANKS;
				break;
			case 8:
				qbank = IM;
				break;
			case 9:
				qbank = FP;
				break;
			case 10:
				qbank = STEP2CS;
				break;
			case 11:
				qbank = PEDES;
				break;
			case 12:
				qbank = PANCE_PANRE;
				break;
			case 13:
				qbank = NCLEX_RN;
				break;
			case 14:
				qbank = NCLEX_PN;
				break;
			case 16:
				qbank = SAT;
				break;
			case 18:
				qbank = ACT;
				break;
			case 20:
				qbank = US_HISTORY;
				break;
			case 22:
				qbank = STATS;
				break;
			case 24:
				qbank = CALCULUS;
				break;
			case 28:
				qbank = AUD;
				break;
			case 29:
				qbank = BEC;
				break;
			case 30:
				qbank = FAR;
				break;
			case 31:
				qbank = REG;
				break;
			case 32:
				qbank = NCLEX_MED_MATH;
				break;
			case 38:
				qbank = PSAT;
				break;
			default:
				qbank = null;
			}
			return qbank;
		}
	}

	/**
	 * Enum for DEVICE_TYPE
	 *
	 */
	public enum DEVICE_TYPE {
		MOBILE, TABLET_7_INCH, TABLET_10_INCH
	}

	/**
	 * Enum for MCAT Subject Id
	 *
	 */
	public enum MCAT_SUBJECTS {
		/**
		 * The subject ids 132 to 134 are declared out of numeric order, and the enum has no lookup
		 * from id back to constant.
		 */
		CARS(134), PYSCHOLOGY(132), SOCIOLOGY(133);

		private final int subjectId;

		private MCAT_SUBJECTS(int subjectId) {
			this.subjectId = subjectId;
		}

		public int getSubjectId() {
			return subjectId;
		}
	}

	/**
	 * Enum for DifficultyMode
	 *
	 */
	public enum DifficultyMode {
		LOW(1, "Low"), MEDIUM(2, "Medium"), HIGH(3, "High");

		private final int difficultyModeId;
		private final String difficultyModeDesc;

		private DifficultyMode(int id, String desc) {
			this.difficultyModeId = id;
			this.difficultyModeDesc = desc;
		}

		public int getDifficultyModeId() {
			return difficultyModeId;
		}

		public String getDifficultyModeDesc() {
			return difficultyModeDesc;
		}

		/**
		 * 1 and 2 map to LOW and MEDIUM. Every other value, including 3, 0 and negative values,
		 * gives HIGH, so the method never returns null.
		 */
		public static DifficultyMode getDifficultyModeById(int difficultyMode) {
			DifficultyMode difficultyModeType;
			switch (difficultyMode) {
			case 1:
				difficultyModeType = LOW;
				break;
			case 2:
				difficultyModeType = MEDIUM;
				break;
			default:
				difficultyModeType = HIGH;
			}
			return difficultyModeType;
		}
	}

	/**
	 * Enum for Based Section
	 *
	 */
	public enum Section {

		/**
		 * ALL has id 0 and the others use 1001 to 1009. MATH and ACT_MATH share the label "MATH",
		 * and READING and ACT_READING share "READING", so a label alone cannot pick a constant;
		 * this is why getSectionByDesc takes a qbank.
		 */
		ALL(0, "ALL"), MATH(1001, "MATH"), READING(1002, "READING"), WRITING(1003, "WRITING"), ACT_ENGLISH(1004,
				"ENGLISH"), ACT_SCIENCE(1005, "SCIENCE"), ACT_MATH(1006, "MATH"), ACT_READING(1007,
						"READING"), PART_A(1008,"PART A"), PART_B(1009, "PART B");
		private final int sectionId;
		private final String sectionDesc;

		private Section(int id, String desc) {
			sectionId = id;
			sectionDesc = desc;
		}

		public int getSectionId() {
			return sectionId;
		}

		public String getSectionDesc() {
			return sectionDesc;
		}

		/**
		 * Maps 1001 to 1009 to their constants. Any other id, including 0, gives ALL, so the
		 * result is never null.
		 */
		public static Section getSectionById(int sectionId) {
			Section section;
			switch (sectionId) {
			case 1001:
				section = MATH;
				break;
			case 1002:
				section = READING;
				break;
			case 1003:
				section = WRITING;
				break;
			case 1004:
				section = ACT_ENGLISH;
				break;
			case 1005:
				section = ACT_SCIENCE;
				break;
			case 1006:
				section = ACT_MATH;
				break;
			case 1007:
				section = ACT_READING;
				break;
			case 1008:
				section = PART_A;
				break;
			case 1009:
				section = PART_B;
				break;
			default:
				section = ALL;
			}
			return section;
		}

		/**
		 * First resolves the qbank; an unknown qbank id returns null at once. The section id then
		 * only chooses among that qbank's own sections, with a default. For example, (1002, 16)
		 * gives READING, (1004, 16) gives MATH because 1004 is not an SAT case, and (1004, 18)
		 * gives ACT_ENGLISH.
		 */
		public static Section getSectionById(int sectionId, int qbankId) {
			Section section;
			QBANK_ID qbankType = QBANK_ID.getQbankById(qbankId);
			if (qbankType == null) {
				return null;
			}
			// PSAT falls through to the SAT case, so both share one mapping. Any qbank other than
			// PSAT, SAT, ACT and CALCULUS, such as STEP1, ends in the default and returns null.
			switch (qbankType) {
			case PSAT:
			case SAT:
				switch (sectionId) {
				case 1002:
					section = READING;
					break;
				case 1003:
					section = WRITING;
					break;
				default:
					section = MATH;
					break;
				}
				break;

			case ACT:
				// ACT_MATH has no case of its own; its id 1006, and any id that is not an ACT
				// section (such as 1001), reach it through the default.
				switch (sectionId) {
				case 1004:
					section = ACT_ENGLISH;
					break;
				case 1005:
					section = ACT_SCIENCE;
					break;
				case 1007:
					section = ACT_READING;
					break;
				default:
					section = ACT_MATH;
					break;
				}
				break;

			case CALCULUS:
				// Only 1009 gives PART_B. Every other id, including 1008 and 0, gives PART_A.
				switch (sectionId) {
				case 1009:
					section = PART_B;
				    break;
				default :
				        section = PART_A;
				        break;
				}
				break;
			default:
				section = null;
				break;
			}

			return section;

		}

		/**
		 * Upper-cases the label before comparing, so "reading" and "Reading" match alike. The
		 * qbank chooses the table, and a null qbank skips straight to the fallback. A null
		 * sectionDesc throws NullPointerException at toUpperCase(). For example, ("math", ACT)
		 * gives ACT_MATH, and ("math", SAT) gives MATH.
		 */
		public static Section getSectionByDesc(String sectionDesc, QBANK_ID qbankIdRequired) {
			Section section = null;
			if (qbankIdRequired != null) {
				switch (qbankIdRequired) {
				case PSAT:
				case SAT:
					switch (sectionDesc.toUpperCase()) {
					case "READING":
						section = READING;
						break;
					case "WRITING":
						section = WRITING;
						break;
					case "MATH":
						section = MATH;
						break;
					default:
						section = null;
					}
					break;
				case ACT:
					switch (sectionDesc.toUpperCase()) {
					case "ENGLISH":
						section = ACT_ENGLISH;
						break;
					case "MATH":
						section = ACT_MATH;
						break;
					case "READING":
						section = ACT_READING;
						break;
					case "SCIENCE":
						section = ACT_SCIENCE;
						break;
					default:
						section = null;
					}
					break;
				default:
					section = null;
					break;
				}
			}
			// Unmatched descriptions fall back to the part sections
			if (section == null) {
				// The fallback is also reached for a null qbank, for any qbank other than SAT,
				// PSAT and ACT, and for a label not found in its table. For example, ("part b",
				// CALCULUS) gives PART_B and ("science", SAT) gives ALL, so this method never
				// returns null.
				switch (sectionDesc.toUpperCase()) {
				case "PART A":
					section = PART_A;
					break;
				case "PART B":
					section = PART_B;
					break;
				
				default:
					section = ALL;
				}
			}
			return section;
 		}
	}

	/**
	 * Enum for Based Question Pool Type
	 *
	 */
	public enum QuestionPoolType {

		/**
		 * Ids 0 to 4 equal the ordinals. They match the first five ids of QuestionMode, which adds
		 * OMITTED with id 5.
		 */
		ALL(0, "ALL"), UNUSED(1, "UNUSED"), INCORRECT(2, "INCORRECT"), MARKED(3, "MARKED"), CUSTOM(4, "CUSTOM");
		private final int poolTypeId;
		private final String poolTypeDesc;

		private QuestionPoolType(int id, String desc) {
			poolTypeId = id;
			poolTypeDesc = desc;
		}

		public int getPoolTypeId() {
			return poolTypeId;
		}

		public String getPoolTypeDesc() {
			return poolTypeDesc;
		}

	}

	/**
	 * Enum for questions difficulty level
	 */
	public enum QuestionDifficultyLevel {
		/**
		 * Ids 1 to 3 run one above the ordinals, and each desc equals its constant name.
		 */
		EASY(1, "EASY"), MEDIUM(2, "MEDIUM"), HIGH(3, "HIGH");

		private final int difficultyLevelId;
		private final String difficultyLevelDesc;

		private QuestionDifficultyLevel(int id, String desc) {
			difficultyLevelId = id;
			difficultyLevelDesc = desc;
		}

		public int getDifficultyLevelId() {
			return difficultyLevelId;
		}

		public String getDifficultyLevelDesc() {
			return difficultyLevelDesc;
		}
	}

	/**
	 * Enum for Http Status Code
	 *
	 */
	public enum HttpStatusCode {

		/**
		 * The constants are not in code order. Most descs are upper-case words separated by
		 * spaces, but EMAIL_NOT_VERIFIED keeps its underscores. The code 1000 lies outside the
		 * three-digit range of the standard HTTP codes.
		 */
		OK(200, "OK"), BAD_REQUEST(400, "BAD REQUEST"), UNAUTHORIZED(401, "UNAUTHORIZED"), PRECONDITION_FAILED(412,
				"PRECONDITION FAILED"), REQUEST_TIMEOUT(408, "REQUEST TIMEOUT"), INTERNAL_SERVER_ERROR(500,
						"INTERNAL SERVER ERROR"), CONFLICT(409,
								"CONFLICT"), NOT_ACCEPTABLE(406, "NOT ACCEPTABLE"), UPGRADE_REQUIRED(426,
										"UPGRADE REQUIRED"), EMAIL_NOT_VERIFIED(413,
												"EMAIL_NOT_VERIFIED"), ROGER_CPA_NOT_VALID_APP(1000, "Roger CPA Review");

		private final int httpStatus;
		private final String httpStatusDesc;

		private HttpStatusCode(int status, String desc) {
			httpStatus = status;
			httpStatusDesc = desc;
		}

		public int getHttpStatusCode() {
			return httpStatus;
		}

		public String getHttpStatusDesc() {
			return httpStatusDesc;
		}

	}

	/**
	 * Enum for question active status
	 */
	public enum QuestionActiveStatus {

		/**
		 * Ids 0 to 6 equal the ordinals, and each desc equals its constant name.
		 */
		INACTIVE(0, "INACTIVE"), ACTIVE(1, "ACTIVE"), EXPERIMENTAL_ACTIVE(2, "EXPERIMENTAL_ACTIVE"), EXPERIMENTAL_INACTIVE(
				3, "EXPERIMENTAL_INACTIVE"), SPAREPOOL(4, "SPAREPOOL"), CONCEPTUAL(5,
						"CONCEPTUAL"), DELETED(6, "DELETED");

		private final int activeStatusId;
		private final String activeStatusDesc;

		private QuestionActiveStatus(int id, String desc) {
			activeStatusId = id;
			activeStatusDesc = desc;
		}

		public int getActiveStatusId() {
			return activeStatusId;
		}

		public String getActiveStatusDesc() {
			return activeStatusDesc;
		}
	}

	/**
	 * Enums for Keypad Button category
	 */
	public enum KeypadButtonCategory {
		/**
		 * Groups the KeypadButton constants by role; a button's category is fixed when its
		 * constant is declared.
		 */
		MEMORYBUFFER, NUMBER, OPERATOR, DUMMY, CLEAR, RESULT, OTHER
	}

	/**
	 * Enums for Keypad button Types
	 */
	public enum KeypadButton {

		// memory buffer
		M_ADD("M+", KeypadButtonCategory.MEMORYBUFFER), M_REMOVE("M-", KeypadButtonCategory.MEMORYBUFFER), MR("MR",
				KeypadButtonCategory.MEMORYBUFFER), MC("MC",
						KeypadButtonCategory.MEMORYBUFFER), CE("CE", KeypadButtonCategory.CLEAR), C("C",
								KeypadButtonCategory.CLEAR), SQURROOT("√",
										KeypadButtonCategory.CLEAR), DIV(" / ", KeypadButtonCategory.OPERATOR),

		/**
		 * The number keys come in the order 7-8-9, 4-5-6, 1-2-3, each run followed by an operator,
		 * so values() returns the buttons in that sequence. Reordering the constants changes
		 * anything that is built from values().
		 */
		SEVEN("7", KeypadButtonCategory.NUMBER), EIGHT("8", KeypadButtonCategory.NUMBER), NINE("9",
				KeypadButtonCategory.NUMBER), MULTIPLY(" x ",
						KeypadButtonCategory.OPERATOR), FOUR("4", KeypadButtonCategory.NUMBER), FIVE("5",
								KeypadButtonCategory.NUMBER), SIX("6", KeypadButtonCategory.NUMBER), MINUS(" - ",
										KeypadButtonCategory.OPERATOR), ONE("1", KeypadButtonCategory.NUMBER), TWO("2",
												KeypadButtonCategory.NUMBER), THREE("3", KeypadButtonCategory.NUMBER), PLUS(
														" + ", KeypadButtonCategory.OPERATOR), SIGN("+/-",
																KeypadButtonCategory.OTHER), ZERO("0",
																		KeypadButtonCategory.NUMBER), DECIMAL_SEP(".",
																				KeypadButtonCategory.OTHER), CALCULATE(
																						"=",
																						KeypadButtonCategory.RESULT), DIVBYZERO(
																								"1/x",
																								KeypadButtonCategory.OPERATOR);

		/**
		 * Operator labels carry a space on each side, such as " + ", and digits do not, so joining
		 * the texts gives spaced expressions like "7 + 3". The field is not final and is
		 * package-visible, so code in this package can reassign the text of a shared constant.
		 */
		CharSequence mText;

		KeypadButtonCategory mCategory;

		private KeypadButton(CharSequence text, KeypadButtonCategory category) {
			mText = text;
			mCategory = category;
		}

		public CharSequence getText() {
			return mText;
		}

	}
	/**
	 * Device types pre identified
	 */
	public enum DeviceType {
		/**
		 * Ids 1 to 7 run one above the ordinals, and each desc equals its constant name.
		 */
		WEB(1, "WEB"), PCMAC(2, "PCMAC"), IOS(3, "IOS"), ANDROID(4, "ANDROID"), BLACKBERRY(5, "BLACKBERRY"), WINDOWS(6,
				"WINDOWS"), OTHER(7, "OTHER");
		private final int deviceTypeId;
		private final String deviceTypeDesc;

		private DeviceType(int id, String desc) {
			deviceTypeId = id;
			deviceTypeDesc = desc;
		}

		public int getDeviceTypeId() {
			return deviceTypeId;
		}

		public String getDeviceTypeDesc() {
			return deviceTypeDesc;
		}
	}

	/**
	 * Enums for STEP2CS multimedia type
	 */
	public enum Step2CsMediaType {
		/**
		 * The ids run downward, from IMAGE at 4 to DOCUMENT at 1. This is the reverse of
		 * MediaType, where IMAGE is 1, so ids of the two enums must not be mixed.
		 */
		IMAGE(4, "IMAGE"), AUDIO(3, "AUDIO"), VIDEO(2, "VIDEO"), DOCUMENT(1, "DOC");
		private final int mediaTypeId;
		private final String mediaTypeDesc;

		private Step2CsMediaType(int id, String desc) {
			mediaTypeId = id;
			mediaTypeDesc = desc;
		}

		public int getMediaTypeId() {
			return mediaTypeId;
		}

		public String getMediaTypeDesc() {
			return mediaTypeDesc;
		}
	}

	/**
	 * Enums for all media type
	 */
	public enum MediaType {
		IMAGE(1, "IMAGE"), AUDIO(2, "AUDIO"), VIDEO(3, "VIDEO"), DOCUMENT(4, "DOC"), TABLE(5, "TABLE"), DRUG_AD(6,
				"DRUG_AD"), PDF(7, "PDF");
		private final int mediaTypeId;
		private final String mediaTypeDesc;

		private MediaType(int id, String desc) {
			mediaTypeId = id;
			mediaTypeDesc = desc;
		}

		public int getMediaTypeId() {
			return mediaTypeId;
		}

		public String getMediaTypeDesc() {
			return mediaTypeDesc;
		}
		
		/**
		 * Maps ids 1 to 7 to their constants. Any other value, such as 0 or 8, returns null.
		 */
		public static MediaType getMediaTypeById(int mediaTypeId) {
			MediaType mediaType;
			switch (mediaTypeId) {
			case 1:
				mediaType = IMAGE;
				break;
			case 2:
				mediaType = AUDIO;
				break;
			case 3:
				mediaType = VIDEO;
				break;
			case 4:
				mediaType = DOCUMENT;
				break;
			case 5:
				mediaType = TABLE;
				break;
			case 6:
				mediaType = DRUG_AD;
				break;
			case 7:
				mediaType = PDF;
				break;
			default :
				mediaType = null;
				break;
			}
			return mediaType;
		}
	}
	
	/**
	 * Enum for QuestionFormatType 
	 */
	public enum QuestionFormatType {
		/**
		 * Ids 1 to 11 run one above the ordinals. The label of TBS_DOCUMENT_REVIEW_SIMULATION
		 * begins with a space, so it equals its constant name only after trim().
		 */
		SINGLE(1,"SINGLE"),MULTIPLE(2,"MULTIPLE"),FILL_IN_THE_BLANK(3,"FILL_IN_THE_BLANK"),HOTSPOT_SINGLE(4,"HOTSPOT_SINGLE"),HOTSPOT_ALL(5,"HOTSPOT_ALL"),
		ORDERED(6,"ORDERED"),FILL_IN_THE_BLANK_RANGE(7,"FILL_IN_THE_BLANK_RANGE"),TBS_GRID(8,"TBS_GRID"),TBS_DOCUMENT_REVIEW_SIMULATION(9,
				" TBS_DOCUMENT_REVIEW_SIMULATION"),TBS_RESEARCH(10,"TBS_RESEARCH"),TBS_WRITTEN_COMMUNICATION(11,
				"TBS_WRITTEN_COMMUNICATION");
		
		private final int questionFormatTypeId;
		private final String questionFormatTypeDesc;

		private QuestionFormatType(int id, String desc) {
			questionFormatTypeId = id;
			questionFormatTypeDesc = desc;
		}

		public int getQuestionFormatTypeId() {
			return questionFormatTypeId;
		}

		public String getQuestionFormatTypeDesc() {
			return questionFormatTypeDesc;
		}
		
		/**
		 * Returns the format type for the given id, or null if unknown.
		 */
		public static QuestionFormatType getQuestionFormatType(int questionFormatTypeId) {
			QuestionFormatType questionFormatType;
			// There is one case for each of the ids 1 to 11 in declaration order, so a new
			// constant also needs a case here.
			switch (questionFormatTypeId) {
			case 1:
				questionFormatType = SINGLE;
				break;
			case 2:
				questionFormatType = MULTIPLE;
				break;
			case 3:
				questionFormatType = FILL_IN_THE_BLANK;
				break;
			case 4:
				questionFormatType = HOTSPOT_SINGLE;
				break;
			case 5:
				questionFormatType = HOTSPOT_ALL;
				break;
			case 6:
				questionFormatType = ORDERED;
				break;
			case 7:
				questionFormatType = FILL_IN_THE_BLANK_RANGE;
				break;
			case 8:
				questionFormatType = TBS_GRID;
				break;
			case 9:
				questionFormatType = TBS_DOCUMENT_REVIEW_SIMULATION;
				break;
			case 10:
				questionFormatType = TBS_RESEARCH;
				break;
			case 11:
				questionFormatType = TBS_WRITTEN_COMMUNICATION;
				break;
			default:
					questionFormatType = null;
					break;
			}
			return questionFormatType;
		}
	}
	
	/**
	 * Enum for QuestionType
	 */

	public enum QuestionType {
		/**
		 * TABLE_BASED_SCENARIOS and MCQ have ids 7 and 8 here, but 2 and 1 in CpaTestType, so ids
		 * from the two enums are not interchangeable.
		 */
		REGULAR(1,"REGULAR"),AD(2,"AD"),ABSTRACT(3,"ABSTRACT"),MEDIA(4,"MEDIA"),SET(5,"SET"),SET_SEQUENCE(6,"SET_SEQUENCE"),
		TABLE_BASED_SCENARIOS(7,"TBS"),MCQ(8,"MCQ");
		
		private final int questionTypeId;
		private final String questionTypeDesc;

		private QuestionType(int id, String desc) {
			questionTypeId = id;
			questionTypeDesc = desc;
		}

		public int getQuestionTypeId() {
			return questionTypeId;
		}

		public String getQuestionTypeDesc() {
			return questionTypeDesc;
		}
		
		/**
		 * Returns the question type for the given id, or null if unknown.
		 */
		public static QuestionType getQuestionType(int questionTypeId) {
			QuestionType questionType;
			// There is one case for each of the ids 1 to 8, so a new constant also needs a case
			// here.
			switch (questionTypeId) {
			case 1:
				questionType = REGULAR;
				break;
			case 2:
				questionType = AD;
				break;
			case 3:
				questionType = ABSTRACT;
				break;
			case 4:
				questionType = MEDIA;
				break;
			case 5:
				questionType = SET;
				break;
			case 6:
				questionType = SET_SEQUENCE;
				break;
			case 7:
				questionType = TABLE_BASED_SCENARIOS;
				break;
			case 8:
				questionType = MCQ;
				break;
			default:
				questionType = null;
				break;
			}
			return questionType;
		}
	}
	
	
	/**
	 * Enum for Search Option.
	 *
	 */
	public enum SearchOption {
		/**
		 * Ids 0 and 1 equal the ordinals; the descs are display text.
		 */
		QUESTION_ID(0, "Question Id"), KEYWORD(1, "Keyword");

		private final int searchOptionId;
		private final String searchOptionDesc;

		private SearchOption(int id, String desc) {
			searchOptionId = id;
			searchOptionDesc = desc;
		}

		public int getSearchOptionId() {
			return this.searchOptionId;
		}

		public String getSearchOptionDesc() {
			return this.searchOptionDesc;
		}
	}
	/**
	 * Enum for TestStatus
	 */
	public enum TestStatus {

		/**
		 * getInt returns 0 for a suspended test and 1 for an ended test.
		 */
		STATUS_SUSPENDED(0), STATUS_END(1);

		private final int testStatus;

		private TestStatus(int testStatus) {
			this.testStatus = testStatus;
		}

		public int getInt() {
			return testStatus;
		}
	}

	/**
	 * Enum for FontSize Settings
	 */
	public enum FontSize {
		/**
		 * Ids 0 to 2 equal the ordinals, and each desc equals its constant name.
		 */
		NORMAL(0, "NORMAL"), MEDIUM(1, "MEDIUM"), LARGE(2, "LARGE");

		private final int fontSizeId;
		private final String fontSizeDesc;

		private FontSize(int id, String desc) {
			fontSizeId = id;
			fontSizeDesc = desc;
		}

		public int getFontSizeId() {
			return this.fontSizeId;
		}

		public String getFontSizeDesc() {
			return this.fontSizeDesc;
		}
	}

	/**
	 * Enum for Question Mode
	 */
	public enum QuestionMode {
		/**
		 * Ids 0 to 5 equal the ordinals. Unlike QuestionPoolType, the descs here are in mixed
		 * case.
		 */
		ALL(0, "All"), UNUSED(1, "Unused"), INCORRECT(2, "Incorrect"), MARKED(3, "Marked"), CUSTOM(4,
				"Custom"), OMITTED(5, "Omitted");
		private final int questionModeId;
		private final String questionModeDesc;

		private QuestionMode(int id, String desc) {
			questionModeId = id;
			questionModeDesc = desc;
		}

		public int getQuestionModeId() {
			return this.questionModeId;
		}

		public String getQuestionModeDesc() {
			return this.questionModeDesc;
		}

		/**
		 * Scans values() in declaration order and returns the first constant whose id matches.
		 * Because the ids are distinct, at most one can match, and an unknown id such as 6 returns
		 * null. New constants are found without extra code, unlike the switch-based lookups.
		 */
		public static QuestionMode getByQuestionModeId(int type) {
			for (QuestionMode mode : QuestionMode.values()) {
				if (mode.questionModeId == type) {
					return mode;
				}
			}

			return null;
		}
	}

	public enum ColorMode {
		/**
		 * Ids 0 to 2 equal the ordinals, and each desc equals its constant name.
		 */
		BLACK(0, "BLACK"), WHITE(1, "WHITE"), SEPIA(2, "SEPIA");
		private final int colorModeId;
		private final String colorModeDesc;

		private ColorMode(int id, String desc) {
			colorModeId = id;
			colorModeDesc = desc;
		}

		public int getColorModeId() {
			return colorModeId;
		}

		public String getColorModeDesc() {
			return colorModeDesc;
		}
	}

	/**
	 * Enum for Test Modes
	 *
	 */
	public enum TestMode {
		/**
		 * TIMEDTUTOR's label contains a space ("TIMED TUTOR"), so it does not equal the constant
		 * name, unlike the other four labels.
		 */
		TIMED(0, "TIMED"), UNTIMED(1, "UNTIMED"), TUTOR(2, "TUTOR"), REVIEW(3, "REVIEW"), TIMEDTUTOR(4, "TIMED TUTOR");
		private final int testModeId;
		private final String testModeDesc;

		private TestMode(int id, String desc) {
			testModeId = id;
			testModeDesc = desc;
		}

		public int getTestModeId() {
			return testModeId;
		}

		public String getTestModeDesc() {
			return testModeDesc;
		}
	}

	/**
	 * Enum for different top level product
	 *
	 */
	public enum TopLevelProduct {
		/**
		 * The ids match the product ids held in TopLevelProductRatingLevels, and CPA jumps to 13.
		 */
		USMLE(1, "USMLE"), BOARDS(2, "BOARDS"), NCLEX(3, "NCLEX"), MCAT(4, "MCAT"), COLLEGEPREP(5,
				"COLLEGEPREP"), CPA(13, "CPA");

		private final int topLevelProductId;
		private final String topLevelProductDesc;

		private TopLevelProduct(int id, String desc) {
			topLevelProductId = id;
			topLevelProductDesc = desc;
		}

		public int getTopLevelProductId() {
			return topLevelProductId;
		}

		/**
		 * The getter's name is getToLevelProductDesc, and callers must use that spelling.
		 */
		public String getToLevelProductDesc() {
			return topLevelProductDesc;
		}

		/**
		 * Maps 1 to 5 and 13 to their constants. Any other id, such as 6 or 0, returns null,
		 * whereas TopLevelProductRatingLevels returns Integer.MAX_VALUE for the same ids.
		 */
		public static TopLevelProduct getTopLevelProduct(int topLevelProductId) {
			TopLevelProduct topLevelProduct;
			switch (topLevelProductId) {
			case 1:
				topLevelProduct = USMLE;
				break;
			case 2:
				topLevelProduct = BOARDS;
				break;
			case 3:
				topLevelProduct = NCLEX;
				break;
			case 4:
				topLevelProduct = MCAT;
				break;
			case 5:
				topLevelProduct = COLLEGEPREP;
				break;
			case 13:
				topLevelProduct = CPA;
				break;
			default:
				topLevelProduct = null;
			}
			return topLevelProduct;
		}
	}

}
