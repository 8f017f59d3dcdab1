/*
 * Outward calls the game makes: reward checks, exit, opening a URL, toasts.
 */
package com.talmezo.common.interfaces;

public interface IEngine
{
	public void checkForRewardsIfNeeded();
	public void exit();
	public Object getAndroidApplicationAsObject();
	public void goToURL(String url);
	public String getUDID();
	public void showToast(String toast);
}
