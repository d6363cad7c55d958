package com.norsatia.raiden.gameLogic.scene.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.norsatia.net.kbzTip;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GLayer;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.GPlayData;
import com.norsatia.raiden.gameLogic.scene.GMainScene;
import com.norsatia.raiden.gameLogic.scene.MainMenuScreen;
import com.norsatia.raiden.gameLogic.scene.frame.MainUI;
import com.norsatia.raiden.gameLogic.scene.frame.teach.UITeach;
import com.norsatia.raiden.gameLogic.scene.group.widget.HouseItem;

import java.util.Date;

import com.sg.welteTec.GameServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A new player's menu tutorial (UITeach; the steps NetUtil.jump asks for: 9, 11, 12, 15, 16, 17, 18, 19) on the booted
 * game (Menu), followed by taps on the button each pointer shows and on each talk. A battle it enters is settled as won
 * (GPlayData.account, as the battle's end calls it) once loaded.
 */
public class MenuTutorialTest {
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

	/**
	 * Taps each pointer's button and each talk, wins each battle, takes the day's sign-in and closes its award, until
	 * the tutorial shows nothing for 10 s.
	 */
	private static void follow() {
		// idle counts rounds of 60 frames with nothing to tap; each action sets it back, so the
		// loop ends only after 10 quiet rounds (10 s).
		for (int idle = 0; idle < 10; idle++) {
			Menu.frames(60);
			Group guide = (Group) Menu.find(GLayer.top.getGroup(), "GuideTeach");
			Actor talk = Menu.find(GLayer.top.getGroup(), "TalkTeach");
			Group signIn = (Group) Menu.find(GLayer.top.getGroup(), "LoginGroup");
			Group award = (Group) Menu.find(GLayer.top.getGroup(), "AwardUI");
			if (GMain.me.getScreen() instanceof GMainScene) {
				// 300 frames (5 s) for the battle to load, then it is settled as won.
				Menu.frames(300);
				GPlayData.account(true);
			} else if (guide != null) {
				// the button it raised; over a depot cell, the cell is hidden and its copy takes the tap
				Actor target = guide.getChild(0);
				for (Actor a : guide.getChildren()) {
					if (!target.isVisible() && a.isVisible() && a instanceof HouseItem) {
						target = a;
					}
				}
				Menu.tap(target);
			} else if (talk != null) {
				Menu.tap(talk);
			} else if (signIn != null) {
				// today's (the first) row's claim button
				Menu.tap(Menu.findAll(signIn, "BuyItem").get(0), 262, 48);
			} else if (award != null) {
				Menu.tap(Menu.findRegion(award, "sure1"));
			} else {
				// A round with nothing to tap leaves idle counting up.
				continue;
			}
			idle = -1;
		}
	}

	@Test
	public void menuTutorialLeadsByTapsToItsEndThenTheTabsOpenThePanels() {
		// a player back from the first-run battle (story rank 1) who last signed in two days ago and took the festival
		// gift: from rank 4 the menu opens with the 7-day sign-in
		Menu.returning((byte) 1, new Date(System.currentTimeMillis() - 2 * 86400000L));

		// ranks 1 to 3, the upgrade, the treasure draw, the change of wing plane; its last pointer leads to the menu
		follow();
		// The first follow stops after step 16, since step 17 has no pointer to its entry.
		assertTrue(UITeach.hasTeach(16) && !UITeach.hasTeach(17));
		// step 17 ends with rank 4, entered without a pointer: the story button, rank 4 on the map, its attack button
		Menu.tap(Menu.findRegion(Menu.find(GLayer.ui.getGroup(), MainMenuGroup.class), "1"));
		// Index 3 is rank 4, as the list starts at rank 1.
		Menu.tap(Menu.findAll(Menu.find(GLayer.ui.getGroup(), RankSelectGroup.class), "RankItem").get(3));
		Menu.frames(60);
		Menu.tap(Menu.find(GLayer.top.getGroup(), RankInfoGroup.class).getBtnAttack());
		follow();
		assertTrue(UITeach.hasTeach(17));

		// the result's tip (endless mode opens), the menu tab, the endless button: the bless panel's pointer (19),
		// then its start button (18)
		Menu.tap(Menu.find(Menu.find(GLayer.top.getGroup(), kbzTip.class), "SimpleButton"));
		MainMenuScreen screen = (MainMenuScreen) GMain.me.getScreen();
		Menu.tap(screen.getBtns()[0]);
		// The button is covered by other actors, so it gets a click rather than a tap.
		Menu.click(Menu.findRegion(Menu.find(GLayer.ui.getGroup(), MainMenuGroup.class), "3"));
		follow();
		assertTrue(UITeach.hasTeach(19));
		Menu.tap(Menu.findRegion(Menu.find(GLayer.ui.getGroup(), BlessGroup.class), "19"));
		follow();

		for (int step : new int[] { 9, 11, 12, 15, 16, 17, 18, 19 }) {
			assertTrue("step " + step, UITeach.hasTeach(step));
		}
		assertTrue(GUserData.getUserData().isLoginToday());
		// the endless result's bottom bar: the planes tab
		screen = (MainMenuScreen) GMain.me.getScreen();
		Menu.tap(screen.getBtns()[2]);
		assertEquals(MainUI.MYPLANE, screen.getMainUI());
		assertNotNull(Menu.find(GLayer.ui.getGroup(), MyPlaneGroup.class));
	}
}
