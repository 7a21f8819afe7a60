/*
 * Hosts the post-login screen in two modes, held in isCategoryListScreen. In the subscription
 * list, picking a row fetches or activates that subscription; in the feature menu, picking a row
 * replaces the content fragment. onCreate chooses the mode from the intent and from the
 * subscription stored in the application, and loadSubscription switches to the menu once the
 * server answers. The current subscription is kept in three places (this field, the application
 * and RestQbankClient), which setSubscription keeps in step. The back action first closes the
 * drawer, then goes to goBackInterface, and only then to the default.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.garritec.R;
import com.garritec.asynctasks.ActivateSubscriptionAsyncTask;
import com.garritec.asynctasks.GetStep2CSCaseAsyncTask;
import com.garritec.asynctasks.GetStep2CSCasesAsyncTask;
import com.garritec.asynctasks.GetSubjectReviewCourseInfoAsyncTask;
import com.garritec.asynctasks.GetSubjectReviewQuestionAsyncTask;
import com.garritec.asynctasks.SubscriptionAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.SubjectReviewQuestionsAndExp;
import com.garritec.bean.Subscription;
import com.garritec.bean.TopicBean;
import com.garritec.config.QbankApplication;
import com.garritec.service.RestQbankClient;
import com.garritec.ui.customdialogs.CustomDialogFragment;
import com.garritec.ui.fragment.ContactUSFragment;
import com.garritec.ui.fragment.CreateTestFragment;
import com.garritec.ui.fragment.CumulativePerformanceFragment;
import com.garritec.ui.fragment.DeckListFragment;
import com.garritec.ui.fragment.DeckWithTopFlashcardsFragment;
import com.garritec.ui.fragment.DownloadLectureFragment;
import com.garritec.ui.fragment.FragmentDrawer;
import com.garritec.ui.fragment.GenerateUserNotesFragment;
import com.garritec.ui.fragment.LecturesListFragment;
import com.garritec.ui.fragment.NewsUpdatesFragment;
import com.garritec.ui.fragment.PreviousTestFragment;
import com.garritec.ui.fragment.ResetFragment;
import com.garritec.ui.fragment.ReviewTestFragment;
import com.garritec.ui.fragment.SearchFragment;
import com.garritec.ui.fragment.SettingFragment;
import com.garritec.ui.fragment.SimPerformanceFragment;
import com.garritec.ui.fragment.SmartPathFragment;
import com.garritec.ui.fragment.Step2CSFragment;
import com.garritec.ui.fragment.Step2CsInteractiveNotesFragment;
import com.garritec.ui.fragment.SubjectReviewFragment;
import com.garritec.ui.fragment.UsmleAdditionalSubjectsFragment;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.util.List;

/**
 * The hub after login: the navigation drawer (FragmentDrawer) lists the user's subscriptions, and once
 * one is picked, the features of that course; each feature opens its fragment in container_body.
 */
public class SubscriptionActivity extends ParentActivity implements FragmentDrawer.FragmentDrawerListener {

	/**
	 * Read from the intent, then overwritten by each subscription the server returns.
	 */
	public boolean isSim;
	public boolean isEnded;

	private Subscription subscription;
	/**
	 * When false, drawer rows are subscriptions chosen by position; when true, rows are features
	 * chosen by their tag.
	 */
	private boolean isCategoryListScreen;
	private boolean isTablet;
	private QbankApplication qbankApplication;
	private FragmentDrawer drawerFragment;
	private DrawerLayout drawerLayout;
	private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		QbankEnums.TopLevelProduct topLevelProduct = CommonUtils.getTopLevelProduct(this);
		// The theme must be set before super.onCreate so the views created afterwards use it.
		// Three top-level products get the medical theme and all others the non-medical one.
		setTheme(topLevelProduct == QbankEnums.TopLevelProduct.USMLE || topLevelProduct == QbankEnums.TopLevelProduct.BOARDS
				|| topLevelProduct == QbankEnums.TopLevelProduct.NCLEX ? R.style.MedicalSubscriptionActivityTheme
				: R.style.NonMedicalSubscriptionActivityTheme);
		super.onCreate(savedInstanceState);
		qbankApplication = CommonUtils.getApplicationContext(this);
		// Without a logged-in user there is nothing to show here: back to login.
		if (qbankApplication == null || qbankApplication.getUserInfo() == null) {
			CommonUtils.returnToLoginActivity(this);
			// Returning here skips setContentView, so none of the view fields are set.
			return;
		}
		setContentView(R.layout.activity_subscription);
		isTablet = CommonUtils.isTablet(this);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
		// The drawer reports row clicks back to onDrawerItemSelected.
		drawerFragment.setDrawerListener(this);

