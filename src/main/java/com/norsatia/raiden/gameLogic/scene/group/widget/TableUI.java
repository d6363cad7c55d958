/*
 * Keeps a list of TableItem children along with a row count and top, left and bottom margins taken
 * from the constructor.
 */
package com.norsatia.raiden.gameLogic.scene.group.widget;

import com.norsatia.raiden.gameLogic.scene.frame.ManageGroup;

import java.util.ArrayList;

public class TableUI extends ManageGroup{
	public static class TableItem extends ManageGroup{}
	
	private ArrayList<TableItem> items = new ArrayList<TableUI.TableItem>();
	
	private int left,top,buttom;
	private int numRow;
	
	public TableUI(ArrayList<TableItem> items,int numRow,int top,int left,int buttom,int right) {
		this.items = items;
		this.numRow = numRow;
		this.top = top;
		this.left = left;
		this.buttom = buttom;
		this.initItems();
	}
	
	private void initItems(){
		for (int i = 0; i < items.size(); i++) {
		}
		
	}
	
}
