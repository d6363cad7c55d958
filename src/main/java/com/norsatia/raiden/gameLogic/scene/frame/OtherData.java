/*
 * Keeps one shared instance holding a week ranking, a shop-tip flag and a list of MessageData
 * built from mail strings. OtherDataUtil.parseMessageData wraps each mail string in a UserMailView
 * and converts it. initMessageDatas replaces the list, getAllMessage appends to it, and
 * changeMessage keeps only type-0 entries before appending the new ones. MessageData copies its
 * fields from the view and expands the award string into Item rewards.
 */
package com.norsatia.raiden.gameLogic.scene.frame;

import com.badlogic.gdx.utils.Array;
import com.sg.garrobex.entity.UserMailView;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Item;

import java.util.ArrayList;
import java.util.Date;

/**
 *  单例<br/>
 *  此类用于存放一些无关紧要或是重要性不高的数据<br/>
 *  此类不参与持久化. <br/>
 *
 */

public class OtherData {

	/**
	 * Created eagerly when the class loads; instance() always returns this same object.
	 */
	private static OtherData data = new OtherData();

	private int weekRanking = 0;
	/**
	 * initMessageDatas, setMessage and changeMessage replace this reference rather than mutating
	 * it, so a caller holding an earlier list does not see later replacements.
	 */
	private ArrayList<MessageData> message = new ArrayList<MessageData>();
	private boolean isShowShopTip = false;

	private OtherData() {

	}

	public static OtherData instance() {
		return data;
	}

	public int getWeekRanking() {
		return weekRanking;
	}

	public void initWeekRanking(int weekRanking) {
		this.weekRanking = weekRanking;
	}

	public ArrayList<MessageData> getMessage() {
		return message;
	}

	
	/**
	 * Replaces the whole list; with no arguments the list becomes empty.
	 */
	public void initMessageDatas(String ... mails) {
		this.message = OtherDataUtil.parseMessageData(mails);
	}
	
	public void setMessage(ArrayList<MessageData> message) {
		this.message = message;
	}

	public boolean isShowShopTip() {
		return isShowShopTip;
	}

	public void setShowShopTip(boolean isShowShopTip) {
		this.isShowShopTip = isShowShopTip;
	}

	/**
	 * Appends to the existing list instead of replacing it, so passing the same mails twice
	 * duplicates them; the list returned is the live shared one.
	 */
	public static ArrayList<MessageData> getAllMessage(String ... mails) {
		ArrayList<MessageData> list = OtherDataUtil.parseMessageData(mails);
		OtherData.instance().getMessage().addAll(list);
		return OtherData.instance().getMessage();
	}
	
	/**
	 * Keeps type-0 messages in order, drops all others, then appends the newly parsed mails; e.g.
	 * types [0,1,0] plus two new mails give [0,0,new,new].
	 */
	public static ArrayList<MessageData> changeMessage(String ... mails){
		ArrayList<MessageData> list = new ArrayList<MessageData>();
		
		for (MessageData data : OtherData.instance().getMessage()) {
			if (data.getType() == 0) {
				list.add(data);
			}
		}
		
		OtherData.instance().setMessage(list);
		ArrayList<MessageData> list2 = OtherDataUtil.parseMessageData(mails);
		OtherData.instance().getMessage().addAll(list2);
		return OtherData.instance().getMessage();
	}
	
	// -----------------------------------------------------------------------------------------------------

	public static class MessageData {

		private int mailId;
		/**
		 * Filled in the constructor; getRewards hands out this same Array.
		 */
		private Array<Item> rewards = new Array<Item>();
		private long IncrementId;
		private Date date;
		private int senderId;
		/**
		 * 0未显示
		 * 1领奖标志
		 * 2已阅读
		 * 3已领奖
		*/
		private byte state;
		private String title;
		private String detail;
		/**
		 * 0为属于普通公告  1为商店公告
		 * */
		private byte type;
		
		/**
		 * Expands the view's award string into Items through GameAward.parseAwards and copies the
		 * other fields directly.
		 */
		public MessageData(UserMailView view){
			String awardStr = view.getAward();
			this.IncrementId = view.getIncrementId();
			this.date = view.getSendDate();
			this.senderId = view.getSender();
			this.state = view.getState();
			for (Item item : GameAward.parseAwards(awardStr)) {
				this.rewards.add(item);
			}
			this.title = view.getTitle();
			this.detail = view.getContent();
			this.type = view.getType();
		}
		
		public void setState(byte state) {
			this.state = state;
		}
		
		public byte getType() {
			return type;
		}
		
		public void setType(byte type) {
			this.type = type;
		}
		
		public String getTitle() {
			return title;
		}
		
		public String getDetail() {
			return detail;
		}
		
		public Array<Item> getRewards() {
			return rewards;
		}
		
		public long getIncrementId() {
			return IncrementId;
		}
		
		public int getMailId() {
			return mailId;
		}
		public Date getDate() {
			return date;
		}
		public int getSenderId() {
			return senderId;
		}
		
		public byte getState() {
			return state;
		}
	}

	public static class OtherDataUtil {
		
		/**
		 * Keeps input order, one MessageData per string, each parsed by the UserMailView
		 * constructor.
		 */
		public static ArrayList<MessageData> parseMessageData(String ... mails){
			ArrayList<MessageData> list = new ArrayList<MessageData>();
			for(String mailstr : mails){
				UserMailView view = new UserMailView(mailstr);
				MessageData data = new MessageData(view);
				list.add(data);
			}
			
			return list;
		}
		
		/**
		 * Every string is parsed in full, but only the last one's sender id is kept; with no
		 * strings the result is 0.
		 */
		public static int getMessageDataID(String... mails){
			ArrayList<UserMailView> mViews = new ArrayList<UserMailView>();
			int Number = 0;
			for (String view : mails) {
				MessageData data = new MessageData(new UserMailView(view));
				Number = data.getSenderId();
			}
			return Number;
		}
	}
}
