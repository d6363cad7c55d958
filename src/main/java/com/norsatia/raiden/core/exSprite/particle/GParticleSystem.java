package com.norsatia.raiden.core.exSprite.particle;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.norsatia.raiden.core.util.GAssetsManager;

/**
 * A pool of particle sprites that copy one loaded effect, particle/pxPath (callers queue an effect
 * with an atlas through GAssetsManager.loadParticleEffectAsTextureAtlas; one without an atlas is
 * loaded on first use, its images beside the .px). Every system registers itself under its pxPath. A sprite from
 * create() is active until it goes back to the pool; with auto free on, it goes back as soon as
 * its effect is complete.
 */
public class GParticleSystem extends Pool<GParticleSprite> {

    /**
     * One system per pxPath; a later system with the same path replaces the earlier one in
     * lookups.
     */
    private static final ObjectMap<String, GParticleSystem> systems = new ObjectMap<String, GParticleSystem>();

    private final String pxPath;
    private ParticleEffect template;
    private boolean autoFree = true;
    private boolean additiveGroup;
    private final Array<GParticleSprite> active = new Array<GParticleSprite>();

    public GParticleSystem(String pxPath, int initialCapacity, int max) {
        super(initialCapacity, max);
        this.pxPath = pxPath;
        systems.put(pxPath, this);
    }

    public GParticleSystem(String pxPath, String atlasName, int initialCapacity, int max) {
        this(pxPath, initialCapacity, max);
    }

    public static GParticleSystem getGParticleSystem(String pxPath) {
        return systems.get(pxPath);
    }

    /** Returns every active sprite of every system to its pool. */
    public static void freeAll() {
        for (GParticleSystem system : systems.values()) {
            // Walks backwards because free removes the sprite from active.
            for (int i = system.active.size - 1; i >= 0; i--) {
                system.active.get(i).free();
            }
        }
    }

    /** The effect is taken from the assets on first use, since systems are made before their effect has loaded. */
    private ParticleEffect template() {
        if (template == null)
            template = GAssetsManager.getParticleEffect(pxPath);
        return template;
    }

    /** A started copy of the effect that belongs to no pool. */
    public GParticleSprite getNewObject() {
        // The pool's newObject comes here as well, so pooled sprites begin with their effect
        // already running.
        GParticleSprite sprite = new GParticleSprite(template());
        sprite.getEffect().start();
        return sprite;
    }

    @Override
    protected GParticleSprite newObject() {
        return getNewObject();
    }

    public GParticleSprite create() {
        final GParticleSprite sprite = obtain();
        // The sprite stays tied to this pool while it is active; free unties it before pooling.
        sprite.setPool(this);
        active.add(sprite);
        if (autoFree) {
            // Checked on every act of the sprite; once the effect is complete the sprite frees
            // itself and the action ends.
            sprite.addAction(new Action() {
                @Override
                public boolean act(float delta) {
                    if (!sprite.isComplete())
                        return false;
                    sprite.free();
                    return true;
                }
            });
        }
        return sprite;
    }

    public GParticleSprite create(float x, float y) {
        GParticleSprite sprite = create();
        sprite.setPosition(x, y);
        return sprite;
    }

    /** Takes the sprite off the stage and back into the pool, where its effect is reset. */
    @Override
    public void free(GParticleSprite sprite) {
        // Matching is by identity. A sprite freed twice, or one not created here, is ignored, so
        // the pool never holds a sprite twice.
        if (!active.removeValue(sprite, true))
            return;
        // Actions are cleared and the sprite taken off the stage before pooling, so a pooled
        // sprite neither acts nor draws.
        sprite.clearActions();
        sprite.remove();
        sprite.setPool(null);
        super.free(sprite);
    }

    @Override
    protected void discard(GParticleSprite sprite) {
        // Pool calls this for sprites it drops, when it is full at max or on clear.
        sprite.dispose();
    }

    /** Unregisters the system and disposes the sprites waiting in the pool. */
    public void dispose() {
        // The registry entry is removed only if it is still this system; a newer system for the
        // same path keeps its entry.
        if (systems.get(pxPath) == this)
            systems.remove(pxPath);
        // Only the pooled sprites are disposed here; active ones are left as they are.
        clear();
    }

    public void setAutoFree(boolean autoFree) {
        this.autoFree = autoFree;
    }

    public void setToAdditiveGroup(boolean additiveGroup) {
        this.additiveGroup = additiveGroup;
    }

    public boolean isAdditiveGroup() {
        return additiveGroup;
    }
}
