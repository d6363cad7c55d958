/*
 * Keeps global music and sound on/off switches in static fields and in the Preferences from
 * CommonUtils. initSoundManager must run first, since the setters write to prefs. It reads both
 * keys, defaulting to true, and applies them through playMusic and playSound. Those silence GSound
 * when a switch is off and flush the change to storage.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.Preferences;
import com.norsatia.raiden.core.util.GSound;

/**
 * 声音管理器
 */
public class SoundManager {
    
    private static boolean music;
    private static boolean sound;
    
    private static Preferences prefs;
    
    public static boolean isMusic() {
        return music;
    }
    public static boolean isSound() {
        return sound;
    }

    public static void mainBgm() {
    }


    /**
     * 全局游戏音乐总初始化方法
     */
    public static void initSoundManager() {
        prefs = CommonUtils.getPrefbs();
        
        music = prefs.getBoolean("music",true);
        sound = prefs.getBoolean("sound",true);
        
        playMusic(music);
        playSound(sound);
    }
    
    public static void cg(int i){
        // An i of 1 loads dayday1.mp3; any other i loads an .ogg file, e.g. 2 gives dayday2.ogg.
        GSound.initMusic("dayday"+i+(i==1 ? ".mp3":".ogg"));
        GSound.playMusic();
    }
    
    public static void sure(){
        GSound.playSound("sure");
    }
    public static void back(){
        GSound.playSound("back");
    }
    public static void cancle(){
        GSound.playSound("back");
    }
    public static void select(){
        GSound.playSound("select");
    }

    /**
     * 音效设置
     */
    public static void playSound(boolean b){
        GSound.setSoundSilence(! b);
        sound = b;
        prefs.putBoolean("sound",b);
        prefs.flush();
    }
    
    /**
     * 音乐设置
     */
    public static void playMusic(boolean b){
        GSound.setMusicSilence(! b);
        music = b;
        prefs.putBoolean("music",b);
        prefs.flush();
     
    }
}
