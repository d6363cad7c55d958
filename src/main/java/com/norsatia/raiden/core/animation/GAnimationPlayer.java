/*
 * Plays frame animations by expanding per-frame delays into a tick-by-tick sequence of 1-based
 * frame numbers, then mapping elapsed time onto a position in that sequence according to a play
 * mode. Constructors build the sequence from delay arrays, frame data, or a region count times a
 * fixed repeat. getKeyFrameIndex advances the clock and stores the position, which isFinished and
 * updateFrame then read. updateFrame also records the previous position, which the ping-pong
 * finish test depends on, so call order within a tick matters. next and getFrameIndex form a
 * separate step-by-step path that ignores time.
 */
package com.norsatia.raiden.core.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ShortArray;

/***
 * 序列帧播放器
 */
public class GAnimationPlayer {
    public static final byte NORMAL = 0;// 正常播放
    public static final byte REVERSED = 1;// 反序播放
    public static final byte LOOP = 2;// 正常循环播放
    public static final byte LOOP_REVERSED = 3;// 反序循环播放
    public static final byte LOOP_PINGPONG = 4;// 正序后反序循环播放（回来后再正放）
    public static final byte LOOP_RANDOM = 5;// 随机播放

    public byte playMode = NORMAL;// 播放模式
    /**
     * Holds one 1-based frame number per tick; a negative entry comes from a negative delay.
     */
    public short[] frameSequence;// 关键帧序列
    /**
     * 0-based position into frameSequence, set on each getKeyFrameIndex call.
     */
    private short frameSequenceIndex;// 记录关键帧序列的下标
    /**
     * Only updateFrame and reset write this; -1 means no position has been recorded yet.
     */
    private short lastFrameSequenceIndex = -1;// 记录关键帧下标
    private float frameDuration;// 每帧显示时间
    private float animationDuration;// 动画播放时间
    public float runTimeCount;//播放器，已运行的时间
    /**
     * Set by next and cleared by the following getFrameIndex call.
     */
    private boolean isNext=false;//判断是否播放下一帧

    /**
     * Duration is the expanded tick count times frameDuration, so a delay of 3 holds its frame for
     * three ticks.
     */
    public GAnimationPlayer(float frameDuration, int[] frameSequence, byte playMode) {
        this.frameDuration = frameDuration;
        this.playMode = playMode;

        this.frameSequence = initFrameSequence(frameSequence);
        this.animationDuration = this.frameSequence.length * frameDuration;
    }

    public GAnimationPlayer(float frameDuration, TextureRegion[] keyFrames, int frameSequence, byte playMode) {
        this.frameDuration = frameDuration;
        this.playMode = playMode;

        this.frameSequence = initFrameSequence(keyFrames, frameSequence);
        this.animationDuration = this.frameSequence.length * frameDuration;
    }

    public GAnimationPlayer(float frameDuration, GAnimationManager.GFrameData[] frameData, byte playMode) {
        this.frameDuration = frameDuration;
        this.playMode = playMode;

        this.frameSequence = initFrameSequence(frameData);
        this.animationDuration = this.frameSequence.length * frameDuration;
    }

    public GAnimationPlayer(float frameDuration, GAnimationManager.GFrameData[] frameData) {
        this(frameDuration, frameData, NORMAL);
    }

    public int frameSequenceLen() {
        return frameSequence.length;
    }

    public GAnimationPlayer(float frameDuration, TextureRegion[] keyFrames, int frameSequence) {
        this(frameDuration, keyFrames, frameSequence, NORMAL);
    }

    public GAnimationPlayer(float frameDuration, int[] frameSequence) {
        this(frameDuration, frameSequence, NORMAL);
    }

    /**
     * Example: with delays {2, 3} and frame 3, ticks 0–1 belong to entry 0 and ticks 2–4 to entry
     * 1, so it returns 1; a tick past the total returns -1.
     */
    public static int getRealKeyFrame(GAnimationManager.GFrameData[] frameData, int frame) {
        int key = 0;
        for (int i = 0; i < frameData.length; i++) {
            int keyNum = frameData[i].delay;
            for (int j = 0; j < Math.abs(keyNum); j++) {
                if (key++ == frame) {
                    return i;
                }
            }
        }
        return -1;
    }

    /***
     * 根据所给的帧序列，生成图片序列延迟索引
     * @param keyFrames 图片序列
     * @param frameSequence 每一帧的延迟
     */
    private static short[] initFrameSequence(TextureRegion[] keyFrames, int frameSequence) {
        ShortArray frameIndex = new ShortArray();
        // Example: 3 regions with a repeat of 2 yield {1,1,2,2,3,3}; a repeat of 0 or less yields
        // an empty sequence.
        for (int i = 0; i < keyFrames.length; i++) {
            for (int j = 0; j < frameSequence; j++) {
                frameIndex.add(i + 1);
            }
        }
        return frameIndex.toArray();
    }

