/*
 * Holds same-sized pages that all start hidden and transparent, and cycles through them with
 * slide-and-fade animations. nextPage and prePage wrap at both ends. Each move hides the outgoing
 * page after its fade-out and shows the incoming one before it fades in, with both settling at x =
 * -75.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;

import java.util.LinkedList;

public class MyBGPagePane extends Group{
    private static final float DELAY = 0.3f;
    private float space;
    private int currentIndex;
    LinkedList<Actor> pageList = new LinkedList<Actor>();


    public MyBGPagePane(int width,int height){
        this.setBounds(0,0,width,height);
        this.setTouchable(Touchable.enabled);
    }

    /**
     * In actions start transparent and half the pane's width off to one side, then move to x = -75
     * and fade in over DELAY. For width 600, the left-in action starts at x = -300. Out actions
     * run the reverse.
     */
    public Action getLeftInAction(){
        return Actions.sequence(Actions.alpha(0f),Actions.moveTo(-getWidth()/2,0),Actions.parallel(Actions.moveTo(-75, 0, DELAY),Actions.alpha(1f,DELAY)));
    }

    public Action getLeftOutAction(){
        return Actions.sequence(Actions.alpha(1f),Actions.moveTo(-75, 0),Actions.parallel(Actions.moveTo(-getWidth()/2,0,DELAY),Actions.alpha(0f,DELAY)));

    }

    public Action getRightInAction(){
        return Actions.sequence(Actions.alpha(0f), Actions.moveTo(getWidth() / 2, 0), Actions.parallel(Actions.moveTo(-75, 0, DELAY), Actions.alpha(1f, DELAY)));
    }

    public Action getRightOutAction(){
        return Actions.sequence(Actions.alpha(1f),Actions.moveTo(-75, 0),Actions.parallel(Actions.moveTo(getWidth()/2,0,DELAY),Actions.alpha(0f,DELAY)));
    }

    /**
     * Wraps forward, so with 3 pages index 2 goes to 0. An empty list makes get() throw
     * IndexOutOfBoundsException.
     */
    public void nextPage(){
        int lastIndex = currentIndex;
        if(currentIndex>=pageList.size()-1){
            currentIndex = 0;
        }else{
            currentIndex++;
        }
        // Clearing actions first stops a half-finished slide, so fast repeated taps don't stack
        // animations on one page.
        pageList.get(lastIndex).clearActions();
        pageList.get(currentIndex).clearActions();
        pageList.get(lastIndex).addAction(Actions.sequence(getLeftOutAction(), Actions.visible(false)));
        pageList.get(currentIndex).addAction(Actions.sequence(Actions.visible(true), getRightInAction()));

    }

    public void prePage(){
        int lastIndex = currentIndex;
        if(currentIndex<=0){
            currentIndex = pageList.size()-1;
        }else{
            currentIndex--;
        }
        pageList.get(lastIndex).clearActions();
        pageList.get(currentIndex).clearActions();
        pageList.get(lastIndex).addAction(Actions.sequence(getRightOutAction(), Actions.visible(false)));
        pageList.get(currentIndex).addAction(Actions.sequence(Actions.visible(true), getLeftInAction()));
    }



    /**
     * Slot 0 gets a blank actor the size of the pane, so pages[0] itself is never added and the
     * pane opens on an empty page.
     */
    public void addPages(Actor pages[]){
        for (int i = 0; i < pages.length; i++) {
            if(i==0){
                Actor actor = new Actor();
                actor.setBounds(0,0,getWidth(),getHeight());
                addPage(actor);

            }else{
                addPage(pages[i]);
            }

        }
    }

    private void addPage(Actor page){
        page.setVisible(false);
        CommonUtils.setAlpha(page, 0);
        pageList.add(page);
        this.addActor(page);
        CoordTools.centerInnerParent(page);
        // The name is the actor's toString() plus its list index, which keeps names distinct.
        page.setName(page.toString()+(pageList.size()-1));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    private void showPage(int index){

        for (int i = 0; i < pageList.size(); i++) {
            if(pageList.get(i)==pageList.get(index)){
                pageList.get(i).setVisible(true);
            }else{
                pageList.get(i).setVisible(false);
            }
        }


    }

}
