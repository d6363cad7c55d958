/*
 * Lazily created singleton that loads one texture atlas and hands out drawables and image-button
 * styles built from its regions, looked up by name. Because getInstance is synchronized, the atlas
 * loads at most once even if the first calls come from several threads. Every getter builds a new
 * drawable or style on each call, yet all of them share regions from the single atlas.
 */
package com.badlogic.gdx.scenes.scene2d.ui.utils;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.norsatia.raiden.core.util.GRes;

public class GUiDefaultResourceManager {
    /**
     * Set on the first getInstance call and never cleared afterwards.
     */
    private static GUiDefaultResourceManager instance;

    /**
     * Locking the whole method makes the null check and the creation one atomic step, at the cost
     * of taking the lock on every call.
     */
    public synchronized static GUiDefaultResourceManager getInstance() {
        if (null == instance) {
            instance = new GUiDefaultResourceManager();
        }
        return instance;
    }

    private TextureAtlas textureAtlas;

    /**
     * Private, so instances come only from getInstance. The atlas is loaded here, which means the
     * first getInstance call pays the loading cost; the two stderr lines mark the start and end of
     * that load.
     */
    private GUiDefaultResourceManager() {
    	System.err.println("GUiDefaultResourceManager==================");
        textureAtlas = GRes.loadTextureAtlas("defaultui.pack");
        System.err.println("GUiDefaultResourceManager++++++++++++++++++");
    }

    /**
     * Each call wraps the shared region in a new drawable, so callers get separate drawable
     * objects that still point at the same atlas region.
     */
    public TextureRegionDrawable getDefautCheckOn() {
        return new TextureRegionDrawable(textureAtlas.findRegion("check_on"));
    }

    public TextureRegionDrawable getDefautCheckOff() {
        return new TextureRegionDrawable(textureAtlas.findRegion("check_off"));
    }

    public TextureRegionDrawable getDefautTabFocusOff() {
        return new TextureRegionDrawable(textureAtlas.findRegion("focusoff"));
    }

    public TextureRegionDrawable getDefautTabFocusOn() {
        return new TextureRegionDrawable(textureAtlas.findRegion("focuson"));
    }

    /**
     * A fresh style with only imageDown and imageUp set; every other style field keeps its
     * default.
     */
    public ImageButton.ImageButtonStyle getDefautLeftArrowButtonStyle() {
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.imageDown = new TextureRegionDrawable(
                textureAtlas.findRegion("leftdown"));
        style.imageUp = new TextureRegionDrawable(
                textureAtlas.findRegion("leftup"));
        return style;
    }

    public ImageButton.ImageButtonStyle getDefautRightArrowButtonStyle() {
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.imageDown = new TextureRegionDrawable(
                textureAtlas.findRegion("rightdown"));
        style.imageUp = new TextureRegionDrawable(
                textureAtlas.findRegion("rightup"));
        return style;
    }

    public TextureRegionDrawable getDefautTreeMin() {
        return new TextureRegionDrawable(textureAtlas.findRegion("minus"));
    }

    public TextureRegionDrawable getDefautTreePlus() {
        return new TextureRegionDrawable(textureAtlas.findRegion("plus"));
    }

    public TextureRegionDrawable getDefautTreeSelection() {
        return new TextureRegionDrawable(textureAtlas.findRegion("selector"));
    }

    public TextureRegionDrawable getDefautScrollBarh() {
        return new TextureRegionDrawable(textureAtlas.findRegion("sliderh"));
    }

    public TextureRegionDrawable getDefautScrollBarv() {
        return new TextureRegionDrawable(textureAtlas.findRegion("slider"));
    }

    public TextureRegionDrawable getDefautScrollKnobh() {
        return new TextureRegionDrawable(textureAtlas.findRegion("sliderbarh"));
    }

    public TextureRegionDrawable getDefautScrollKnobv() {
        return new TextureRegionDrawable(textureAtlas.findRegion("sliderbar"));
    }

    public TextureRegionDrawable getDefautTextfielCursor() {
        return new TextureRegionDrawable(textureAtlas.findRegion("cursor"));
    }

    public TextureRegionDrawable getDefautButtonUp() {
        return new TextureRegionDrawable(textureAtlas.findRegion("buttonup"));
    }

    public TextureRegionDrawable getDefautButtonDown() {
        return new TextureRegionDrawable(textureAtlas.findRegion("buttondown"));
    }

}
