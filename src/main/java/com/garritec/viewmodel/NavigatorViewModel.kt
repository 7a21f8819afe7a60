/*
 * Holds the question navigator's state for a generated test. It builds a working question list
 * from the test, then labels, counts and sorts that list, and it records which question the user
 * picked. setupNavigatorQuestionList must run first, because every count, tag and sort works on
 * navigatorQuestionList. updateSelectedQuestionIndex stores questionSequenceId, which the unseen
 * count and the status sort then read to treat the current question specially. For the PA qbank
 * the list can be the test's own sortedQuestionList, so sorting here reorders the test's list as
 * well.
 */
package com.garritec.viewmodel

import com.garritec.bean.GenerateExam
import com.garritec.bean.GeneratedTest
import com.garritec.bean.Question
import com.garritec.util.CommonUtilsKotlin
import com.garritec.util.QbankEnums

class NavigatorViewModel : BaseViewModelKotlin() {

    var generatedTest: GeneratedTest? = null
    var generateExam: GenerateExam? = null
    var questionIndex = 0
    var sortAsDescending = false
    /**
     * Last sort key applied; clicking the same key again flips the direction instead of resetting
     * it.
     */
    private var sortTag: String? = null
    var lastTestIdVisited = 0
    var isNavigatorActivityClosed = false
    var isEndTest = false
    var isReviewMode = false
    var isSearchMode = false
    var colorMode = 0
    var questionSequenceId = 0
    var hasUWorldInterface = false

    var navigatorQuestionList = mutableListOf<Question>()

    fun setupNavigatorQuestionList(qbankId: Int) {
        generatedTest?.let {
            // When the current list is the test's own sortedQuestionList, clearing it would empty
            // the test's list, so a fresh list is made instead.
            if (navigatorQuestionList === it.sortedQuestionList) navigatorQuestionList = mutableListOf() else navigatorQuestionList.clear()
            when (qbankId) {
                QbankEnums.QBANK_ID.PA.qbankId -> {
                    if (it.sortedQuestionList.isNullOrEmpty()) {
                        navigatorQuestionList.addAll(getFilteredQuestionListOrDefault(it))
                    } else {
                        // The PA list is used by reference, not copied, so sorting
                        // navigatorQuestionList sorts the test's sortedQuestionList too; the next
                        // setup starts a new list rather than clearing this one.
                        navigatorQuestionList = it.sortedQuestionList
                    }
                }
                else -> navigatorQuestionList.addAll(getFilteredQuestionListOrDefault(it))
            }
        }
    }

    private fun getFilteredQuestionListOrDefault(generatedTest: GeneratedTest): List<Question> {
        // Falls back to questionList when filteredQuestionList is null or empty.
        return generatedTest.filteredQuestionList?.ifEmpty { null }
            ?: generatedTest.questionList
    }

    fun getQuestionNumberInfo(): String {
        // Unseen means no time spent. Outside review mode, the currently selected question is not
        // counted as unseen even at zero time.
        return "${navigatorQuestionList.size} Questions, ${navigatorQuestionList.count { it.timeSpent == 0 && (isReviewMode || questionSequenceId != it.questionSequence) }} Unseen"
    }

    fun getTestNameInfo(): String {
        return when {
            isSearchMode -> "Question"
            generatedTest?.testName.isNullOrEmpty() -> "Qs for Test# " + generatedTest?.testId
            else -> "Qs for Test: " + generatedTest?.testName
        }
    }

    fun getUnansweredCountText(): String? {
        // Returns null when nothing is unanswered, so the caller can skip the confirmation.
        val unAnsweredCount = navigatorQuestionList.count { it.omitted == 1 && it.submitted == 0 }
        return if (unAnsweredCount > 0) "You have $unAnsweredCount unanswered questions, do you still want to end this test?"
        else null
    }

    fun hasIncompleteOrLockedPrevQuestion(question: Question, position: Int): Boolean {
        var hasIncomplete = false
        // Always false in review mode, for a question whose previousQuestion is 0, or at position
        // 0; position must be a valid index into navigatorQuestionList.
        if (isReviewMode.not() && question.previousQuestion != 0 && position > 0) {
            val prevQuestion = navigatorQuestionList[position - 1]
            hasIncomplete = prevQuestion.isQuestionLocked.not() && prevQuestion.parentQuestionId == question.parentQuestionId
        }
        return hasIncomplete
    }

