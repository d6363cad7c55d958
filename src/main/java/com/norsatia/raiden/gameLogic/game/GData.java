/*
 * Loads and tracks the game's data and media: plain-text file lists, animations, particle systems,
 * action scripts, shooter and child-shooter tables, map planes, ground decorations and
 * per-equipment effect resources. Most loaders are queued with GAssetsManager through
 * GDataAssetLoad callbacks, whose load method parses a file and returns the object the asset
 * manager stores. Separate load and init steps let queued data be read first and registered
 * afterwards. Static maps (particalMap, actionMap, childShooterMap, shooterMap, equipRes) record
 * what is registered and are filled and emptied by the matching load and unload methods. The pack
 * readers share the static table that openPack fills.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.StreamUtils;
import com.norsatia.raiden.core.action.GActionScript;
import com.norsatia.raiden.core.animation.GAnimationManager;
import com.norsatia.raiden.core.exSprite.particle.GParticleSprite;
import com.norsatia.raiden.core.exSprite.particle.GParticleSystem;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GAssetManagerImpl.GDataAssetLoad;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GRes;
import com.norsatia.raiden.core.util.GSound;
import com.norsatia.raiden.gameLogic.flyer.base.ChildShooter;
import com.norsatia.raiden.gameLogic.flyer.base.Shooter.ShooterData;
import com.norsatia.raiden.gameLogic.game.GCharacter.GCharacterData;
import com.norsatia.raiden.gameLogic.game.GResourceManager.AnimationEffect;
import com.norsatia.raiden.gameLogic.game.GResourceManager.EffectInfo;
import com.norsatia.raiden.gameLogic.game.RankInfo.RankData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.CurrencyItem.CurrencyItemData;
import com.norsatia.raiden.gameLogic.game.item.EndlessItem.EndlessItemData;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Equip.EquipData;
import com.norsatia.raiden.gameLogic.game.item.ExpItem.ExpItemData;
import com.norsatia.raiden.gameLogic.game.item.KeyItem.KeyItemData;
import com.norsatia.raiden.gameLogic.game.item.Resource.ResourceData;
import com.norsatia.raiden.gameLogic.scene.group.EquipRankGroup.BossInfo;
import com.norsatia.raiden.gameLogic.scene.group.EquipRankGroup.BossrankInfo;
import com.norsatia.raiden.gameLogic.scene.mainScene.GMap.MapDec;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GData {

	public static final byte TYPE_ANIMATION	= 0;
	public static final byte TYPE_PARTICAL	= 1;
	public static final byte TYPE_IMAGE		= 2;

	public static final int P0 = 0;
	public static final int P1 = 1;
	public static final int P2 = 2;
	public static final int P3 = 3;

	/**
	 * Names of the sections in the pack being read, in table order. openPack fills it and each
	 * pack reader sets it back to null when done, so one pack has to be read fully before another
	 * is opened.
	 */
	static String[] files;
	/**
	 * Per-section offsets, parallel to files. The skip step in dbAssetLoad treats entry i as the
	 * end of section i, counted from the start of the section data, so entry i-1 is where section
	 * i begins.
	 */
	static int[] offsetArray;

	// --------------------------------------------------------------------------
	static final GAssetManagerImpl.GDataAssetLoad animationAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			GAnimationManager.load(fileName);
			return true;
		}
	};

	/**
	 * Same as animationAssetLoad but parses through GAnimationManager.loadBin.
	 */
	static final GAssetManagerImpl.GDataAssetLoad animationBinAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			GAnimationManager.loadBin(fileName);
			return false;
		}
	};

	// --------------------------------------------------------------------------
	
	public static String[] loadList(String dir, boolean hasSuffix) {
		// Reads dir + "/list.txt" one entry per line and trims each line. When hasSuffix is false
		// it cuts the line at its last dot, so "boom.px" becomes "boom" and "a.b.c" becomes "a.b".
		// The empty check runs after cutting, so a blank line or a line like ".px" is dropped.
		// Returns null when reading fails; the stream is closed in either case.
		InputStream is = null;
		try {
			is = GRes.openFileHandle(dir + "/list.txt").read();
			BufferedReader r = new BufferedReader(new InputStreamReader(is), 512);
			String line;
			Array<String> list = new Array<String>();
			while ((line = r.readLine()) != null) {
				// 去掉后缀
				line = line.trim();
				if (!hasSuffix) {
					int si = line.lastIndexOf(".");
					if (si >= 0) {
						line = line.substring(0, si);
					}
				}
				// 添加到列表
				if (!line.equals("")) {
					list.add(line);
				}
			}
			return list.toArray(String.class);
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		finally {
			StreamUtils.closeQuietly(is);
		}
	}
	
	/**
	 * Keeps suffixes, so entries come back as written in the list apart from trimming.
	 */
	public static String[] loadList(String dir) {
		
		return loadList(dir, true);
		
	}

	/**
	 * Queues each animation that is not yet loaded with the text loader. Names the asset manager
	 * already holds are skipped, so repeat calls do not queue twice.
	 */
	public static void loadAnimation(String... animationNames) {
		for (String animationName : animationNames) {
			if (!GAssetsManager.isLoaded(animationName)) {
				GAssetsManager.loadCustomData(animationName, animationAssetLoad);
			}
		}
	}

	/**
	 * Binary counterpart of loadAnimation, with the same skip for names already loaded.
	 */
	public static void loadAnimationBin(String... animationNames) {
		for (String animationName : animationNames) {
			if (!GAssetsManager.isLoaded(animationName)) {
				GAssetsManager.loadCustomData(animationName, animationBinAssetLoad);
			}
		}
	}

	/**
	 * Frees each loaded animation from both GAnimationManager and the asset manager. Names that
	 * are not loaded are ignored, so unloading twice does nothing the second time.
	 */
	public static void unloadAnimation(String... animationNames) {
		for (String animationName : animationNames) {
			if (GAssetsManager.isLoaded(animationName)) {
				GAnimationManager.unload(animationName);
				GAssetsManager.unload(animationName);
			}
		}
	}

	// --------------------------------------------------------------------------
	public static void loadDB() {
		// 加载db文件
		GAssetsManager.loadCustomData(GRes.getDataPath("db.pak"), dbAssetLoad);
	}

	/**
	 * Reads db.pak. After openPack has read the header, the sections follow one after another in
	 * the same stream, and each known section name goes to its own reader. Each reader must
	 * consume exactly its section's bytes, because the next reader starts where it stops.
	 */
	private static GDataAssetLoad dbAssetLoad = new GDataAssetLoad() {

		@Override
		public Object load(String fileName, FileHandle file) {
			DataInputStream is = null;
			try {
				is = new DataInputStream(file.read());
				GData.openPack(is);
				// Sections are handled in table order, not by name. "chapter" and "rank" both feed
				// RankData, through loadKeys and load. "boss" also builds the boss rank data right
				// after BossInfo is read.
				for (int i = 0; i < files.length; i++) {
					// file loader
					if (files[i].equals("bless")) {
						GPlayData.Bless.load(is);
					}
					else if (files[i].equals("boss")) {
						BossInfo.loadDb(is);
						BossrankInfo.bossRankLoadDb();
					}
					else if (files[i].equals("chapter")) {
						RankData.loadKeys(is);
					}
					else if (files[i].equals("character")) {
						GCharacterData.load(is);
					}
					else if (files[i].equals("charaSkill")) {
						GCharacterData.loadSkill(is);
					}
					// 货币道具文件
					else if (files[i].equals("currencyItem")) {
						CurrencyItemData.load(is);
					}
					else if (files[i].equals("endlessItem")) {
						EndlessItemData.load(is);
					}
					else if (files[i].equals("equip")) {
						EquipData.load(is);
					}
					else if (files[i].equals("core")) {
						Core.CoreData.load(is);
					}
					else if (files[i].equals("equipSkill")) {
						EquipData.loadSkill(is);
					}
					else if (files[i].equals("expItem")) {
						ExpItemData.load(is);
					}
					else if (files[i].equals("formula")) {
						GFormula.loadEnemyFormula(is);
					}
					else if (files[i].equals("goldExchange")) {
						GoldExchangeData.load(is);
					}
					else if (files[i].equals("keyItem")) {
						KeyItemData.load(is);
					}
					else if (files[i].equals("planeShop")) {
						GShopPlaneData.load(is);
					}
					else if (files[i].equals("rank")) {
						RankData.load(is);
					}
					else if (files[i].equals("resource")) {
						ResourceData.load(is);
					}
					else {
						// Unknown sections are skipped by the difference between offsets. With
						// offsets {120, 300, 420}, section 0 skips 120 bytes and section 2 skips
						// 420 - 300 = 120 bytes.
						int start = (i == 0) ? 0 : offsetArray[i - 1];
						int skipLength = offsetArray[i] - start;
						is.skipBytes(skipLength);
					}
				}

			}
			catch (Exception e) {
				// A failure is only printed. The tables are still cleared and true is returned, so
				// sections read before the failure stay loaded.
				e.printStackTrace();
			}
			finally {
				StreamUtils.closeQuietly(is);
			}
			// Cleared on success and on failure, so no later pack reader sees this pack's table.
			files = null;
			offsetArray = null;
			return true;
		}
	};

	public static int openPack(DataInputStream is) throws Exception {
		// The header starts with a short that must equal 'A'; otherwise -1 is returned and files
		// and offsetArray keep their earlier values. Next comes a short section count, then each
		// name as one unsigned length byte (0 to 255) followed by that many UTF-8 bytes, then one
		// int offset per section. For two sections "boss" and "rank", the names take 1+4+1+4 = 10
		// bytes and the offsets take 8 more.
		char charFile = (char) is.readShort();
		if (charFile != 'A') {
			return -1;
		}
		short l = is.readShort();
		files = new String[l];
		offsetArray = new int[l];
		for (int i = 0; i < l; i++) {
			int nl = is.read();
			byte[] nb = new byte[nl];
			is.read(nb);
			files[i] = new String(nb, "UTF-8");
		}
		for (int i = 0; i < l; i++) {
			offsetArray[i] = is.readInt();
		}
		return l;
	}

	// --------------------------------------------------------------------------
	// actionscirpt 加载接口

	private static HashMap<String, GActionScript> actionMap = new HashMap<String, GActionScript>();

	/**
	 * Builds a GActionScript from the file. The asset manager keeps the script, and
	 * initActionScript later copies it from there into actionMap.
	 */
	private static GDataAssetLoad actionAssetLoad = new GDataAssetLoad() {

		@Override
		public Object load(String fileName, FileHandle file) {
			GActionScript action = new GActionScript(file);
			return action;
		}
	};

	/**
	 * Only queues the script; initActionScript has to run after the asset manager has loaded it.
	 */
	public static void loadActionScript(String name) {
		GAssetsManager.loadCustomData(GRes.getActionPath(name), actionAssetLoad);
	}

	public static void initActionScript(String name) {
		// Fetches the loaded script and stores it in actionMap under the name minus its last five
		// characters, so a 12-character name is keyed by its first 7. getAction, getActionList and
		// unloadActionScript must use that shorter key. A name shorter than five characters
		// throws.
		GActionScript action = (GActionScript) GAssetsManager.getCustomData(GRes.getActionPath(name), actionAssetLoad);
		actionMap.put(name.substring(0, name.length() - 5), action);
	}

	public static Action getAction(String actionName, String name) {
		// Returns null when no script is registered under actionName; otherwise the lookup of name
		// is left to the script.
		GActionScript action = actionMap.get(actionName);
		if (action != null) {
			return action.getAction(name);
		}
		return null;
	}

	public static String[] getActionList(String actionName) {
		// Returns null when no script is registered under actionName.
		GActionScript action = actionMap.get(actionName);
		if (action != null) {
			return action.getKeys();
		}
		return null;
	}

	public static void unloadActionScript(String name) {
		// Expects the shortened key used by initActionScript. The script object itself, not its
		// path, is passed to the asset manager.
		GActionScript action = actionMap.get(name);
		if (action != null) {
			GAssetsManager.unload(action);
			actionMap.remove(name);
		}
	}

	// --------------------------------------------------------------------------
	// 粒子加载接口

	public static void initLoadingPartical() {
		// atlas
		GAssetsManager.getTextureAtlas("loading.pack");

		// Loads the effects "zairu1" to "zairu3" from the "loading.pack" atlas, waiting for each
		// load before building its system.
		String particleName;

		for (int i = 1; i <= 3; i++) {
			particleName = "zairu" + i;
			GAssetsManager.loadParticleEffectAsTextureAtlas("loading/" + particleName + ".px", "loading.pack");
			GAssetsManager.finishLoading();
			// A system already registered under the name is left alone, so a second call builds no
			// new system.
			if (getParticleSystem(particleName) == null) {
				particalMap.put(particleName, "loading/" + particleName + ".px");
				// Capacity 1 each. The new system is not kept in a field; getParticleSystem finds
				// it again by its path in particalMap through GParticleSystem.getGParticleSystem.
				GParticleSystem particleSystem = new GParticleSystem("loading/" + particleName + ".px", "loading.pack", 1, 1);
				particleSystem.setAutoFree(false);
			}
		}
	}

	/**
	 * Maps a particle name to its effect path. Every lookup here goes from name to path to
	 * GParticleSystem.getGParticleSystem(path), so a system whose name is missing from this map
	 * cannot be reached by name.
	 */
	public static HashMap<String, String> particalMap = new HashMap<String, String>();

	/**
	 * Folder of each particle group. Index i here lines up with particleAtlas[i],
	 * particleAdditive[i] and particleDat[i].
	 */
	private static final String[] particleDir = { "p0", "p1", "p2", "p3" };

	/**
	 * Atlas base name per group; ".pack" is appended when loading.
	 */
	private static final String[] particleAtlas = { "p0", "p1", "p2", "p3" };

	/**
	 * Only group 0 goes to the additive group.
	 */
	private static final boolean[] particleAdditive = { true, false, false, false };

	/**
	 * Each row alternates effect name and pool capacity: an even index holds a name and the next
	 * odd index holds its Integer capacity, so "boom_s", 10 gives a system of capacity 10.
	 * loadParticles() replaces row 1 with the entries of the p1 list, each at capacity 1.
	 */
	private static final Object[][] particleDat = { 
			{ "boom_s", 10, "boom_m", 5, "boom_l", 3, "boss_death", 1, "rush", 1, "shield", 1, "popo_powerUp", 3, "popo_powerMax", 1, "popo_life", 1,
			"popo_shield", 1, "bulletDisappear", 50, "bomb", 1, "shield_bom", 1, "hpBar", 1, "scanLine1", 1, "scanLine2", 1, "scanLine3", 1,
			"bossfire1", 10, "daodanxiaoshi", 4, "diji_daodan", 4, "treasure", 1, "face_burst", 1, "bossJGZD01", 1, "boom_zhadanbz", 1
			    , "BOSShudun_kaishi", 1, "BOSShudun_daiji", 1, "BOSShudun_beiji", 1, "BOSShudun_jieshu", 1 }, 
			{ "battle_faxianmubiao_tip", 1 }, 
			{ "x2", 5, "word_life", 1, "word_powerUp", 2,"word_shield", 1, "word_burst", 1, "word_treasure", 1, "hitPoint", 1, "warningline", 4,
			"UI40_MAP_ring", 1, "word_good", 1, "word_great", 1, "word_perfect", 1, "cadan", 3, "xiaodiandian", 5, "zhadanyujing01", 1,
			"warningline_left", 1, "warningline_right", 1, "word_Challengesuccess",1,"cdjhuodehongbao",1
			},
			{ "warning", 1, "countDown", 1, "pause1", 1, "pause2", 1, "victory", 1, "ui_jiaoxue_jiantou2", 1, "teach_burst", 1, "yanshi_fuwuqi", 1, "yanshi_liaoji", 1, 
					"anniu13_wodezhanji", 1, "anniu15_BOSSmoshi", 1, "ui_AnNiu_JinJie", 1, "ui_anniu2_zhanjishenji", 1, "anniu2_chuzhan", 1, "ui_TTXD_jiantou_L", 1, "ui_TTXD_jiantou_R", 1,
					"AnNiu_wodezhanji_jinjie", 1,"AnNiu_wodezhanji_qianghua",1,"ui_wodezhanji_jiantou_L",1,"ui_zhujidi_anniu_BOSSxunLian",1
					,"ui_zhujidi_anniu_ChuangGuang",1,"ui_zhujidi_anniu_ShangRen",1,"ui_zhujidi_anniu_TeShu",1,"ui_zhujidi_anniu_WuJin",1,"ui_zhujidi_anniu_XunBao",1
					,"anniu9_zhaungbeibaohu",1,"ui_zhujidi_anniu_PaiHang",1,"ui_xuanguan_JiHuo3",4,"ui_xuanguan_JiHuo4",2,"ui_xuanguan_JiHuo2_BOSS",2,"ui_kaibaoxiang",1
					,"ui_kaibaoxiang_Z",1,"UI41_XuanGuan_saodang",1,"UI41_XuanGuan_saodang01",1,
					"UI_HongBaoTongJi01",1,"UI_HongBaoTongJi02",1}};

	public static void loadParticles() {
		// The list keeps suffixes, and each entry loses its last three characters, the length of
		// the ".px" that loadParticles(int) appends again; "name.px" becomes "name".
		String[] battle_map = GData.loadList(GRes.getParticlePath("p1"));
		particleDat[1] = new Object[2 * battle_map.length];
		for (int i = 0; i < battle_map.length; i++) {
			particleDat[1][i * 2] = battle_map[i].substring(0, battle_map[i].length() - 3);
			particleDat[1][i * 2 + 1] = 1;
		}
		// Only queues the effects of all four groups; initParticles builds the systems afterwards.
		for (int i = 0; i < particleDir.length; i++) {
			loadParticles(i);
		}
	}

	public static void initParticles() {
		for (int i = 0; i < particleDir.length; i++) {
			initParticles(i);
		}
	}

	/**
	 * Queues each effect of one group with that group's atlas, skipping effects the asset manager
	 * already holds.
	 */
	public static void loadParticles(int index) {
		String dir = particleDir[index];
		Object[] names = particleDat[index];
		// 需要打包的atlas
		String atlasName = particleAtlas[index] + ".pack";
		for (int i = 0; i < names.length; i += 2) {
			// 路径
			String path = dir + "/" + names[i].toString() + ".px";
			if (!GAssetsManager.isLoaded(GRes.getParticlePath(path))) {
				GAssetsManager.loadParticleEffectAsTextureAtlas(path, atlasName);
			}
		}
	}

	public static void initParticles(int index) {
		String dir = particleDir[index];
		Object[] names = particleDat[index];
		// 需要打包的atlas
		String atlasName = particleAtlas[index] + ".pack";
		boolean toAdditiveGroup = particleAdditive[index];
		// Registers each name with its path and creates one system per entry, using the listed
		// capacity for both size arguments.
		for (int i = 0; i < names.length; i += 2) {
			String name = names[i].toString();
			int capacity = (Integer) names[i + 1];
			String path = dir + "/" + name + ".px";
			particalMap.put(name, path);
			GParticleSystem particle = new GParticleSystem(path, atlasName, capacity, capacity);
			particle.setToAdditiveGroup(toAdditiveGroup);
		}
	}

	/**
	 * Unloads every effect listed for the group by name, through unloadParticleSystem.
	 */
	public static void unloadParticles(int index) {
		Object[] names = particleDat[index];
		for (int i = 0; i < names.length; i += 2) {
			unloadParticleSystem(names[i].toString());
		}
	}

	/** 根据动画资源配置读取所需要的粒子 */
	public static void loadAnimationParticles(String name) {
		// Effects come from the animation's configuration in GResourceManager; an animation with
		// no configuration loads nothing.
		AnimationEffect animationEffect = GResourceManager.getAnimationEffect(name);
		if (animationEffect == null) {
			return;
		}
		for (EffectInfo effectInfo : animationEffect.getEffects()) {
			// Each effect loads from dir/name.px with the atlas named after its folder, so folder
			// "p0" and effect "x" give "p0/x.px" with "p0.pack".
			GAssetsManager.loadParticleEffectAsTextureAtlas(effectInfo.getDir() + "/" + effectInfo.getName() + ".px", effectInfo.getDir() + ".pack");
		}
	}

	public static void initAnimationParticles(String name) {
		AnimationEffect animationEffect = GResourceManager.getAnimationEffect(name);
		if (animationEffect == null) {
			return;
		}
		for (EffectInfo effectInfo : animationEffect.getEffects()) {
			String effectName = effectInfo.getName();
			GParticleSystem existingSystem = getParticleSystem(effectName);
			// Effects already registered by name are skipped. An effect shared between animations
			// therefore gets one system, sized by the first animation that registers it.
			if(null != existingSystem) continue;
			String dir = effectInfo.getDir();
			String path = dir + "/" + effectName + ".px";
			String atlasName = dir + ".pack";
			int max = effectInfo.getMax();
			particalMap.put(effectName, path);
			GParticleSystem system = new GParticleSystem(path, atlasName, max, max);
			// Matches particleAdditive, where only the "p0" group is additive.
			if ("p0".equals(dir)) {
				system.setToAdditiveGroup(true);
			}
		}
	}

	public static void unloadAnimationParticles(String name) {
		AnimationEffect animationEffect = GResourceManager.getAnimationEffect(name);
		if (animationEffect == null) {
			return;
		}
		for (EffectInfo effectInfo : animationEffect.getEffects()) {
			GParticleSystem particleSystem = getParticleSystem(effectInfo.getName());
			// Effects without a live system are passed over; the others are disposed and their
			// names removed.
			if(null != particleSystem){
				particleSystem.dispose();
				particalMap.remove(effectInfo.getName());
			}
		}
	}

	private static List<FileHandle> uiParticlefileList = new ArrayList<FileHandle>();

	public static void loadUIParticles(String dir, boolean toAdditiveGroup, int capacity) {
		// 找到所有的粒子文件
		String[] p1 = loadList("particle/p1", true);
		for (int i = 0; i < p1.length; i++) {
			uiParticlefileList.add(GAssetManagerImpl.reolver.resolve(p1[i]));
		}
		// 初始化粒子
		for (FileHandle file : uiParticlefileList) {
			String altasName = dir.substring(1) + ".pack";
			String name = file.name().substring(0, file.name().indexOf('.'));
			String path = dir.substring(1) + "/" + file.name();
			particalMap.put(name, path);
			GParticleSystem particle = new GParticleSystem(path, altasName, capacity, capacity);
			particle.setToAdditiveGroup(toAdditiveGroup);
			GAssetsManager.loadParticleEffectAsTextureAtlas(path, altasName); // 读取图片
		}
	}

	public static void initParticle(String... names) {
		for (String name : names) {
			// The path is the bare name plus ".px", with no atlas, a fixed capacity of 5 and the
			// additive group.
			String path = name + ".px";
			particalMap.put(name, path);
			GParticleSystem particle = new GParticleSystem(path, 5, 5);
			particle.setToAdditiveGroup(true);
		}
	}

	public static GParticleSystem getParticleSystem(String name) {
		// Returns null when the name was never registered or has been removed.
		String path = particalMap.get(name);
		if (path == null) {
			return null;
		}
		return GParticleSystem.getGParticleSystem(path);
	}

	public static GParticleSprite getParticleSprite(String name) {
		GParticleSystem system = getParticleSystem(name);
		if (system != null) {
			// Returns null for an unknown name; otherwise the sprite comes from create() and has
			// transform switched off.
			GParticleSprite sprite = system.create();
			sprite.setTransform(false);
			return sprite;
		}
		return null;
	}

	public static void unloadParticleSystem(String name) {
		String path = particalMap.get(name);
		if (path == null) {
			return;
		}
		// The effect asset is unloaded whenever the name is registered, even if no system exists
		// for the path. In that case the name stays in particalMap; it is removed only together
		// with a live system.
		GParticleSystem system = GParticleSystem.getGParticleSystem(path);
		GAssetsManager.unloadParticleEffect(path);
		if (system == null) {
			return;
		}
		particalMap.remove(name);
		system.dispose();
	}

	public static GParticleSprite getNewParticleSprite(String name) {
		GParticleSystem system = getParticleSystem(name);
		if (system != null) {
			// Same as getParticleSprite, but the sprite comes from getNewObject().
			GParticleSprite sprite = system.getNewObject();
			sprite.setTransform(false);
			return sprite;
		}
		return null;
	}

	// --------------------------------------------------------------------------
	// 子机信息加载接口

	private static HashMap<String, ChildShooter[]> childShooterMap = new HashMap<String, ChildShooter[]>();

	/**
	 * Returns null for a name that was never registered.
	 */
	public static ChildShooter[] getChildShooter(String name) {
		return childShooterMap.get(name);
	}

	static final GAssetManagerImpl.GDataAssetLoad childShooterAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			ChildShooter[] shooters = ChildShooter.readFile(file);
			// Keyed by the file name without extension, which is the key getChildShooter and
			// removeChildShooter expect.
			childShooterMap.put(file.nameWithoutExtension(), shooters);
			return shooters;
		}
	};

	public static void loadChildShooter(String... names) {
		for (String name : names) {
			GAssetsManager.loadCustomData(GRes.getChildShooterPath(name), childShooterAssetLoad);
		}
	}

	public static void unloadChildShooter(String... names) {
		for (String name : names) {
			GAssetsManager.unload(GRes.getChildShooterPath(name));
			childShooterMap.remove(name);
		}
	}

	public static void unloadChildShooter() {
		// Names whose own file is not loaded are passed over by the isLoaded check. The pak asset
		// is released separately below, and the whole map is emptied last.
		for (String name : childShooterMap.keySet()) {
			String path = GRes.getChildShooterPath(name);
			if (GAssetsManager.isLoaded(path)) {
				GAssetsManager.unload(path);
			}
		}
		String path = CSPAK_PATH;
		if (GAssetsManager.isLoaded(path)) {
			GAssetsManager.unload(path);
		}
		childShooterMap.clear();
	}

	/**
	 * Path of the packed child-shooter file; unloadChildShooter() releases it as well.
	 */
	static final String CSPAK_PATH = GRes.getDataPath("childShooter.pak");

	public static void loadChildShooterPak() {
		GAssetsManager.loadCustomData(CSPAK_PATH, childShooterPakAssetLoad);
	}

	static final GAssetManagerImpl.GDataAssetLoad childShooterPakAssetLoad = new GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			readChildShooterPak(file);
			return true;
		}
	};

	public static void readChildShooterPak(FileHandle file) {
		DataInputStream is = null;
		try {
			is = new DataInputStream(file.read());
			GData.openPack(is);
			// The offsets are not used here. Every section is parsed in table order by
			// ChildShooter.readFile into one array per name, so each section has to be a table
			// that readFile reads exactly to its end.
			for (String name : files) {
				ChildShooter[] shooters = ChildShooter.readFile(is);
				childShooterMap.put(name, shooters);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(is);
		}
		// Cleared after the stream is closed, also after a failure.
		files = null;
		offsetArray = null;
	}

	public static void putChildShooter(String name, ChildShooter[] childShooter) {
		// Registers or replaces a table directly; an existing name is overwritten.
		childShooterMap.put(name, childShooter);
	}

	public static boolean removeChildShooter(String name) {
		// True only when the name was present.
		return childShooterMap.remove(name) != null;
	}

	// --------------------------------------------------------------------------
	// 飞机信息加载接口

	private static HashMap<String, ShooterData[]> shooterMap = new HashMap<String, ShooterData[]>();

	public static void loadShooter(String... names) {
		for (String name : names) {
			// Each loaded file lands in shooterMap under its name without extension, through
			// shooterAssetLoad.
			GAssetsManager.loadCustomData(GRes.getShooterPath(name), shooterAssetLoad);
		}
	}

	public static void unloadShooter(String... names) {
		for (String name : names) {
			GAssetsManager.unload(GRes.getShooterPath(name));
			// Removes both the asset at the name's path and the map entry.
			shooterMap.remove(name);
		}
	}

	public static ShooterData[] getShooter(String name) {
		return shooterMap.get(name);
	}

	static final GAssetManagerImpl.GDataAssetLoad shooterAssetLoad = new GAssetManagerImpl.GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			ShooterData[] shooters = ShooterData.readFile(file);
			shooterMap.put(file.nameWithoutExtension(), shooters);
			return shooters;
		}
	};

	public static void unloadShooter() {
		// Same release order as unloadChildShooter(): individually loaded files first, then the
		// pak, then the map.
		for (String name : shooterMap.keySet()) {
			String path = GRes.getShooterPath(name);
			if (GAssetsManager.isLoaded(path)) {
				GAssetsManager.unload(path);
			}
		}
		String path = SHOOTERPAK_PATH;
		if (GAssetsManager.isLoaded(path)) {
			GAssetsManager.unload(path);
		}
		shooterMap.clear();
	}

	public static void loadShooterPak() {
		GAssetsManager.loadCustomData(SHOOTERPAK_PATH, shooterPakAssetLoad);
	}

	/**
	 * Path of the packed shooter file; unloadShooter() releases it as well.
	 */
	static final String SHOOTERPAK_PATH = GRes.getDataPath("shooter.pak");

	static final GAssetManagerImpl.GDataAssetLoad shooterPakAssetLoad = new GDataAssetLoad() {
		@Override
		public Object load(String fileName, FileHandle file) {
			readShooterPak(file);
			return true;
		}
	};

	public static void readShooterPak(FileHandle file) {
		DataInputStream is = null;
		try {
			is = new DataInputStream(file.read());
			GData.openPack(is);
			// Same layout and rules as readChildShooterPak, with ShooterData.readFile parsing each
			// section.
			for (String name : files) {
				ShooterData[] shooters = ShooterData.readFile(is);
				shooterMap.put(name, shooters);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(is);
		}
		files = null;
		offsetArray = null;
	}

	// --------------------------------------------------------------------------
	// 地图平面信息加载接口

	public static void loadMapData(String name) {
		GAssetsManager.loadCustomData(GRes.getMapPath(name), mapAssetLoad);
	}

	public static GMapPlaneData[] getMapData(String mapName) {
		// The path is shared with loadMapDataWithRes, so this returns whatever the asset manager
		// holds for that map.
		return (GMapPlaneData[]) GAssetsManager.getCustomData(GRes.getMapPath(mapName), mapAssetLoad);
	}

	public static void unloadMapData(String mapName) {
		String path = GRes.getMapPath(mapName);
		GAssetsManager.unload(path);
	}

	public static GDataAssetLoad mapAssetLoad = new GDataAssetLoad() {

		@Override
		public Object load(String fileName, FileHandle file) {
			return GMapPlaneData.readFile(file);
		}
	};

	public static void loadMapDataWithRes(String mapName) {
		GAssetsManager.loadCustomData(GRes.getMapPath(mapName), mapResAssetLoad);
	}

	public static void unloadMapDataWithRes(String mapName) {
		String path = GRes.getMapPath(mapName);
		GMapPlaneData[] data = getMapData(mapName);
		// The data is fetched before the asset is unloaded, so unloadRes receives the arrays while
		// the asset manager still holds them.
		GMapPlaneData.unloadRes(data);
		GAssetsManager.unload(path);
	}

	public static GDataAssetLoad mapResAssetLoad = new GDataAssetLoad() {

		@Override
		public Object load(String fileName, FileHandle file) {
			return GMapPlaneData.loadWithRes(file);
		}
	};

	public static void loadDecData(int stageId, char index) {
		// The key is stageId, a dash, then index as a character, so stage 3 with index 'b' gives
		// "3-b".
		GAssetsManager.loadCustomData(GRes.getDecPath(stageId + "-" + index), decAssetLoad);
	}

	/** 地表装饰 */
	public static MapDec getDecData(int stageId, char index) {
		return (MapDec) GAssetsManager.getCustomData(GRes.getDecPath(stageId + "-" + index), decAssetLoad);
	}

	private static GDataAssetLoad decAssetLoad = new GDataAssetLoad() {

		@Override
		public Object load(String fileName, FileHandle file) {
			return MapDec.loadDecData(file);
		}
	};

	public static void unloadDecData(int stageId, char index) {
		String path = GRes.getDecPath(stageId + "-" + index);
		GAssetsManager.unload(path);
	}

	// ------------------------ equipRes ----------------------------------

	private static HashMap<Integer, String> equipRes = new HashMap<Integer, String>();

	public static void loadEquipRes(Equip... equipment) {
		// 是否已经加载了
		for (Equip equip : equipment) {
			// Null entries are ignored, and an id already recorded in equipRes is skipped, so each
			// equipment's resources are set up once.
			if (equip == null) continue;
			short id = equip.getId();
			if (equipRes.get((int) id) != null) {
				continue;
			}
			// Rare and quality are each increased by one and appended as text. Type 0 with rare 2
			// and quality 0 gives "zhuji31", and type 2 gives "liaoji31". Type 1 uses rare only
			// ("fuwuqi3") and loads no animation.
			int rare = equip.getRare() + 1;
			int quality = equip.getQuality() + 1;
			String skill = "";
			switch (equip.getType()) {
			case 0:
				skill = "zhuji" + rare + quality;
				loadAnimationBin(skill);
				break;
			case 1:
				// 不加载动画
				skill = "fuwuqi" + rare;
				break;
			case 2:
				skill = "liaoji" + rare + quality;
				loadAnimationBin(skill);
				break;
			}
			// Particles are set up for every type, type 1 included.
			initAnimationParticles(skill);
			// 记录
			equipRes.put((int) id, skill);
		}
		// Called once, after the whole batch has been queued.
		GAssetsManager.finishLoading();
	}

	public static void unloadEquipRes(Equip... equipment) {
		for (Equip equip : equipment) {
			if(null == equip) continue;
			short id = equip.getId();
			// Only recorded ids are released. The name is rebuilt from rare, quality and type, so
			// these must match what they were when loadEquipRes ran.
			if (equipRes.get((int) id) != null) {
				int rare = equip.getRare() + 1;
				int quality = equip.getQuality() + 1;
				String skill = "";
				switch (equip.getType()) {
				case 0:
					skill = "zhuji" + rare + quality;
					unloadAnimation(skill);
					break;
				case 1:
					skill = "fuwuqi" + rare;
					break;
				case 2:
					skill = "liaoji" + rare + quality;
					unloadAnimation(skill);
					break;
				}
				unloadAnimationParticles(skill);
				// 记录
				equipRes.remove((int) id);
			}
		}
	}

	public static void clearEquipRes() {
		// Goes through every recorded name; unloadAnimation skips any name that is not loaded,
		// such as a type 1 name.
		for (String skill : equipRes.values()) {
			unloadAnimation(skill);
			unloadAnimationParticles(skill);
		}
		equipRes.clear();
	}

	// -----------------------------------------------------------------
	public static void initSound() {
		// 遍历一遍音效, 初始设置
		String[] names = loadList(GRes.getSoundPath(""));
		// The list keeps suffixes, so each name is passed with its extension as written.
		for (String name : names) {
			GSound.initSound(name);
		}
	}

	// -----------------------------------------------------------------
	// battle 加载与卸载

	static String[] animationsGame = { "baoshifeiji", "duohunzhe", "huanying", "huanying2", "jiachong2", "mengqin", "pointlock", "wanglingL",
			"wanglingR","wanglingS", "xiongniao", "xiongniao2", "xiyi", "xiyi2", "yunshi", "zhongzhuang", "dijiall", "wangling2", "jiachong", "wujuB",
			"duohunzheC" };

	/**
	 * "pointlock" is also in animationsGame, so unloading either list unloads it for both.
	 */
	static String[] animationsUI = { "pointlock", "fuwuqi", "sucai" };

	public static void loadGameAnim() {
		GData.loadAnimationBin(animationsGame);
	}

	public static void unloadGameAnim() {
		GData.unloadAnimation(animationsGame);
	}

	public static void loadUIAnim() {
		loadAnimationBin(animationsUI);
	}

	public static void unloadUIAnim() {
		unloadAnimation(animationsUI);
	}

	/** Boss动画  */
	static String[] animationsBoss = {"bigboss01", "bigboss02", "bigboss03", "bigboss04", "bigboss05", "bigboss06", "bigboss08", "bigboss10", "bigboss11", "bigboss12",
		"duohunzheB", "huanying2B", "huanyingB", "jiachongB", "mengqinB","wanglingRB","wanglingSB","wujuB","xiongniaoB","xiyiB" , "zhongzhuangB","huanying7","bigboss09"};

	/** Boss渲染动画*/
	public static void loadBossAnim() {
		loadAnimationBin(animationsBoss);
	}

	/** 卸载 */
	public static void unLoadBossAnim() {
		// Also disposes the particle systems configured for each boss animation.
		unloadAnimation(animationsBoss);
		for (String animName : animationsBoss) {
			unloadAnimationParticles(animName);
		}
	}

	public static void loadBossParticles() {
		// Only queues the configured effects of every boss animation; initBossParticles builds
		// their systems.
		for (String name : animationsBoss) {
			GData.loadAnimationParticles(name);
		}
	}

	public static void initBossParticles() {
		for (String name : animationsBoss) {
			// Effects already registered are skipped, so effects shared between bosses get one
			// system.
			GData.initAnimationParticles(name);
		}
	}

}
