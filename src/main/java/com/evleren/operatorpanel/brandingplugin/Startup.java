package com.evleren.operatorpanel.brandingplugin;

import org.eclipse.ui.IStartup;

/**
 * Early startup hook that does nothing.
 */
public class Startup implements IStartup {
	
	/**
	 * Declaring IStartup lets the bundle be activated early so Activator.start runs its checks.
	 */
	@Override
	public void earlyStartup() {
	}
	
}