    /***
     * 根据动画数据，生成一组帧延迟，帧延迟可以为负值，表示正反播放
     * @param frameData 动画数据
     */
    private static short[] initFrameSequence(GAnimationManager.GFrameData[] frameData) {
        ShortArray frameIndex = new ShortArray();
        for (int i = 0; i < frameData.length; i++) {
            int keyNum = frameData[i].delay;
            for (int j = 0; j < Math.abs(keyNum); j++) {
                // A delay of 0 adds no ticks, so only negative delays produce negative entries;
                // delays {2,-1} give {1,1,-1}.
                frameIndex.add((short) (keyNum <= 0 ? -(i + 1) : i + 1));
            }
        }
        return frameIndex.toArray();
    }

    private static short[] initFrameSequence(int[] frameData) {
        ShortArray frameIndex = new ShortArray();
        for (int i = 0; i < frameData.length; i++) {
            int keyNum = frameData[i];
            for (int j = 0; j < Math.abs(keyNum); j++) {
                frameIndex.add((short) (keyNum <= 0 ? -(i + 1) : i + 1));
            }
        }
        return frameIndex.toArray();
    }

    //重置动画一开始位置
    public void reset() {
        // frameSequenceIndex and isNext keep their values.
        runTimeCount = 0f;//动画已运行的时间
        lastFrameSequenceIndex = -1;//上一个关键帧
    }

    //返回关键帧是否更新
    public boolean updateFrame() {
        boolean isUpdated = false;
        // Reports a change only when the position moved and the frame number there differs, so two
        // ticks of the same frame do not count; the first call after reset only records the
        // position.
        if (lastFrameSequenceIndex != frameSequenceIndex) {
            if (lastFrameSequenceIndex >= 0 && lastFrameSequenceIndex < frameSequence.length
                    && frameSequenceIndex >= 0 && frameSequenceIndex < frameSequence.length
                    && frameSequence[lastFrameSequenceIndex] != frameSequence[frameSequenceIndex]) {
                isUpdated = true;
            }
            lastFrameSequenceIndex = frameSequenceIndex;
        }
        return isUpdated;
    }

    public boolean isFinished() {
        // Reads the position stored by the last getKeyFrameIndex; in LOOP this is true during the
        // last tick of every cycle, and LOOP_RANDOM never reports finished.
        switch (playMode) {
            default:
            case NORMAL:
            case LOOP:
                if (frameSequence.length - 1 == frameSequenceIndex) {
                    return true;
                }
                break;
            case REVERSED:
            case LOOP_REVERSED:
                if (frameSequenceIndex == 0) {
                    return true;
                }
                break;
            case LOOP_RANDOM:
                break;
            case LOOP_PINGPONG:
                // True at position 1 only while descending, which needs updateFrame to have
                // recorded a larger position; calling updateFrame first in the same tick makes the
                // two equal.
                if (frameSequenceIndex == 1 && lastFrameSequenceIndex > frameSequenceIndex) {
                    return true;
                }
                break;
        }
        return false;
    }

    public short getKeyFrameIndex(float delta) {
        final short numFrames = (short) frameSequence.length;
        // The position comes from the time before delta is added, so each call shows the frame for
        // the clock as it stood at the previous call.
        final short i = (short) (runTimeCount / (frameDuration));
        frameSequenceIndex = i;
        runTimeCount += delta;
        // A one-entry sequence or negative time returns 1 directly and leaves the raw tick count
        // as the position.
        if (numFrames == 1 || i < 0) return 1;

        switch (playMode) {
            default:
            case NORMAL://正放，并到最后一张后停止
                frameSequenceIndex = (short) Math.min(numFrames - 1, i);
                break;
            case REVERSED://反放，并到最后一张后停止
                // With 4 entries, tick 1 gives position 2, and from tick 3 on the position stays
                // at 0.
                frameSequenceIndex = (short) Math.max(numFrames - i - 1, 0);
                break;
            case LOOP://正放循环
                frameSequenceIndex = (short) (i % numFrames);
                break;
            case LOOP_PINGPONG://正放反方再正方，循环往复
                // The period is 2n−2 so neither end repeats: with 4 entries, ticks 0..5 map to
                // 0,1,2,3,2,1.
                final short n = (short) (i % (numFrames * 2 - 2));
                frameSequenceIndex = n >= numFrames ? (short) (numFrames - 2 - (n - numFrames)) : n;
                break;
            case LOOP_REVERSED://反放循环
                // With 4 entries, tick 5 gives 5 % 4 = 1, mirrored to position 2.
                frameSequenceIndex = (short) (numFrames - (frameSequenceIndex = (short) (i % numFrames)) - 1);
                break;
            case LOOP_RANDOM://随机播放
                frameSequenceIndex = (short) MathUtils.random(numFrames - 1);
                break;
        }

        return frameSequence[frameSequenceIndex];
    }

    public void next() {
        isNext=true;
    }

    public int getFrameIndex(int frameIndex) {
        // Without a pending next, the caller's index comes back unchanged, so each next call
        // allows one step.
        if(isNext){
            isNext=false;
            frameIndex++;
            // frameIndex is 1-based like the sequence entries; with 6 entries, 6 steps to 7, which
            // NORMAL clamps to 6 and LOOP wraps to 1, while other modes return it past the end.
            if(frameIndex>frameSequence.length){
                switch (playMode) {
                    case NORMAL:
                        frameIndex = frameSequence.length;
                        break;
                    case LOOP:
                        frameIndex=1;
                        break;
                }
            }
        }
        return frameIndex;
    }
}
