package com.norsatia.raiden.gameLogic.scene.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.core.util.GRes;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.frame.SoundManager;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.frame.UIFrameImpl;
import com.norsatia.net.NetUtil;
import com.sg.jalriro.db.cache.DataManager;
import com.sg.jalriro.db.cache.SessionManager;

import com.sg.welteTec.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main menu's panels and dialogs on the booted game (Menu): each main action through the panel's own button, the
 * request NetUtil sends and the embedded logic's handler, seen in GUserData and in the saved session.
 */
public class PanelsTest {
	/**
	 * The rule boots once per class, so every test shares one game, one user and one session; each
	 * test sets or reads the values it checks itself.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void boot() throws Exception {
		Menu.boot(folder.newFolder("local"));
	}

	@AfterClass
	public static void exit() {
		GameServer.stop();
		Gdx.app.exit();
	}

	@Test
	public void goldShopSellsGoldForDiamonds() {
		MainMenuScreen screen = Menu.start(MainUI.WAREHOUSE);
		GUserData user = GUserData.getUserData();
		user.setDiamond(100);
		// Read before the purchase: earlier tests change the shared user's gold, so the checks are
		// relative.
		int gold = user.getGold(), savedGold = Menu.savedGold();

		screen.buyGold();
		DialogManager.ListDialog dialog = Menu.find(GLayer.top.getGroup(), DialogManager.ListDialog.class);
		assertNotNull(dialog);
		// the first row: 800 gold for 10 diamonds
		Menu.tap(Menu.find((Group) Menu.find(dialog, "BuyItem"), SimpleButton.class));

		assertEquals(gold + 800, user.getGold());
		// The 100 set above, less the first row's 10.
		assertEquals(90, user.getDiamond());
		assertEquals(savedGold + 800, Menu.savedGold());
	}

	@Test
	public void treasureHuntOnceTakesThe280DiamondsItShows() {
		MainMenuScreen screen = Menu.start(MainUI.WAREHOUSE);
		GUserData user = GUserData.getUserData();
		user.setMaxRank(3);
		user.setDiamond(1000);
		// Read before the draw, as the save's diamonds need not equal the client's 1000; the save
		// is checked by its difference.
		int savedDiamond = DataManager.getUserData(Menu.saved()).getDiamond();

		screen.openTreasure();
		TreasureHuntGroup treasure = Menu.find(GLayer.top.getGroup(), TreasureHuntGroup.class);
		// the black market's card is hidden (VIP below 5, market closed): the first card is one draw. The cards stand
		// 194 apart: tap in the middle of the first card's row
		Actor once = Menu.findAll(treasure, "HuntUI").get(0);
		// 97 is half of the 194 between cards, the middle of the first card's row.
		Menu.tap(once, once.getWidth() / 2, 97);

		// 1000 set above, less the 280 shown: 720.
		assertEquals(720, user.getDiamond());
		assertEquals(savedDiamond - 280, DataManager.getUserData(Menu.saved()).getDiamond());
		assertNotNull(Menu.find(GLayer.top.getGroup(), TreasureHuntGroup.GetItemGroup.class));
	}

	@Test
	public void energyIsBoughtFullForFiftyDiamonds() {
		Menu.start(MainUI.WAREHOUSE);
		GUserData user = GUserData.getUserData();
		user.setDiamond(100);
		user.setEnergy(10);
		// The server's energy is set below full as well, or it refuses the purchase.
		DataManager.getUserData(SessionManager.getSession(NetUtil.userid)).setVitality((short) 10);

		UIFrameImpl.buyEnergy();
		Menu.tap(Menu.find(GLayer.top.getGroup(), DialogManager.SimpleDialog.class).getBtnBuy());

		assertEquals(user.getEnergyMax(), user.getEnergy());
		assertEquals(50, user.getDiamond());
		// One only while no other test of this class has a purchase accepted in this boot.
		assertEquals(1, DataManager.getUserDayStatistics(Menu.saved()).getBuyVitality());
	}

	@Test
	public void energyRefusedByTheServerCostsNoDiamonds() {
		Menu.start(MainUI.WAREHOUSE);
		GUserData user = GUserData.getUserData();
		user.setDiamond(100);
		user.setEnergy(10);
		// the server's energy is already full, so it refuses the purchase
		DataManager.getUserData(SessionManager.getSession(NetUtil.userid)).setVitality(Short.MAX_VALUE);

		UIFrameImpl.buyEnergy();
		Menu.tap(Menu.find(GLayer.top.getGroup(), DialogManager.SimpleDialog.class).getBtnBuy());

		// Both values stay as set: nothing of a refused purchase reaches the client.
		assertEquals(10, user.getEnergy());
		assertEquals(100, user.getDiamond());
	}

	@Test
	public void settingsTurnTheMusicOffAndKeepIt() {
		MainMenuScreen screen = Menu.start(MainUI.WAREHOUSE);
		// Music is turned on first, so the single tap always means off.
		SoundManager.playMusic(true);

		// the bottom tab "reward" opens the settings
		screen.reward();
		OptionGroup options = Menu.find(GLayer.top.getGroup(), OptionGroup.class);
		// the music switch is the first of the two "03" images
		Menu.tap(Menu.findRegion(options, "03"));

		assertFalse(SoundManager.isMusic());
		// The stored preference is checked too, so the setting outlives the session; the default
		// true means a missing key fails.
		assertFalse(CommonUtils.getPrefbs().getBoolean("music", true));
	}

	@Test
	public void warehouseExpandsTheDepotByTenForFiftyDiamonds() {
		Menu.start(MainUI.WAREHOUSE);
		GUserData user = GUserData.getUserData();
		user.setDiamond(100);
		// Read first: the depot's limit is checked by its difference.
		int limit = user.getBagMax();

		WareHouseGroupMenu warehouse = Menu.find(GLayer.ui.getGroup(), WareHouseGroupMenu.class);
		// the expand button
		Menu.tap(Menu.findRegion(warehouse, "22"));
		Menu.tap(Menu.find(GLayer.top.getGroup(), DialogManager.SimpleDialog.class).getBtnBuy());

		assertEquals(limit + 10, user.getBagMax());
		assertEquals(50, user.getDiamond());
		assertEquals(limit + 10, DataManager.getUserData(Menu.saved()).getDepotLimit());
	}

	@Test
	public void endlessEntryKeepsTheMenuFramesAtlases() {
		Menu.start(MainUI.MAINMENU);
		GUserData.getUserData().setMaxRank(5);

		MainMenuGroup menu = Menu.find(GLayer.ui.getGroup(), MainMenuGroup.class);
		// the endless mode button (sent to it: the new player's menu tutorial masks it)
		Menu.click(Menu.findRegion(menu, "3"));

		assertNotNull(Menu.find(GLayer.ui.getGroup(), BlessGroup.class));
		// The atlas is still loaded after the switch to BlessGroup.
		assertTrue(GAssetsManager.isLoaded(GRes.getTextureAtlasPath("ui/ui_advance_bg.pack")));
	}
}
