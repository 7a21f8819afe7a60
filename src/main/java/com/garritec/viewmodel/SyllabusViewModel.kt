/*
 * Holds a course syllabus tree in sectionList, the open lecture, and the index paths used to move
 * through that tree. Network work runs in viewModelScope: each call wraps a repository flow in
 * foldResult and, in most cases, withLoading. Results go out through SingleLiveEvent fields or
 * through the base class's loading and network-failure flags. Navigation is stored as index paths
 * into nested syllabusList levels, one segment per screen in navigationMap. These segments are
 * flattened, advanced or rewound, and then sliced back into the map. Search helpers build copies
 * of the tree that keep only the branches matching searchQuery.
 */
package com.garritec.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import com.garritec.bean.Comment
import com.garritec.bean.DownloadableFile
import com.garritec.bean.Flashcard
import com.garritec.bean.Lecture
import com.garritec.bean.Syllabus
import com.garritec.extensions.foldResult
import com.garritec.extensions.orZero
import com.garritec.repositories.LectureRepositoryKotlin
import com.garritec.repositories.NotesRepositoryKotlin
import com.garritec.retrofit.RetrofitService
import com.garritec.util.CommonUtils
import com.garritec.util.DateTimeUtils
import com.garritec.util.DateUtilsKotlin
import com.garritec.util.QbankEnums
import com.garritec.util.RetrofitUtilsKotlin
import com.garritec.util.retrofit.FlashcardUtil
import java.util.function.Predicate
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SyllabusViewModel : BaseViewModelKotlin() {

    /**
     * Both repositories are lateinit, so initializeService must run before any fetch or save, or
     * the property access throws.
     */
    private lateinit var lectureRepository: LectureRepositoryKotlin
    private lateinit var notesRepository: NotesRepositoryKotlin
    var startTime: Long = 0
    var currentChildSyllabusIndex = 0
    var currentSelectedTab = 0
    var currentVideoIndex = 0
    var lecture: Lecture? = null
    var isVideoLockedLayoutClosed = false
    var isFreeTrial = false
    var sectionList: List<Syllabus> = emptyList()
    /**
     * Keys run 1..n in insertion order because updateNavigationMap adds key size+1 and removes key
     * size. Each value is one screen's slice of the path from the root, so flattening the values
     * gives the full index path.
     */
    var navigationMap: LinkedHashMap<Int, MutableList<Int>> = linkedMapOf()
    /**
     * The tree that adapter index paths refer to while filtering; updateWithOriginalIndices
     * converts those paths back to positions in the unfiltered tree.
     */
    var filteredSyllabusList: List<Syllabus> = arrayListOf()
    var onLectureFetched = SingleLiveEvent<Void>()
    var onSyllabusListFetched = SingleLiveEvent<Void>()
    var onLectureSavedEvent = SingleLiveEvent<Boolean>()
    var onMarkAsFinishedEvent = SingleLiveEvent<Boolean>()
    var onLessonLecturesFetched = SingleLiveEvent<List<Lecture>>()
    var onDownloadDocs = SingleLiveEvent<List<DownloadableFile>>()
    var searchQuery = ""
    var indexSearchQuery = ""
    /**
     * -1 means no syllabus is selected; resetData restores it, and hasInternalPreviousLecture
     * needs a value above 0.
     */
    var currentSyllabusIndex = -1
    var navigateToAssessmentId = 0

    fun initializeService(retrofitService: RetrofitService) {
        this.lectureRepository = LectureRepositoryKotlin(retrofitService)
        this.notesRepository = NotesRepositoryKotlin(retrofitService)
    }

    /**
     * Reuses the cached tree when it is non-empty and only signals observers. An empty tree,
     * including an empty server result, triggers a fetch on every call.
     */
    fun initSyllabusList(qBankId: Int) {
        if (sectionList.isEmpty()) {
            getSyllabusList(qBankId)
        } else {
            onSyllabusListFetched.call()
        }
    }

    /**
     * The loading flag is set before the coroutine starts, and the third handler clears it.
     */
    fun getSyllabusList(qBankId: Int) {
        isLoading().set(true)
        viewModelScope.launch {
            lectureRepository.getSyllabusList(qBankId)
                .withLoading()
                .foldResult(
                    handler1 = {
                        sectionList = it
                        onSyllabusListFetched.call()
                    },
                    handler2 = {
                        onSyllabusListFetched.call()
                    },
                    handler3 = {
                        isLoading().set(false)
                    }
                ).collect()
        }
    }

    /**
     * In the first handler the lecture is stored and parsed before onLectureFetched fires, so
     * observers read the parsed lecture.
     */
    fun getLecture(lectureId: Int) {
        viewModelScope.launch {
            lectureRepository.getLecture(lectureId)
                .withLoading()
                .foldResult(
                    handler1 = {
                        lecture = it
                        parseLectureAndLectureFilesMap()
                        onLectureFetched.call()
                    },
                    handler2 = {
                        onNetworkFailure().set(true)
                    },
                    handler3 = {
                        isLoading().set(false)
                    }
                ).collect()
        }
    }

    /**
     * Unlike the other calls this one skips withLoading and the loading flag; the outcome is
     * reported only through onLectureSavedEvent. The lesson supplies its syllabusId and isFinished
     * to the repository.
     */
    fun saveLecture(lecture: Lecture, lectureId: Int, lesson: Syllabus) {
        viewModelScope.launch {
            lectureRepository.saveLecture(lecture, lectureId, lesson.syllabusId, lesson.isFinished)
                .foldResult(
                    handler1 = {
                        onLectureSavedEvent.value = true
                    },
                    handler2 = {
                        onLectureSavedEvent.value = true
                    },
                    handler3 = {
                        onLectureSavedEvent.value = false
                    }
                ).collect()
        }
    }

    /**
     * The event carries the isFinished value that was requested, not a value read back from the
     * response.
     */
    fun syllabusMarkAsCompleted(syllabusIds: List<Int>, isFinished: Boolean) {
        viewModelScope.launch {
            lectureRepository.syllabusMarkAsCompleted(syllabusIds, isFinished)
                .withLoading()
                .foldResult(
                    handler1 = {
                        onMarkAsFinishedEvent.value = isFinished
                    },
                    handler2 = {
                        onNetworkFailure().set(true)
                    },
                    handler3 = {
                        isLoading().set(false)
                    }
                ).collect()
        }
    }

    /**
     * The four division ids and the qbank id are passed through unchanged, and the resulting list
     * is delivered through onLessonLecturesFetched.
     */
    fun getLectureListByLesson(
        superDivisionId: Int,
        subDivisionId: Int,
        level3DivisionId: Int,
        level4DivisionId: Int,
        qBankId: Int
    ) {
        viewModelScope.launch {
            lectureRepository.getLectureListByLesson(
                superDivisionId,
                subDivisionId,
                level3DivisionId,
                level4DivisionId,
                qBankId
            )
                .withLoading()
                .foldResult(
                    handler1 = {
                        onLessonLecturesFetched.value = it
                    },
                    handler2 = {
                        onNetworkFailure().set(true)
                    },
                    handler3 = {
                        isLoading().set(false)
                    }
                ).collect()
        }
    }

    /**
     * Walks section, then topic. When lessonIndex is at least 0 and the topic has children, it
     * returns the child at lessonIndex, or null if out of range; otherwise it returns the topic.
     * For example, (0, 2, -1) gives topic 2 of section 0.
     */
    fun getSyllabusFromIndices(sectionIndex: Int, topicIndex: Int, lessonIndex: Int) =
        sectionList.getOrNull(sectionIndex)?.syllabusList?.getOrNull(topicIndex)?.let {
            if (lessonIndex > -1 && !it.syllabusList.isNullOrEmpty()) {
                it.syllabusList?.getOrNull(lessonIndex)
            } else {
                it
            }
        }

    /**
     * For the products matched by the CommonUtils checks or the CIMA id, the names of direct
     * children with contentTypeId 1 are collected. For every other product, the names of all
     * grandchildren are collected, whatever their type.
     */
    fun getLessons(levelOneSyllabus: Syllabus, lessonIndex: Int, qBankId: Int): ArrayList<String> {
        val lessonList = arrayListOf<String>()
        levelOneSyllabus.syllabusList?.forEach { syllabus ->
            if (CommonUtils.isCMTProduct(qBankId) || CommonUtils.isCIAProduct(qBankId) ||
                qBankId == QbankEnums.QBANK_ID.CIMA.qbankId
            ) {
                if (syllabus.contentTypeId == 1) {
                    lessonList.add(syllabus.name)
                }
            } else {
                syllabus.syllabusList?.forEach {
                    lessonList.add(it.name)
                }
            }
        }

        return lessonList
    }

    /**
     * The result is a path ordered from the chosen leaf up to its top-level ancestor. If no
     * unlocked contentTypeId 1 entry is found, the path falls back to the first chain of entries
     * that are not type 2.
     */
    fun getLastVisitedSyllabusesList(syllabusList: List<Syllabus>?): List<Syllabus> {
        if (syllabusList == null) {
            return arrayListOf()
        }

        val lastVisitedSyllabusList = getLastVisitedSyllabusesListRecursive(syllabusList)

        if (lastVisitedSyllabusList.isEmpty()) {
            getFirstLevelSyllabusesList(syllabusList, lastVisitedSyllabusList)
        }

        return lastVisitedSyllabusList
    }

    /**
     * The method first recurses into the first child that is not type 2 and then appends the
     * current entry, so the list ends up deepest first. For example, A→B→C gives [C, B, A]. The
     * method adds nothing when every entry at a level is type 2 or the level is empty.
     */
    private fun getFirstLevelSyllabusesList(
        syllabusList: List<Syllabus>,
        lastVisitedSyllabusesList: MutableList<Syllabus>
    ) {
        val firstSyllabus = syllabusList.firstOrNull { it.contentTypeId != 2 } ?: return

        if (firstSyllabus.syllabusList?.isNotEmpty() == true) {
            getFirstLevelSyllabusesList(firstSyllabus.syllabusList!!, lastVisitedSyllabusesList)
        }

        lastVisitedSyllabusesList.add(firstSyllabus)
    }

    /**
     * The list is shared across recursion levels and its first element is the best leaf found so
     * far, so deeper calls compare against it.
     */
    private fun getLastVisitedSyllabusesListRecursive(
        syllabusList: List<Syllabus>,
        lastVisitedSyllabusesList: MutableList<Syllabus> = arrayListOf()
    ): MutableList<Syllabus> {

        var lastVisitedSyllabus: Syllabus? = lastVisitedSyllabusesList.firstOrNull()

        for (syllabus in syllabusList) {
            // Locked entries are neither chosen nor searched. Every entry visited here ends with
            // activeSyllabus cleared.
            if (syllabus.isLocked) {
                syllabus.activeSyllabus = false
                continue
            }

            // A type 1 entry wins if nothing has been chosen yet, or if it has a view date and the
            // current best has none or an earlier one.
            if (
                syllabus.contentTypeId == 1 &&
                (lastVisitedSyllabus == null || (syllabus.dateLastViewed != null && (lastVisitedSyllabus.dateLastViewed == null || DateUtilsKotlin.getTimeInMilliSeconds(lastVisitedSyllabus.dateLastViewed.orEmpty()) < DateTimeUtils.getTimeInMilliSeconds(
                    syllabus.dateLastViewed
                ))))
            ) {
                // A new best restarts the path with only this leaf; ancestors are appended later
                // as the recursion unwinds. Example: section S, topic T, newest lecture L gives
                // [L], then [L, T], then [L, T, S].
                lastVisitedSyllabus = syllabus
                lastVisitedSyllabusesList.clear()
                lastVisitedSyllabusesList.add(syllabus)
            } else if (syllabus.syllabusList?.isNotEmpty() == true) {
                // Compared by identity (!==) after the call, so the path only grows when the
                // recursion actually replaced the best leaf.
                val previousFirst = lastVisitedSyllabusesList.firstOrNull()
                getLastVisitedSyllabusesListRecursive(
                    syllabus.syllabusList!!,
                    lastVisitedSyllabusesList
                )

                // A new first element means a deeper lecture became the best, so this node is added
                // after it as its parent. If a deeper match cleared the list, this node is added
                // to the new path.
                if (previousFirst !== lastVisitedSyllabusesList.firstOrNull()) {
                    lastVisitedSyllabusesList.add(syllabus)
                }
            }
            syllabus.activeSyllabus = false
        }

        return lastVisitedSyllabusesList
    }

    /**
     * Removes matching entries at this level in place. It then replaces each remaining entry's
     * non-empty children with a pruned mutable copy, which rewrites syllabusList on the entries
     * themselves.
     */
    private fun getPrunedList(
        syllabusList: MutableList<Syllabus>,
        removalPredicate: Predicate<Syllabus>
    ): List<Syllabus> {
        syllabusList.removeIf(removalPredicate)
        for (syllabus in syllabusList) {
            val level3List = takeIfNotEmpty(syllabus.syllabusList) ?: continue
            syllabus.syllabusList = getPrunedList(level3List.toMutableList(), removalPredicate)
        }
        return syllabusList
    }

    /**
     * Maps a path of ids to a path of indices one level at a time. An id missing at its level is
     * skipped without descending, so the next id is searched in the same list. For example, ids
     * [10, 42] with 10 at root index 3 and 42 first among its children give [3, 0].
     */
    fun getIndicesFromSyllabusIds(syllabusList: List<Syllabus>?, syllabusIds: List<Int>): List<Int> {
        if (syllabusList == null) {
            return emptyList()
        }
        val indicesList = arrayListOf<Int>()
        var currentSyllabusList: List<Syllabus>? = syllabusList

        syllabusIds.forEach { syllabusId ->
            currentSyllabusList?.withIndex()?.firstOrNull { it.value.id == syllabusId }?.let {
                indicesList.add(it.index)
                currentSyllabusList = it.value.syllabusList
            }
        }

        return indicesList
    }

    /**
     * The first value is the sum of totalLessonsCount and the second is the sum of
     * completedLessonsCount, over the given entries only.
     */
    fun getTotalAndCompletedLessonsCount(syllabusList: List<Syllabus>): Pair<Int, Int> {
        var totalIncompleteLessonsCount = 0
        var completedLessonsCount = 0
        syllabusList.forEach { syllabus ->
            totalIncompleteLessonsCount += syllabus.totalLessonsCount
            completedLessonsCount += syllabus.completedLessonsCount
        }
        return Pair(totalIncompleteLessonsCount, completedLessonsCount)
    }

    /**
     * Returns true if any entry along the path is locked, not only the last one. An out-of-range
     * index is skipped and the walk stays on the same list. An empty path gives false.
     */
    fun isLastLevelSyllabusLocked(syllabusList: List<Syllabus>, syllabusIndices: List<Int>): Boolean {
        var currentSyllabusList: List<Syllabus>? = syllabusList
        syllabusIndices.forEach { index ->
            val syllabus = currentSyllabusList?.getOrNull(index) ?: return@forEach
            if (syllabus.isLocked) {
                return true
            } else {
                currentSyllabusList = syllabus.syllabusList
            }
        }
        return false
    }

    /**
     * Rewrites adapterSyllabusIndices in place. First the path is resolved to ids in
     * filteredSyllabusList, then those ids are resolved to indices in originalSyllabusList. Ids
     * not found are dropped, so the new path can be shorter.
     */
    fun updateWithOriginalIndices(
        originalSyllabusList: List<Syllabus>,
        adapterSyllabusIndices: MutableList<Int>
    ) {
        val currentSyllabusIdList = arrayListOf<Int>()
        var currentSyllabusList: List<Syllabus>? = filteredSyllabusList

        adapterSyllabusIndices.forEach { index ->
            val currentSyllabus = currentSyllabusList?.getOrNull(index) ?: return@forEach
            currentSyllabusIdList.add(currentSyllabus.id)
            currentSyllabusList = currentSyllabus.syllabusList
        }

        adapterSyllabusIndices.clear()
        currentSyllabusList = originalSyllabusList

        currentSyllabusIdList.forEach { syllabusId ->
            currentSyllabusList?.withIndex()?.firstOrNull { it.value.id == syllabusId }?.let {
                adapterSyllabusIndices.add(it.index)
                currentSyllabusList = it.value.syllabusList
            }
        }
    }

    /**
     * Both parse calls work on the stored lecture, and nothing happens when no lecture is loaded.
     */
    private fun parseLectureAndLectureFilesMap() {
        lecture?.let {
            RetrofitUtilsKotlin.parseLecture(it, false)
            RetrofitUtilsKotlin.parseLectureFilesMap(it, null, true)
        }
    }

    /**
     * Any index above 0 means the path is not the very first leaf, so an earlier lecture exists
     * somewhere in the tree.
     */
    fun hasOverallPreviousLecture(indicesList: List<Int>) = indicesList.any { it > 0 }

    /**
     * A later lecture exists if, at any level, the index is not the last sibling. The walk stops
     * with false when a node has no children before the path ends.
     */
    fun hasOverallNextLecture(indicesList: List<Int>): Boolean {
        var currentSyllabusList: List<Syllabus> = sectionList

        indicesList.forEach { index ->
            if (index < currentSyllabusList.size - 1) {
                return true
            }
            currentSyllabusList = currentSyllabusList[index].syllabusList ?: return false
        }

        return false
    }

    /**
     * Depth-first search, starting from sectionList by default, for the type 1 entry whose
     * contentId equals the loaded lecture's id; the first match in tree order is returned.
     */
    fun getSyllabusOfCurrentLecture(syllabusList: List<Syllabus> = sectionList): Syllabus? {
        syllabusList.forEach { syllabus ->
            if (syllabus.contentTypeId == 1 && syllabus.contentId == lecture?.lectureId) {
                return syllabus
            } else {
                takeIfNotEmpty(syllabus.syllabusList)?.let { getSyllabusOfCurrentLecture(it) }
                    ?.let { return it }
            }
        }
        return null
    }

    companion object {
        /**
         * Maps an empty list to null as well as null itself, so callers can handle both with one
         * ?. or ?: branch.
         */
        fun <T> takeIfNotEmpty(list: List<T>?): List<T>? {
            if (list?.isNotEmpty() == true) {
                return list
            }
            return null
        }
    }

    /**
     * The id and type are chosen as follows. With more than one video file, the current video's id
     * and LECTURE_FILE are used. With exactly one video, the lecture id and LECTURE are used. With
     * no video but an ebook, the ebook id and LECTURE_FILE are used. Otherwise the lecture id and
     * LECTURE are used. currentVideoIndex must be within videoFiles when there are several.
     */
    fun getContentIdForFeedback(): Comment {
        var contentId: Int
        var courseContentTypeId: Int

        // Without a loaded lecture, a default Comment is returned and no id is set.
        val lecture = lecture ?: return Comment()
        lecture.run {
            if (!videoFiles.isNullOrEmpty()) {
                if (videoFiles!!.size > 1) {
                    contentId = videoFiles!![currentVideoIndex].id
                    courseContentTypeId =
                        QbankEnums.CourseContentType.LECTURE_FILE.getcourseContentTypeId()
                } else {
                    contentId = lectureId
                    courseContentTypeId = QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId()
                }
            } else {
                when {
                    ebookFile != null -> {
                        contentId = ebookFile!!.id
                        courseContentTypeId =
                            QbankEnums.CourseContentType.LECTURE_FILE.getcourseContentTypeId()
                    }
                    else -> {
                        contentId = lectureId
                        courseContentTypeId =
                            QbankEnums.CourseContentType.LECTURE.getcourseContentTypeId()
                    }
                }
            }
        }
        return Comment().apply {
            this.id = contentId
            this.courseContentTypeId = courseContentTypeId
        }
    }

    /**
     * Stamps the deck colour and the lecture's level3DivisionName onto each stored flashcard in
     * place before conversion. The result is null when there is no lecture or flashcard list.
     */
    fun getConvertedFlashcards(defaultDeckColor: String?) =
        lecture?.lectureFlashcardList?.onEach { flashcardDb ->
            flashcardDb.deckColor = defaultDeckColor
            flashcardDb.deckName = lecture?.level3DivisionName
        }?.let { flashcardDbList ->
            FlashcardUtil.convertFlashCardsObject(flashcardDbList, 0)
        }

    /**
     * A null or empty list leaves the lecture's current flashcards untouched; otherwise they are
     * replaced with converted copies.
     */
    fun updateLectureFlashcards(modifiedFlashcards: List<Flashcard>?) {
        if (!modifiedFlashcards.isNullOrEmpty()) lecture?.lectureFlashcardList =
            modifiedFlashcards.map { FlashcardUtil.convertFlashCardObject(it) }
    }

    fun saveLectureNotes(lecture: Lecture) {
        // Null or blank notes are not sent. In the request, the first handler does nothing and
        // only failure and loading states are reported.
        if (!lecture.userNotes.isNullOrBlank()) {
            viewModelScope.launch {
                notesRepository.updateLectureNotes(lecture.lectureId, lecture.userNotes!!)
                    .withLoading()
                    .foldResult(
                        handler1 = { },
                        handler2 = {
                            onNetworkFailure().set(true)
                        },
                        handler3 = {
                            isLoading().set(false)
                        }
                    ).collect()
            }
        }
    }

    /**
     * Search filtering starts at three characters; shorter queries keep the normal tree view.
     */
    fun isSearchMode() = searchQuery.length >= 3

    /**
     * Restricted target types are removed at every level, and type 1 entries are removed too
     * unless allowLectureContentType is set. A matching entry is copied collapsed with all its
     * children. A non-matching entry survives only as an expanded copy holding its matching
     * descendants. For example, with query "card", Heart→Cardiology yields an expanded Heart copy
     * holding only a collapsed Cardiology copy.
     */
    fun getQueryMatchingSyllabusList(
        syllabusList: List<Syllabus>?,
        allowLectureContentType: Boolean = false,
        restrictedTargetTypeIds: List<Int> = emptyList()
    ): List<Syllabus> {
        if (syllabusList == null) return emptyList()

        val newList = arrayListOf<Syllabus>()

        syllabusList.filter { !restrictedTargetTypeIds.contains(it.questionTargetTypeId) }
            .filter { return@filter allowLectureContentType || it.contentTypeId != 1 }.forEach {
                newList.add(it)
            }

        val matchingList = arrayListOf<Syllabus>()

        newList.forEach {
            // The lowercased query is compared against the lowercased name, so case is ignored.
            val parentIsSearchedSyllabus = it.name.lowercase().contains(searchQuery.lowercase())

            val syllabusHierarchy: List<Syllabus> = if (parentIsSearchedSyllabus) {
                // copy gives the result its own ObservableBoolean, so expanding search results
                // does not change the state of the source tree.
                listOf(
                    it.copy(
                        isExpanded = ObservableBoolean(false)
                    )
                )
            } else {
                getQueryMatchingSyllabusList(
                    it.syllabusList,
                    allowLectureContentType,
                    restrictedTargetTypeIds
                ).takeIf { syllabusList -> syllabusList.isNotEmpty() }?.let { childSyllabusList ->
                    listOf(
                        it.copy(
                            syllabusList = childSyllabusList,
                            isExpanded = ObservableBoolean(true)
                        )
                    )
                } ?: listOf()
            }

            matchingList.addAll(syllabusHierarchy)
        }

        return matchingList
    }

    /**
     * Joins contentIds of all type 1 entries depth-first. A subtree's joined string is added as
     * one element only when non-empty, so no empty segments appear. For example, [L(5), T{L(7),
     * L(9)}] gives "5,7,9".
     */
    fun getContentIds(syllabusList: List<Syllabus>?): String =
        if (syllabusList?.isNotEmpty() == true) {
            val contentIdsList = arrayListOf<Any>()
            syllabusList.forEach { syllabus ->
                val cIds = if (syllabus.contentTypeId == 1) listOf(syllabus.contentId)
                else getContentIds(syllabus.syllabusList).takeIf { ids -> ids.isNotEmpty() }?.let { listOf(it) } ?: listOf()
                contentIdsList.addAll(cIds)
            }

            contentIdsList.joinToString(",")
        } else ""

    /**
     * A non-empty path pushes a new segment; null or empty pops the last one. For example, {1:[0],
     * 2:[3,1]} plus [2] adds key 3, and a later empty call removes key 3.
     */
    fun updateNavigationMap(indicesList: List<Int>? = null) {
        if (indicesList.isNullOrEmpty()) navigationMap.remove(navigationMap.size)
        else {
            val newIndex = navigationMap.size + 1
            navigationMap[newIndex] = indicesList.toMutableList()
        }
    }

    /**
     * Slices the flat list back into segments using each segment's existing size, in key order;
     * the flat list must be exactly as long as all segments combined. For example, sizes 1 and 2
     * with flat [0,4,0] give {1:[0], 2:[4,0]}. The values are subList views sharing one backing
     * list.
     */
    private fun updateIndicesInMap(indicesList: MutableList<Int>) {
        var counter = 0
        navigationMap = navigationMap.mapValues {
            val value = indicesList.subList(counter, counter + it.value.size)
            counter += it.value.size
            value
        } as LinkedHashMap<Int, MutableList<Int>>
    }

    /**
     * Changes only the deepest index of the latest segment, for example when the user picks a
     * sibling on the current screen.
     */
    fun updateLastIndexInNavMap(newIndex: Int) {
        navigationMap[navigationMap.size]?.let {
            it[it.lastIndex] = newIndex
        }
    }

    /**
     * Flattening first lets a move carry across screen segments; re-slicing keeps each segment's
     * length.
     */
    fun handleOverallNextNavigation() {
        val indicesList = navigationMap.values.flatten().toMutableList()
        updateNextIndices(indicesList)
        updateIndicesInMap(indicesList)
    }

    // Advances the flattened indices to the next leaf, carrying over into parent levels.
    private fun updateNextIndices(
        indicesList: MutableList<Int>,
        syllabusList: List<Syllabus> = sectionList,
        currentIndex: Int = 0
    ) {
        // The path must reach down to a leaf; a parent level reads indicesList at currentIndex + 1
        // after recursing.
        val index = indicesList[currentIndex]
        val syllabus = syllabusList[index]

        if (!syllabus.syllabusList.isNullOrEmpty()) {
            updateNextIndices(indicesList, syllabus.syllabusList!!, currentIndex + 1)
            // A child index of 0 after the update means the child wrapped, so this level carries.
            // It increments if it can; otherwise it wraps to 0 too, except at the root, which
            // stays on its last section.
            if (indicesList[currentIndex + 1] == 0) {
                if (index < syllabusList.size - 1) {
                    indicesList[currentIndex] = index + 1
                } else if (currentIndex > 0) {
                    indicesList[currentIndex] = 0
                }
            }
        } else {
            // Example: path [0,2] where section 0 has three children. The leaf wraps to 0, and
            // section 0 is not last, so the path becomes [1,0].
            if (index < syllabusList.size - 1) {
                indicesList[currentIndex] = index + 1
            } else {
                indicesList[currentIndex] = 0
            }
        }
    }

    fun handleOverallPreviousNavigation() {
        val indicesList = navigationMap.values.flatten().toMutableList()
        updatePreviousIndices(indicesList)
        updateIndicesInMap(indicesList)
    }

    // Moves the flattened indices back to the previous leaf, borrowing from parent levels.
    private fun updatePreviousIndices(
        indicesList: MutableList<Int>,
        searchedSyllabus: Syllabus? = null,
        syllabusList: List<Syllabus> = sectionList,
        currentIndex: Int = 0,
    ) {
        // searchedSyllabus is the node that will become this level's parent if this level borrows,
        // so its last child is where the path wraps to.
        val index = indicesList[currentIndex]
        val syllabus = syllabusList[index]

        if (!syllabus.syllabusList.isNullOrEmpty()) {
            // The previous sibling is passed down. For the first child, the fallback is the last
            // child of this level's own borrow target.
            var previousSyllabus = syllabusList.getOrNull(index - 1)
            if (previousSyllabus == null) {
                previousSyllabus = searchedSyllabus?.syllabusList?.lastOrNull()
            }
            updatePreviousIndices(
                indicesList,
                previousSyllabus,
                syllabus.syllabusList!!,
                currentIndex + 1
            )

            // A negative index means the child borrowed from this level. The parent is
            // decremented, and this level moves to the last child of searchedSyllabus, or 0 when
            // there is none.
            if (indicesList[currentIndex] < 0) {
                indicesList.getOrNull(currentIndex - 1)?.let {
                    indicesList[currentIndex - 1] = it - 1
                }

                indicesList[currentIndex] =
                    searchedSyllabus?.syllabusList?.lastIndex?.coerceAtLeast(0).orZero()
            }
        } else {
            // Example: path [1,0] where section 0 has four children. The leaf borrows, so the root
            // becomes 0 and the leaf becomes 3, giving [0,3]. At the very first leaf, the path
            // stays at zeros.
            if (index > 0) {
                indicesList[currentIndex] = index - 1
            } else {
                indicesList.getOrNull(currentIndex - 1)?.let {
                    indicesList[currentIndex - 1] = it - 1
                }

                indicesList[currentIndex] =
                    searchedSyllabus?.syllabusList?.lastIndex?.coerceAtLeast(0).orZero()
            }
        }
    }

    /**
     * Returns the list holding the first index whose entry is missing or childless, which is the
     * list shown for the deepest reached level. Dropping the last index yields the list one level
     * up.
     */
    fun getSyllabusListForCurrentScreen(
        excludeLastIndexInMap: Boolean = false
    ): List<Syllabus> {
        var syllabusList: List<Syllabus> = sectionList
        val indicesList = navigationMap.values.flatten().toMutableList()

        if (excludeLastIndexInMap && indicesList.isNotEmpty()) {
            indicesList.removeAt(indicesList.lastIndex)
        }

        indicesList.forEach {
            val syllabus = syllabusList.getOrNull(it)
            if (syllabus?.syllabusList.isNullOrEmpty()) {
                return syllabusList
            } else {
                syllabusList = syllabus?.syllabusList!!
            }
        }

        return syllabusList
    }

    /**
     * Levels are 1-based. An empty path gives the first section. The walk stops early at a leaf,
     * and an out-of-range index returns the last entry reached.
     */
    fun getCurrentSyllabusAtLevel(level: Int): Syllabus? {
        var currentSyllabus: Syllabus? = null
        var syllabusList: List<Syllabus> = sectionList
        val indicesList = navigationMap.values.flatten()

        if (indicesList.isEmpty()) return sectionList.first()

        currentSyllabus = sectionList[indicesList.first()]

        indicesList.forEachIndexed { index, i ->
            val syllabusAtCurrentIndex = syllabusList.getOrNull(i) ?: return currentSyllabus
            if (index + 1 == level) return syllabusAtCurrentIndex
            else if (syllabusAtCurrentIndex.syllabusList.isNullOrEmpty()) return syllabusAtCurrentIndex
            else {
                syllabusList = syllabusAtCurrentIndex.syllabusList!!
                currentSyllabus = syllabusAtCurrentIndex
            }
        }

        return currentSyllabus
    }

    /**
     * Collects the entries along the path at the requested 1-based levels, or at every level when
     * none are given. It stops at the first leaf or out-of-range index.
     */
    fun getCurrentSyllabusAtLevels(levels: List<Int> = emptyList()): List<Syllabus> {
        var syllabusList: List<Syllabus> = sectionList
        val indicesList = navigationMap.values.flatten()
        val syllabusHierarchy = arrayListOf<Syllabus>()

        if (indicesList.isEmpty()) return syllabusHierarchy

        indicesList.forEachIndexed { index, i ->
            val syllabusAtCurrentIndex = syllabusList.getOrNull(i) ?: return syllabusHierarchy
            if (levels.isEmpty() || levels.contains(index + 1)) {
                syllabusHierarchy.add(syllabusAtCurrentIndex)
            }
            if (syllabusAtCurrentIndex.syllabusList.isNullOrEmpty()) return syllabusHierarchy
            else {
                syllabusList = syllabusAtCurrentIndex.syllabusList!!
            }
        }

        return syllabusHierarchy
    }

    /**
     * Clears only lecture and selection state; sectionList, navigationMap and searchQuery are
     * kept, so initSyllabusList can reuse the cached tree.
     */
    fun resetData() {
        currentSyllabusIndex = -1
        currentChildSyllabusIndex = 0
        currentSelectedTab = 0
        currentVideoIndex = 0
        lecture = null
        indexSearchQuery = ""
    }

    /**
     * maxIndex comes from the caller's list; the internal checks ignore the tree and
     * navigationMap.
     */
    fun hasInternalNextLecture(maxIndex: Int): Boolean {
        return currentSyllabusIndex < maxIndex
    }

    fun hasInternalPreviousLecture(): Boolean {
        return currentSyllabusIndex > 0
    }

}
