package com.selrelio;

import android.app.Activity;

/**
 * The page that CrossInterfaceImpl.toTextActivity opens (through PLANE.handler) over the game.
 */
public class TextActivity extends Activity {
}
