package com.norleto.lwp.GravitySwarm;

public final class R {
	public static final class attr {
		public static final int labelMax = 0x7f010001;
		public static final int labelMin = 0x7f010000;
		public static final int valueDefault = 0x7f010004;
		public static final int valueMax = 0x7f010003;
		public static final int valueMin = 0x7f010002;
	}
	public static final class drawable {
		public static final int icon = 0x7f020000;
	}
	public static final class id {
		public static final int b_buy_unlocker = 0x7f060002;
		public static final int b_email = 0x7f060004;
		public static final int b_market_list = 0x7f060003;
		public static final int close = 0x7f060005;
		public static final int trial_dialog = 0x7f060000;
		public static final int trial_text = 0x7f060001;
	}
	public static final class layout {
		public static final int trial_dialog = 0x7f030000;
	}
	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int author = 0x7f050003;
		public static final int description = 0x7f050004;
		public static final int email = 0x7f050009;
		public static final int more_wallpapers_url = 0x7f050008;
		public static final int settings_title = 0x7f050002;
		public static final int short_title = 0x7f050001;
		public static final int trial_text = 0x7f050006;
		public static final int unlock_trial = 0x7f050005;
		public static final int unlocker_url = 0x7f050007;
	}
	public static final class styleable {
		public static final int[] SeekBarPreference = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
		public static final int SeekBarPreference_labelMax = 1;
		public static final int SeekBarPreference_labelMin = 0;
		public static final int SeekBarPreference_valueDefault = 4;
		public static final int SeekBarPreference_valueMax = 3;
		public static final int SeekBarPreference_valueMin = 2;
	}
	public static final class xml {
		public static final int settings = 0x7f040000;
		public static final int wallpaper = 0x7f040001;
	}
}
