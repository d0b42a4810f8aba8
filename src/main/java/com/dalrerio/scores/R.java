package com.dalrerio.scores;

/**
 * 
 *         Wrapper class for Android resources such as references to drawable
 *         images, layouts and software strings used in the program
 */
public final class R {
	// reference at runtime, for example from an image, styles, etc.
	public static final class drawable {
		public static final int ic_launcher = 2130837654;
	}

	// value used mostly for strings shown in UI
	public static final class string {
		public static final int app_name = 2131099699;
	}

	// background theming
	public static final class style {
		public static final int AppBaseTheme = 2131296394;
		public static final int AppTheme = 2131296395;
	}
}
