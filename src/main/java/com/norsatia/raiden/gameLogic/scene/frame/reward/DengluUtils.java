/*
 * Holds the seven days of login rewards as static state loaded from a JSON file, plus a shared
 * gift state. State 1 means today's gift can be claimed, and 2 means it cannot. Reading the day
 * number queries the user data and rewrites the gift state each time. Because of this, UI code
 * calls getDengluDayNum before getGiftState.
 */
package com.norsatia.raiden.gameLogic.scene.frame.reward;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.gameLogic.game.GUserData;
import com.norsatia.raiden.gameLogic.game.item.Item;

import java.util.ArrayList;

public class DengluUtils {
	private static int GiftState = 1;
	private static int day;

	/**
	 * checkLoginGiftDay returns -1 when there is no gift to claim. The day then falls back to the
	 * stored login day count and the state becomes 2. Any other value sets the state to 1.
	 */
	public static int getDengluDayNum() {
		day = GUserData.getUserData().checkLoginGiftDay();
		if (day == -1) {
			setGiftState(2);
			day = GUserData.getUserData().getLoginDays();
		}
		else setGiftState(1);
		return day;
	}

	public static void setDengluNum(int num) {
		day = num;
	}
	
	public static int getGiftState() {
		return GiftState;
	}
	
	public static void setGiftState(int state) {
		GiftState = state;
	}
	
	/**
	 * Adds every item of every group for that day to the bag, then marks the gift as claimed.
	 */
	public static void getDengluRewards(int day) {
		for (Array<Item> items: getDengluRewardsByDay(day)) for (Item item: items) item.add2Bag();
		setGiftState(2);
	}
	
	private static ArrayList<ArrayList<Array<Item>>> dengluRewards = new ArrayList<>();

	/**
	 * Days are 1-based, so day 1 reads index 0. This needs initDengluRewards to have run first.
	 */
	public static ArrayList<Array<Item>> getDengluRewardsByDay(int day) {
		return dengluRewards.get(day - 1);
	}

	/**
	 * Each top-level JSON entry is one day. Its element at index 1 is a list of integer triples
	 * passed to Item.newItems. Each call appends, so calling this twice duplicates the days.
	 */
	public static void initDengluRewards() {
		ArrayList<ArrayList<int[]>> list = new ArrayList<>();
		JsonReader reader = new JsonReader();
		JsonValue json = reader.parse(GAssetManagerImpl.reolver.resolve("data/tasks/denglu.json"));
		for (int i = 0; i < json.size; i++) {
			JsonValue jitems = json.get(i).get(1);
			list.add(new ArrayList<int []>());
			for (int j = 0; j < jitems.size; j++) {
				JsonValue jitem = jitems.get(j);
				list.get(i).add(new int[]{jitem.getInt(0), jitem.getInt(1), jitem.getInt(2)});
			}
		}
		for (int i = 0; i < list.size(); i++) {
			dengluRewards.add(new ArrayList<Array<Item>>());
			for (int j = 0; j < list.get(i).size(); j++) {
				dengluRewards.get(i).add(Item.newItems(list.get(i).get(j)[0], list.get(i).get(j)[1], list.get(i).get(j)[2]));
			}
		}
	}
	
	public static StringBuffer getIntro(int day) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < getDengluRewardsByDay(day).size(); i++) {
			for (int j = 0; j < getDengluRewardsByDay(day).get(i).size; j++) {
				buffer.append(getDengluRewardsByDay(day).get(i).get(j).getName() +
						"*" + getDengluRewardsByDay(day).get(i).get(j).getNum() + ",");
			}
		}
		// Drops the trailing comma, turning "A*2,B*5," into "A*2,B*5". With no items the index is
		// -1, and StringBuffer throws.
		return buffer.deleteCharAt(buffer.length() - 1);
	}
}
