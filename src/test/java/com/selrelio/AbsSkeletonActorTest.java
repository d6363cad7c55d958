/*
 * Checks the Spine 2.x-style end check and track-index completion callback on the 3.6 animation
 * state, using one shared fixture per test: a one-bone skeleton and an empty one-second "intro"
 * animation advanced by step.
 */
package com.selrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

import org.junit.Test;

/** The Spine 2.x forms the screens use (isEnd, track-index callbacks) on the Spine 3.6 runtime. */
public class AbsSkeletonActorTest {

    private final SkeletonData data = new SkeletonData();
    /**
     * With no timelines only its 1 s duration matters to the state.
     */
    private final Animation intro = new Animation("intro", new Array<Animation.Timeline>(), 1f);
    private final AbsSkeletonActor.SkeletonAnimationState state;
    private final Skeleton skeleton;

    public AbsSkeletonActorTest() {
        data.getBones().add(new BoneData(0, "root", null));
        data.getAnimations().add(intro);
        state = new AbsSkeletonActor.SkeletonAnimationState(new AnimationStateData(data));
        skeleton = new Skeleton(data);
    }

    private void step(float delta) {
        state.update(delta);
        state.apply(skeleton);
    }

    @Test
    public void nonLoopingAnimationEndsAndReportsCompleteByTrackIndex() {
        // A one-element array lets the anonymous listener write the index; -1 stays if complete
        // never fires.
        final int[] completed = {-1};
        state.addListener(new AbsSkeletonActor.SkeletonListener() {
            @Override
            public void complete(int trackIndex, int loopCount) {
                completed[0] = trackIndex;
            }
        });
        state.setAnimation(0, intro, false);
        step(0.5f);
        assertFalse(state.isEnd());
        // 0.5 s plus 0.6 s is 1.1 s, past the 1 s duration, so the track ends.
        step(0.6f);
        assertTrue(state.isEnd());
        assertEquals(0, completed[0]);
    }

    @Test
    public void loopingAnimationNeverEnds() {
        state.setAnimation(0, intro, true);
        // 2.5 s is two and a half loops of the 1 s animation, yet a looping track still reports no
        // end.
        step(2.5f);
        assertFalse(state.isEnd());
    }
}
