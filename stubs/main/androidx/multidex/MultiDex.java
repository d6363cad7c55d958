/*
 * Stand-in for androidx.multidex.MultiDex (an AAR library that the build does not unpack).
 * On API 21 and later the runtime loads every dex file itself, so install() has nothing to do.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /**
     * Empty on every API level; the library itself extracts and loads the secondary dex files
     * below API 21.
     */
    public static void install(Context context) {
    }
}