    fun updateSelectedQuestionIndex(question : Question, position: Int, qbankId: Int) {
        questionSequenceId = question.questionSequence
        // PA uses the navigator position directly. Other qbanks look the question up in the
        // filtered list, or in questionList when that is empty, where indexOf gives -1 if it is
        // absent and a null test gives 0.
        questionIndex = when (qbankId) {
            QbankEnums.QBANK_ID.PA.qbankId -> position
            else -> when {
                generatedTest?.filteredQuestionList?.isNullOrEmpty() == false -> generatedTest?.filteredQuestionList?.indexOf(question)
                else -> generatedTest?.questionList?.indexOf(question)
            } ?: 0
        }
    }

    fun setQuestionTagForNavigator() {
        navigatorQuestionList.forEachIndexed { index, question ->
            if (question.setIndicatorTag.isNullOrEmpty()) {
                // Example: untagged questions with parents A, A, B, C get REGULAR, REGULAR,
                // CUSTOMIZED, REGULAR.
                question.setIndicatorTag =  when {
                    index == 0 -> TAG_REGULAR
                    else -> getQuestionTagByPrevQuestion(question, prevQuestion = navigatorQuestionList[index - 1])
                }
            }
        }
    }

    // A question starting a new parent group takes the opposite tag of the previous group
    private fun getQuestionTagByPrevQuestion(question: Question, prevQuestion: Question): String {
        return when {
            prevQuestion.parentQuestionId == question.parentQuestionId -> prevQuestion.setIndicatorTag!!
            else -> prevQuestion.setIndicatorTag?.ifEmpty { null }.let {
                if ((it ?: TAG_REGULAR).equals(TAG_REGULAR, true)) TAG_CUSTOMIZED else TAG_REGULAR
            }
        }
    }

    fun onSortClick(tag: String, onChangeSortIcon: (String?, Boolean) -> Unit) {
        // A new key starts QUESTION_SORT ascending and every other key descending; repeating the
        // same key toggles the direction.
        sortAsDescending = if (sortTag.isNullOrEmpty() || sortTag != tag) tag != "QUESTION_SORT" else sortAsDescending.not()
        // The callback gets the old tag with true before the sort and the new tag with false after
        // it.
        onChangeSortIcon(sortTag, true)
        sortTag = tag
        navigatorQuestionList.sortWith(QuestionComparator(tag, sortAsDescending))
        onChangeSortIcon(sortTag, false)
    }

    /**
     * Inner so that the status value can read questionSequenceId and isReviewMode.
     */
    private inner class QuestionComparator (private val tag: String, private val sortAsDescending: Boolean) : Comparator<Question> {
        override fun compare(question1: Question, question2: Question): Int {
            val compared = when (tag) {
                "QUESTION_SORT" -> question1.questionSequence - question2.questionSequence
                "NOTES_SORT" -> toNotesSortValue(question1) - toNotesSortValue(question2)
                "STATUS_SORT" -> toStatusSortValue(question1) - toStatusSortValue(question2)
                "MARK_SORT" -> toMarkSortValue(question1) - toMarkSortValue(question2)
                else -> 0
            }
            val result = if (sortAsDescending) compared * -1 else compared
            // Ties always fall back to ascending questionSequence, even in a descending sort.
            // Example: a descending STATUS_SORT puts value 3 first, then 2, then answered
            // questions at 1, each group in sequence order.
            return if (result == 0) question1.questionSequence - question2.questionSequence
            else result
        }
    }

    /**
     * Answered questions rank 1. The current question outside review mode, and omitted questions
     * with time spent, rank 2. All others rank 3.
     */
    private fun toStatusSortValue(question: Question): Int {
        return when {
            CommonUtilsKotlin.isUserAnswered(question) -> 1
            questionSequenceId == question.questionSequence && isReviewMode.not() -> 2
            question.omitted == 1 && question.timeSpent > 0 -> 2
            else -> 3
        }
    }

    private fun toMarkSortValue(question: Question): Int {
        return if (question.mark == 1) 1 else 0
    }

    private fun toNotesSortValue(question: Question): Int {
        return if (question.notes.isNullOrBlank()) 0 else 1 // if notes extn_field contains white_space we are considering as empty
    }
    companion object {
        /**
         * These two values alternate between parent groups in setQuestionTagForNavigator.
         */
        private const val TAG_REGULAR = "REGULAR"
        private const val TAG_CUSTOMIZED = "CUSTOMIZED"
    }
}
