package com.garritec.ui.filter;

import com.garritec.bean.Division;
import com.garritec.bean.Notes;
import com.garritec.bean.Question;
import com.garritec.bean.TestRecord;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Holds the comparators the review screens pass to sorting; question and note comparators sort
 * ascending, while most test-record comparators swap their arguments and so sort newest, highest
 * or reverse-alphabetical first.
 */
public class ReviewSortByComparators {

	 
	public static class TimeSpentComparator implements Comparator<Question> {
		public int compare(Question ques1,Question ques2){
			long user1 = ques1.getTimeSpent();
			long user2 = ques2.getTimeSpent();
			// Compares explicitly rather than subtracting, so large time values cannot overflow
			// into the wrong sign.
			if(user1 > user2) return 1;
			else if(user1 < user2) return -1;
			else return 0;
		}
	}	
	public static class TitleComparator implements Comparator<Question> {
		public int compare(Question ques1,Question ques2){
			// A null title on either question throws NullPointerException; the comparison is
			// case-sensitive, so upper-case titles sort before lower-case ones.
			return ques1.getTitle().compareTo(ques2.getTitle());
		}
	}	
	
	public static class SubDivisionComparator implements Comparator<Question> {
		public int compare(Question ques1,Question ques2){
			// Null sub division names are not replaced here, unlike the test-record comparator, so
			// a null name throws.
			return ques1.getSubDivisionName().compareTo(ques2.getSubDivisionName());
		}
	}	
	
	public static class MainDivisionComparator implements Comparator<Question> {
		public int compare(Question ques1,Question ques2){
			return ques1.getSuperDivisionName().compareTo(ques2.getSuperDivisionName());
		}
	}	

	public static class CorrectaAvgComparator implements Comparator<Question> {
		public int compare(Question ques1,Question ques2){
			long user1 = ques1.getCorrectPercentile();
			long user2= ques2.getCorrectPercentile();
			if(user1 > user2) return 1;
			else if(user1 < user2) return -1;
			else return 0;
		}
	}
	
	
	/**
	 *QuestionSequenceComparator class is used for comparing two question's sequence.  
	 */
	public static class QuestionSequenceComparator implements Comparator<Question> {
		public int compare(Question ques1,Question ques2){
			int user1 = ques1.getQuestionSequence();
			int user2= (int) ques2.getQuestionSequence();
			if(user1 > user2) return 1;
			else if(user1 < user2) return -1;
			else return 0;
		}
	}

	/**
	 * QuestionIndexComparator class is used for comparing two question's ids
	 */
	public static class QuestionIndexComparator implements Comparator<Question> {
		public int compare(Question ques1,Question ques2){
			int user1 = ques1.getQuestionIndex();
			int user2= ques2.getQuestionIndex();
			if(user1 > user2) return 1;
			else if(user1 < user2) return -1;
			else return 0;
		}
	}
	
	/**
	 * NotesQuestionIndexComparator class is used for comparing two note's question ids
	 */

	public static class NotesQuestionIndexComparator implements Comparator<Notes> {
		public int compare(Notes note1,Notes note2){
			int user1 = note1.getQuestionIndex();
			int user2= note2.getQuestionIndex();

			if(user1 > user2) return 1;
			else if(user1 < user2) return -1;
			else return 0;

		}
	}	

	/**
	 * TestScoreComparator class is used for comparing two test records' percentile
	 */
	
	public static class TestScoreComparator implements Comparator<TestRecord> {
		public int compare(TestRecord testRecord1,TestRecord testRecord2){
			int user1 = testRecord1.getPercentile();
			int user2= testRecord2.getPercentile();
			// A test that has not ended ranks as percentile -1, below any ended test with a
			// percentile of 0 or more, whatever its stored score.
			if(!testRecord1.isEnded()) {
				user1 = -1;
			}
			if(!testRecord2.isEnded()) {
				user2 = -1;
			}
			// Reversed order: higher percentiles come first.
			if(user1 < user2) return 1;
			else if(user1 > user2) return -1;
			else return 0;
		}
	}

	
	
	/**
	 * TestDateComparator class is used for comparing two test records' date
	 */

