/*
 * Builds a modal help overlay: a dimmed full-screen mask, a centred background panel, a close
 * button, and a scrolling list whose single item shows help text loaded from a UTF-8 asset file.
 * The constructor's order matters. The atlas loads first because the panel, the button and the
 * divider images all draw from it. The panel is placed before the list because the list is
 * positioned relative to it. The list item splits the file into pages and sections and lays out
 * the page chosen by index as stacked labels.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.gameLogic.scene.frame.BtnClickAdapter;
import com.norsatia.raiden.gameLogic.scene.frame.CommonUtils;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DisposeTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;
import com.norsatia.raiden.gameLogic.scene.frame.SimpleButton;
import com.norsatia.raiden.gameLogic.scene.group.widget.SlidingList;

import java.util.ArrayList;

public class HelpGroup extends ManageGroup {
    private float height = 630;

    private Actor mask;
    private Image bg;
    private Data list;
    private SimpleButton btn;
    /** The text in each page. */
    private Label txt;

    /**
     * Selects which page of the parsed help text updateContent renders.
     */
    private int index;

    private TextureAtlas atlas;

    public HelpGroup() {
        initAssets();
        initMask();
        initUI();
        initPage();
    }

    /** Init assets. */
    private void initAssets() {
        atlas = GAssetsManager.getTextureAtlas("ui/ui_helpaboutresponse.pack");
        // Registers the atlas for disposal when the scene ends, so this group never frees it
        // itself.
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_helpaboutresponse.pack");
    }

    /** Init mask. */
    private void initMask() {
        // The mask is added before the panel so that it draws underneath everything else in the
        // overlay.
        mask = CommonUtils.createImgMask(0.7f);
        addActor(mask);

        CommonUtils.fullScreen(mask);
    }

    /** Init pages. */
    private void initPage() {
        list = new Data();
        CoordTools.locateTo(bg, list, 0, -80);
        addActor(list);
    }

    /** Init UI. */
    private void initUI() {
        bg = new Image(atlas.findRegion("01"));
        addActor(bg);
        CoordTools.center(bg);

        btn = new SimpleButton(atlas.findRegion("14")).create();
        btn.addListener(new BtnClickAdapter() {
            @Override
            public void onClick(InputEvent event) {
                // Removes the whole overlay from its parent, which closes the help screen.
                HelpGroup.this.remove();
                super.onClick(event);
            }
        });
        addActor(btn);
        CoordTools.MarginTopTo(bg, btn, 58);
        CoordTools.MarginRightTo(bg, btn, -58);
        // Applied after the margin placement, so the button ends up 100 units above its
        // margin-aligned spot.
        btn.moveBy(0, 100);
    }


    class DataSlidingItem extends SlidingList.SlidingItem {
        /** Data path in assets. */
        private String path;
        private String[][] strs;
        private SlidingList list;

        public DataSlidingItem() {
            // The item's size is fixed at 200x2100, whatever the length of the text.
            this.setBounds(0, 0, 200, 2100);

            path = "txt/help.txt";
            // Splits the file into pages on one marker; each page is then split into sections on a
            // second marker.
            String[] tmp = GAssetManagerImpl.reolver.resolve(path).readString("utf-8").split("%翻页%");
            strs = new String[tmp.length][];
            for (int i = 0; i < tmp.length; i++) {
                strs[i] = tmp[i].split("%分割线%");
            }

            updateContent();
        }


        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String[][] getStrs() {
            return strs;
        }

        public void setParent(SlidingList list) {
            this.list = list;
        }

        private void updateContent() {
            clear();
            String[] str = getStrs()[index];
            Actor lastActor = null;
            for (int i = 0;i < str.length;i++) {
                txt = CommonUtils.getTextBitmap(str[i], Color.WHITE, 0.91f);
                addActor(txt);
                txt.setWidth(380);
                txt.setAlignment(Align.topLeft);
                // Stacks each label after the previous one with a 10-unit gap. For example, if the
                // first label sits at y=10 with height 50, the next goes to 10+50+10=70.
                float y = lastActor == null ? 0 : lastActor.getY() + lastActor.getHeight();
                txt.setY(y + 10);
                // layout() runs before getHeight is read, so the height used for stacking and
                // divider placement reflects the wrapped text.
                txt.layout();
                if (i != 0 | i != str.length - 1) {
                    Image img = new Image(atlas.findRegion("3"));
                    addActor(img);
                    img.setPosition(34, y + txt.getHeight() + 20);
                }

                lastActor = txt;
            }
        }
    }

    /**
     * Holds the scrolling help list.
     */
    class Data extends ManageGroup {
        private SlidingList list;
        ArrayList<SlidingList.SlidingItem> items = new ArrayList<SlidingList.SlidingItem>();

        public Data() {
            initList();
        }

        private void initList() {
            // The height shrinks by the screen delta; with a delta of 0, the group is 630 tall.
            this.setBounds(0, 0, GMain.gameWidth(), HelpGroup.this.height - CommonUtils.getScreenDelta());
            items.clear();
            SlidingList.SlidingItem slidingItem = new DataSlidingItem();
            items.add(slidingItem);
            // Drops any earlier list, so running initList again does not leave two lists attached.
            if (list != null) list.remove();
            // The list is 80 shorter than the group, so with a delta of 0 it is 550 tall.
            list = new SlidingList(600, HelpGroup.this.height - 80 - CommonUtils.getScreenDelta(), -8, items);
            for (SlidingList.SlidingItem item : items) {
                ((DataSlidingItem)item).setParent(list);
            }
            list.setX(-150);
            list.setY(130);
            addActor(list);
        }
    }
}
