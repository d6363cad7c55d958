package com.selrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GStage;
import com.norsatia.raiden.gameLogic.ad.ADMessage;
import com.norsatia.raiden.gameLogic.ad.ADNoticeInterface;
import com.norsatia.raiden.gameLogic.scene.OpenScreen;
import com.norsatia.raiden.gameLogic.scene.StartLoadScreen;
import com.norsatia.raiden.gameLogic.scene.mainScene.GPlayUI;
import com.norsatia.raiden.gameLogic.scene.mainScene.GScene;
import com.norsatia.raiden.core.util.GMessage;
import com.sg.brironor.unity.ChannelPayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The activity as the start runs it: PLANE built by Robolectric, frames and input through GLDriver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class PlaneTest {
	private GLDriver driver;
	private final List<String> results = new ArrayList<String>();

	@Before
	public void start() throws Exception {
		PLANE.isOnRestart = false;
		PLANE.finished = false;
		driver = new GLDriver(Robolectric.buildActivity(PLANE.class).setup().get());
		driver.frames(2);
	}

	@After
	public void stop() {
		ChannelPayAdapter.setPaidForTest(false);
		GPlayUI.clearOrderRunnable();
	}

	@Test
	public void startsOnTheLoadingScreen() {
		assertTrue(GMain.me.getScreen() instanceof StartLoadScreen);
		assertTrue(GStage.getStage().getActors().size > 0);
	}

	private void order(final String revive, final String settle) {
		GPlayUI.getOrderRunnables().add(new Runnable() {
			public void run() {
				results.add(revive);
			}
		});
		GPlayUI.getOrderRunnables().add(new Runnable() {
			public void run() {
				results.add(settle);
			}
		});
	}

	@Test
	public void payPointFailsUnpaidAndSucceedsWhenPaid() {
		order("revive", "settle");
		GMessage.send(12);
		driver.frames(2);
		assertEquals("[settle]", results.toString());

		ChannelPayAdapter.setPaidForTest(true);
		order("revive", "settle");
		GMessage.send(12);
		driver.frames(2);
		assertEquals("[settle, revive]", results.toString());
	}

	@Test
	public void backOnTheMenuAsksAndCancelResumes() {
		OpenScreen.canExit = 1;
		GScene.runing = 0;
		GScene.intoPause = 0;
		driver.back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		GScene.pauseGame(true);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		driver.frames(1);
		assertFalse(dialog.isShowing());
		assertFalse(GScene.isGamePause());
	}

	@Test
	public void adRequestWithoutAnAdEndsWithoutReward() {
		ADMessage.sendAD(4, new ADNoticeInterface() {
			public void sendSuccess() {
				results.add("success");
			}

			public void sendCancel() {
				results.add("cancel");
			}

			public void sendFail() {
				results.add("fail");
			}
		});
		driver.frames(60);
		assertEquals("[fail]", results.toString());
	}
}
