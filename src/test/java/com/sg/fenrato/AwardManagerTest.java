/*
 * Checks that awards turned into text by AwardManager parse back into the same awards. Before the
 * class, ServerFiles replaces Gdx.files so that paramConfig.xml declares the award types, and the
 * old Gdx.files is put back after the class.
 */
package com.sg.fenrato;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.sg.dalvoVia.DiamondAward;
import com.sg.dalvoVia.EquipmentAward;
import com.sg.dalvoVia.GoldAward;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AwardManagerTest {
	private static com.badlogic.gdx.Files oldFiles;

	@BeforeClass
	public static void files() throws Exception {
		oldFiles = Gdx.files;
		ServerFiles.install(Collections.singletonMap("paramConfig.xml", ServerFiles.PARAM_CONFIG));
	}

	@AfterClass
	public static void restore() {
		Gdx.files = oldFiles;
	}

	/** Awards written as text (as tasks and mails keep them) are built back into the same awards. */
	@Test
	public void awardTextRoundTrip() {
		Award.MultiAward awards = new Award.MultiAward(new GoldAward(20), new DiamondAward(300), new EquipmentAward(2, -1, 33));
		String text = AwardManager.toAwardsString(awards);

		// The equipment text has a fourth field, 0, after the three constructor arguments 2, -1
		// and 33.
		assertEquals("[Gold@20,Diamond@300,Equipment@2@-1@33@0]", text);
		assertEquals(text, AwardManager.toAwardsString(AwardManager.createAward(text)));
	}
}
