package com.norsatia.raiden.gameLogic.scene.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRecord;
import com.norsatia.raiden.gameLogic.game.GTask;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Core;
import com.norsatia.raiden.gameLogic.game.item.Equip;
import com.norsatia.raiden.gameLogic.game.item.Item;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.group.widget.HouseItem;
import com.sg.dalvoVia.FragmentAward;
import com.sg.dalvoVia.MaterialAward;
import com.sg.dalvoVia.ResourceAward;
import com.sg.db.entity.StaticShopGoods;
import com.sg.db.entity.UserShop;
import com.sg.garrobex.entity.UserTaskProgress;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.netEngine.request.RequestEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import com.sg.welteTec.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The growth panels (my planes, upgrade, warehouse, pilots, treasure hunt) on the booted game (Menu): each main action
 * through the panel's own buttons, the request NetUtil sends and the embedded logic's handler, seen in GUserData and
 * in the saved session.
 */
public class GrowthPanelsTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void boot() throws Exception {
		Menu.boot(folder.newFolder("local"));
	}

	@AfterClass
	public static void exit() {
		GameServer.stop();
		DisposeTools.disposeAllATLAS();
		Gdx.app.exit();
	}

	private static UserSession session() {
		return SessionManager.getSession(NetUtil.userid);
	}

	/** Gives the player diamonds on the client and in the session (the client keeps its own count). */
	private static void diamonds(int n) {
		GUserData.getUserData().setDiamond(n);
		DataManager.getUserData(session()).setDiamond(n);
	}

	/** Marks tutorial steps done, as the task progress the login pushes for a player who has gone through them. */
	private static void taught(int... ids) {
		for (int id : ids) {
			GTask.update(new UserTaskProgress(NetUtil.userid + "," + (4000 + id) + ",1,0,0"));
		}
	}

	private static List<Actor> houseItems(Group group) {
		return Menu.findAll(group, "HouseItem");
	}

	private static Item item(Actor houseItem) {
		return ((HouseItem) houseItem).getItem();
	}

	@Test
	public void myPlanesBuyPlanesForDiamondsOrGoldAndEquipOne() {
		DataManager.getUserData(session()).setGold(30000);
		Menu.start(MainUI.MYPLANE);
		GUserData user = GUserData.getUserData();
		user.setMaxRank(5);
		taught(17);
		diamonds(1000);
		int bag = user.getBag().size;
		MyPlaneGroup myPlanes = Menu.find(GLayer.ui.getGroup(), MyPlaneGroup.class);
		Plans plans = Menu.find(myPlanes, Plans.class);

		// two planes on from the player's own: the second shop plane (480 diamonds)
		Menu.tap(plans.getRightArr());
		Menu.frames(40);
		Menu.tap(plans.getRightArr());
		Menu.frames(40);
		// its price is shown in diamonds ("19")
		assertNotNull(Menu.findRegion(myPlanes, "19"));
		Menu.tap(Menu.findRegion(myPlanes, "14"));

		assertTrue(GUserData.getIsPlaneBuy()[1]);
		assertEquals(520, user.getDiamond());
		assertEquals(bag + 1, user.getBag().size);
		UserSession saved = Menu.saved();
		assertEquals(520, DataManager.getUserData(saved).getDiamond());
		assertEquals(1 << 1, DataManager.getUserPlaneShopStatus(saved).getBuyStatus());

		// one back: the first shop plane is paid in gold (20000) and takes no diamonds
		Menu.tap(plans.getLeftArr());
		Menu.frames(40);
		Menu.tap(Menu.findRegion(myPlanes, "14"));

		assertTrue(GUserData.getIsPlaneBuy()[0]);
		assertEquals(520, user.getDiamond());
		assertEquals(10000, user.getGold());
		saved = Menu.saved();
		assertEquals(10000, DataManager.getUserData(saved).getGold());
		assertEquals(520, DataManager.getUserData(saved).getDiamond());

		// back to the player's plane; its first slot opens the depot's planes: take the 480-diamond one (equipment 4)
		Menu.tap(plans.getLeftArr());
		Menu.frames(40);
		Menu.tap(Menu.findAll(myPlanes, "EquipItem").get(0));
		WareHouseGroup depot = Menu.find(GLayer.top.getGroup(), WareHouseGroup.class);
		Actor bought = null;
		for (Actor a : houseItems(depot)) {
			bought = item(a).getId() == 4 ? a : bought;
		}
		Menu.tap(bought);
		Menu.tap(Menu.findRegion(depot, "26"));

		assertEquals(item(bought), user.getEquip((byte) 0));
		assertEquals(item(bought).getFlag(), DataManager.getUserEquipment(Menu.saved()).getEquipmentIncrementId0());
	}

	@Test
	public void aPlaneTheSessionCannotPayForStaysInTheShop() {
		Menu.start(MainUI.MYPLANE);
		GUserData user = GUserData.getUserData();
		user.setDiamond(1000);
		DataManager.getUserData(session()).setDiamond(100);
		MyPlaneGroup myPlanes = Menu.find(GLayer.ui.getGroup(), MyPlaneGroup.class);
		Plans plans = Menu.find(myPlanes, Plans.class);

		// the third shop plane (680 diamonds): the client's count passes, BuyPlane refuses
		for (int i = 0; i < 3; i++) {
			Menu.tap(plans.getRightArr());
			Menu.frames(40);
		}
		Menu.tap(Menu.findRegion(myPlanes, "14"));

		assertFalse(GUserData.getIsPlaneBuy()[2]);
		assertEquals(1000, user.getDiamond());
		assertEquals(100, DataManager.getUserData(Menu.saved()).getDiamond());
	}

	@Test
	public void upgradeLevelsTheChosenEquipmentUpWithTheChosenMaterials() {
		new MaterialAward(0, 1).getAward(new RequestEvent(session()));
		Menu.start(MainUI.UPGRADE);
		GUserData user = GUserData.getUserData();
		taught(11);
		AdvanceGroup.UpgradeUI upgrade = Menu.find(GLayer.ui.getGroup(), AdvanceGroup.UpgradeUI.class);

		// the middle slot picks the equipment, a side slot the materials (the first exp material)
		Menu.tap(upgrade.getCurGroup());
		WareHouseSelectGroup pick = Menu.find(GLayer.top.getGroup(), WareHouseSelectGroup.class);
		Menu.tap(houseItems(pick).get(0));
		Menu.tap(Menu.findRegion(pick, "26"));
		// the picker fades out
		Menu.frames(20);
		Equip equip = (Equip) upgrade.getCurItem();
		assertNotNull(equip);
		Menu.tap(upgrade.getGroups().get(0));
		WareHouseSelectsGroup materials = Menu.find(GLayer.top.getGroup(), WareHouseSelectsGroup.class);
		Menu.tap(houseItems(materials).get(0));
		Menu.tap(Menu.findRegion(materials, "26"));
		Menu.frames(20);
		List<Item> used = new java.util.ArrayList<Item>();
		for (Item i : upgrade.getItems()) {
			used.add(i);
		}
		assertFalse(used.isEmpty());
		int level = equip.getLevel(), gold = user.getGold(), cost = equip.getLevelUpGold(upgrade.getItems());

		Menu.tap(upgrade.getBtn());
		// the exp bar fills frame by frame before the result is applied
		Menu.frames(120);

		assertTrue(equip.getLevel() > level);
		assertEquals(gold - cost, user.getGold());
		UserSession saved = Menu.saved();
		assertEquals(gold - cost, DataManager.getUserData(saved).getGold());
		assertEquals(equip.getLevel(), DataManager.getUserDepotEquipment(saved).get(equip.getFlag()).getLevel());
		for (Item i : used) {
			assertFalse(user.getBag().contains(i, true));
			assertFalse(DataManager.getUserDepotMaterial(saved).containsKey(i.getFlag()));
		}
	}

	@Test
	public void advanceTurnsAFullLevelWhiteEquipmentGreenForItsResources() {
		// the first plane at its top level (25 for white) and one of each white resource (0-3)
		DataManager.getUserDepotEquipment(session()).get(1).setLevel((byte) 25);
		for (int r = 0; r < 4; r++) {
			new ResourceAward(r, 1).getAward(new RequestEvent(session()));
		}
		Menu.start(MainUI.ADVANCE);
		GUserData user = GUserData.getUserData();
		taught(11);
		AdvanceGroup.AdvanceUI advance = Menu.find(GLayer.ui.getGroup(), AdvanceGroup.AdvanceUI.class);
		int gold = user.getGold();

		// the left slot (the panel's first group) picks the equipment
		Menu.tap(Menu.find(advance, "ManageGroup"));
		WareHouseSelectGroup pick = Menu.find(GLayer.top.getGroup(), WareHouseSelectGroup.class);
		Actor plane = null;
		for (Actor a : houseItems(pick)) {
			plane = item(a).getFlag() == 1 ? a : plane;
		}
		Menu.tap(plane);
		Menu.tap(Menu.findRegion(pick, "26"));
		Menu.frames(20);
		Menu.tap(Menu.findRegion(advance, "24"));
		// the advance effect plays 3 s before the panel shows the result
		Menu.frames(200);

		Equip equip = (Equip) item(plane);
		assertEquals(1, equip.getQuality());
		assertEquals(gold - 500, user.getGold());
		assertEquals(0, user.getResources()[0].getNum());
		UserSession saved = Menu.saved();
		assertEquals(21, DataManager.getUserDepotEquipment(saved).get(1).getEquipmentId());
		assertEquals(gold - 500, DataManager.getUserData(saved).getGold());
		assertEquals(0, DataManager.getUserDepotResource(saved).get((short) 0).getAmount());
	}

	@Test
	public void theSavedGameKeepsItsEquippedPlanesBehindACoreInTheBag() {
		Menu.start(MainUI.WAREHOUSE);
		GUserData user = GUserData.getUserData();
		user.getBag().insert(0, new Core(1));
		int flag = user.getEquip((byte) 0).getFlag();
		// and the energy spent since the server last counted it
		user.reduceEnergy(1);
		int energy = user.getEnergy();

		GRecord.writeRecord(0);
		GRecord.readRecord(0);

		assertEquals(flag, user.getEquip((byte) 0).getFlag());
		assertEquals(energy, user.getEnergy());
	}

	@Test
	public void warehouseSellsAMaterialAndLocksAPlane() {
		new MaterialAward(0, 1).getAward(new RequestEvent(session()));
		Menu.start(MainUI.WAREHOUSE);
		GUserData user = GUserData.getUserData();
		WareHouseGroupMenu warehouse = Menu.find(GLayer.ui.getGroup(), WareHouseGroupMenu.class);
		List<Actor> tabs = Menu.findAll(warehouse, "CheckItem");
		int gold = user.getGold();

		// the last tab holds the exp materials; sell: the button, a material, the button again
		Menu.tap(tabs.get(4));
		Menu.tap(Menu.findRegion(warehouse, "24"));
		Item material = item(houseItems(warehouse).get(0));
		Menu.tap(houseItems(warehouse).get(0));
		Menu.tap(Menu.findRegion(warehouse, "24"));

		assertEquals(gold + material.getPrice(), user.getGold());
		assertFalse(user.getBag().contains(material, true));
		UserSession saved = Menu.saved();
		assertEquals(gold + material.getPrice(), DataManager.getUserData(saved).getGold());
		assertFalse(DataManager.getUserDepotMaterial(saved).containsKey(material.getFlag()));

		// the first tab's planes: a second tap on the chosen one opens its details, whose lock button locks it
		Menu.tap(Menu.findRegion(warehouse, "20"));
		Menu.tap(tabs.get(0));
		Actor plane = houseItems(warehouse).get(0);
		Menu.tap(plane);
		Menu.tap(plane);
		Menu.tap(Menu.findRegion(Menu.find(GLayer.top.getGroup(), ItemInfoGroup.class), "9"));

		assertTrue(((Equip) item(plane)).isLocked());
		assertEquals(1, DataManager.getUserDepotEquipment(Menu.saved()).get(item(plane).getFlag()).getLocked());
	}

	@Test
	public void pilotsAreBoughtDeployedAndTrained() {
		// the treasure hunt's fragments of pilot 1 come first: the pilot is still to be bought, from level 1
		new FragmentAward(1, 5).getAward(new RequestEvent(session()));
		Menu.start(MainUI.CHARACTORS);
		GUserData user = GUserData.getUserData();
		diamonds(1500);
		CharacterSelectGroup pilots = Menu.find(GLayer.ui.getGroup(), CharacterSelectGroup.class);

		// the next pilot (1000 diamonds); the tabs of the detail board cover the arrow's lower part
		Menu.tap(Menu.findRegion(pilots, "11"), 20, 8);
		Menu.frames(40);
		Menu.tap(Menu.findRegion(pilots, "22"));

		assertFalse(user.getCharacter(1).isLock());
		assertEquals(500, user.getDiamond());
		UserSession saved = Menu.saved();
		assertEquals(500, DataManager.getUserData(saved).getDiamond());
		assertEquals(0, DataManager.getUserTeamer(saved).get((byte) 1).getUnlocked());

		// deploy, then one level of training for gold
		Menu.tap(Menu.findRegion(pilots, "10"));
		Menu.frames(20);
		int gold = user.getGold();
		Menu.tap(Menu.findRegion(pilots, "23"));

		assertEquals(1, user.getCurCharacter().getId());
		assertEquals(2, user.getCharacter(1).getLevel());
		assertEquals(gold - 1000, user.getGold());
		saved = Menu.saved();
		assertEquals(1, DataManager.getUserData(saved).getTeamerId());
		assertEquals(2, DataManager.getUserTeamer(saved).get((byte) 1).getLevel());
		assertEquals(gold - 1000, DataManager.getUserData(saved).getGold());
	}

	@Test
	public void treasureHuntTenTimesTakes3000DiamondsAndFillsTheDepot() {
		MainMenuScreen screen = Menu.start(MainUI.WAREHOUSE);
		GUserData user = GUserData.getUserData();
		user.setMaxRank(3);
		diamonds(5000);
		int bag = user.getBag().size;

		screen.openTreasure();
		TreasureHuntGroup treasure = Menu.find(GLayer.top.getGroup(), TreasureHuntGroup.class);
		// the black market's card is hidden: the second card is ten draws (rows 194 apart)
		Actor ten = Menu.findAll(treasure, "HuntUI").get(1);
		Menu.tap(ten, ten.getWidth() / 2, 97);

		assertEquals(2000, user.getDiamond());
		assertTrue(user.getBag().size > bag);
		UserSession saved = Menu.saved();
		assertEquals(2000, DataManager.getUserData(saved).getDiamond());
		assertEquals(1, DataManager.getUserData(saved).getTenLotteryCount());
		assertNotNull(Menu.find(GLayer.top.getGroup(), TreasureHuntGroup.GetItemGroup.class));
	}

	@Test
	public void blackMarketFromTheTreasureHuntRenewsItsGoodsForAHundredDiamonds() {
		// the black market appeared after a fight just now; its goods of this period are six times the table's first
		UserShop shop = DataManager.getUserShop(session());
		shop.setAppearTime(new Date());
		shop.setRefreshTime(new Date());
		shop.setRefreshCount((byte) 0);
		shop.setGoods0(1);
		shop.setGoods1(1);
		shop.setGoods2(1);
		shop.setGoods3(1);
		shop.setGoods4(1);
		shop.setGoods5(1);
		MainMenuScreen screen = Menu.start(MainUI.ACCOUNT);
		GUserData user = GUserData.getUserData();
		user.setMaxRank(3);
		taught(3, 16);
		diamonds(1000);

		// the frame's treasure button; the black market's card (the first) opens the market with its goods
		Menu.tap(screen.getTreasureBtn());
		Actor card = Menu.findAll(Menu.find(GLayer.top.getGroup(), TreasureHuntGroup.class), "HuntUI").get(0);
		Menu.tap(card, card.getWidth() / 2, 97);
		BlackShopGroup market = Menu.find(GLayer.ui.getGroup(), BlackShopGroup.class);
		assertEquals(Collections.nCopies(6, name(1)), names(market));

		// its refresh button once the treasure hunt has gone, then the dialog's button (100 diamonds): six goods drawn
		// from the table
		Menu.frames(20);
		Menu.tap(Menu.findRegion(market, "04"));
		Menu.tap(Menu.find(GLayer.top.getGroup(), DialogManager.SimpleDialog.class).getBtnBuy());

		UserShop saved = DataManager.getUserShop(Menu.saved());
		List<String> drawn = new ArrayList<String>();
		for (int id : new int[] { saved.getGoods0(), saved.getGoods1(), saved.getGoods2(), saved.getGoods3(),
				saved.getGoods4(), saved.getGoods5() }) {
			drawn.add(name(id));
		}
		assertEquals(drawn, names(market));
		assertEquals(6, new HashSet<String>(drawn).size());
		assertEquals(1, saved.getRefreshCount());
		assertEquals(900, user.getDiamond());
		assertEquals(900, DataManager.getUserData(Menu.saved()).getDiamond());
		// the market goes (the other tests' treasure hunt has no black market card)
		DataManager.getUserShop(session()).setAppearTime(new Date(0));
	}

	/** The name of a good of the black market's table. */
	private static String name(int goodsId) {
		StaticShopGoods goods = DataManager.getStaticShopGoods().get(goodsId);
		return ((Item) Item.newItem(goods.getType(), goods.getId())).getName();
	}

	/** The names the black market shows on its goods, in order. */
	private static List<String> names(BlackShopGroup market) {
		List<String> names = new ArrayList<String>();
		for (Actor item : Menu.findAll(market, "SellItem")) {
			names.add(Menu.texts((Group) item).get(0));
		}
		return names;
	}
}
