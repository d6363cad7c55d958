/*
 * Shows a paged notice panel over a dimmed full-screen mask: the nested Data reads one UTF-8 text
 * asset and splits it into pages of sections, SinglePage wraps the current page in a SlidingList,
 * and DataSlidingItem lays out that page's sections as stacked labels. The constructor order
 * matters: the atlas must load before initUI uses it, and initUI must create bg before initPage
 * positions the page against it. The button moves the shared index forward and rebuilds the page,
 * and after the last page it removes the whole group. The inner classes share the outer index,
 * atlas, tmp, txt and len fields.
 */
package com.norsatia.raiden.gameLogic.scene.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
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

/**
 * 公告组件
 */
public class BroadcastGroup extends ManageGroup{
    /**
     * Static, so every instance shares one flag; this class only reads and writes it through the
     * accessors below.
     */
    private static boolean isFirst = true;

    private int index;
    /**
     * Base height that SinglePage uses for its own bounds and, after subtracting the screen delta,
     * for the list height.
     */
    private float height = 630;
    private SimpleButton btn;
    private DataSlidingItem tmp;
    private Data data;
    private Label txt;
    private TextureAtlas atlas;
    private Actor mask;
    private Image bg;
    private Group content;
    private SinglePage list;

    /**
     * Total preferred height of the current page's labels; updateContent writes it and setText
     * reads it right after to size the item.
     */
    float len;

    public static boolean isFirst() {
        return isFirst;
    }

    public static void setFirst(boolean isFirst) {
        BroadcastGroup.isFirst = isFirst;
    }

    public BroadcastGroup(){
        initData();
        initAssets();
        initMask();
        initUI();
        initPage();
    }

    private void initAssets() {
        atlas = GAssetsManager.getTextureAtlas("ui/ui_notice.pack");
        // Registers the atlas for disposal when the scene ends, so this group does not free it
        // itself.
        DisposeTools.addATLASToDisposeWhileEnd("ui/ui_notice.pack");
    }

    private void initData() {
        data = new Data();
    }

    private void initPage(){
        if (list != null) {
            list = null;
        }
        // Builds a page for the current index; because tmp is kept across pages, the same item is
        // refilled rather than recreated.
        list = new SinglePage(data.getStrs());
        CoordTools.locateTo(bg, list, 0, -80);
        addActor(list);
    }

    private void initMask() {
        addActor(mask = CommonUtils.createImgMask(0.7f));
        CommonUtils.fullScreen(mask);
    }

    private void initUI() {
        addActor(bg = new Image(atlas.findRegion("2")));
        CoordTools.center(bg);

        addActor(content = new Group());
        content.setBounds(0, 0, 380, 480);
        CoordTools.centerTo(bg, content);

        btn = new SimpleButton(atlas.findRegion("1")).create().addListener(new BtnClickAdapter(){
            @Override
            public void onClick(InputEvent event) {
                // With three pages, clicks at index 0 and 1 show pages 1 and 2, and the third
                // click removes the panel.
                if (index < data.strs.length - 1) {
                    index++;
                    initPage();
                    setBounds(0, 0, 200, len);
                } else {
                    remove();
                }

                super.onClick(event);
            }
        });
        content.moveBy(0, -22);
        addActor(btn);
        CoordTools.centerTo(bg, btn);
        btn.moveBy(0, 230);

        // This local label hides the txt field, which DataSlidingItem reuses separately.
        Label txt = CommonUtils.getTextBitmap("提示：游戏数据将于每天凌晨三点更新", Color.CYAN, 0.8f);

        addActor(txt);
        // 10 is Align.top | Align.left in libGDX.
        txt.setAlignment(10);
        txt.setPosition(GMain.gameWidth() / 2 + 30, 675, Align.center);
        CoordTools.MarginBottomTo(btn, txt, 20);
    }

    class SinglePage extends ManageGroup{
        private SlidingList list;
        ArrayList<SlidingList.SlidingItem> items = new ArrayList<>();

        public SinglePage(String[][] strs){
            initList(strs);
        }

        private void initList(String[][] strs) {
            setBounds(0, 0, GMain.gameWidth(), height - CommonUtils.getScreenDelta());
            items.clear();

            // Reuses the single shared item across pages so that only its text is rebuilt.
            if (tmp != null) {
                tmp.setText(strs, index);
            } else {
                tmp = new DataSlidingItem(strs, index);
            }
            items.add(tmp);

            if (list != null) {
                list.remove();
            }
            // The list height shrinks with the screen delta; with a delta of 0 it is 630 - 180 =
            // 450.
            list = new SlidingList(600, height - 180 - CommonUtils.getScreenDelta(), -8, items);
            // Gives each item a reference to the list that now holds it.
            for (SlidingList.SlidingItem i : items) {
                ((DataSlidingItem) i).setParent(list);
            }

            list.setX(-150);
            list.setY(130);
            addActor(list);
        }
    }

    class Data{
        private String path;

        private String[][] strs;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String[][] getStrs() {
            return strs;
        }

        public Data(){
            path = "daydayup_notice/notice.txt";

            //读取数据并解析
            String temp = GAssetManagerImpl.reolver.
                    resolve(path).
                    readString("utf-8");

            // split takes a regex, and these markers hold no special characters. Example:
            // "A%分割线%B%翻页%C" gives the pages [[A, B], [C]]. split drops trailing empty pieces, and
            // an empty file yields one page with one empty section.
            String[] strs1 = temp.split("%翻页%");
            strs = new String[strs1.length][];
            for (int i = 0; i < strs1.length; i++) {
                String tmp = strs1[i];

                strs[i] = tmp.split("%分割线%");
            }
        }
    }

    class DataSlidingItem extends SlidingList.SlidingItem{
        private SlidingList list;
        private String[][] strs;
        private String path;

        public void setStrs(String[][] strs) {
            this.strs = strs;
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

        public void setParent(SlidingList l) {
            list = l;
        }

        public DataSlidingItem(String[][] strs, int index){
            setText(strs, index);
        }

        public void setText(String[][] strs, int index){
            setStrs(strs);
            updateContent(index);
            // Runs after updateContent, so len already holds this page's total height.
            setBounds(0, 0, 200, len);
        }

        private void updateContent(int index) {
            // Drops the previous page's labels and images before building the new ones.
            clear();
            Actor actor = null;
            String[] strs = getStrs()[index];

            txt = null;
            len = 0;
            // Each label starts 10 past the end of the previous one: if the first sits at 10 with
            // height 40, the next is placed at 10 + 40 + 10 = 60.
            for (int i = 0; i < strs.length; i++) {
                txt = CommonUtils.getTextBitmap(strs[i], Color.WHITE, 0.91f);
                addActor(txt);
                txt.setWidth(380);
                txt.setAlignment(10);
                float y;
                if (actor == null) {
                    y = 0;
                }else {
                    y = actor.getY() + actor.getHeight();
                }
                txt.setY(y + 10);
                txt.layout();

                if (i != 0 | i != strs.length - 1) {
                    Image image = new Image(atlas.findRegion("3"));
                    addActor(image);
                    image.setPosition(34, y + txt.getHeight() + 20);
                }

                actor = txt;
                // Sums only preferred heights, without the 10-unit gaps; heights of 30 and 50 give
                // a len of 80.
                len += txt.getPrefHeight();
            }
        }
    }

}
