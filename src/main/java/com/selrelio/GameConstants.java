/*
 * Holds the three static strings naming the game id, key and secret.
 */
package com.selrelio;

public class GameConstants {
    public static final String GAME_ID = "YOUR_GAME_ID";
    public static final String GAME_KEY = "YOUR_GAME_KEY";
    public static final String GAME_SECRET = "YOUR_GAME_SECRET";

}
