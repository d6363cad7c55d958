package com.norsatia.raiden.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.norsatia.net.NetUtil;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.scene.frame.DialogManager;
import com.norsatia.raiden.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.raiden.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;
import com.sg.jalriro.db.cache.DataManager;

/**
 * Real-money pay: send(payPoint) hands the pay point to the platform (GMain.crossInterface.pay);
 * the platform reports back through sendSuccess/sendFail from its own thread, and the result is
 * handled on the render thread. A success runs the actions the game queued for it (GPlayUI's
 * revive, the gift dialog's queue) or delivers DialogManager's diamond pack, and counts the pay
 * point's price (payPoint.txt) toward VIP; a failure runs GPlayUI's settlement, or resumes the
 * battle that the bomb gift paused, and drops the gift dialog's queued success actions.
 */
public class GMessage {
	/** The platform's channel id (crossInterface.qudaoId()), set by GMain.create. */
	public static int channalID;
	/** The pay point of the current order. */
	public static int payIndex;
	private static byte comefrom;
	private static final Array<Runnable> orderRunnables = new Array<Runnable>(1);

	public static void send(int payPoint) {
		// Set before the platform call so the callbacks know which pay point finished.
		payIndex = payPoint;
		GMain.crossInterface.pay(payPoint);
	}

	/** The platform reports the order paid (any thread). */
	public static void sendSuccess() {
		// Scene objects belong to the render thread, so the result is handled there rather than on
		// the platform's thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				paySuccess();
			}
		});
	}

	/** The platform reports the order failed or cancelled (any thread). */
	public static void sendFail() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				payFail();
			}
		});
	}

	/** An order of payIndex paid earlier and not yet delivered (render thread). */
	public static void sendsucceshuawei() {
		// Runs at once, so it must be called on the render thread.
		paySuccess();
	}

	private static void paySuccess() {
		// GPlayUI queues the revive at 0 and the settlement at 1 (the revive's pay point 12 is
		// also the second diamond list's 1200 pack)
		if (GPlayUI.getOrderRunnables().size > 0) {
			// Only the revive runs, and the queue is then cleared so the settlement at index 1 is
			// dropped.
			GPlayUI.getOrderRunnables().get(0).run();
			GPlayUI.clearOrderRunnable();
		} else if (DataManager.getStaticBuyDiamond().containsKey((byte) payIndex)) {
			// DialogManager's diamond packs, by pay point (static_buy_diamond): the game server credits the
			// session, and the client its own count, as for its other diamond changes
			NetUtil.Request.buyDiamond(payIndex);
			GUserData.getUserData().addDiamond(DataManager.getStaticBuyDiamond().get((byte) payIndex).getDiamond());
		}
		// This is not tied to the branches above, so a success can run both a GPlayUI action and a
		// gift dialog action.
		if (RankSelectGroup.getOrderRunnables().size > 0) {
			RankSelectGroup.getOrderRunnables().get(0).run();
			RankSelectGroup.getOrderRunnables().removeIndex(0);
		}
		// Prices are in fen; 600 becomes 6.0 toward VIP. An unknown pay point adds 0.
		NetUtil.addRmbUpVipLevel(price(payIndex) / 100.0);
		GRecord.writeRecorddata(0);
		DialogManager.updateLvlUp();
	}

	private static void payFail() {
		// Needs both entries, since the settlement is at index 1.
		if (GPlayUI.getOrderRunnables().size > 1) {
			GPlayUI.getOrderRunnables().get(1).run();
			GPlayUI.clearOrderRunnable();
		} else if (RankSelectGroup.getOrderRunnables().size > 0) {
			// only a gift dialog with isReleaseBoom queues its success: the battle it paused resumes
			GScene.pauseGame(false);
		}
		// The gift dialog's queued success actions are dropped on every failure.
		RankSelectGroup.clearOrderRunnable();
	}

	/** The price of a pay point in fen, from payPoint.txt (id#name#price#code#type, as Unity reads it). */
	private static int price(int payPoint) {
		// The file is read on every call; lines may end in \n or \r\n, and only the first field is
		// matched.
		for (String line : Gdx.files.internal("payPoint.txt").readString("UTF-8").split("\r?\n")) {
			String[] item = line.split("#");
			if (item[0].equals(String.valueOf(payPoint))) {
				return Integer.parseInt(item[2]);
			}
		}
		// A pay point not in the file is priced 0.
		return 0;
	}

	public static void setComefrom(byte from) {
		comefrom = from;
	}

	/** Where the current purchase was started (1 = shop, 0 = elsewhere). */
	public static byte getComefrom() {
		return comefrom;
	}

	/**
	 * Meant to add the money of a purchase to the player's totals; the price of each pay point is not
	 * in the tree (only the platform's payPoint.txt has it), so it adds nothing yet.
	 */
	public static void addRmb() {
	}

	/** Actions to run after an order's reward was shown (AwardUI runs the first when it closes). */
	public static Array<Runnable> getOrderRunnables() {
		// The shared array itself is returned, so callers add to and clear it directly.
		return orderRunnables;
	}
}
