/*
 * Shows the user's bookmarked medical library articles, lets them search within the library,
 * remove bookmarks and undo a removal from a snackbar. Bookmarks can be removed one at a time by
 * swiping on phones, or several at once in edit mode. Nearly all state lives in the
 * activity-scoped MedicalLibraryDashboardViewModel: the bookmark list, edit mode, selection count,
 * search keyword and undo timer thread. Because of this, onViewCreated can rebuild the screen from
 * that state and show the undo snackbar again while the timer is still running. Removals and undos
 * change the userArticleInfo flags of ArticleContent objects in place, then send ArticleBookmarks
 * records through saveBookmarkArticles. The list is redrawn when bookmarksUpdateStateFlow emits.
 * Opening an article records history, then shows ArticleDetailsFragment in the second pane on
 * tablets or in place of the main container on phones.
 */
package com.garritec.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.garritec.R
import com.garritec.adapters.MedicalBookmarkListRecyclerAdapter
import com.garritec.adapters.MedicalLibrarySearchListAdapter
import com.garritec.bean.ArticleBookmarks
import com.garritec.bean.ArticleContent
import com.garritec.bean.SearchData
import com.garritec.config.QbankApplication
import com.garritec.databinding.MedicalLibraryBookmarksFragmentBinding
import com.garritec.databinding.SearchMedicalLibraryRecentItemBinding
import com.garritec.databinding.ViewMessageSnackbarBinding
import com.garritec.extensions.closeKeyBoard
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.gone
import com.garritec.extensions.hideSpecificToolbarOptions
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.removeHtml
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.showExceptionAlertDialog
import com.garritec.extensions.showSubscriptionUpgradeAlert
import com.garritec.extensions.updateCurrentFragmentTag
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.listeners.ItemNotebookMoveHelperKotlin
import com.garritec.ui.activity.SubscriptionActivity
import com.garritec.util.CommonUtils
import com.garritec.util.CourseFeatureUtils
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.util.Locale

class MedicalLibraryBookmarkFragment : Fragment() {

    private lateinit var binding: MedicalLibraryBookmarksFragmentBinding
    /**
     * Created only once, by the first updateBookMarkContents call, and reused after that;
     * configureEditMode and setTouchHelper depend on it already existing.
     */
    private lateinit var bookmarkAdapter: MedicalBookmarkListRecyclerAdapter
    /**
     * Resolved on first access; it stays null if the fragment has no activity at that moment, and
     * callers then fall back through safe calls.
     */
    private val qBankApplication: QbankApplication? by lazy { activity?.qBankApplicationContext() }
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity and outlives this fragment's view.
     */
    internal lateinit var dashboardViewModel: MedicalLibraryDashboardViewModel
    /**
     * Only assigned on phones, where swiping removes a bookmark.
     */
    private var itemNotebookMoveHelper: ItemNotebookMoveHelperKotlin? = null
    /**
     * Holds the showSnackBar flag passed to the last updateBookmark call, with null stored as
     * false.
     */
    internal var showUndoSnackBar: Boolean = false
    /**
     * The latest snackbar built by makeSnackBar; dismissSnackBar dismisses it if it is still
     * shown.
     */
    private var undoSnackBar: Snackbar? = null
    /**
     * Rebuilt from the view model's current results every time displaySearchResults runs.
     */
    private lateinit var searchAdapter: MedicalLibrarySearchListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MedicalLibraryBookmarksFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order of calls matters: setUpViews creates the adapter before addObservers can refresh
     * it and before any snackbar is rebuilt.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a SubscriptionActivity receives the fragment tag; on phones it also hides the
        // message details header option from the toolbar.
        when (val activity = activity) {
            is SubscriptionActivity -> {
                activity.updateCurrentFragmentTag(TAG)
                if (!activity.isTablet) activity.hideSpecificToolbarOptions(R.id.message_details_header)
            }
        }

