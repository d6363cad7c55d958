/*
 * Loads resources one frame at a time and reports to a single LoadingListener. On the first act it
 * calls begin() and pumps the asset manager. Later frames keep pumping, pass progress to update()
 * and show loading tips. The first frame on which loading is finished sets the StartLoadScreen
 * delay values, reads the pack flags and calls end() once. Tips come from a text file split into
 * groups, and one entry is shown at a time at random with a fade in and out.
 */
package com.norsatia.raiden.gameLogic.scene;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.norsatia.raiden.GMain;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GAssetsManager;
import com.norsatia.raiden.core.util.GRes;
import com.norsatia.raiden.gameLogic.scene.frame.CoordTools;
import com.norsatia.raiden.gameLogic.scene.frame.DebugTools;
import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

import java.util.Random;

/**
 * @Description：游戏加载界面
 */
class LoadingGroup extends ManageGroup {
    private boolean isBegin;
    private boolean isEnd;

    /**
     * Resets StartLoadScreen.delayTime to 0 so the finish branch in act computes it for this load.
     * The tip file is read synchronously while the group is built.
     */
    public LoadingGroup() {
        isBegin = true;
        isEnd = false;
        StartLoadScreen.delayTime = 0;
        loadingTip = new LoadingTip();
    }

    private LoadingTip loadingTip;


    class LoadingTip {
        private String path = "txt/loading.txt";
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

        public LoadingTip() {
            // Splits pages on "%翻页%" and entries on "%分割线%", so "a%分割线%b%翻页%c" becomes [[a, b],
            // [c]]. split returns at least one element, so every group has an entry for nextInt to
            // pick.
            FileHandle handle = GAssetManagerImpl.reolver.resolve(path);
            String content = handle.readString("utf-8");
            String[] t = content.split("%翻页%");
            strs = new String[t.length][];
            for (int i = 0; i < t.length; i++) {
                strs[i] = t[i].split("%分割线%");
            }
        }


        /**
         * Picks a random entry from group index, which is not assigned in this class and so stays
         * 0. A label is built only when none exists, so the per-frame calls keep the current tip.
         * The tip fades in over one second and starts fading out at five seconds; half a second
         * after that the label is dropped and a new tip is chosen.
         */
        private void updateContent() {
            String[] txtTip = getStrs()[index];

            txtlen = txtTip.length;
            Random rand = new Random();
            ramdonIndex = rand.nextInt(txtlen);


            if (txt == null) {
                BitmapFont font = GRes.loadFont("font1.fnt");
                font.getData().markupEnabled = true;
                Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
                // Strips Windows line breaks left in entries from the file.
                String string = txtTip[ramdonIndex].replace("\r\n", "");
                txt = new Label(string, style);
                CoordTools.horizontalCenter(txt);
                txt.setY(GMain.gameHeight() * 3 / 4);
                txt.setColor(txt.getColor().r, txt.getColor().g, txt.getColor().b, 0);// 初始透明，随后淡入
                txt.addAction(Actions.fadeIn(1));
                txt.addAction(Actions.delay(5, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        txt.addAction(Actions.sequence( Actions.fadeOut(1) ,
                                Actions.delay(0.5f, Actions.run(new Runnable() {
								@Override
                                public void run() {
                                    Random rand = new Random();
                                    ramdonIndex = rand.nextInt(txtlen);
                                    txt = null;
                                    loadingTip.updateContent();
                                }
                            }))));
                    }
                })));
            }
            LoadingGroup.this.addActor(txt);
        }
    }

    public void addLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }


    private LoadingListener listener;

    public static interface LoadingListener {
        // 开始加载
        void begin();

        // 加载结束
        void end();

        // 执行加载中
        void update(float progress);
    }

    public void ManageGroup() {
        init();
    }


    private void init() {
        isBegin = true;
        isEnd = false;
    }

    private Label txt;
    private int txtlen = 0;
    private int ramdonIndex;
    private boolean isRustle = true;

    /**
     * addLoadingListener must be called before the group first acts, because the first frame calls
     * the listener without a null check.
     */
    @Override
    public void act(float delta) {
        // 开始加载, 执行加载开始并记录开始时间
        if (isBegin) {
            DebugTools.timeBegin();
            isBegin = false;
            listener.begin();
            GAssetsManager.update();
        }

        // Once loading is finished, every frame returns before super.act, so child actions such as
        // the tip fades stop advancing.
        if (GAssetsManager.isFinished() && !isEnd) {
            DebugTools.timeEnd();

            isEnd = true;

            // delayTime is normally still the 0 set in the constructor. A start count of -4 gives
            // a delay of 4, and 0 or above gives 1. A zero isCaseA, read after initPack, forces 1
            // in any case.
            if (StartLoadScreen.delayTime == 0) {
                int loadTime = GMain.crossInterface.getLoadTime() / 1000;

                if (StartLoadScreen.startCountTime >= 0) {
                    StartLoadScreen.delayTime = 1;
                    System.err.println("111");
                } else if (StartLoadScreen.startCountTime < 0) {
                    System.err.println("222");
                    StartLoadScreen.delayTime = 0 - StartLoadScreen.startCountTime;
                }
                this.initPack();

                if (OpenScreen.isCaseA == 0) {
                    StartLoadScreen.delayTime = 1;
                }
                StartLoadScreen.lastTime = StartLoadScreen.delayTime;
                listener.end();
            }
            return;
        } else {
            // 执行资源加载工作
            GAssetsManager.update();
            // 更新加载进度
            listener.update(GAssetsManager.getProgress());
            if (loadingTip != null)
                loadingTip.updateContent();
        }
        super.act(delta);
    }

    private int index;

    public void initPack() {
        int[] abcdef = GMain.crossInterface.abcdef();
        // A null result leaves both OpenScreen flags at their earlier values.
        if (abcdef != null) {
            OpenScreen.isCaseA = abcdef[0];
            OpenScreen.isPayWay = abcdef[1];
        }
        System.err.println("OpenScreen.isCaseA = " + OpenScreen.isCaseA);
    }


}
