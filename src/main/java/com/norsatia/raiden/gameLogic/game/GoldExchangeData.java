/*
 * Holds a static table of gold and diamond amounts. load reads a short count and then two ints per
 * entry, so getData and dataCount need load to have run first.
 */
package com.norsatia.raiden.gameLogic.game;

import java.io.DataInputStream;

public class GoldExchangeData {
	
	private int gold;
	private int diamond;
	
	public int getGold() {
		return gold;
	}

	public int getDiamond() {
		return diamond;
	}

	public static int dataCount(){
		return datas.length;
	}
	
	private static GoldExchangeData[] datas;

	public static GoldExchangeData getData(int num) {
		return datas[num];
	}

	public static void load(DataInputStream dis) {

		try {
			int size = dis.readShort();
			datas = new GoldExchangeData[size];

			for (int i = 0; i < size; i++) {
				GoldExchangeData data = new GoldExchangeData();
				data.gold = dis.readInt();
				data.diamond = dis.readInt();
				datas[i] = data;
			}
		} catch (Exception e) {
			// After a read error, the array keeps the entries read so far and holds null for the
			// rest.
			e.printStackTrace();
		}

	}

}
