/*
 * Holds string constants shared by the screens, mostly TextureAtlas pack paths passed to
 * GAssetsManager to load or fetch, plus a timeout, a URL and a display text. Because loading and
 * later lookups use the same constant, both use the same key, and renaming a pack file needs a
 * change only here.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

public class AssetsName {

	/**
	 * A plain int whose unit is not stated in this class.
	 */
	public static final int TIMEOUT = 2000;
	/**
	 * Left null, so any code reading it must cope with a missing URL.
	 */
	public static final String URL = null;
					
	/*
	 *
	 * UI资源
	 * 
	 */
	public final static String ATLAS_UI_TEACH = "ui/ui_jiaoxue.pack";
	public final static String ATLAS_MAIN_MENU = "ui/menu.pack";
	public final static String ATLAS_UI_MENU_BG = "ui/ui_mainbg.pack";
	public final static String ATLAS_UI_BROTHERS = "ui/ui_brothers.pack";
	public final static String ATLAS_OPTIONS = "ui/ui_options.pack";
	public final static String ATLAS_UI_FRAME = "ui/main.pack";
	public final static String ATLAS_UI_FRAME_BG = "ui/frame_bg.pack";
	public final static String ATLAS_BROTHERS_BG = "ui/ui_brother_bg.pack";
	public final static String ATLAS_ICON = "ui/ui_icon.pack";
	public final static String ATLAS_TREASURE = "ui/ui_treasure.pack";
	public final static String ATLAS_TREASURE_BG = "ui/ui_treasure_bg.pack";
	public final static String ATLAS_REWARD = "ui/ui_reward.pack";
	public final static String ATLAS_GIFT = "ui/ui_gift.pack";
	/**
	 * StartLoadScreen takes the regions 08, 05 and 06 from this atlas for the progress background,
	 * the percent image and the digits, so the pack must keep those region names.
	 */
	public final static String ATLAS_LOADING = "ui/ui_loading.pack";//loading界面ui资源
	/**
	 * StartLoadScreen reads this atlas's bg region in initUI, before its own loading step queues
	 * the atlas, so it must already be loaded by then.
	 */
	public final static String ATLAS_OPENSCREEN = "ui/ui_openbg.pack";//openscreen界面ui资源
	public final static String ATLAS_OPEN1 = "ui/ui_open1.pack";
	public final static String ATLAS_MY_PLANE = "ui/ui_myplane.pack";
	public final static String ATLAS_MY_PLANE_BG = "ui/ui_myplane_bg.pack";
	public final static String ATLAS_HELPABOUTRESPONSE = "ui/ui_helpaboutresponse.pack";
	/**
	 * A display text rather than an atlas path.
	 */
	public static final String NOTOPEN = "暂未开启";
	public static final String ATLAS_BLACKSHOP = "ui/ui_blackshop.pack";
	public static final String ATLAS_ENDLESSSHOP = "ui/endlessshop.pack";
	public final static String ATLAS_DIALOG = "ui/dialog.pack";
	public final static String ATLAS_FRIEND = "ui/friends.pack";
	public final static String ATLAS_RANK_SELECT = "ui/ui_ranselect.pack";
	public final static String ATLAS_RANK_INFO = "ui/ui_rankinfo.pack";
	public final static String ATLAS_RANKINGS = "ui/ui_ranking.pack";
	public final static String ATLAS_EMAIL = "ui/email.pack";
	public final static String ATLAS_CHOUJIANG = "ui/choujiang.pack";
	public final static String ATLAS_BLESSING = "ui/ui_blessing.pack";//祝福
	public final static String ATLAS_WORLDPK = "ui/ui_pk.pack";
	public final static String ATLAS_ADVANCE = "ui/ui_advance.pack";
	public final static String ATLAS_ADVANCE_BG = "ui/ui_advance_bg.pack";
	public final static String ATLAS_LOGINGOODS = "ui/ui_login.pack";//登陆领取
	public final static String ATLAS_CAST = "ui/ui_notice.pack";//公告界面
	public final static String ATLAS_SPECIALRANK = "ui/ui_specialrank.pack";//特殊排行榜界面
	public final static String ATLAS_ITEMINFO = "ui/ui_iteminfo.pack";//道具提示界面	
	public final static String ATLAS_WAREHOUSE = "ui/ui_warehouse.pack";//仓库
	public static final String ATLAS_PAY = "ui/ui_pay.pack";
	public static final String ATLAS_VIP = "ui/vip.pack";
	public static final String ATLAS_ACCOUNT = "ui/ui_account.pack";//账户系统
	public static final String ATLAS_ACCOUNT_BG = "ui/ui_account_bg.pack";
	public static final String ATLAS_RANKSELECT_BG = "ui/ui_rankbg.pack";
	public static final String ATLAS_FIRSTBUY = "ui/ui_firstbuy.pack";
	public static final String ATLAS_BOSSRANK = "ui/bossrank.pack"; //BOSS排名
	
}
