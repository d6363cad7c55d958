/*
 * Turns award data from the com.sg.fenrato.data package into this package's Item objects and can
 * credit them to the player. registAwardHandler must run first so that AwardDataManager has a
 * handler for each data class; each handler builds one Item and appends it to the shared static
 * awardItems list. parseAward clears that list, lets AwardDataManager dispatch the strings to the
 * handlers, and returns the same list object. As a result, a later parse or clearAwardItems
 * empties what an earlier caller received. addAward then calls add2Bag on each collected item.
 */
package com.norsatia.raiden.gameLogic.game.item;

import com.badlogic.gdx.utils.Array;
import com.sg.fenrato.data.Achievement;
import com.sg.fenrato.data.ActivityProp;
import com.sg.fenrato.data.AthleticsGold;
import com.sg.fenrato.data.AwardDataManager;
import com.sg.fenrato.data.AwardHandler;
import com.sg.fenrato.data.Card;
import com.sg.fenrato.data.Diamond;
import com.sg.fenrato.data.EndlessGoods;
import com.sg.fenrato.data.Equipment;
import com.sg.fenrato.data.Fragment;
import com.sg.fenrato.data.Gold;
import com.sg.fenrato.data.Key;
import com.sg.fenrato.data.Material;
import com.sg.fenrato.data.MonthlyCard;
import com.sg.fenrato.data.Photo;
import com.sg.fenrato.data.RandomEquipment;
import com.sg.fenrato.data.RandomFragment;
import com.sg.fenrato.data.RandomResource;
import com.sg.fenrato.data.Teamer;
import com.sg.fenrato.data.VipExp;
import com.sg.fenrato.data.Vitality;
import com.sg.netEngine.request.StringUtil;

public class GameAward {
    /**
     * A single list reused by every call and returned without copying.
     */
    private static Array<Item> awardItems = new Array<>();

    /*
    * 注册
    * */
    public static void registAwardHandler(){
        // The currency ids used by the handlers are: Gold 0, Diamond 1, Vitality 2, MonthlyCard 3
        // with num holding days, VipExp 4, AthleticsGold 5, and ActivityProp of type 0 giving 6.
        AwardDataManager.registAwardHandler(Gold.class, new GoldAward());
        AwardDataManager.registAwardHandler(Diamond.class, new DiamondAward());
        AwardDataManager.registAwardHandler(EndlessGoods.class, new EndlessAward());
        AwardDataManager.registAwardHandler(Equipment.class, new EquipAward());
        AwardDataManager.registAwardHandler(Card.class, new CardAward());
        AwardDataManager.registAwardHandler(Fragment.class, new FragmentAward());
        AwardDataManager.registAwardHandler(Key.class, new KeyAward());
        AwardDataManager.registAwardHandler(Material.class, new MaterialAward());
        AwardDataManager.registAwardHandler(com.sg.fenrato.data.Resource.class, new ResourceAward());
        AwardDataManager.registAwardHandler(Vitality.class, new VitalityAward());
        AwardDataManager.registAwardHandler(RandomEquipment.class, new RandomEquipmentAward());
        AwardDataManager.registAwardHandler(RandomFragment.class, new RandomFragmentAward());
        AwardDataManager.registAwardHandler(Achievement.class, new AchievementAward());
        AwardDataManager.registAwardHandler(Teamer.class, new CharacterAward());
        AwardDataManager.registAwardHandler(MonthlyCard.class, new MonthlyCardAward());
        AwardDataManager.registAwardHandler(VipExp.class, new VipExpAward());
        AwardDataManager.registAwardHandler(RandomResource.class, new RandomResourceAward());
        AwardDataManager.registAwardHandler(Photo.class, new AwardHandler<Photo>() {
            @Override
            public void awardHandle(Photo data) {
                PhotoType item = new PhotoType(data.getPhotoId());
                // Photo awards carry only the photo id.
                awardItems.add(item);
            }
        });
        AwardDataManager.registAwardHandler(com.sg.fenrato.data.Core.class, new AwardHandler<com.sg.fenrato.data.Core>() {
            @Override
            public void awardHandle(com.sg.fenrato.data.Core data) {
                // Core is fully qualified here to tell it apart from the data class of the same
                // simple name; flag takes the increment id and star takes the quality.
                com.norsatia.raiden.gameLogic.game.item.Core item = new com.norsatia.raiden.gameLogic.game.item.Core(data.getCoreId());
                item.setFlag(data.getIncrementId());
                // setId repeats the id already passed to the constructor.
                item.setId(data.getCoreId());
                item.setStar(data.getQuality());
                item.setLevel(data.getLevel());
                awardItems.add(item);
            }
        });

        AwardDataManager.registAwardHandler(AthleticsGold.class, new AwardHandler<AthleticsGold>() {
            @Override
            public void awardHandle(AthleticsGold data) {
                CurrencyItem item = new CurrencyItem(5);
                item.setNum(data.getAthleticsGold());
                awardItems.add(item);
            }
        });

        //活动道具，类型0为红包次数
        AwardDataManager.registAwardHandler(ActivityProp.class, new AwardHandler<ActivityProp>() {
            @Override
            public void awardHandle(ActivityProp data) {
                // Only type 0 yields an item; any other type adds nothing to the list.
                if (data.getType() == 0){
                    CurrencyItem item = new CurrencyItem(6);
                    item.setNum(data.getAmount());
                    awardItems.add(item);
                }
            }
        });
    }

