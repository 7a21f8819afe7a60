/*
 * Fills a navigation drawer that shows either the user's subscription list or, after a
 * subscription is opened, that subscription's two-level menu or its topic list, all in one shared
 * RecyclerView whose adapter is swapped for each mode. onCreateView binds the views and wires the
 * help, back and logout buttons. The host SubscriptionActivity then calls
 * setUpSubscriptionListView or setUpCategoryListView, and each of these first runs
 * setupDrawerToggleAndLayout to set mDrawerLayout, mDrawerToggle and containerView, which later
 * clicks and posted runnables rely on. Item clicks go to the registered FragmentDrawerListener and
 * close the drawer. isSim and the built menu tree are saved with the instance state and read back
 * when the view is recreated.
 */
package com.garritec.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.adapters.MyExpandableRecyclerAdapter;
import com.garritec.adapters.NavDrawerExpandableRecyclerAdapter;
import com.garritec.asynctasks.GetCoursesAsyncTask;
import com.garritec.asynctasks.NewsAndPromotionsAsyncTask;
import com.garritec.asynctasks.TaskDelegate;
import com.garritec.bean.NavDrawer;
import com.garritec.bean.SubjectReviewTopic;
import com.garritec.bean.Subscription;
import com.garritec.bean.TopicBean;
import com.garritec.config.QbankApplication;
import com.garritec.ui.activity.SubscriptionActivity;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnums;
import com.garritec.util.QbankConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentDrawer extends Fragment
{
	private RecyclerView subscriptionRecyclerView;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private View containerView;
	/**
	 * Whichever adapter is currently on subscriptionRecyclerView; updateAdapterView and
	 * updateNavigator branch on its runtime class, so every rebuild of the list must also replace
	 * this field.
	 */
	private RecyclerView.Adapter adapter;
	private LinearLayout subscriptionHeadingLayout,qbankHeadingLayout;
	private FragmentDrawerListener drawerListener;
	/**
	 * Cached menu tree for the open subscription, cleared on the way back to the subscription list
	 * so that the next category view builds a fresh tree, and restored from saved state so a
	 * recreated drawer reuses it.
	 */
	private List<NavDrawer> navDrawerItemList;
	private QbankApplication qbankApplication;
	private SubscriptionActivity subscriptionActivity;
	/**
	 * isSim selects the regular or sim resource arrays in buildNavDrawerList and is handed to the
	 * menu adapter; each setUp method sets it and onCreateView restores it.
	 */
	private boolean  isTablet,isSim;
	private QbankEnums.TopLevelProduct topLevelProduct;
	private View backtoSubscriptionList,helpView;

	public FragmentDrawer() {}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The host must be a SubscriptionActivity, otherwise this cast throws ClassCastException.
		subscriptionActivity = (SubscriptionActivity)getActivity();
		isTablet = CommonUtils.isTablet(subscriptionActivity);
		qbankApplication = CommonUtils.getApplicationContext(subscriptionActivity);
		topLevelProduct = CommonUtils.getTopLevelProduct(subscriptionActivity);
		// The return only ends onCreate, so onCreateView repeats this check and gives back no view
		// when the application context is missing.
		if(qbankApplication==null){
			CommonUtils.returnToLoginActivity(getActivity());
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		if(qbankApplication==null){
			CommonUtils.returnToLoginActivity(getActivity());
			return null;
		}
		View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		// A clickable root consumes touches on the drawer panel so they do not reach the content
		// underneath.
		layout.setClickable(true);

		backtoSubscriptionList = layout.findViewById(R.id.backtoSubscriptionList);
		helpView = layout.findViewById(R.id.help);
		subscriptionRecyclerView = (RecyclerView) layout.findViewById(R.id.subscriptionList);
		subscriptionHeadingLayout =	(LinearLayout) layout.findViewById(R.id.subscriptionHeadingLayout);
		qbankHeadingLayout = (LinearLayout) layout.findViewById(R.id.qbankHeadingLayout);


		// Reading the cached list here, before any setUp call, lets setUpCategoryListView skip
		// rebuilding the tree after recreation.
		if(savedInstanceState!=null)
		{
			isSim = savedInstanceState.getBoolean("IS_SIM");
			navDrawerItemList = (List<NavDrawer>)savedInstanceState.getSerializable("navDrawerItemList");
		}

		// The help view may be absent from the layout, so it is null-checked; the back and logout
		// views are not.
		if(helpView!=null){
			helpView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Needs setupDrawerToggleAndLayout to have run already, because that is the
					// only place mDrawerLayout is assigned.
					if(mDrawerLayout.isDrawerOpen(Gravity.START))
							mDrawerLayout.closeDrawer(Gravity.START);
					subscriptionActivity.clickOnHelp(v);
				}
			});
		}

		
		backtoSubscriptionList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
				// Reloads the subscription list in the background; the delegate below receives the
				// result.
				GetCoursesAsyncTask getCoursesAsyncTask = new GetCoursesAsyncTask(subscriptionActivity,isTablet);
				getCoursesAsyncTask.setDelegate(new TaskDelegate() {
					
					@SuppressWarnings("unchecked")
					@Override
					public void taskComplete(Object response)
					{
						// A null response gets the technical-issue dialog. A non-null list with a
						// nonzero error code gets an error dialog showing the task's own message.
						// Only a zero code switches the drawer back to list mode.
						ArrayList<Subscription> list = (ArrayList<Subscription>) response;
						if(list!=null){
							int errorcode = getCoursesAsyncTask.getErrorCode();	
							if(errorcode!=0){
								CommonUtils.ShowDialog(null, getCoursesAsyncTask.getErrorCode(), "Error authentication subscription", getCoursesAsyncTask.getErrorMsg(),subscriptionActivity);
							}else{
								qbankHeadingLayout.setVisibility(View.GONE);

								if (getResources().getBoolean(R.bool.show_header_in_subscription_list))
								{	
									subscriptionHeadingLayout.setVisibility(View.VISIBLE);
									TextView uworldHeading = (TextView) subscriptionHeadingLayout.findViewById(R.id.uworldHeading);
									uworldHeading.setText(R.string.uworld);
								}
								else
								{
									subscriptionHeadingLayout.setVisibility(View.GONE);
								}
								
								// The cached tree is cleared and the application state reset
								// before the new list is stored, so a different subscription
								// opened next gets its own menu rather than the old one.
								subscriptionActivity.setSubscription(null);
								navDrawerItemList = null;
								qbankApplication.resetWhenBackToSubscriptionList();
								qbankApplication.setSubscriptionList(list);
								subscriptionActivity.setCategoryListScreen(false);
								subscriptionActivity.clearViewModels();
								subscriptionActivity.loadNewsAndsPromotions();
								// Rebuilds the list adapter from the fresh data, then hides the
								// back and help buttons, which are only used in category mode.
								setupSubscriptionList(list);
								CommonUtils.showHideGone(backtoSubscriptionList, false);
								CommonUtils.showHideGone(helpView, false);
								if(mDrawerLayout!=null)
									mDrawerLayout.invalidate();
							}
						}else{
							CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@vendor.example, if the problem persists.",subscriptionActivity);
						}
					}
				});
				getCoursesAsyncTask.execute();
				}catch (Exception e) {
					CommonUtils.ShowDialog(null, QbankConstants.TECHNICAL_ERROR_CODE, "Technical Issue", "Unexpected error! Please contact support@vendor.example, if the problem persists.",subscriptionActivity);
				}		
			}
		});
		
		layout.findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subscriptionActivity.doLogout(v);
			}
		});

		// News is fetched only when the application holds none, so recreating the view does not
		// fetch it again.
		if(qbankApplication!=null && qbankApplication.getNewsAndPromotion()==null){
			try {
				new NewsAndPromotionsAsyncTask(subscriptionActivity,isTablet).execute();
			} catch (Exception e) {
				CommonUtils.exceptionConditions(e, subscriptionActivity);
			}
		}
		return layout;
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Maps each Subscription to a NavDrawerItem in the same order, so adapter position i matches
	 * subscription i in the list. An empty list gives an empty adapter, and a null list throws
	 * NullPointerException on size().
	 */
	private List<NavDrawerItem> getSubscriptionData(List<Subscription> subcriptionList)
	{
		List<NavDrawerItem> data = new ArrayList<NavDrawerItem>();

		for (int i = 0; i < subcriptionList.size(); i++)
		{
			NavDrawerItem current = new NavDrawerItem();
			current.setTitle(subcriptionList.get(i).getName());
			current.setSubscriptionExpiryDate(subcriptionList.get(i).getExpirationDt());
			current.setSim(subcriptionList.get(i).isSim());
			current.setActive(subcriptionList.get(i).isActive());
			current.setElite(subcriptionList.get(i).isElite());
			data.add(current);

		}
		return data;
	}

	/**
	 * Entry point for list mode, to be called after onCreateView because it uses the heading
	 * layouts. fragmentDrawer is the view id of the drawer container, looked up in the activity.
	 */
	public void setUpSubscriptionListView(int fragmentDrawer,DrawerLayout drawerLayout, Toolbar toolbar,List<Subscription> subcriptionList,boolean isSIM)
	{
		this.isSim=isSIM;
		qbankHeadingLayout.setVisibility(View.GONE);

		if (!getResources().getBoolean(R.bool.show_header_in_subscription_list))
		{
			subscriptionHeadingLayout.setVisibility(View.GONE);
		}

		setupDrawerToggleAndLayout(fragmentDrawer, drawerLayout, toolbar);

		setupSubscriptionList(subcriptionList);
		
		// syncState is posted to the drawer layout's queue so that it runs after the current setup
		// pass and the toggle icon matches the drawer's state.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

	}

	public void setDrawerListener(FragmentDrawerListener listener)
	{
		this.drawerListener = listener;
	}

	/**
	 * Shows the subscription heading, sets its text through CommonUtils and replaces the adapter
	 * with one built from the list.
	 */
	private void setupSubscriptionList(List<Subscription> subcriptionList)
	{
		subscriptionHeadingLayout.setVisibility(View.VISIBLE);
		TextView subscriptionHeading = (TextView) subscriptionHeadingLayout.findViewById(R.id.subscriptionHeading);
		CommonUtils.setSubscriptionHeading(subscriptionActivity, subscriptionHeading);
		List<NavDrawerItem> data = getSubscriptionData(subcriptionList);
		setupAdapterAndRecyler(data);
	}

	/**
	 * Entry point for category mode. isSubjectReview selects the topic-list adapter or the menu
	 * tree, and the view changes are posted to mDrawerLayout so they run on its queue after the
	 * toggle is set up.
	 */
	public void setUpCategoryListView(final Subscription subscription,int fragmentDrawer,DrawerLayout drawerLayout, Toolbar toolbar,final boolean isSubjectReview)
	{
		this.isSim = subscription.isSim(); 
		setupDrawerToggleAndLayout(fragmentDrawer, drawerLayout, toolbar);
		
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {

				subscriptionHeadingLayout.setVisibility(View.GONE);
				qbankHeadingLayout.setVisibility(View.VISIBLE);
				TextView qbankDateHeading = (TextView) qbankHeadingLayout.findViewById(R.id.dateHeading);
				TextView qbankHeading = (TextView) qbankHeadingLayout.findViewById(R.id.qbankHeading);
				qbankHeading.setText(subscription.getName());
				// Elite subscriptions show a fixed expiry string. Others show the expiration
				// reformatted from the pattern "MM/dd/yyyy hh:mm:ss a" to "MMM dd, yyyy hh:mm a",
				// which drops the seconds and uses an abbreviated month name.
				if (!subscription.isElite())
				{
					qbankDateHeading.setText(Html.fromHtml(subscriptionActivity.getString(R.string.qbank_heading_expires,
							CommonUtils.formatDate(subscription.getExpirationDt(),"MM/dd/yyyy hh:mm:ss a", "MMM dd, yyyy hh:mm a"))));
				}
				else
				{
					qbankDateHeading.setText(Html.fromHtml(subscriptionActivity.getString(R.string.elite_qbank_heading_expires)));
				}
				CommonUtils.showHideGone(backtoSubscriptionList, true);


				if (!isSubjectReview)
				{	
					// The tree is built only when no cached or restored list exists; otherwise the
					// existing tree is reused.
					if(CommonUtils.isNullOrEmpty(navDrawerItemList))
					{
						navDrawerItemList = new ArrayList<NavDrawer>();
						navDrawerItemList = buildNavDrawerList(subscription);
					}
					setupNavDrawerAdapterAndExpandableRecyler(navDrawerItemList);
				}
				else
				{	
					// The help button and the application's topic list are used only in
					// subject-review mode.
					CommonUtils.showHideGone(helpView, true);
					setupAdapterAndExpandableRecyler(qbankApplication.getTopicBeanList());
				}
				
				mDrawerToggle.syncState();
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreateView. The cast relies on the list being
		// an ArrayList, which buildNavDrawerList returns.
		outState.putBoolean("IS_SIM",isSim);
		outState.putSerializable("navDrawerItemList",(Serializable) navDrawerItemList);
	}

	/**
	 * Implemented by the host to receive the adapter position of a clicked item. It is called
	 * before the drawer closes.
	 */
	public interface FragmentDrawerListener
	{
		public void onDrawerItemSelected(View view, int position);
	}

	
	/**
	 * Adds a position overload to View.OnClickListener; every anonymous implementation here leaves
	 * the one-argument onClick empty and acts only in the position overload.
	 */
	public interface ClickListener extends View.OnClickListener
	{
		public void onClick(View view, int position);
	}

	/**
	 * Builds a two-level tree. The headers come from the array that isSim selects and get ids 1 to
	 * n, depth 0 and parent 0, and only the first header starts expanded. The children of header k
	 * come from the array named navitem_k or simnavitem_k. For example, with three headers whose
	 * arrays hold 2 items, no array and 3 items, the header ids are 1, 2 and 3, the children of
	 * header 1 are 100 and 101, header 2 is marked childless, and the children of header 3 are 102
	 * to 104.
	 */
	private List<NavDrawer> buildNavDrawerList(Subscription subscription)
	{
		List<String> navDrawerHeaderLabels = null;
		if (!isSim)
			navDrawerHeaderLabels = new ArrayList<String>(Arrays.asList(subscriptionActivity.getResources().getStringArray(R.array.nav_drawer_header_labels)));
		else
			navDrawerHeaderLabels = new ArrayList<String>(Arrays.asList(subscriptionActivity.getResources().getStringArray(R.array.sim_nav_drawer_labels)));

		List<NavDrawer> navDrawerList = new ArrayList<NavDrawer>();
		if (!CommonUtils.isNullOrEmpty(navDrawerHeaderLabels))
		{
			for (int i = 0; i < navDrawerHeaderLabels.size(); i++)
			{
				NavDrawer node = new NavDrawer();
				node.setId(i + 1);
				node.setName(navDrawerHeaderLabels.get(i));
				node.setNodeDepth(0);
				node.setParentId(0);
				node.setHasChildren(true);
				if (i == 0) {
					node.setExpanded(true);
				}
				navDrawerList.add(node);
			}
		}
		if (!CommonUtils.isNullOrEmpty(navDrawerList))
		{
			// Child ids start at 100 and keep counting across all headers, so they stay distinct
			// from the header ids while there are fewer than 100 headers.
			int id = 100;
			for (int index = 0; index < navDrawerList.size(); index++)
			{
				String resourceIdentifier = null;
				if (!isSim)
					resourceIdentifier = "navitem_" + index;
				else
					resourceIdentifier = "simnavitem_" + index;
				List<String> navDrawerItemLabels = null;
				// getIdentifier returns 0 when no array resource has that name, and that case
				// marks the header as childless.
				int resource = subscriptionActivity.getResources().getIdentifier(resourceIdentifier, "array", subscriptionActivity.getPackageName());

				if (resource != 0)
				{
					navDrawerItemLabels = new ArrayList<String>(Arrays.asList(subscriptionActivity.getResources().getStringArray(resource)));
					List<NavDrawer> nodes = null;
					if (!CommonUtils.isNullOrEmpty(navDrawerItemLabels))
					{
						nodes = new ArrayList<NavDrawer>();
						for (int childIndex = 0; childIndex < navDrawerItemLabels.size(); childIndex++)
						{
							NavDrawer currentNode = new NavDrawer();
							currentNode.setId(id);
							currentNode.setName(navDrawerItemLabels.get(childIndex));
							currentNode.setNodeDepth(1);
							currentNode.setParentId(navDrawerList.get(index).getId());
							currentNode.setHasChildren(false);
							nodes.add(currentNode);
							id++;
						}
					}
					// An array that exists but is empty leaves nodes null, so the header gets no
					// child list but still keeps hasChildren true.
					if (!CommonUtils.isNullOrEmpty(nodes)) {
						navDrawerList.get(index).setChildList(nodes);
					}
				}
				else
				{
					navDrawerList.get(index).setHasChildren(false);
				}
			}
		}
		navDrawerList = getDrawerItems(navDrawerList,subscription);
		return navDrawerList;

	}
	
	/**
	 * A null or empty tree leaves the previous adapter on the RecyclerView.
	 */
	private void setupNavDrawerAdapterAndExpandableRecyler(final List<NavDrawer> navDrawerList)
	{
		if(!CommonUtils.isNullOrEmpty(navDrawerList)){

			adapter = new NavDrawerExpandableRecyclerAdapter(subscriptionActivity,qbankApplication ,navDrawerList,isSim,new ClickListener() {
				@Override
				public void onClick(View v) {}
				@Override
				public void onClick(View v, int position) {
					if (drawerListener != null) {
						drawerListener.onDrawerItemSelected(v, position);
					}
					mDrawerLayout.closeDrawer(containerView);
				}
			});
			LinearLayoutManager linearlayoutManager = new LinearLayoutManager(subscriptionActivity);
			subscriptionRecyclerView.setAdapter(adapter);
			subscriptionRecyclerView.setLayoutManager(linearlayoutManager);
		}
	}
	
	/**
	 * Adapter for list mode. The clicked position goes to the listener and maps to the
	 * subscription at the same index, following getSubscriptionData's order.
	 */
	private void setupAdapterAndRecyler(final List<NavDrawerItem> data)
	{
		adapter = new NavigationDrawerAdapter(subscriptionActivity,data,new ClickListener() {
			@Override
			public void onClick(View v) {}
			
			@Override
			public void onClick(View v, int position) {
				if (drawerListener != null) {
					drawerListener.onDrawerItemSelected(v, position);
				}
				mDrawerLayout.closeDrawer(containerView);
			}
		});
		subscriptionRecyclerView.setAdapter(adapter);
		subscriptionRecyclerView.setLayoutManager(new LinearLayoutManager(subscriptionActivity));
	}

	/**
	 * The toggle closes the keyboard when the drawer opens and invalidates the options menu on
	 * both open and close, so the activity can rebuild the menu for the drawer's state.
	 */
	private void setupDrawerToggleAndLayout(int fragmentDrawer,DrawerLayout drawerLayout,Toolbar toolbar)
	{
		containerView = subscriptionActivity.findViewById(fragmentDrawer);
		mDrawerLayout = drawerLayout;
		mDrawerToggle = new ActionBarDrawerToggle(subscriptionActivity, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerOpened(View drawerView) {
				CommonUtils.closeKeyBoard(subscriptionActivity);
				super.onDrawerOpened(drawerView);
				subscriptionActivity.invalidateOptionsMenu();
			}
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView); 
				subscriptionActivity.invalidateOptionsMenu();
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

				super.onDrawerSlide(drawerView, slideOffset);
				// The toolbar fades to half as the drawer opens: an offset of 0 gives alpha 1.0,
				// 0.5 gives 0.75, and fully open (1.0) gives 0.5.
				float opacity =1.0f - (slideOffset / 2);
				toolbar.setAlpha(opacity);
			}
		};
		// setDrawerListener replaces any earlier listener, so only the newest toggle receives
		// drawer events.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}
	

	
	private void setupAdapterAndRecylerForSubjectReview(final List<SubjectReviewTopic> subjectReviewTopicList)
	{
		adapter = new NavigationDrawerAdapterForSubjectReview(subscriptionActivity,subjectReviewTopicList,qbankApplication.getSelectedSubtopicId(),new ClickListener() {
			@Override
			public void onClick(View v) {}
			@Override
			public void onClick(View v, int position)
			{
				// A view that has a tag and the content description "sub_topic" loads that
				// subtopic's questions using its text. Any other click toggles the open state of
				// the group at that position.
				if(v.getTag()!=null && v.getContentDescription().toString().equalsIgnoreCase("sub_topic"))
				{
					subscriptionActivity.loadSubjectReviewWithQuestion(position, ((TextView)v).getText().toString(), -2);
				}
				else
				{
					((NavigationDrawerAdapterForSubjectReview) adapter).setIsOpened(position);
				}
			}
		});
		
		subscriptionRecyclerView.setAdapter(adapter);
		subscriptionRecyclerView.setLayoutManager(new LinearLayoutManager(subscriptionActivity));
	}

	
	private void setupAdapterAndExpandableRecyler(final List<TopicBean> topicBeanList)
	{
		adapter = new MyExpandableRecyclerAdapter(subscriptionActivity, qbankApplication,topicBeanList, new ClickListener() {
			@Override
			public void onClick(View v) {}
			
			@Override
			public void onClick(View v, int position) {
				// Dispatches on the open subscription's qbank id. For STEP2CS, a tag equal to
				// "interactive patient note" (case-insensitive) sets the flag passed to
				// loadStep2CsWithData. For id 7, the view's id and tag are passed on. Other ids do
				// nothing, and the drawer stays open in every case because this listener never
				// closes it.
				if(subscriptionActivity.getSubscription().getqBankId()==QbankEnums.QBANK_ID.STEP2CS.getQbankId())
				{
					if (v.getTag() != null &&  "interactive patient note".equalsIgnoreCase(v.getTag().toString()))
					{
						subscriptionActivity.loadStep2CsWithData(v.getId(),true,position);

					} else
					{
						subscriptionActivity.loadStep2CsWithData(v.getId(),false,position);
					}
				}
				else if(subscriptionActivity.getSubscription().getqBankId()==7)
				{
					subscriptionActivity.loadSubjectReviewWithQuestion(v.getId(), v.getTag().toString(), position);
				}
			}
		});
		LinearLayoutManager linearlayoutManager = new LinearLayoutManager(subscriptionActivity);
		subscriptionRecyclerView.setAdapter(adapter);
		subscriptionRecyclerView.setLayoutManager(linearlayoutManager);
	}
	
	

	/**
	 * Moves the selection to the given position in whichever of the three expandable or
	 * subject-review adapters is active. The list-mode adapter is not touched.
	 */
	public void updateAdapterView(int position)
	{
		try
		{
			if(adapter instanceof NavigationDrawerAdapterForSubjectReview)
			{
				((NavigationDrawerAdapterForSubjectReview)adapter).updateSubtopicView(position);
			}
			else if(adapter instanceof MyExpandableRecyclerAdapter)
			{
				((MyExpandableRecyclerAdapter)adapter).updateSelectedView(position);
			}
			else if(adapter instanceof NavDrawerExpandableRecyclerAdapter)
			{
				((NavDrawerExpandableRecyclerAdapter)adapter).updateSelectedView(position);
			}

		}
		catch (Exception e)
		{
			
		}
	}
	
	/**
	 * Acts only in menu-tree mode. It stores the title; for "Lectures" it expands the first header
	 * with that name, using its index in navDrawerItemList, which is also the list the adapter was
	 * built from. It then redraws the list.
	 */
	public void updateNavigator(final String title)
	{
		if(adapter instanceof NavDrawerExpandableRecyclerAdapter)
		{
			qbankApplication.setSelectedNavDrawerItem(title);
			if(title.equalsIgnoreCase("Lectures") && !CommonUtils.isNullOrEmpty(navDrawerItemList))
			{
				for (int index = 0; index < navDrawerItemList.size(); index++)
				{
					if(navDrawerItemList.get(index).getName().equalsIgnoreCase(title))
					{
						((NavDrawerExpandableRecyclerAdapter)adapter).expandParent(index);
						break;
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Filters only children; headers are never removed. A child whose name appears in
	 * nav_drawer_features is kept only if the subscription is eligible for it, and other children
	 * are always kept. For example, with features [A] and children [A, B], an ineligible
	 * subscription ends up with [B]. An empty features array leaves every child in place.
	 */
	private List<NavDrawer> getDrawerItems(List<NavDrawer> navDrawerList,Subscription subscription)
	{
		if(!CommonUtils.isNullOrEmpty(navDrawerList)){
		List<String> navDrawerFeatureLabels = new ArrayList<String>(Arrays.asList(subscriptionActivity.getResources().getStringArray(R.array.nav_drawer_features)));
		for (NavDrawer navDrawerItem : navDrawerList) {

			if(!navDrawerFeatureLabels.isEmpty()) {
				List<NavDrawer> filteredItemList = new ArrayList<NavDrawer>();
				if(!CommonUtils.isNullOrEmpty(navDrawerItem.getChildList())){
					for (NavDrawer navDrawer : navDrawerItem.getChildList()) {
						if(navDrawerFeatureLabels.contains(navDrawer.getName())){
							if(CommonUtils.isFeatureTitleAndEligible(subscription,navDrawer.getName()))
								filteredItemList.add(navDrawer);
						}else{
							filteredItemList.add(navDrawer);
						}
					}
					navDrawerItem.setChildList(filteredItemList);
				}
			}
		}
	}
		return navDrawerList;
	}
}
