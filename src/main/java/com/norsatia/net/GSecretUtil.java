package com.norsatia.net;

import com.badlogic.gdx.utils.IntSet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Activation codes ("激活码"): which gift a code stands for, and which gifts were already claimed.
 * The claimed set is saved with the user data (GUserData.writedata / readdata).
 */
public class GSecretUtil {

    /**
     * There is one set for the whole process, and readGiftGet replaces its contents.
     */
    private static final IntSet giftGet = new IntSet();

    /**
     * Returns the gift id a code stands for, or -1 when the code is not valid. The code scheme is
     * not part of this program, so no code is accepted.
     */
    public static int checkNum(String code) {
        return -1;
    }

    public static boolean isGiftGet(int giftId) {
        return giftGet.contains(giftId);
    }

    public static void setGiftGet(int giftId) {
        // Adding an id that is already claimed changes nothing.
        giftGet.add(giftId);
    }

    /** Writes the claimed gift ids: their count, then each id. */
    public static void writeGiftGet(DataOutputStream dos) throws IOException {
        // The count comes first so readGiftGet knows how many ints follow. The ids come in the
        // set's iteration order, not sorted.
        dos.writeInt(giftGet.size);
        IntSet.IntSetIterator it = giftGet.iterator();
        while (it.hasNext) {
            dos.writeInt(it.next());
        }
    }

    /** Replaces the claimed gift ids with those written by writeGiftGet. */
    public static void readGiftGet(DataInputStream dis) throws IOException {
        // Clearing first means ids from an earlier load do not survive.
        giftGet.clear();
        int count = dis.readInt();
        for (int i = 0; i < count; i++) {
            giftGet.add(dis.readInt());
        }
    }
}
