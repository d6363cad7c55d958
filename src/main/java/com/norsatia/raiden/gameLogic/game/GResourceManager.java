/*
 * Builds, once at class load, a static registry that maps animation keys to ordered lists of
 * effect descriptors, each holding a directory, a resource name and a count. The static
 * initializer fills the map with boss entries, player-plane entries keyed "zhuji"+plane+level,
 * wingman entries keyed "liaoji"+plane+level and six "fuwuqi" entries, and every descriptor it
 * creates uses directory "p0". Callers read a list through getAnimationEffect. They may append to
 * existing or new keys at run time through addEffect, and later readers of that key see those
 * additions. Several descriptor instances are shared by more than one list.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

/**
 * 游戏动画资源管理类
 */
public class GResourceManager {

    /**
     * 动画效果信息
     */
    public static class EffectInfo{
        String dir;
        String name;
        /**
         * Count passed in at construction and stored unchanged; the initializer uses the values 1,
         * 2, 5, 10 and 20.
         */
        int max;

        public EffectInfo(String dir, String name, int max) {
            this.dir = dir;
            this.name = name;
            this.max = max;
        }

        public String getDir() {
            return dir;
        }

        public String getName() {
            return name;
        }

        public int getMax() {
            return max;
        }
    }

    /**
     * 动画使用的效果列表
     */
    public static class AnimationEffect{
        /**
         * Descriptors in insertion order; the libGDX Array keeps repeated entries, so adding the
         * same instance twice stores it twice.
         */
        private Array<EffectInfo> effects = new Array<>();

        /**
         * Private, yet reachable from the enclosing class, so outside code can only grow a list
         * through GResourceManager.addEffect or by editing the Array returned by getEffects.
         */
        private void addEffect(EffectInfo effect){
            effects.add(effect);
        }

        /**
         * Returns the live internal Array, not a copy, so changes a caller makes show up in the
         * shared registry entry.
         */
        public Array<EffectInfo> getEffects() {
            return effects;
        }
    }

    /**
     * Static and filled by the initializer below; each key maps to one list, and put on an
     * existing key replaces the earlier list.
     */
    private static HashMap<String, AnimationEffect> animationEffectMap = new HashMap<>();

