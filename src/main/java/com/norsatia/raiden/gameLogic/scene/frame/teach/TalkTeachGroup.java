/*
 * Shows a dark full-screen mask under a Teach dialogue. The dialogue is an action sequence of
 * lines that alternate between two speakers, with a 0.2 s pause after each line in the multi-line
 * constructor. dismiss ends the Teach session and removes the group; update and initActions do
 * nothing, so the base show only delays visibility.
 */
package com.norsatia.raiden.gameLogic.scene.frame.teach;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.norsatia.raiden.gameLogic.game.Teach;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;

/**
 * 说话教学层
 * 上下两个人说话
 *
 */
@Deprecated
public class TalkTeachGroup extends TeachGroup {
    private Image imgMask;
    private Teach talkGroup;

    /**
     * The upper line belongs to the first speaker, then, after a 0.2 s pause, the lower line to
     * the second.
     */
    public TalkTeachGroup(String txtUp, String txtDown) {
        initMask();
        talkGroup = new Teach();
        talkGroup.initTeach(Actions.sequence(
                Teach.talk(0,0,"琉璃",txtUp),
                Actions.delay(0.2f),
                Teach.talk(1,1,"克丽丝",txtDown)));
        addActor(talkGroup);
    }

    private void initMask() {
        imgMask = (Image) CommonUtils.createImgMask(0.2f,0.2f,0.2f,0.7f);
        addActor(imgMask);
    }

    /**
     * 多个文字排列
     * @param first 为0时第一句话为up
     */
    public TalkTeachGroup(int first,String ... txts) {

        initMask();
        talkGroup = new Teach();

        SequenceAction talks = new SequenceAction();
        for (int i = 0; i < txts.length; i++) {
            if(first == 0){
                if(i%2 == 0){
                    talks.addAction(Teach.talk(0,0,"琉璃",txts[i]));
                }else{
                    talks.addAction(Teach.talk(1,1,"克丽丝",txts[i]));
                }
            }else{
                if(i%2 == 0){
                    talks.addAction(Teach.talk(1,1,"克丽丝",txts[i]));
                }else{
                    talks.addAction(Teach.talk(0,0,"琉璃",txts[i]));
                }
            }
            talks.addAction(Actions.delay(0.2f));
        }
        talkGroup.initTeach(talks);
        addActor(talkGroup);
    }

    /**
     * Three lines: the first speaker, then the second, then next from the first again.
     */
    public TalkTeachGroup(String txt1, String txt2, String next) {
        initMask();
        talkGroup = new Teach();
        talkGroup.initTeach(Actions.sequence(
                Teach.talk(0,0,"琉璃",txt1),
                Actions.delay(0.2f),
                Teach.talk(1,1,"克丽丝",txt2),
                Actions.delay(0.2f),
                Teach.talk(0,0,"琉璃",next)));
        addActor(talkGroup);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void dismiss() {
        Teach.teachEnd();
        remove();
    }

    @Override
    protected void initActions() {

    }

    @Override
    public void update() {

    }
}
