/*
 * Wraps one libGDX ParticleEffect in an inner actor inside a scene2d group, so the effect can be
 * placed, configured, drawn and handed back to a pool. The group's emitter setters loop over every
 * emitter of the effect. The inner actor only stores the frame delta in act and spends it in draw,
 * so the effect advances only when it is drawn. A non-null pool marks the sprite active, and free
 * either returns it to that pool or detaches it from its parent.
 */
package com.norsatia.raiden.core.exSprite.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.norsatia.raiden.core.util.GAssetsManager;

public class GParticleSprite extends Group implements Pool.Poolable, Disposable {

    /**
     * Record the number of exSprite objects created
     */
    public static int count = 0;
    public static boolean isDebug = false;

    public GParticle getParticle() {
        return this.particle;
    }

    /**
     * Subtracts half the group's size, e.g. a 40x20 group centred at (100,100) lands at (80,90);
     * positionChanged fires only when a coordinate actually differs.
     */
    public void setCenterPosition(float x, float y) {
        float newX = x - this.getWidth() / 2;
        float newY = y - this.getHeight() / 2;
        if(this.getX() != newX || this.getY() != newY) {
            this.setX(newX);
            this.setY(newY);
            positionChanged();
        }
    }

    private GParticleSystem pool;
    public void setPool(GParticleSystem p) {
        this.pool = p;
    }

    /**
     * True only while a pool is set, so setPool(null) marks the sprite inactive and makes free
     * remove it instead.
     */
    public boolean isActive() {
        return this.pool != null;
    }

    private GParticle particle;
    public GParticleSprite(String particleDirectory) {
        this.particle = new GParticle(particleDirectory);
        this.addActor(particle);
        count++;
    }

    public GParticleSprite(ParticleEffect effect) {
        this.particle = new GParticle(effect);
        this.addActor(particle);
        count++;
    }

    public boolean isComplete() {
        return particle.isComplete();
    }

    public ParticleEffect getEffect() {
        return particle.getEffect();
    }

    public BoundingBox getBoundingBox() {
        return particle.getBoundingBox();
    }

    /**
     * Continuous emitters restart after their duration, so an effect set to loop keeps reporting
     * not complete.
     */
    public void setLoop(boolean isLoop) {
        for (ParticleEmitter emitter : particle.getEffect().getEmitters()) {
            emitter.setContinuous(isLoop);
        }
    }

    public void setAdditive(boolean isAdd) {
        for (ParticleEmitter emitter : particle.getEffect().getEmitters()) {
            emitter.setAdditive(isAdd);
        }
    }

    public void setAttached(boolean isAttached) {
        for (ParticleEmitter emitter : particle.getEffect().getEmitters()) {
            emitter.setAttached(isAttached);
        }
    }

    public void setEmittersPosition(float x, float y) {
        particle.setEmittersPosition(x, y);
    }

    public void setScale(float scale) {
        particle.setScale(scale);
    }

    public void scaleEffect(float scaleX, float scaleY) {
        particle.scaleEffect(scaleX, scaleY);
    }

    /**
     * Disposable method
     */
    @Override
    public void dispose() {
        particle.dispose();
    }

    /**
     * Poolable method
     */
    @Override
    public void reset() {
        particle.reset();
    }

    public void free() {
        if(pool != null)
            pool.free(this);
        else
            this.remove();
    }

    public class GParticle extends Actor implements Poolable, Disposable {

        private GParticle(String particleDirectory) {
            this.effect = GAssetsManager.getParticleEffect(particleDirectory);
        }

        /**
         * The copy constructor gives this sprite its own emitters, so setLoop, setAdditive and
         * scaling do not alter the source effect.
         */
        private GParticle(ParticleEffect effect) {
            this.effect = new ParticleEffect(effect);
        }

        private boolean isComplete() {
            return effect.isComplete();
        }

        private ParticleEffect effect;
        public ParticleEffect getEffect() {
            return effect;
        }

        private BoundingBox getBoundingBox() {
            return effect.getBoundingBox();
        }

        public void setEmittersPosition(float x, float y) {
            effect.setPosition(x, y);
        }

        float delta;
        @Override
        public void act(float delta) {
            // Stores the delta without updating the effect, because draw passes it to effect.draw,
            // which updates and renders in one call.
            this.delta = delta;
        }

        public void scaleEffect(float scaleX, float scaleY) {
            effect.scaleEffect(scaleX, scaleY);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Before each draw, additive blending is switched off on every emitter when the owning
            // system reports an additive group.
            if(pool != null && pool.isAdditiveGroup())
                GParticleSprite.this.setAdditive(false);
            // A non-transform group offsets its children's x and y while drawing them, so this
            // places the effect at the actor's position in the parent's coordinates.
            if(!GParticleSprite.this.isTransform())
                effect.setPosition(getX(), getY());
            // The batch must be a SpriteBatch; any other Batch fails this cast.
            effect.draw((SpriteBatch) batch, delta);
            // Cleared so a second draw before the next act renders without advancing the effect
            // again.
            delta = 0;
        }

        /**
         * Disposable method
         */
        @Override
        public void dispose() {
            effect.dispose();
            GAssetsManager.unload(effect);
        }

        /**
         * Poolable method
         */
        @Override
        public void reset() {
            effect.reset();
        }
    }
}
