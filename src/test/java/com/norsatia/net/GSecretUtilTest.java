/*
 * Checks that GSecretUtil accepts none of the given codes and that claimed gifts written to a data
 * stream are what a later read restores.
 */
package com.norsatia.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class GSecretUtilTest {

    @Test
    public void noCodeIsAccepted() {
        // Both the formatted code and the empty input give a negative result.
        assertTrue(GSecretUtil.checkNum("ABCD-1234") < 0);
        assertTrue(GSecretUtil.checkNum("") < 0);
    }

    @Test
    public void claimedGiftsSurviveSaveAndLoad() throws Exception {
        // The gift claims are set through static calls, so they are shared by every test in the
        // same run.
        GSecretUtil.setGiftGet(12);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GSecretUtil.writeGiftGet(new DataOutputStream(bytes));
        GSecretUtil.setGiftGet(50); // claimed after the save: lost by the load
        GSecretUtil.readGiftGet(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertTrue(GSecretUtil.isGiftGet(12));
        assertFalse(GSecretUtil.isGiftGet(50));
    }
}