    /**
     * 清空所有的物品
     */
    public static void clearAwardItems() {
        awardItems.clear();
    }

    /**
     * Logs the list to standard error and returns the live shared list.
     */
    public static Array<Item> getAwardItems() {
        System.err.println("getAwardItems " + awardItems);
        return awardItems;
    }

    /**
     * 解析
     *
     * @param awardDataStrings 数据
     */
    public static Array<Item> parseAward(String... awardDataStrings) {
        // Cleared first so that the result holds only the items from these strings.
        awardItems.clear();
        AwardDataManager.awardsHandle(awardDataStrings);
        return awardItems;
    }

    /**
     * 解析
     *
     * @param str 数据
     */
    public static Array<Item> parseAwards(String str) {
        String[] result = new String[0];
        try {
            // The first resolved element is taken as the string array. Any exception, including a
            // failed cast, is printed and the empty array is used instead, so parseAward still
            // clears the list.
            result = (String[]) StringUtil.resolver(str, String[].class)[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parseAward(result);
    }

    /**
     * 解析并加入bag
     *
     * @param awardDataStrings 数据
     */
    public static Array<Item> addAward(String... awardDataStrings) {
        parseAward(awardDataStrings);
        addAward2Bag();
        return awardItems;
    }

    /**
     * 奖励加入背包
     */
    private static void addAward2Bag() {
        // The return values of add2Bag are ignored, so items that credit nothing, such as a
        // CurrencyItem with id 4, still stay in the returned list.
        for (Item o : awardItems) {
            o.add2Bag();
        }
    }

    /*
    * 添加物品
    * */
    private static class GoldAward implements AwardHandler<Gold>{

        @Override
        public void awardHandle(Gold data) {
            CurrencyItem item = new CurrencyItem(0);
            item.setNum(data.getGold());
            awardItems.add(item);
        }
    }
    private static class DiamondAward implements AwardHandler<Diamond>{

        @Override
        public void awardHandle(Diamond data) {
            CurrencyItem item = new CurrencyItem(1);
            item.setNum(data.getDiamon());
            awardItems.add(item);
        }
    }
    private static class EndlessAward implements AwardHandler<EndlessGoods>{

        @Override
        public void awardHandle(EndlessGoods data) {
            // The type passes through EndlessItem's byte cast.
            EndlessItem item = new EndlessItem(data.getType());
            item.setNum(data.getValue());
            awardItems.add(item);
        }
    }
    private static class EquipAward implements AwardHandler<Equipment>{

        @Override
        public void awardHandle(Equipment data) {
            // flag takes the increment id and level is copied; no count is set.
            Equip item = new Equip(data.getEquipId());
            item.setFlag(data.getIncrementId());
            item.setLevel(data.getLevel());
            awardItems.add(item);
        }
    }
    private static class CardAward implements AwardHandler<Card>{

        @Override
        public void awardHandle(Card data) {
            // Card and Key awards both become KeyItem, with types 2 and 0 respectively, and carry
            // the amount as num.
            KeyItem item = new KeyItem(2);
            item.setNum(data.getAmount());
            awardItems.add(item);
        }
    }
    private static class FragmentAward implements AwardHandler<Fragment>{

        @Override
        public void awardHandle(Fragment data) {
            // The fragment type becomes the chip type, and the amount becomes its count.
            CharacterChip item = new CharacterChip(data.getType());
            item.setNum(data.getAmount());
            awardItems.add(item);
        }
    }
    private static class KeyAward implements AwardHandler<Key>{

        @Override
        public void awardHandle(Key data) {
            KeyItem item = new KeyItem(0);//钥匙
            item.setNum(data.getAmount());
            awardItems.add(item);
        }
    }
    private static class MaterialAward implements AwardHandler<Material>{

        @Override
        public void awardHandle(Material data) {
            // Experience cards take the increment id as flag, because ExpItem ignores setNum.
            ExpItem item = new ExpItem(data.getMaterialId());
            item.setFlag(data.getIncrementId());
            awardItems.add(item);
        }
    }
    private static class ResourceAward implements AwardHandler<com.sg.fenrato.data.Resource>{

        @Override
        public void awardHandle(com.sg.fenrato.data.Resource data) {
            // Fully qualified to tell this package's Resource apart from the data class.
            com.norsatia.raiden.gameLogic.game.item.Resource item = new com.norsatia.raiden.gameLogic.game.item.Resource(data.getResourceId());
            item.setNum(data.getAmount());
            awardItems.add(item);
        }
    }
    private static class VitalityAward implements AwardHandler<Vitality>{

        @Override
        public void awardHandle(Vitality data) {
            CurrencyItem item = new CurrencyItem(2);//体力
            item.setNum(data.getAmount());
            awardItems.add(item);
        }
    }
    private static class RandomEquipmentAward implements AwardHandler<RandomEquipment>{

        @Override
        public void awardHandle(RandomEquipment data) {
            // No field of the data is copied; the result is a bare TreasureItem.
            TreasureItem item = new TreasureItem();
            awardItems.add(item);
        }
    }
    private static class RandomFragmentAward implements AwardHandler<RandomFragment>{

        @Override
        public void awardHandle(RandomFragment data) {
            // Random fragments use chip type 0 with setRam(true) and the value as the count.
            CharacterChip item = new CharacterChip(0);//0 随机类型
            item.setNum(data.getValue());
            item.setRam(true);
            awardItems.add(item);
        }
    }
    private static class AchievementAward implements AwardHandler<Achievement>{

        @Override
        public void awardHandle(Achievement data) {
            ActivePoint item = new ActivePoint();//活跃点
            item.setNum(data.getAmount());
            awardItems.add(item);
        }
    }

    private static class CharacterAward implements AwardHandler<Teamer>{

        @Override
        public void awardHandle(Teamer data) {
            // Character here resolves to this package's item class, which shadows
            // java.lang.Character, since it is added to a list of Item.
            Character item = new Character(data.getTeamerId());
            awardItems.add(item);
        }
    }

    private static class MonthlyCardAward implements AwardHandler<MonthlyCard>{

        @Override
        public void awardHandle(MonthlyCard data) {
            CurrencyItem item = new CurrencyItem(3);//月卡
            // num holds the days, and CurrencyItem.add2Bag for id 3 returns true without changing
            // user data.
            item.setNum(data.getDay());
            awardItems.add(item);
        }
    }
    private static class VipExpAward implements AwardHandler<VipExp>{

        @Override
        public void awardHandle(VipExp data) {
            // Id 4 has no case in CurrencyItem.add2Bag, so this award is not credited there.
            CurrencyItem item = new CurrencyItem(4);//vip 经验
            item.setNum(data.getValue());
            awardItems.add(item);
        }
    }

    private static class RandomResourceAward implements AwardHandler<RandomResource>{

        @Override
        public void awardHandle(RandomResource data) {
            // As with random fragments, random resources use id 0 with setRam(true) and the value
            // as the count.
            Resource item = new Resource(0);
            item.setRam(true);
            item.setNum(data.getValue());
            awardItems.add(item);
        }
    }
}