        dashboardViewModel =
            ViewModelProvider(requireActivity())[MedicalLibraryDashboardViewModel::class.java]
        // Records this screen as the visible one in the shared view model.
        dashboardViewModel.visibleFragmentTag = TAG
        setUpViews()
        addObservers()
        // A live undo timer thread means a removal is still inside its undo window, for example
        // after the view was recreated, so the snackbar is shown again. Only the phone case opened
        // from the test screen passes the first pending article, so that undo can re-bookmark it.
        if (dashboardViewModel.undoTimerThread?.isAlive == true) {
            when (val activity = activity) {
                null -> makeSnackBar()
                else -> when {
                    activity.isTablet || !dashboardViewModel.isFromTestScreen() -> makeSnackBar()
                    else -> {
                        makeSnackBar(dashboardViewModel.tempBookmarkedArticles.firstOrNull())
                    }
                }
            }
        }
    }

    private fun setUpViews() {
        // Both values are observable fields bound into the layout, so the layout follows later
        // changes to them without explicit refreshes.
        binding.isSelected = dashboardViewModel.isEditingBookmarks
        binding.bookmarkSelectionCount = dashboardViewModel.bookmarkCount
        // Rebuilds the list before it is displayed; configureEditMode runs last because it uses
        // the adapter created inside updateBookMarkContents.
        dashboardViewModel.populateBookmarkList()
        updateBookMarkContents(dashboardViewModel.bookmarksList)
        displaySearchView()
        configureEditMode()
    }

    private fun addObservers() {
        // The flow is collected only while the view lifecycle is at least STARTED. Null values are
        // dropped, and the emitted value is ignored because the list is always re-read from the
        // view model.
        viewLifecycleOwner.lifecycleScope.launch {
            dashboardViewModel.bookmarksUpdateStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .filterNotNull()
                .collect {
                    updateBookMarkContents(dashboardViewModel.bookmarksList)
                }
        }

        dashboardViewModel.exception.observe(viewLifecycleOwner) { exception ->
            requireContext().showExceptionAlertDialog(exception)
        }

        // The event carries the keyword that was searched; it is stored first so that
        // displaySearchResults can look up synonyms for it.
        dashboardViewModel.searchResultsEvent.observe(viewLifecycleOwner) {
            dashboardViewModel.currentSearchInBookmarkKeyword = it
            displaySearchResults()
        }
    }

    /**
     * Starts a new undo timer before storing the pending article. listOfNotNull leaves the pending
     * list empty when the id lookup finds nothing, and the article is passed to the snackbar so
     * its undo can re-save it.
     */
    internal fun showBookmarkRemovedSnackBarOnMobile(articleId: Int) {
        dashboardViewModel.run {
            initUndoTimerThread()
            undoTimerThread?.start()
            val articleContent = getArticleContentByArticleId(articleId)
            tempBookmarkedArticles = listOfNotNull(articleContent)
            makeSnackBar(articleContent)
        }
    }

    private fun configureEditMode() {
        val activity = requireActivity()
        // Swipe-to-remove is attached on phones only.
        if (!activity.isTablet) setTouchHelper()

        // Restores an active search after the view is recreated. setQuery with submit set to true
        // goes through onQueryTextSubmit, which only searches again if the trimmed lowercase text
        // differs from the stored keyword; the cached results are then drawn directly.
        if (dashboardViewModel.currentSearchInBookmarkKeyword != null) {
            binding.searchView.setQuery(dashboardViewModel.currentSearchInBookmarkKeyword, true)
            binding.searchView.clearFocus()
            displaySearchResults()
            binding.searchViewLayout.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.search_rounded_corner_black,
                null
            )
        }

        // The adapter starts outside edit mode, so a saved edit state has to be pushed into it.
        if (dashboardViewModel.isEditingBookmarks.get()) {
            bookmarkAdapter.toggleEditMode(true)
        }
        // Safe calls are needed because these views are nullable in the generated binding, which
        // means they exist only in some layout variants.
        binding.editIcon?.setOnClickListener { handleEditMode() }
        binding.buttonRemove?.setOnClickListener { removeSelectedBookmarks() }
        binding.buttonCancel?.setOnClickListener { cancelSelectedBookmarks() }
    }

    private fun removeSelectedBookmarks() {
        // Collects the checked items first, because the loop below flips their flags and lowers
        // the count.
        val itemsRemoved = dashboardViewModel.bookmarksList.filter {
            it.userArticleInfo?.isChecked == true
        }
        if (itemsRemoved.isNotEmpty()) {
            // Kept in the view model so the tablet undo path can restore exactly these items.
            dashboardViewModel.tempBookmarkedArticles = itemsRemoved
            itemsRemoved.forEach {
                it.userArticleInfo?.isBookmarked = false
                // Lowers the count once per removed item; for example, with 3 checked the count
                // goes from 3 to 0.
                dashboardViewModel.bookmarkCount.set(dashboardViewModel.bookmarkCount.get() - 1)
            }
            updateBookmark(articleContentList = itemsRemoved, isBookmarked = false)
            bookmarkAdapter.toggleEditMode(false)
            dashboardViewModel.isEditingBookmarks.set(false)
            // Keeps the main dashboard's flat article list in step with the removal.
            updateDashBoard(itemsRemoved, false)
            binding.actionButtonsContainer?.gone()
            dashboardViewModel.run {
                initUndoTimerThread()
                undoTimerThread?.start()
                // Called without an article, so only the tablet undo branch restores items, using
                // tempBookmarkedArticles.
                makeSnackBar()
            }
        }
    }

    /**
     * Sets the bookmark flag on every flat-list article whose articleId matches any item in
     * itemsRemoved, so repeated ids are all updated. For example, removing ids 4 and 9 changes all
     * entries with id 4 or 9.
     */
    private fun updateDashBoard(itemsRemoved: List<ArticleContent>, status: Boolean) {
        dashboardViewModel.articlesFlatList
            .stream()
            .filter { article ->
                itemsRemoved.any { it.articleId == article.articleId }
            }
            .forEach {
                it.userArticleInfo?.isBookmarked = status
            }
    }

    /**
     * Unchecks every bookmark, leaves edit mode and resets the selection count to 0 through
     * updateBookMarksCount.
     */
    private fun cancelSelectedBookmarks() {
        dashboardViewModel.bookmarksList.forEach {
            it.userArticleInfo?.isChecked = false
        }
        // This filtered list only controls whether the edit icon is visible, because the adapter
        // keeps the view model's full bookmark list.
        val updatedArticlesList =
            dashboardViewModel.bookmarksList.filter { it.userArticleInfo?.isBookmarked == true }
        bookmarkAdapter.toggleEditMode(false)
        dashboardViewModel.isEditingBookmarks.set(false)
        updateBookMarkContents(updatedArticlesList)
        updateBookMarksCount()
    }

    private fun handleEditMode() {
        // Leaving edit mode discards the current selection: the count is set to 0 and all checks
        // are cleared before the mode flips. Entering edit mode keeps the existing checks.
        if (dashboardViewModel.isEditingBookmarks.get()) {
            dashboardViewModel.bookmarkCount.set(0)
            dashboardViewModel.bookmarksList.forEach { it.userArticleInfo?.isChecked = false }
            updateBookMarkContents((dashboardViewModel.bookmarksList))
        }
        dashboardViewModel.isEditingBookmarks.set(!dashboardViewModel.isEditingBookmarks.get())
        bookmarkAdapter.toggleEditMode(dashboardViewModel.isEditingBookmarks.get())
    }

    internal fun updateBookMarkContents(newContents: List<ArticleContent>) {
        // The adapter holds the view model's bookmarksList itself, not newContents, so newContents
        // only decides the edit icon's visibility below.
        if (!this::bookmarkAdapter.isInitialized) bookmarkAdapter =
            MedicalBookmarkListRecyclerAdapter(
                requireContext(),
                dashboardViewModel.bookmarksList,
                ::articleItemClicked,
                { showSnackBar, articleContentList, isBookmarked ->
                    updateBookmark(showSnackBar, articleContentList, isBookmarked)
                },
                ::updateBookMarksCount,
                requireContext().isTablet
            )
        // The layout manager and adapter are reassigned on every call, which makes the
        // RecyclerView rebind all rows.
        binding.bookmarkListRecyclerview.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = bookmarkAdapter
        }
        // Only refresh the list/empty state while one of them is currently on screen
        if (binding.bookmarkListRecyclerview.visibility != View.VISIBLE
            && binding.noBookmarksView.visibility != View.VISIBLE
        ) return
        // Emptiness is judged from the adapter's item count; with no bookmarks, the search bar is
        // hidden along with the list.
        if (bookmarkAdapter.itemCount == 0) {
            binding.searchViewLayout.gone()
            binding.bookmarkListRecyclerview.gone()
            binding.noBookmarksView.visible()
        } else {
            binding.searchViewLayout.visible()
            binding.bookmarkListRecyclerview.visible()
            binding.noBookmarksView.gone()
        }
        binding.editIcon.visibleOrGone(newContents.isNotEmpty())
    }

    /**
     * Counts the checked items in the full list; for example, 2 checked out of 5 gives 2.
     */
    internal fun updateBookMarksCount() {
        dashboardViewModel.bookmarkCount.set(
            dashboardViewModel.bookmarksList.filter { it.userArticleInfo?.isChecked == true }.size
        )
    }

    private fun updateBookmark(
        showSnackBar: Boolean? = false,
        articleContentList: List<ArticleContent>,
        isBookmarked: Boolean,
        isUndoAction: Boolean = false
    ) {
        // A null showSnackBar is treated as false.
        showUndoSnackBar = showSnackBar ?: false
        // Builds one ArticleBookmarks record per article with the same bookmark state for all of
        // them.
        val bookmarks = mutableListOf<ArticleBookmarks>()
        articleContentList.forEach {
            bookmarks.add(
                ArticleBookmarks(
                    it.articleId,
                    isBookmarked,
                    it.userArticleInfo?.id,
                    if (isUndoAction) {
                        // Only an undo resends the existing dateBookmarked value; an ordinary add
                        // or remove sends null.
                        it.userArticleInfo?.dateBookmarked
                    } else {
                        null
                    }
                )
            )
        }

        // The library id falls back through safe calls when the application or subscription is
        // missing.
        dashboardViewModel.saveBookmarkArticles(
            qBankApplication?.subscription?.articlesLibraryId ?: "", bookmarks
        )
    }

    private fun setTouchHelper() {
        // Wraps the bookmark adapter so that swipe gestures on a row are handled by the helper; it
        // runs once per view creation, from configureEditMode.
        itemNotebookMoveHelper = ItemNotebookMoveHelperKotlin(bookmarkAdapter, requireContext(), resources.getColor(R.color.white, null), requireContext().getColor(R.color.gray_CACBCC), false)
        // Attaching the ItemTouchHelper to the list enables the swipe handling.
        val itemTouchHelper = ItemTouchHelper(itemNotebookMoveHelper!!)
        itemTouchHelper.attachToRecyclerView(binding.bookmarkListRecyclerview)
    }

    private fun navigateToArticleDetailScreenOnMobile() {
        // Pushes the bookmarks screen onto the view model's back stack deque before leaving this
        // screen.
        dashboardViewModel.addBookmarksScreenToBackStackDeque()
        if (binding.bookmarkSearchRecentLayout.root.visibility == View.VISIBLE) {
            binding.bookmarkSearchRecentLayout.root.visibility = View.GONE
        }
        activity?.let {
            // commitAllowingStateLoss lets the transaction run even after the activity's state has
            // been saved, but it can then be lost if that state is restored.
            it.getValidFragmentManager()?.beginTransaction()?.setDefaultAnimations()
                ?.replace(
                    R.id.container_body, ArticleDetailsFragment(),
                    "ArticleDetailsFragment"
                )?.addToBackStack("MedicalLibraryDashboardFragment")?.commitAllowingStateLoss()
        }
    }

    /**
     * On tablets the details are placed in the second pane, and the back stack entry is named with
     * this fragment's TAG.
     */
    private fun updateArticleDetailsViewOnTablet() {
        dashboardViewModel.addBookmarksScreenToBackStackDeque()
        getValidFragmentManager()?.beginTransaction()
            ?.replace(
                R.id.second_container_body, ArticleDetailsFragment(),
                "ArticleDetailsFragment"
            )
            ?.addToBackStack(TAG)
            ?.commitAllowingStateLoss()
    }

    private fun displaySearchView() {
        val searchView = binding.searchView
        // Restyles the SearchView's magnifier icon. The sizes are raw pixel values: 55 on tablets
        // and 65 on phones.
        val closeButton = searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
        closeButton?.setPadding(0, 10, 10, 10)
        closeButton?.layoutParams?.height = if (activity?.isTablet == true) 55 else 65
        closeButton?.layoutParams?.width = if (activity?.isTablet == true) 55 else 65
        closeButton?.requestLayout()
        closeButton?.setImageResource(R.drawable.searchview_custom_search_icon)
        closeButton?.setOnClickListener {
            // Tapping the icon resubmits the current text, which goes through onQueryTextSubmit.
            searchView.setQuery((searchView.query), true)
        }
        val searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text) as EditText?
        searchEditText?.setTextColor(resources.getColor(R.color.black, null))
        searchEditText?.setHintTextColor(resources.getColor(R.color.gray_736863, null))

        // Gaining focus only changes the styling and shows recent items when no search is active;
        // losing focus does nothing.
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (dashboardViewModel.currentSearchInBookmarkKeyword == null) {
                    binding.searchViewLayout.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.search_rounded_corner_black,
                        null
                    )
                    binding.closeButton.visible()
                    displayRecentSearchLayout()
                }
            }
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Normalises the query before comparing it; for example, "  Asthma " becomes
                // "asthma". Submitting the same keyword again does not start a new search.
                val searchKeyword = query.trim().lowercase(Locale.ENGLISH)
                if (searchKeyword != dashboardViewModel.currentSearchInBookmarkKeyword) {
                    dashboardViewModel.searchArticles(
                        qBankApplication?.subscription?.articlesLibraryId,
                        searchKeyword,
                        true,
                        System.currentTimeMillis(),
                        CourseFeatureUtils.getQBankTypeIdForMedicalLibrary(qBankApplication?.subscription),
                        CourseFeatureUtils.getLibraryId(qBankApplication?.subscription)
                    )
                    binding.searchViewLayout.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.search_rounded_corner_black,
                        null
                    )
                    searchView.clearFocus()
                }
                // Returning false keeps the SearchView's default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Typing does not search live. Only clearing the text during an active search
                // switches from the results back to the recent items and drops the keyword.
                if (newText.isEmpty() && dashboardViewModel.currentSearchInBookmarkKeyword != null) {
                    binding.bookmarkSearchResultsView.root.gone()
                    displayRecentSearchLayout()
                    activity?.closeKeyBoard()
                    dashboardViewModel.currentSearchInBookmarkKeyword = null
                }
                return false
            }
        })

        binding.closeButton.setOnClickListener {
            binding.closeButton.gone()
            binding.bookmarkSearchRecentLayout.root.gone()
            binding.bookmarkSearchResultsView.root.gone()
            binding.bookmarkListRecyclerview.visible()
            binding.editIcon.visible()

            // The keyword is cleared before setQuery(""), so the resulting onQueryTextChange call
            // fails its non-null check and does not open the recent layout.
            dashboardViewModel.currentSearchInBookmarkKeyword = null
            searchView.setQuery("", false)
            searchView.clearFocus()
            binding.searchViewLayout.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.search_bar_rounded_corner,
                null
            )
        }
    }

    /**
     * Hides the bookmark list and recent items, then shows results taken from the view model,
     * using an empty list and a count of 0 when there are no results yet.
     */
    private fun displaySearchResults() {
        binding.closeButton.visible()
        binding.bookmarkSearchRecentLayout.root.gone()
        binding.bookmarkSearchResultsView.root.visible()
        binding.bookmarkListRecyclerview.gone()
        binding.editIcon.gone()
        val searchResultList = dashboardViewModel.searchArticles?.searchData ?: emptyList()
        searchAdapter = MedicalLibrarySearchListAdapter(
            searchResultList,
            dashboardViewModel.getSynonyms(dashboardViewModel.currentSearchInBookmarkKeyword)
        ) { searchItemClicked(it) }
        binding.bookmarkSearchResultsView.searchRecyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        binding.bookmarkSearchResultsView.searchRecyclerView.adapter = searchAdapter
        binding.bookmarkSearchResultsView.searchResultsCountTextView.text =
            context?.resources?.getString(
                R.string.search_results_count,
                dashboardViewModel.searchArticles?.searchData?.size ?: 0
            )
    }

    /**
     * Both row containers are emptied with removeAllViews before refilling them, so repeated calls
     * never duplicate rows.
     */
    private fun displayRecentSearchLayout() {
        binding.bookmarkSearchRecentLayout.root.visible()
        binding.bookmarkListRecyclerview.gone()
        binding.editIcon.gone()

        binding.bookmarkSearchRecentLayout.recentLinearLayout.apply {
            removeAllViews()
            visibleOrGone(dashboardViewModel.recentSearchKeywordDequeue.isNotEmpty())
            dashboardViewModel.recentSearchKeywordDequeue.forEach { searchTerm ->
                val rowLayoutBinding = SearchMedicalLibraryRecentItemBinding.inflate(layoutInflater)
                rowLayoutBinding.categoryTv.text = removeHtml(searchTerm.searchText)
                rowLayoutBinding.isDisplaySearchIcon = true
                rowLayoutBinding.root.setOnClickListener {
                    // The submit runs before the keyword is stored, so the comparison in
                    // onQueryTextSubmit still sees the previous keyword.
                    binding.searchView.setQuery(searchTerm.searchText, true)
                    dashboardViewModel.currentSearchInBookmarkKeyword = searchTerm.searchText
                }
                addView(rowLayoutBinding.root)
            }
        }


        binding.bookmarkSearchRecentLayout.articleLinearLayout.apply {
            removeAllViews()
            visibleOrGone(dashboardViewModel.recentArticleDequeue.isNotEmpty())
            // The divider appears only when both recent sections have entries; the header appears
            // when either one does.
            binding.bookmarkSearchRecentLayout.dividerLineEnd.visibleOrGone(
                dashboardViewModel.recentArticleDequeue.isNotEmpty() && dashboardViewModel.recentSearchKeywordDequeue.isNotEmpty()
            )
            binding.bookmarkSearchRecentLayout.recentTextView.visibleOrGone(
                dashboardViewModel.recentArticleDequeue.isNotEmpty() || dashboardViewModel.recentSearchKeywordDequeue.isNotEmpty()
            )

            dashboardViewModel.recentArticleDequeue.forEach { articleInfo ->
                val rowLayoutBinding = SearchMedicalLibraryRecentItemBinding.inflate(layoutInflater)
                rowLayoutBinding.categoryTv.text = removeHtml(articleInfo.name)
                rowLayoutBinding.isDisplaySearchIcon = false
                rowLayoutBinding.newsPaperIcon.visible()

                rowLayoutBinding.root.setOnClickListener {
                    val articleObjectId =
                        dashboardViewModel.getArticleObjectIdByArticleId(articleInfo.articleId)
                    val articleContent = dashboardViewModel.articlesByIdMap[articleObjectId]

                    // A locked article shows the upgrade alert and records no history.
                    if (articleContent?.isLocked == true) {
                        activity?.showSubscriptionUpgradeAlert(getString(R.string.article))
                        return@setOnClickListener
                    }

                    dashboardViewModel.addArticleHistory(
                        articleInfo.articleId,
                        articleInfo.name,
                        System.currentTimeMillis()
                    )

                    if (activity?.isTablet == true) {
                        dashboardViewModel.onRefreshArticleListStateFlow.value = articleObjectId
                        updateArticleDetailsViewOnTablet()
                    } else {
                        dashboardViewModel.updateSelectedArticle(articleObjectId)
                        navigateToArticleDetailScreenOnMobile()
                    }

                    // Clears the bookmark search state after navigating from a recent article row;
                    // the other click paths through itemClicked do not do this.
                    dashboardViewModel.clearSearchInBookmarks()
                }
                addView(rowLayoutBinding.root)
            }
        }
    }

    internal fun searchItemClicked(searchData: SearchData) {
        itemClicked(searchData.articleId, searchData.title)
    }

    internal fun articleItemClicked(article: ArticleContent) {
        itemClicked(article.articleId, article.name)
    }

    /**
     * Shared by list and search result clicks. An article missing from articlesByIdMap is not
     * treated as locked and still opens.
     */
    private fun itemClicked(articleId: Int, articleName: String) {
        val articleObjectId = dashboardViewModel.getArticleObjectIdByArticleId(articleId)
        val articleContent = dashboardViewModel.articlesByIdMap[articleObjectId]
        if (articleContent?.isLocked == true) {
            activity?.showSubscriptionUpgradeAlert(getString(R.string.article))
            return
        }

        dashboardViewModel.addArticleHistory(
            articleId,
            articleName,
            System.currentTimeMillis()
        )
        if (activity?.isTablet == true) {
            // On tablets, setting the refresh flow value is how the shared view model learns which
            // article to refresh.
            dashboardViewModel.onRefreshArticleListStateFlow.value = articleObjectId
            updateArticleDetailsViewOnTablet()
        } else {
            dashboardViewModel.updateSelectedArticle(articleObjectId)
            navigateToArticleDetailScreenOnMobile()
        }
    }


    private fun showUndoSnackBar(
        remainingDuration: Int,
        showActionButton: Boolean,
        isUndoAction: Boolean,
        snackBarLabel: String,
        onActionClick: (Snackbar) -> Unit,
        onForceDismiss: (Snackbar) -> Unit,
        onTimeoutDismiss: (Snackbar) -> Unit = {}
    ): Snackbar {
        // Creates the snackbar with empty text because its visible content is the custom layout
        // added below. A positive duration is in milliseconds, and Snackbar treats 0 as its
        // LENGTH_LONG constant.
        val snackbar = Snackbar.make(binding.root, "", remainingDuration)
        val snackbarLayout = snackbar.view as? Snackbar.SnackbarLayout
        val binding = ViewMessageSnackbarBinding.inflate(layoutInflater).apply {
            this.showActionButton = showActionButton
            this.isUndoAction = isUndoAction
            this.snackBarLabel = snackBarLabel
            dismissSnackbarButton.setOnClickListener { onForceDismiss(snackbar) }
            actionButton.setOnClickListener { onActionClick(snackbar) }
        }

        // Tablets get side margins scaled from 10% of the width; phones get 0.
        val tokens = if (requireContext().isTablet) CommonUtils.getScaledWidth(0.1, context) else 0
        snackbarLayout?.let {
            it.setBackgroundColor(
                it.resources.getColor(
                    R.color.transparent_background,
                    null
                )
            )
            it.layoutParams = (it.layoutParams as? FrameLayout.LayoutParams)?.apply {
                setMargins(tokens, 0, tokens, 0)
                width = FrameLayout.LayoutParams.MATCH_PARENT
            }
            // Inserts the custom view at index 0 inside the transparent snackbar layout.
            it.addView(binding.root, 0)
        }

        // The timeout callback runs only when the snackbar times out, not when it is dismissed by
        // hand.
        setOnTimeoutDismissCallback(snackbar, onTimeoutDismiss)
        snackbar.show()
        return snackbar
    }

    private fun makeSnackBar(itemRemoved: ArticleContent? = null) {
        // Converts the remaining countdown from seconds to milliseconds; for example, 3 gives
        // 3000, so a snackbar shown again lasts only as long as the time left.
        val remainingDuration = ((dashboardViewModel.countDownTimerObservable.get()) * 1000)
        var snackBarMessage = "Bookmark removed."
        // The plural message is used only on tablets with more than one pending article.
        if (activity?.isTablet == true) {
            if (dashboardViewModel.tempBookmarkedArticles.size > 1) {
                snackBarMessage = "Bookmarks removed."
            }
        }
        undoSnackBar = showUndoSnackBar(
            remainingDuration,
            true,
            true,
            snackBarMessage,
            onActionClick = {
                dismissSnackBar()
                when {
                    // On tablets every pending article is flagged as bookmarked again, saved with
                    // isUndoAction so their dates are resent, and synced back into the dashboard
                    // list.
                    activity?.isTablet == true -> {
                        dashboardViewModel.tempBookmarkedArticles.forEach {
                            it.userArticleInfo?.isBookmarked = true
                        }
                        updateBookmark(
                            articleContentList = dashboardViewModel.tempBookmarkedArticles,
                            isBookmarked = true, isUndoAction = true
                        )
                        updateDashBoard(dashboardViewModel.tempBookmarkedArticles, true)
                        dismissSnackBar()
                    }

                    else -> itemRemoved?.let {
                        // On phones only the article passed in is saved again; its in-memory flag
                        // is not changed here.
                        updateBookmark(
                            articleContentList = listOf(itemRemoved),
                            isBookmarked = true, isUndoAction = true
                        )
                    }
                }
            },
            onForceDismiss = { dismissSnackBar() }
        )
    }

    private fun dismissSnackBar() {
        // Each step is guarded, so calling this twice in a row, as the tablet undo does, has no
        // extra effect.
        if (this.undoSnackBar != null && undoSnackBar?.isShown == true) undoSnackBar?.dismiss()
        if (dashboardViewModel.undoTimerThread?.isAlive == true) dashboardViewModel.undoTimerThread?.stopThread()
    }

    /**
     * Wraps the handler so it only runs for DISMISS_EVENT_TIMEOUT and ignores every other dismiss
     * event.
     */
    private fun setOnTimeoutDismissCallback(
        snackbar: Snackbar,
        onDismissSnackBar: (Snackbar) -> Unit
    ) {
        val callback = object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)
                if (event == DISMISS_EVENT_TIMEOUT) onDismissSnackBar(snackbar)
            }
        }
        snackbar.addCallback(callback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only phones clear the bookmark search state. With no activity, null == false is false,
        // so nothing is cleared; the isInitialized check covers destruction before onViewCreated
        // ever ran.
        if (activity?.isTablet == false) {
            if (this::dashboardViewModel.isInitialized) {
                dashboardViewModel.clearSearchInBookmarks()
            }
        }
    }

    companion object {
        /**
         * Used as the fragment tag, as the visible fragment tag in the view model, and as the
         * tablet back stack name.
         */
        const val TAG = "MedicalLibraryBookmarkFragment"
    }
}