    static {
        //大boss1
        AnimationEffect effect = new AnimationEffect();
        // Single-digit suffixes only: the literal "0" prefix gives boss1ef01 through boss1ef06,
        // while an index of 10 would yield boss1ef010.
        for(int i=1;i<=6;i++){
            String name = "boss1ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "boss1efstand1", 1));
        effect.addEffect(new EffectInfo("p0", "boss1efstand2", 1));

        effect.addEffect(new EffectInfo("p0", "bossfireCSZL01s", 1));
        effect.addEffect(new EffectInfo("p0", "bossfireCSZL02s", 1));

        // From here on the local variable is reassigned to a fresh list before each key, so each
        // boss key owns its own list.
        animationEffectMap.put("bigboss01", effect);

        //大boss2
        effect = new AnimationEffect();
        for(int i=1;i<=5;i++){
            String name = "boss2ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "boss2stand1", 1));
        effect.addEffect(new EffectInfo("p0", "boss2stand2", 1));

        animationEffectMap.put("bigboss02", effect);
        //大boss3
        effect = new AnimationEffect();
        for(int i=1;i<=5;i++){
            String name = "boss03ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "boss03efstand1", 1));
        effect.addEffect(new EffectInfo("p0", "boss03efstand2", 1));

        animationEffectMap.put("bigboss03", effect);

        //大boss4
        effect = new AnimationEffect();
        for(int i=1;i<=6;i++){
            String name = "boss04ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "boss04efstand1", 1));
        effect.addEffect(new EffectInfo("p0", "boss04efstand2", 1));

        effect.addEffect(new EffectInfo("p0", "bossfireCSZL01s", 1));

        animationEffectMap.put("bigboss04", effect);
        //大boss5
        effect = new AnimationEffect();
        for(int i=1;i<=5;i++){
            String name = "boss05ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "boss05efstand1", 1));
        effect.addEffect(new EffectInfo("p0", "boss05efstand2", 1));

        animationEffectMap.put("bigboss05", effect);
        //大boss6
        effect = new AnimationEffect();
        for(int i=1;i<=6;i++){
            String name = "boss06ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "boss06efstand1", 1));
        effect.addEffect(new EffectInfo("p0", "boss06efstand2", 1));

        animationEffectMap.put("bigboss06", effect);
        //大boss8
        effect = new AnimationEffect();
        for(int i=1;i<=6;i++){
            String name = "boss08ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "boss08efstand1", 1));
        effect.addEffect(new EffectInfo("p0", "boss08efstand2", 1));

        animationEffectMap.put("bigboss08", effect);
        //大boss10
        effect = new AnimationEffect();
        for(int i=1;i<=3;i++){
            String name = "boss10ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "boss10efstand1", 1));
        effect.addEffect(new EffectInfo("p0", "boss10efstand2", 1));

        effect.addEffect(new EffectInfo("p0", "bossfireCSZL01", 1));
        // bigboss10 is the only boss entry with a count of 2, on its bossfireCSZL01s descriptor.
        effect.addEffect(new EffectInfo("p0", "bossfireCSZL01s", 2));

        animationEffectMap.put("bigboss10", effect);
        //大boss12
        effect = new AnimationEffect();
        for(int i=1;i<=5;i++){
            String name = "boss12ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "boss12efstand1", 1));
        effect.addEffect(new EffectInfo("p0", "boss12efstand2", 1));

        effect.addEffect(new EffectInfo("p0", "bossfireCSZL01", 1));

        animationEffectMap.put("bigboss12", effect);
        //嘚瑚哲b
        effect = new AnimationEffect();
        for(int i=1;i<=3;i++){
            String name = "bossS1ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "bossS1stand", 1));

        animationEffectMap.put("duohunzheB", effect);
        //钟掌B
        effect = new AnimationEffect();
        for(int i=1;i<=3;i++){
            String name = "bossS2ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "bossS2stand", 1));

        animationEffectMap.put("zhongzhuangB", effect);
        //王凌B
        effect = new AnimationEffect();
        effect.addEffect(new EffectInfo("p0", "bossS03ef01", 1));
        effect.addEffect(new EffectInfo("p0", "bossS03ef02", 1));
        effect.addEffect(new EffectInfo("p0", "bossS03stand", 1));

        effect.addEffect(new EffectInfo("p0", "bossfireCSZL01s", 1));

        animationEffectMap.put("wanglingRB", effect);
        //溪依B
        effect = new AnimationEffect();
        effect.addEffect(new EffectInfo("p0", "bossS05ef01", 1));
        effect.addEffect(new EffectInfo("p0", "bossS05ef02", 1));
        effect.addEffect(new EffectInfo("p0", "bossS05stand", 1));

        effect.addEffect(new EffectInfo("p0", "bossfireCSZL01", 1));

        animationEffectMap.put("xiyiB", effect);
        //涣影b
        effect = new AnimationEffect();

        // huanyingB holds only this one descriptor, with no ef or stand frames.
        effect.addEffect(new EffectInfo("p0", "bossfireCSZL01s", 1));

        animationEffectMap.put("huanyingB", effect);
        //王凌S
        effect = new AnimationEffect();
        for(int i=1;i<=3;i++){
            String name = "bossS08ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "bossS08stand", 1));

        animationEffectMap.put("wanglingSB", effect);
        //檬勤B
        effect = new AnimationEffect();

        effect.addEffect(new EffectInfo("p0", "bossS09ef01", 1));
        effect.addEffect(new EffectInfo("p0", "bossS09stand", 1));

        animationEffectMap.put("mengqinB", effect);

        //bossxiong
        effect = new AnimationEffect();
        for(int i=1;i<=3;i++){
            String name = "bossS10ef0" + i;
            effect.addEffect(new EffectInfo("p0", name, 1));
        }
        effect.addEffect(new EffectInfo("p0", "bossS10stand", 1));

        animationEffectMap.put("xiongniaoB", effect);

        //主机攻击
        for(int plane=1;plane<=6;plane++){
            // Keeps this plane's four per-level lists so the fire and hit sections below can
            // append to them after they are put in the map; the map holds the same list objects,
            // so later additions reach it.
            AnimationEffect[] animationEffects = new AnimationEffect[4];
            for(int level=1;level<=4;level++){
                animationEffects[level-1] = new AnimationEffect();
                for(int i=0;i<3;i++){
                    // The (char) cast keeps 'a'+i a character; without it the sum would be the int
                    // 97, 98 or 99 appended as digits. For plane 3, level 2 this yields burst32a,
                    // burst32b and burst32c.
                    animationEffects[level-1].addEffect(new EffectInfo("p0", "burst"+plane+level+(char)('a'+i), 1));
                }
                // Key is plain concatenation, e.g. plane 3, level 2 gives zhuji32; because plane
                // and level are both single digits, no two pairs produce the same key.
                animationEffectMap.put(("zhuji"+plane+level), animationEffects[level-1]);
            }
            //子弹部分A和B
            if(plane == 1 || plane == 2){   //第一、二种飞机A和B图共用
                String nameA = "user_fire"+plane+"A";
                EffectInfo efA = new EffectInfo("p0", nameA, 1);
                String nameB = "user_fire"+plane+"B";
                EffectInfo efB = new EffectInfo("p0", nameB, 1);
                for(int level=0;level<4;level++){
                    animationEffects[level].addEffect(efA);
                    animationEffects[level].addEffect(efB);
                }
            }else{
                // Planes 3 to 6 get a separate pair per level, e.g. user_fire31A and user_fire31B
                // for plane 3, level 1.
                for(int level=1;level<=4;level++){
                    animationEffects[level-1].addEffect(new EffectInfo("p0", "user_fire"+plane+level+"A", 1));
                    animationEffects[level-1].addEffect(new EffectInfo("p0", "user_fire"+plane+level+"B", 1));
                }
            }
            //子弹爆炸部分
            switch(plane) {
                case 1:
                case 2:
                case 3:
                    // Built once per plane and added to every level; with 3 bursts and 2 fire
                    // entries, each zhuji list for planes 1 to 3 ends with 6 descriptors.
                    EffectInfo effect_hit = new EffectInfo("p0", "user_hit" + plane, 20);   //第一、二、三种飞机各等级共用
                    for(int level=1;level<=4;level++){
                        animationEffects[level-1].addEffect(effect_hit);
                    }
                    break;
                case 4:
                    for(int level=1;level<=4;level++){
                        for(int i=1;i<=4;i++){
                            // Plane 4 gets four hit entries per level, user_hit41 to user_hit44,
                            // each a fresh instance with count 2, so its lists hold 3 + 2 + 4 = 9
                            // descriptors.
                            animationEffects[level-1].addEffect(new EffectInfo("p0", "user_hit"+plane+i, 2));
                        }
                    }
                    break;
                case 5:
                case 6:
                    // Planes 5 and 6 share one A and one B hit instance across levels, giving 3 +
                    // 2 + 2 = 7 descriptors per list.
                    EffectInfo effecta_hit = new EffectInfo("p0", "user_hit"+plane+"A", 20);   //第五、六种飞机A,B图共用
                    EffectInfo effectb_hit = new EffectInfo("p0", "user_hit"+plane+"B", 20);
                    for(int level=1;level<=4;level++){
                        animationEffects[level-1].addEffect(effecta_hit);
                        animationEffects[level-1].addEffect(effectb_hit);
                    }
                    break;
            }
        }
        //僚机
        EffectInfo wing5_effect1 = new EffectInfo("p0", "wing_hit5A", 20);   //第5种飞机A,B图共用
        EffectInfo wing5_effect2 = new EffectInfo("p0", "wing_hit5B", 20);   //第5种飞机A,B图共用
        for(int plane=1;plane<=6;plane++){
            String nameA = "wing_fire"+plane+"A";
            EffectInfo efA = new EffectInfo("p0", nameA, 1);
            String nameB = "wing_fire"+plane+"B";
            EffectInfo efB = new EffectInfo("p0", nameB, 1);

            EffectInfo effect1;
            EffectInfo effect2;
            // Plane 3's lists therefore carry wing_hit5A and wing_hit5B; every other plane builds
            // its own pair named after the plane.
            if(plane == 3 || plane == 5){     //第3，5种飞机的A,B图共用
                effect1 =wing5_effect1;
                effect2 = wing5_effect2;
            }else{
                effect1 = new EffectInfo("p0", "wing_hit"+plane+"A", 20);
                effect2 = new EffectInfo("p0", "wing_hit"+plane+"B", 20);
            }
            // Each level gets a new list, while efA, efB and the two hit descriptors are shared by
            // all four levels of a plane.
            for(int level=1;level<=4;level++){
                AnimationEffect animationEffect = new AnimationEffect();
                for(int i=0;i<3;i++){
                    // Uses the same char-cast naming as the player bursts, e.g. plane 2, level 4
                    // gives burstWing24a to burstWing24c, here with count 2.
                    animationEffect.addEffect(new EffectInfo("p0", "burstWing"+plane+level+(char)('a'+i), 2));    //子弹部分A,B,C
                }
                animationEffect.addEffect(efA);
                animationEffect.addEffect(efB);
                animationEffect.addEffect(effect1);
                animationEffect.addEffect(effect2);
                // Each liaoji list ends with 7 descriptors: three bursts, two fire entries and two
                // hit entries.
                animationEffectMap.put(("liaoji"+plane+level), animationEffect);
            }
        }
        //蓄能
        effect = new AnimationEffect();
        // The six fuwuqi entries are fixed lists with no plane or level variants.
        effect.addEffect(new EffectInfo("p0", "fuwuqi1jz1", 5));
        effect.addEffect(new EffectInfo("p0", "fuwuqi1jz2", 5));

        effect.addEffect(new EffectInfo("p0", "fuwuqi1bg1", 5));    //背景
        effect.addEffect(new EffectInfo("p0", "fuwuqi1bg2", 5));

        animationEffectMap.put("fuwuqi1", effect);
        //连续
        effect = new AnimationEffect();
        for(int i=1;i<=4;i++){
            effect.addEffect(new EffectInfo("p0", "fuwuqiCJDbz"+i, 2));
        }
        effect.addEffect(new EffectInfo("p0", "fuwuqiCJDjz1", 2));

        animationEffectMap.put("fuwuqi2", effect);
        //散弹
        effect = new AnimationEffect();
        effect.addEffect(new EffectInfo("p0", "fuwuqiSDQ", 10));
        effect.addEffect(new EffectInfo("p0", "fuwuqiSDQjz", 10));

        animationEffectMap.put("fuwuqi3", effect);
        //穿甲
        effect = new AnimationEffect();
        effect.addEffect(new EffectInfo("p0", "fuwuqiMCDjz", 2));
        animationEffectMap.put("fuwuqi4", effect);
        //冰炮
        effect = new AnimationEffect();
        for(int i=1;i<=4;i++){
            effect.addEffect(new EffectInfo("p0", "fuwuqiBPD"+i, 2));
        }
        animationEffectMap.put("fuwuqi5", effect);
        //轰炸
        effect = new AnimationEffect();
        effect.addEffect(new EffectInfo("p0", "fuwuqiGZD", 5));
        effect.addEffect(new EffectInfo("p0", "fuwuqiGZDbaozou", 5));
        effect.addEffect(new EffectInfo("p0", "fuwuqiGZDjz1", 5));
        effect.addEffect(new EffectInfo("p0", "fuwuqiGZDjz2", 5));

        animationEffectMap.put("fuwuqi6", effect);
    }

    /**
     * Looks the key up and, if it is absent, creates and stores an empty list first, then appends;
     * for a built-in key the descriptor joins the shared list that every reader of that key sees.
     */
    public static void addEffect(String animation, EffectInfo effect){
        AnimationEffect effect1 = animationEffectMap.get(animation);
        if(effect1 == null){
            effect1 = new AnimationEffect();
            animationEffectMap.put(animation, effect1);
        }
        effect1.addEffect(effect);
    }

    /**
     * Returns null for a key registered neither by the initializer nor by addEffect.
     */
    public static AnimationEffect getAnimationEffect(String name){
        return animationEffectMap.get(name);
    }
}
