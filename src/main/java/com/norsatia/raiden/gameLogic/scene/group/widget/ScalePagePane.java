/*
 * Runs a carousel of pages that slide sideways and shrink as they move away from the pane's
 * middle. addPages lays the pages left to right, each overlapping the one before. A pan moves
 * every page together, and releasing starts a per-frame glide that slows down and then snaps the
 * nearest page to the middle. On each act frame the page closest to the middle is picked, the
 * far-end page is moved round to the open side, and visibility, scale and draw order are updated.
 * The PageChangeListener gets onChange when the middle page changes and lastChange once the motion
 * settles.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;

import java.util.LinkedList;

public class ScalePagePane extends Group {
    /**
     * The last clamped pan step in pixels per frame; after release the glide shrinks it toward
     * zero and moves every page by it.
     */
    private float deltaDis;
    private int direc;//1左 -1右
    /**
     * The horizontal step between neighbouring pages, recomputed as the previous page's width
     * minus 55 each time a page is added.
     */
    private float space;
    LinkedList<Actor> pageList = new LinkedList<>();
    private Actor centerPager;
    /**
     * Set when the middle page changes, so that returnToBack reports lastChange only once per
     * settle.
     */
    private boolean changed;

    private PageChangeListener pageListener;

    /**
     * Glide slowdown per frame: a release at the full limitSpeed step of 20 moves pages by 18.5,
     * 17, … 2 and stops after 12 moving frames.
     */
    private float aSpeed = 1.5f;
    private int limitSpeed = 20;


    public ScalePagePane(int w, int h){
        setBounds(0 , 0, w, h);
        setTouchable(Touchable.enabled);
        initListener();
    }

    /**
     * Slides all pages over 0.2 s so that the page at this position in pageList (its current
     * order, not its name) is centered. direc is cleared so updateCenterActor does not rotate the
     * list a second time. If the target is at either end, the page from the opposite end is placed
     * beside it and the list is rotated, so a neighbour stays on both sides.
     */
    public void setCenterByIndex(int index){
        deltaDis = 0;
        direc = 0;
        float delta = pageList.get(index).getX(Align.center) - getWidth() / 2;
        for (Actor panel : pageList) {
            panel.addAction(Actions.moveBy(-delta, 0, 0.2f));
        }
        if(index == 0) {
            pageList.getLast().setX(pageList.getFirst().getX() - space);
            pageList.addFirst(pageList.removeLast());
        }
        if(index == pageList.size()-1) {
            pageList.getFirst().setX(pageList.getLast().getX() + space);
            pageList.addLast(pageList.removeFirst());
        }
    }

    /**
     * Same as setCenterByIndex, but the moveBy has no duration, so the pages jump on the next act.
     */
    public void setCenterByIndexNoAction(int index){
        deltaDis = 0;
        direc = 0;
        float delta = pageList.get(index).getX(Align.center) - getWidth() / 2;
        for (Actor panel : pageList) {
            panel.addAction(Actions.moveBy(-delta, 0));
        }
        if(index == 0) {
            pageList.getLast().setX(pageList.getFirst().getX() - space);
            pageList.addFirst(pageList.removeLast());
        }
        if(index == pageList.size()-1) {
            pageList.getFirst().setX(pageList.getLast().getX() + space);
            pageList.addLast(pageList.removeFirst());
        }
    }

    /**
     * Steps one page to the right unless the middle page is the first one added (named "0"). The
     * 0.25 s delay outlasts the 0.2 s move, so lastChange receives the middle page that act chose
     * after the slide.
     */
    public void nextPage(){
        direc = 1;
        if(centerPager.getName().equals("0")){
            return;
        }
        for (Actor panel : pageList) {
            panel.addAction(Actions.moveBy(space, 0, 0.2f));
        }
        addAction(Actions.sequence(Actions.delay(0.25f), new Action() {
            @Override
            public boolean act(float delta) {
                if(pageListener != null) {
                    pageListener.lastChange(centerPager);
                }
                return true;
            }
        }));
    }

    /**
     * Mirror of nextPage that moves the pages left, with no check for the end.
     */
    public void prePage(){
        direc = -1;
        for (Actor panel : pageList) {
            panel.addAction(Actions.moveBy(-space, 0, 0.2f));
        }
        addAction(Actions.sequence(Actions.delay(0.25f), new Action() {
            @Override
            public boolean act(float delta) {
                if(pageListener != null) {
                    pageListener.lastChange(centerPager);
                }
                return true;
            }
        }));
    }

    public void setListener(PageChangeListener paListener) {
        pageListener = paListener;
    }

    /**
     * Centers the current middle page over 0.2 s and, if the middle page changed since the last
     * settle, reports it through lastChange.
     */
    private void returnToBack() {
        float delta = centerPager.getX(Align.center) - getWidth() / 2;
        for (Actor panel : pageList) {
            panel.addAction(Actions.moveBy(-delta, 0, 0.2f));
        }
        if(pageListener != null && changed) {
            pageListener.lastChange(centerPager);
            changed = false;
        }
    }

    private void initListener(){
        this.addListener(new ActorGestureListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The glide action runs every frame: it moves the pages by deltaDis and reduces it
                // by aSpeed until it rounds to 2 or less, then snaps the pages and ends by
                // returning true.
                addAction(new Action() {
                    @Override
                    public boolean act(float delta) {
                        if(Math.abs(Math.round(deltaDis)) <= 2){
                            deltaDis = 0;
                            direc = 0;
                            returnToBack();
                            return true;
                        }
                        if(deltaDis > 0){
                            deltaDis -= aSpeed;
                        }
                        if(deltaDis < 0){
                            deltaDis += aSpeed;
                        }
                        for (Actor panel : pageList) {
                            panel.moveBy(deltaDis, 0);
                        }
                        return false;
                    }
                });
                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // Caps the step at ±limitSpeed, so a 35 px drag becomes 20, and records the sign
                // in direc for the list rotation in updateCenterActor.
                int ispeed = limitSpeed;
                if(deltaX >= limitSpeed){
                    deltaX = ispeed;
                }else if (deltaX <= -limitSpeed){
                    deltaX = -ispeed;
                }
                deltaDis = deltaX;

                if(deltaX > 0){
                    direc = 1;
                }else if(deltaX == 0){
                    direc = 0;
                }else {
                    direc = -1;
                }

                // Dragging right is blocked while the first page added is in the middle, so the
                // carousel cannot scroll back past its start.
                if(direc == 1 && centerPager.getName().equals("0")){
                    deltaDis = 0;
                }else {
                    for (Actor p : pageList) {
                        p.moveBy(deltaDis, 0);
                    }
                }
                super.pan(event, x, y, deltaX, deltaY);
            }
        });
    }

    public void addPages(Actor[] pages){
        for(int i = 0; i < pages.length; i++){
            addPage(pages[i]);
        }
    }

    /**
     * Each page after the first sits one space to the right of the previous entry; a 300 px wide
     * page gives a space of 245, so neighbours overlap by 55 px. The name is the page's index at
     * insertion, which the later checks for "0" rely on.
     */
    private void addPage(Actor page){
        pageList.add(page);
        addActor(page);
        page.setOrigin(page.getWidth() / 2, page.getHeight() / 2);
        if(pageList.size() == 1){
            CoordTools.centerInnerParent(page);
        }else {
            Actor perPage = getPerPage(page);
            space = perPage.getWidth() - 55;
            page.setPosition(perPage.getX() + space, perPage.getY());
        }
        page.setName(""+(pageList.size()-1));
    }

    /**
     * Only the middle page and its two neighbours, wrapping round the list ends, stay visible.
     */
    private void updateVisibe(){
        for(Actor page : pageList){
            if(page == getPerPage(centerPager) || page == centerPager || page == getNextPage(centerPager)){
                if(!page.isVisible()){
                    page.setVisible(true);
                }
            }else if(page.isVisible()){
                page.setVisible(false);
            }
        }
    }

    /**
     * Moves the middle page to the top of the children so it draws over its overlapping
     * neighbours.
     */
    private void updateIndex() {
        centerPager.setZIndex(getChildren().size);
    }

    /**
     * Scale falls linearly with distance from the middle: a page 100 px off gets 0.8, and one 250
     * px off gets 0.5.
     */
    private void updateScale(){
        for (Actor page: pageList) {
            page.setScale(1 - Math.abs((getWidth() / 2 - page.getX(Align.center)) / 500));
        }
    }

    /**
     * Wraps from index 0 to the last page; getNextPage wraps from the last page to index 0.
     */
    private Actor getPerPage(Actor currentPage){
        int index = pageList.indexOf(currentPage);
        if(index == 0) {
            index = pageList.size();
        }
        return pageList.get(index - 1);
    }

    private Actor getNextPage(Actor currentPage){
        int index = pageList.indexOf(currentPage);
        if(index == pageList.size()-1) {
            index = 0;
        }else{
            index++;
        }
        return pageList.get(index);
    }

    /**
     * Center detection runs first so that visibility, scale and z order all use this frame's
     * middle page.
     */
    @Override
    public void act(float delta) {
        updateCenterActor();
        updateVisibe();
        updateScale();
        updateIndex();
        super.act(delta);
    }

    /**
     * The rotation by direc only happens when a listener is set. Moving right (direc > 0) puts the
     * last page just left of the first one; moving left puts the first page just right of the last
     * one.
     */
    private void updateCenterActor() {
        Actor oldCenter = centerPager;
        Actor newCenter = checkCenterPage();
        if(!newCenter.equals(oldCenter)){
            centerPager = newCenter;
            if(pageListener != null){
                changed = true;
                pageListener.onChange(newCenter);
                if(direc > 0) {
                    pageList.getLast().setX(pageList.getFirst().getX() - space);
                    pageList.addFirst(pageList.removeLast());
                }else if(direc < 0){
                    pageList.getFirst().setX(pageList.getLast().getX() + space);
                    pageList.addLast(pageList.removeFirst());
                }
            }
        }
    }

    /**
     * Picks the page whose horizontal center is nearest the pane's middle; on a tie, the earlier
     * page in pageList wins.
     */
    private Actor checkCenterPage() {
        Actor center = null;
        float disToCenter = 10000;
        for (Actor page : pageList) {
            float disX = Math.abs(page.getX(Align.center) - getWidth() / 2);
            if(disX < disToCenter){
                center = page;
                disToCenter = disX;
            }
        }
        return center;
    }

    public interface PageChangeListener{
        void onChange(Actor activePage);
        void lastChange(Actor activePage);
    }
}
