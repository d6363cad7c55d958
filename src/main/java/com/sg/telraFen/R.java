package com.sg.telraFen;

public final class R {
	private R() {}

	public static final class color {
		public static final int azure = 2130968602;
		public static final int dimgrey = 2130968641;

		private color() {}
	}

	public static final class drawable {
		public static final int bg = 2131099742;
		public static final int yhxy_close = 2131100052;
		public static final int yhxy_jujue = 2131100053;
		public static final int yhxy_kuang = 2131100054;
		public static final int yhxy_kuang_portrait = 2131100055;
		public static final int yhxy_tongyi = 2131100056;

		private drawable() {}
	}

	public static final class id {
		public static final int btnClose = 2131165229;
		public static final int btnJj = 2131165230;
		public static final int btnTy = 2131165231;
		public static final int imageView1 = 2131165371;
		public static final int xyTxt = 2131165909;
		public static final int xyfl = 2131165910;
		public static final int xytitle = 2131165911;
		public static final int yhxyTxt = 2131165912;

		private id() {}
	}

	public static final class layout {
		public static final int yhxy = 2131296455;
		public static final int yhxyportrait = 2131296456;

		private layout() {}
	}

	public static final class string {
		public static final int yhxy = 2131427735;

		private string() {}
	}
}
