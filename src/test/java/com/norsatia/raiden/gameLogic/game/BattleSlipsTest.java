/*
 * Checks that GResourceManager has an animation effect for "xiongniaoB", and that the private
 * GPlayData.computeStar, called with true, gives one star when the score rate and the score are
 * zero.
 */
package com.norsatia.raiden.gameLogic.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Method;

import org.junit.Test;

public class BattleSlipsTest {

	@Test
	public void bossXiongniaoBHasItsEffects() {
		assertNotNull(GResourceManager.getAnimationEffect("xiongniaoB"));
	}

	@Test
	public void aWonRankWithNoScoreRateGetsOneStar() throws Exception {
		GPlayData.setScorePer(0);
		GPlayData.setStandardScore(1000);
		GPlayData.setScore(0);
		// computeStar is private, hence the reflection with setAccessible; it is invoked on null
		// because it is static.
		Method computeStar = GPlayData.class.getDeclaredMethod("computeStar", boolean.class);
		computeStar.setAccessible(true);
		computeStar.invoke(null, true);
		assertEquals(1, GPlayData.getStar());
	}
}
