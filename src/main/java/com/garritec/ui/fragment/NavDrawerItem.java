package com.garritec.ui.fragment;

/**
 * One row of the drawer's subscription list: the subscription's name, its expiry date and its flags
 * (SIM, activated, Elite); NavigationDrawerAdapter shows the last two.
 */
public class NavDrawerItem {

	private String title;
	private String subscriptionExpiryDate;
	private boolean isSim;
	private boolean isActive;
	private boolean isElite;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubscriptionExpiryDate() {
		return subscriptionExpiryDate;
	}

	public void setSubscriptionExpiryDate(String subscriptionExpiryDate) {
		this.subscriptionExpiryDate = subscriptionExpiryDate;
	}

	public void setSim(boolean isSim) {
		this.isSim = isSim;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean isElite() {
		return isElite;
	}

	public void setElite(boolean isElite) {
		this.isElite = isElite;
	}
}
