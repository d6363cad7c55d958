package com.sg.brironor.pay;

public final class R {
	private R() {
	}

	public static final class drawable {
		public static final int close_btn = 2131099747;
		public static final int exit_dialog_bg = 2131099750;
		public static final int exit_tips = 2131099751;

		private drawable() {
		}
	}

	public static final class id {
		public static final int btn_cancel = 2131165239;
		public static final int btn_exit = 2131165245;

		private id() {
		}
	}

	public static final class layout {
		public static final int dialog_exit_game = 2131296287;

		private layout() {

		}
	}

	public static final class style {
		public static final int MyDialogStyle = 2131493028;

		private style() {

		}
	}
}
