/*
 * Names the fields of AppInfo that a query fills. INSTALLED asks for the package names of the
 * installed apps.
 */
package com.zalneren.mario.appmanager.filter;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class AppInfoFilter {
	
	public enum Filter {
		ICON, APP_NAME, PACKAGE_NAME, VERSION_NAME, VERSION_CODE, PERMISSIONS, SIGNATURES,
		SOURCE_DIR, DATA_DIR, TARGET_SDK_VERSION, APK_SIZE, IS_INSTALLED, IS_SYSTEM_APP
	}
	
	public static final AppInfoFilter INSTALLED = new AppInfoFilter(Filter.PACKAGE_NAME);
	
	private final Set<Filter> filters;
	
	private AppInfoFilter(Filter... filters) {
		this.filters = EnumSet.copyOf(Arrays.asList(filters));
	}
	
	public Set<Filter> getFilters() {
		return filters;
	}
}
