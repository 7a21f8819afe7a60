/*
 * Generates tests through RestQbankService with fixed criteria and, for ended tests, writes
 * answers into the returned questions before storing them. create builds a tutor-mode criteria
 * object for n questions. createEnded then sets each question's user answer from its correct
 * answer, sets the status and sends the whole test back with storeUsrResponse. The GeneratedTest
 * that is returned is the same object that was stored, so callers can read its questions and test
 * id.
 */
package com.garritec.ui.fragment;

import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.service.RestQbankService;
import com.garritec.util.QbankEnums;

/**
 * Puts tests on the stand-in server through the app's service layer, as GenerateTestFragment and
 * EndTestAsyncTask do; needs a course opened first (HubSession.openCourse).
 */
final class ServerTests {

    private ServerTests() {
    }

    /** A new tutor-mode test of n questions from the whole bank. */
    static GeneratedTest create(String name, int n) throws Exception {
        CreateTestCriteria criteria = new CreateTestCriteria();
        criteria.setTestMode(QbankEnums.TestMode.TUTOR);
        criteria.setQuestionMode(QbankEnums.QuestionMode.ALL);
        criteria.setQuestionType(QbankEnums.QuestionTypeForCreateTest.TYPE_0);
        criteria.setSuperDivSeletedIds("");
        criteria.setSubDivSeletedIds("");
        criteria.setNoOfQuestions(n);
        criteria.setTestName(name);
        return RestQbankService.generateNewTest(criteria, QbankEnums.TopLevelProduct.COLLEGEPREP, false);
    }

    /** Answers the first question right and every other one wrong, then ends the test. */
    static GeneratedTest createEnded(String name, int n) throws Exception {
        // This overload delegates with correct = 1, so only question 0 is answered right.
        return createEnded(name, n, 1);
    }

    /** Answers the first {@code correct} questions right and the others wrong, then ends the test. */
    static GeneratedTest createEnded(String name, int n, int correct) throws Exception {
        GeneratedTest test = create(name, n);
        for (int i = 0; i < test.getQuestionList().size(); i++) {
            Question question = test.getQuestionList().get(i);
            // For example, with n = 4 and correct = 3, questions 0 to 2 get their correct answer
            // and question 3 gets wrong(...). With correct = n, every answer is right.
            question.setUserAnswer(i < correct ? question.getCorrectAnswer() : wrong(question.getCorrectAnswer()));
        }
        // The status is set on the same object that storeUsrResponse sends, so it must be set
        // before that call.
        test.setStatus(1);
        RestQbankService.storeUsrResponse(test, QbankEnums.TopLevelProduct.COLLEGEPREP);
        return test;
    }

    private static String wrong(String answer) {
        // The result always differs from the answer: "1" gives "2", and any other answer, such as
        // "3", gives "1".
        return "1".equals(answer) ? "2" : "1";
    }
}