	public static class TestDateComparator implements Comparator<TestRecord> {
		public int compare(TestRecord testRecord1, TestRecord testRecord2) {
			// A new formatter is built on each call because SimpleDateFormat is not thread-safe;
			// it uses the default locale, so month names must match it to parse.
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm a");
			try {
				Date date1 = sdf.parse(testRecord1.getTestDate());
				Date date2 = sdf.parse(testRecord2.getTestDate());
				// Arguments are swapped, so later dates sort first.
				return date2.compareTo(date1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A date that fails to parse makes the pair compare as equal, which can leave
			// unparseable records in arbitrary positions.
			return 0;
		}
	}	



	/**
	 * TestIDComparator class is doing comparison of two test records' test ids. 
	 */
	
	public static class TestIDComparator implements Comparator<TestRecord> {
		public int compare(TestRecord testRecord1, TestRecord testRecord2) {

			int user1 = testRecord1.getTestIndex();
			int user2= testRecord2.getTestIndex();
			// Descending by test index.
			if(user1 < user2) return 1;
			else if(user1 > user2) return -1;
			else return 0;
		}
	}	

	
	/**
	 * TestSubjectComparator class is used for comparing two test records' super division names.
	 */

	public static class TestSubjectComparator implements Comparator<TestRecord> {
		public int compare(TestRecord testRecord1, TestRecord testRecord2) {
			return testRecord2.getSuperDivName().compareTo(testRecord1.getSuperDivName());
		}
	}	

	/**
	 * TestSystemComparator class is used for comparing two test records' sub division names.
	 */

	public static class TestSystemComparator implements Comparator<TestRecord> {
		public int compare(TestRecord testRecord1, TestRecord testRecord2) {
			// A null sub division sorts as the literal "N/A", descending with the other names.
			String subDivName2 = testRecord2.getSubDivName() == null ? "N/A" : testRecord2.getSubDivName();
			String subDivName1 = testRecord1.getSubDivName() == null ? "N/A" : testRecord1.getSubDivName();			
			return subDivName2.compareTo(subDivName1);
		}
	}

	/**
	 * TestModeComparator class is used for comparing two test records' testmode description.
	 */

	public static class TestModeComparator implements Comparator<TestRecord> {
		public int compare(TestRecord testRecord1, TestRecord testRecord2) {
			return testRecord2.getTestMode().getTestModeDesc().compareTo(testRecord1.getTestMode().getTestModeDesc());
		}
	}

	/**
	 * QuestionModeComparator class is used for comparing two test records' questionmode description desc.
	 */

	public static class QuestionModeComparator implements Comparator<TestRecord> {
		public int compare(TestRecord testRecord1, TestRecord testRecord2) {
			return testRecord2.getQuestionMode().getQuestionModeDesc().compareTo(testRecord1.getQuestionMode().getQuestionModeDesc());
		}
	}
	
	/**
	 * NotesSubjectComparator class is used for comparing two notes' super division names.
	 */

	public static class NotesSubjectComparator implements Comparator<Notes> {
		public int compare(Notes note1, Notes note2) {
			return note1.getSuperDivisionName().compareTo(note2.getSuperDivisionName());
		}
	}
	
	/**
	 * NotesSystemComparator class is used for comparing two notes' sub division names.
	 */
	public static class NotesSystemComparator implements Comparator<Notes> {
		public int compare(Notes note1, Notes note2) {
			return note1.getSubDivisionName().compareTo(note2.getSubDivisionName());
		}
	}

	
	/**
	 * DivisionComaparator class is used for comparing two divisions names. 
	 */
	
	public static class DivisionComaparator implements Comparator<Division> {
		public int compare(Division division1, Division division2) {
			// Division id 0 is always pushed to the end; when both ids are 0, the first argument
			// still wins and the order is not symmetric.
			if(division1.getDivId()== 0) return 1;
			if(division2.getDivId()== 0) return -1;
			return division1.getDivName().compareTo(division2.getDivName());
		}
	}
	
	/**
	 * DivisionComparatorByName class is used for comparing two divisions names. 
	 */

	public static class DivisionComparatorByName implements Comparator<Division> {
		public int compare(Division division1, Division division2) {
			// Null divisions sort first; two nulls compare as 1 rather than 0.
			if(division2 == null) return 1;
			if(division1 == null) return -1;
			return division1.getDivName().compareTo(division2.getDivName());
		}
	}
	
}
