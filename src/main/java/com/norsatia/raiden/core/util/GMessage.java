package com.norsatia.raiden.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.gameLogic.scene.group.RankSelectGroup;
import com.norsatia.raiden.gameLogic.scene.mainScene.GPlayUI;

/**
 * Real-money pay: send(payPoint) hands the pay point to the platform (GMain.crossInterface.pay);
 * the platform reports back through sendSuccess/sendFail from its own thread, and the result is
 * handled on the render thread. A success runs the actions the game queued for it (GPlayUI's
 * revive, the gift dialog's queue); a failure runs GPlayUI's settlement and drops the gift
 * dialog's queued success actions.
 */
public class GMessage {
	/** The platform's channel id (crossInterface.qudaoId()), set by GMain.create. */
	public static int channalID;
	/** The pay point of the current order. */
	public static int payIndex;
	private static byte comefrom;
	private static final Array<Runnable> orderRunnables = new Array<Runnable>(1);

	public static void send(int payPoint) {
		payIndex = payPoint;
		GMain.crossInterface.pay(payPoint);
	}

	/** The platform reports the order paid (any thread). */
	public static void sendSuccess() {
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
		paySuccess();
	}

	private static void paySuccess() {
		// GPlayUI queues the revive at 0 and the settlement at 1
		if (GPlayUI.getOrderRunnables().size > 0) {
			GPlayUI.getOrderRunnables().get(0).run();
			GPlayUI.clearOrderRunnable();
		}
		if (RankSelectGroup.getOrderRunnables().size > 0) {
			RankSelectGroup.getOrderRunnables().get(0).run();
			RankSelectGroup.getOrderRunnables().removeIndex(0);
		}
	}

	private static void payFail() {
		if (GPlayUI.getOrderRunnables().size > 1) {
			GPlayUI.getOrderRunnables().get(1).run();
			GPlayUI.clearOrderRunnable();
		}
		RankSelectGroup.clearOrderRunnable();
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
		return orderRunnables;
	}
}
