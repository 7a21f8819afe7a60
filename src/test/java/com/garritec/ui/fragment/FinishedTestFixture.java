package com.garritec.ui.fragment;

import com.garritec.bean.CreateTestCriteria;
import com.garritec.bean.GeneratedTest;
import com.garritec.bean.Question;
import com.garritec.service.RestQbankService;
import com.garritec.util.QbankEnums;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Stores a finished test for the course the session is on, through the app's own service calls
 * (GenerateNewTest, then savetest with isEnded): the first {@code correct} questions answered right,
 * the rest answered wrong.
 */
final class FinishedTestFixture {

    private FinishedTestFixture() {
    }

    static GeneratedTest storeFinishedTest(int questions, int correct) throws Exception {
        CreateTestCriteria criteria = new CreateTestCriteria();
        criteria.setTestMode(QbankEnums.TestMode.TUTOR);
        criteria.setQuestionMode(QbankEnums.QuestionMode.ALL);
        criteria.setQuestionType(QbankEnums.QuestionTypeForCreateTest.TYPE_0);
        criteria.setNoOfQuestions(questions);
        criteria.setSuperDivSeletedIds("");
        criteria.setSubDivSeletedIds("");
        criteria.setTestName("Finished test");
        GeneratedTest test = RestQbankService.generateNewTest(criteria, QbankEnums.TopLevelProduct.COLLEGEPREP, false);
        assertTrue("no test generated", test.getTestId() > 0);
        List<Question> list = test.getQuestionList();
        for (int i = 0; i < list.size(); i++) {
            Question question = list.get(i);
            String right = question.getCorrectAnswer();
            question.setUserAnswer(i < correct ? right : String.valueOf(Integer.parseInt(right) % 3 + 1));
        }
        test.setStatus(1);
        RestQbankService.storeUsrResponse(test, QbankEnums.TopLevelProduct.COLLEGEPREP);
        return test;
    }
}