		Intent intent = getIntent();
		isCategoryListScreen = intent.getBooleanExtra("isCategoryListScreen", false);
		// Falls back to the IS_SIM extra when isSim is absent, and to false when both are absent.
		isSim = intent.getBooleanExtra("isSim", intent.getBooleanExtra("IS_SIM", false));
		isEnded = intent.getBooleanExtra("isEnded", false);
		subscription = qbankApplication.getSubscription();

		// The feature menu needs a subscription, so without one the subscription list is shown
		// even when the intent asked for the menu.
		if (!isCategoryListScreen || subscription == null) {
			isCategoryListScreen = false;
			drawerFragment.setUpSubscriptionListView(R.id.fragment_navigation_drawer, drawerLayout, toolbar,
					qbankApplication.getSubscriptionList(), isSim);
			// Only on a fresh start; after recreation the fragment manager restores the previous
			// content fragment itself.
			if (savedInstanceState == null) {
				loadNewsAndsPromotions();
				drawerLayout.openDrawer(Gravity.START);
			}
			return;
		}

		drawerFragment.setUpCategoryListView(subscription, R.id.fragment_navigation_drawer, drawerLayout, toolbar,
				CommonUtils.isSubjectReviewSubscription(subscription));
		// For the same reason, a restored activity keeps the fragment it already had.
		if (savedInstanceState != null)
			return;
		// The screens a test returns to (see LaunchTestActivity): previous tests, the review of the
		// ended test, or the search.
		if (intent.getBooleanExtra("LOAD_REVIEW_TEST_FRAGMENT", false)) {
			qbankApplication.setNclexSimTestEnded(intent.getBooleanExtra("is_Sim_Test_Ended", false));
			// This goes straight to showFragment rather than displayView, so goBackInterface and
			// the application's selected drawer item are left unchanged.
			setCurrentFragment("Review Test");
			showFragment(new ReviewTestFragment(), "Review Test");
		} else if (intent.getBooleanExtra("LOAD_PREVIOUS_TEST_FRAGMENT", false)) {
			displayView("Previous Tests");
		} else if (intent.getBooleanExtra("SEARCH_MODE", false)) {
			displayView("Search");
		} else {
			displayView("Create Test");
		}
	}

	/**
	 * In the subscription list the position is the subscription's index; in the feature menu the row's
	 * tag holds the feature's name.
	 */
	@Override
	public void onDrawerItemSelected(View view, int position) {
		if (!isCategoryListScreen) {
			List<Subscription> subscriptionList = qbankApplication.getSubscriptionList();
			// A null list or a position out of range is ignored.
			if (subscriptionList != null && position >= 0 && position < subscriptionList.size())
				loadSubscription(subscriptionList.get(position));
		} else if (view != null && view.getTag() != null) {
			// The tag must equal one of the names in displayView's switch; any other name does
			// nothing.
			displayView(view.getTag().toString());
		}
	}

	/**
	 * Gets the token for the picked subscription and the news (SubscriptionAsyncTask; one not activated yet
	 * is activated first, ActivateSubscriptionAsyncTask), then shows the course's feature menu; subject
	 * review and Step 2 CS courses show their topic tree instead.
	 */
	private void loadSubscription(Subscription pickedSubscription) {
		// Shared by both tasks, so activation and the token fetch end in the same handling.
		TaskDelegate delegate = new TaskDelegate() {
			@Override
			public void taskComplete(Object response) {
				Subscription result = (Subscription) response;
				// A null result shows the generic technical dialog, and a nonzero error code shows
				// the server's own text. In both cases the activity stays on the subscription
				// list.
				if (result == null) {
					CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue",
							"Unexpected error! Please contact support@vendor.example, if the problem persists.", SubscriptionActivity.this);
				} else if (result.getErrCode() != 0) {
					CommonUtils.ShowDialog(null, result.getErrCode(), "Error authentication subscription", result.getErrTxt(),
							SubscriptionActivity.this);
				} else {
					// setSubscription must run before the course loaders, because their callbacks
					// hand the subscription field to the drawer.
					setSubscription(result);
					isSim = result.isSim();
					// From here on, drawer clicks are read by tag, not by position.
					setCategoryListScreen(true);
					// An id of 7 and the STEP2CS id each load their own course content; every
					// other course gets the feature menu, opened on Create Test.
					if (result.getqBankId() == 7) {
						loadSubjectReviewCourse();
					} else if (result.getqBankId() == QbankEnums.QBANK_ID.STEP2CS.getQbankId()) {
						loadStep2CsCourse();
					} else {
						drawerFragment.setUpCategoryListView(result, R.id.fragment_navigation_drawer, drawerLayout, toolbar, false);
						displayView("Create Test");
					}
				}
			}
		};
		// An active subscription goes to the token task as a whole object; an inactive one is
		// activated by its id alone.
		if (pickedSubscription.isActive()) {
			SubscriptionAsyncTask subscriptionAsyncTask = new SubscriptionAsyncTask(this, isTablet, pickedSubscription);
			subscriptionAsyncTask.setDelegate(delegate);
			subscriptionAsyncTask.execute();
		} else {
			ActivateSubscriptionAsyncTask activateAsyncTask = new ActivateSubscriptionAsyncTask(this, isTablet, qbankApplication.getUserInfo());
			activateAsyncTask.setDelegate(delegate);
			activateAsyncTask.execute(pickedSubscription.getSubscriptionId());
		}
	}

	private void loadSubjectReviewCourse() {
		GetSubjectReviewCourseInfoAsyncTask courseInfoAsyncTask = new GetSubjectReviewCourseInfoAsyncTask(this, isTablet);
		courseInfoAsyncTask.setDelegate(new TaskDelegate() {
			@Override
			public void taskComplete(Object response) {
				// The drawer is set up even when the response is null; in that case the content
				// area stays unchanged.
				drawerFragment.setUpCategoryListView(subscription, R.id.fragment_navigation_drawer, drawerLayout, toolbar, true);
				// Position 0 is the first leaf topic's id, 1 its name and 2 its questions.
				List<Object> firstTopic = (List<Object>) response;
				// Index 0 is unboxed from Integer, so it must not be null.
				if (firstTopic != null)
					showSubjectReview((Integer) firstTopic.get(0), (SubjectReviewQuestionsAndExp) firstTopic.get(2));
			}
		});
		courseInfoAsyncTask.execute();
	}

	private void loadStep2CsCourse() {
		GetStep2CSCasesAsyncTask casesAsyncTask = new GetStep2CSCasesAsyncTask(this, isTablet);
		casesAsyncTask.setDelegate(new TaskDelegate() {
			@Override
			public void taskComplete(Object response) {
				drawerFragment.setUpCategoryListView(subscription, R.id.fragment_navigation_drawer, drawerLayout, toolbar, true);
				if (response != null)
					showStep2Cs((TopicBean) response);
			}
		});
		casesAsyncTask.execute();
	}

	/**
	 * Opens the fragment of a drawer entry, by the entry's name.
	 */
	private void displayView(String title) {
		Fragment fragment = null;
		Bundle arguments = new Bundle();
		// A switch on a String throws NullPointerException when title is null. An unknown title
		// leaves fragment null, and the method returns without any change.
		switch (title) {
			case "Create Test":
				fragment = new CreateTestFragment();
				break;
			case "Previous Tests":
				fragment = new PreviousTestFragment();
				break;
			case "Search":
				fragment = new SearchFragment();
				break;
			case "Performance":
				fragment = new CumulativePerformanceFragment();
				break;
			case "Score Report":
				fragment = new SimPerformanceFragment();
				break;
			case "Smartpath":
				fragment = new SmartPathFragment();
				break;
			case "Notes":
				fragment = new GenerateUserNotesFragment();
				break;
			case "Flashcards":
				// Which flashcards screen opens depends on the application's isSatManagementView
				// flag.
				fragment = qbankApplication.isSatManagementView() ? new DeckListFragment() : new DeckWithTopFlashcardsFragment();
				break;
			case "Lectures":
				// Both lecture entries open the same fragment and are told apart only by this
				// argument.
				arguments.putInt("LECTURE_OR_CRAM_COURSE", QbankEnums.LectureType.REGULAR.getLectureypeId());
				fragment = new LecturesListFragment();
				break;
			case "Cram Courses":
				arguments.putInt("LECTURE_OR_CRAM_COURSE", QbankEnums.LectureType.CRAM_COURSE.getLectureypeId());
				fragment = new LecturesListFragment();
				break;
			case "Downloads":
				fragment = new DownloadLectureFragment();
				break;
			case "Settings":
				fragment = new SettingFragment();
				break;
			case "Reset":
				fragment = new ResetFragment();
				break;
			case "Help":
				fragment = new ContactUSFragment();
				break;
			case "News & Updates":
				fragment = new NewsUpdatesFragment();
				break;
		}
		if (fragment == null)
			return;
		// Arguments are set only for the two lecture entries, the only cases that put one.
		if (!arguments.isEmpty())
			fragment.setArguments(arguments);
		// Cleared so that back does not reach the handler of the fragment being replaced; the new
		// fragment can set its own.
		goBackInterface = null;
		setCurrentFragment(title);
		// The title is recorded both as the current fragment and as the selected drawer item.
		qbankApplication.setSelectedNavDrawerItem(title);
		showFragment(fragment, title);
	}

	private void showFragment(Fragment fragment, String tag) {
		// A finishing activity gets no new fragment. replace leaves a single fragment in
		// container_body and nothing goes to the back stack, so back never returns to the previous
		// feature. commitAllowingStateLoss lets the async callbacks commit after the state is
		// saved without an IllegalStateException, but such a change may be lost if the activity is
		// recreated.
		if (!isFinishing())
			getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment, tag).commitAllowingStateLoss();
	}

	private void showSubjectReview(int topicId, SubjectReviewQuestionsAndExp questionsAndExp) {
		SubjectReviewFragment subjectReviewFragment = new SubjectReviewFragment();
		subjectReviewFragment.setTopicId(topicId);
		subjectReviewFragment.setSubRevQuesAndExp(questionsAndExp);
		showFragment(subjectReviewFragment, "Subject Review");
	}

	private void showStep2Cs(TopicBean topicBean) {
		Step2CSFragment step2CSFragment = new Step2CSFragment();
		step2CSFragment.setTopicId(topicBean.getId());
		step2CSFragment.setTopicBean(topicBean);
		showFragment(step2CSFragment, "Step 2 CS");
	}

	public Subscription getSubscription() {
		return subscription;
	}

	public void setSubscription(Subscription subscription) {
		this.subscription = subscription;
		qbankApplication.setSubscription(subscription);
		// All three copies must change together; updating only one would leave the others on the
		// previous subscription.
		RestQbankClient.subscription = subscription;
	}

	public void setCategoryListScreen(boolean isCategoryListScreen) {
		this.isCategoryListScreen = isCategoryListScreen;
	}

	/**
	 * Shows the news and promotions in the content area (the subscription list's screen).
	 */
	public void loadNewsAndsPromotions() {
		// The same bookkeeping as displayView, except that the application's selected drawer item
		// is not changed.
		goBackInterface = null;
		setCurrentFragment("News & Updates");
		showFragment(new NewsUpdatesFragment(), "News & Updates");
	}

	public void doLogout(View view) {
		CustomDialogFragment customDialogFragment = new CustomDialogFragment();
		// Only shows the dialog keyed LOGOUT; nothing is cleared in this method.
		customDialogFragment.setDialogKey(CustomDialogFragment.LOGOUT);
		customDialogFragment.show(getSupportFragmentManager());
	}

	public void clickOnHelp(View view) {
		displayView("Help");
	}

	/**
	 * A subject-review topic picked in the drawer: fetches its questions and shows them.
	 */
	public void loadSubjectReviewWithQuestion(final int id, final String title, int position) {
		GetSubjectReviewQuestionAsyncTask questionAsyncTask = new GetSubjectReviewQuestionAsyncTask(this, isTablet);
		questionAsyncTask.setDelegate(new TaskDelegate() {
			@Override
			public void taskComplete(Object response) {
				if (response != null) {
					// The title and the content change only when questions arrive, while the
					// drawer highlight below moves at once.
					getSupportActionBar().setTitle(title);
					showSubjectReview(id, (SubjectReviewQuestionsAndExp) response);
				}
			}
		});
		questionAsyncTask.execute(id);
		drawerFragment.updateAdapterView(position);
	}

	/**
	 * A Step 2 CS case picked in the drawer: the interactive patient note, or the case's content.
	 */
	public void loadStep2CsWithData(int id, boolean isInteractiveNote, int position) {
		// The interactive note is shown at once with only the id. Other cases are fetched first,
		// and if the answer is null the content stays as it was.
		if (isInteractiveNote) {
			Step2CsInteractiveNotesFragment interactiveNotesFragment = new Step2CsInteractiveNotesFragment();
			interactiveNotesFragment.setTopicId(id);
			interactiveNotesFragment.setInteractiveNotesFragment(true);
			showFragment(interactiveNotesFragment, "Interactive Patient Note");
		} else {
			GetStep2CSCaseAsyncTask caseAsyncTask = new GetStep2CSCaseAsyncTask(this, isTablet);
			caseAsyncTask.setDelegate(new TaskDelegate() {
				@Override
				public void taskComplete(Object response) {
					if (response != null)
						showStep2Cs((TopicBean) response);
				}
			});
			caseAsyncTask.execute(id);
		}
		// Runs in both branches, before any fetch finishes.
		drawerFragment.updateAdapterView(position);
	}

	@Override
	public void onBackPressed() {
		// Order matters: an open drawer closes first, then a fragment that set goBackInterface
		// takes the back action, and only then does the default handling run.
		if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		} else if (goBackInterface != null) {
			goBackInterface.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/** CustomWebview16Above hands each key release to the activity: the subject review pages take theirs. */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only a content fragment of this type gets the key, and its return value is passed
		// through; in every other case the default handling runs.
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container_body);
		if (fragment instanceof UsmleAdditionalSubjectsFragment) {
			return ((UsmleAdditionalSubjectsFragment) fragment).onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}
}
