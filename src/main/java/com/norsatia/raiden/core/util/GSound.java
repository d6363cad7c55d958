package com.norsatia.raiden.core.util;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Background music (one looping track from music/) and sound effects (from sound/, loaded by the
 * asset manager and played by their name without extension), each with a silence switch.
 */
public class GSound {
	public static final String MUSIC_COVER = "cover.mp3";
	public static final String MUSIC_MENU = "menu.mp3";
	public static final String MUSIC_FIGHT1 = "fight1.mp3";
	public static final String MUSIC_BOSS3 = "boss3.mp3";
	public static final String MUSIC_ENDLESS = "endless.mp3";

	private static final ObjectMap<String, String> sounds = new ObjectMap<String, String>();
	private static Music music;
	private static String musicFile;
	private static boolean musicSilence;
	private static boolean soundSilence;

	/** Makes music/file the current track, stopping the one before (a track already current stays). */
	public static void initMusic(String file) {
		// The same file again keeps the track playing without a restart, so a screen may call this
		// every time it shows.
		if (file.equals(musicFile)) {
			return;
		}
		disposeMusic();
		music = GRes.loadSBGMusic(file);
		// Loops until disposed or paused.
		music.setLooping(true);
		musicFile = file;
	}

	public static void playMusic() {
		if (music != null && !musicSilence) {
			music.play();
		}
	}

	public static void setMusicSilence(boolean silence) {
		musicSilence = silence;
		if (music != null) {
			if (silence) {
				music.pause();
			} else {
				// Unmuting starts the current track even if playMusic was never called for it.
				music.play();
			}
		}
	}

	/** Registers sound/fileName (with extension) under its name without extension. */
	public static void initSound(String fileName) {
		int dot = fileName.lastIndexOf('.');
		// The key drops only the last extension: "boom.ogg" plays as "boom". A name without a dot
		// is its own key. The same key again replaces the path.
		sounds.put(dot < 0 ? fileName : fileName.substring(0, dot), GRes.getSoundPath(fileName));
	}

	/** Plays a sound registered by initSound; other names play nothing. */
	public static void playSound(String name) {
		String path = sounds.get(name);
		if (path != null && !soundSilence) {
			Sound sound = GAssetsManager.getSound(path);
			sound.play();
		}
	}

	public static void setSoundSilence(boolean silence) {
		// Only stops new sounds; sounds already playing go on.
		soundSilence = silence;
	}

	/** Stops and frees the current track (GMain.dispose). */
	public static void disposeMusic() {
		if (music != null) {
			music.dispose();
			music = null;
			// musicFile is cleared too, so initMusic with the same file loads it anew.
			musicFile = null;
		}
	}
}
