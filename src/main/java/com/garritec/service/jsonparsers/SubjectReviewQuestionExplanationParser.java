/*
 * Turns the questions-and-explanation response, one JSON object, into a
 * SubjectReviewQuestionsAndExp. parse reads the explanation and hands "questionList" to
 * parseQuestions. parseQuestions builds each question and hands its "answersList" to parseAnswers,
 * and every text field passes through formatString. A bad question or answer is printed and
 * skipped instead of failing the whole response, but a missing "explanation" or "questionList"
 * throws from parse.
 */
package com.garritec.service.jsonparsers;

import com.garritec.bean.Answer;
import com.garritec.bean.SubjectReviewQuestion;
import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to Parse the response of the Get Questions and Explanations API
 */
public class SubjectReviewQuestionExplanationParser {

	public static SubjectReviewQuestionsAndExp parse(String response, boolean isFromNotes)
			throws Exception {

		if (!CommonUtils.isNullOrEmpty(response)) {
			JSONObject qnsExpObject = new JSONObject(response);
			if (qnsExpObject != null) {
				SubjectReviewQuestionsAndExp questionExp = new SubjectReviewQuestionsAndExp();
				questionExp.setExplanation(formatString(qnsExpObject
						.getString("explanation")));
				questionExp.setSubjectReviewQuestionList(parseQuestions(qnsExpObject
						.getJSONArray("questionList")));
				return questionExp;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	private static List<SubjectReviewQuestion> parseQuestions(
			JSONArray qnsArray) {
		SubjectReviewQuestion qnsBean;
		JSONObject qnsObj;
		List<SubjectReviewQuestion> qnsList;
		// An empty array yields null, not an empty list, so callers must handle null question and
		// answer lists.
		if (qnsArray != null && qnsArray.length() > 0) {
			qnsList = new ArrayList<SubjectReviewQuestion>();
			for (int i = 0; i < qnsArray.length(); i++) {
				try {
					qnsObj = qnsArray.getJSONObject(i);
					qnsBean = new SubjectReviewQuestion();
					qnsBean.setQuestionId(qnsObj.getInt("id"));
					qnsBean.setSequenceId(qnsObj.getInt("sequenceId"));
					qnsBean.setQuestionText(formatString(qnsObj
							.getString("questionText")));
					qnsBean.setCorrectAnswerId(qnsObj.getInt("answerId"));
					qnsBean.setAnswersList(parseAnswers(qnsObj
							.getJSONArray("answersList")));
					qnsList.add(qnsBean);
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
			// Questions are returned sorted by ascending sequenceId, while answers keep response
			// order.
			Collections.sort(qnsList, new SequenceComparator());
			return qnsList;
		} else {
			return null;
		}
	}

	private static List<Answer> parseAnswers(JSONArray answersArray) {
		JSONObject answerObj;
		Answer answerBean;
		List<Answer> answersList;
		if (answersArray != null && answersArray.length() > 0) {
			answersList = new ArrayList<Answer>();
			for (int i = 0; i < answersArray.length(); i++) {
				try {
					answerObj = answersArray.getJSONObject(i);
					answerBean = new Answer();
					answerBean.setAnswerId(answerObj.getInt("id"));
					answerBean.setAnswerText(formatString(answerObj
							.getString("choice")));
					answersList.add(answerBean);
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
			return answersList;
		} else {
			return null;
		}

	}

	/**
	 * All text is routed through GetTestDetailsParser.removeSpaces, so this parser and that one
	 * format strings the same way.
	 */
	private static String formatString(String str) {
		return GetTestDetailsParser.removeSpaces(str);
	}

    static private class SequenceComparator implements
            Comparator<SubjectReviewQuestion> {

        @Override
        public int compare(SubjectReviewQuestion lhs, SubjectReviewQuestion rhs) {
            if (lhs.getSequenceId() > rhs.getSequenceId()) {
                return 1;
            }else if (lhs.getSequenceId() < rhs.getSequenceId()) {
                return -1;
            }
            return 0;
        }

    }

}
