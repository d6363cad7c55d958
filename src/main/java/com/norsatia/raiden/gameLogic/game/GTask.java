/*
 * Loads task definitions from JSON files into one static id-keyed map and tracks each task's
 * progress as reported through UserTaskProgress. initTask must run first: it reads each task
 * type's file and routes incoming UserTaskProgress objects to update. update stores the count,
 * step index and progress, fires the static completion listener and recounts completed tasks for
 * three types. The getters derive title, description, awards and a 0–100 percentage from the
 * current goal, and switch to the last goal once the task is finished.
 */
package com.norsatia.raiden.gameLogic.game;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.sg.garrobex.HttpClient;
import com.sg.garrobex.entity.UserTaskProgress;
import com.sg.netEngine.request.StringUtil;
import com.norsatia.raiden.core.util.GAssetManagerImpl;
import com.norsatia.raiden.core.util.GRes;
import com.norsatia.raiden.gameLogic.game.item.GameAward;
import com.norsatia.raiden.gameLogic.game.item.Item;

import java.util.LinkedHashMap;

public class GTask {
	public final static byte TYPE_DALIY=0;			//日常任务
	public final static byte TYPE_ACHIEVE=1;		//成就任务
    public final static byte TYPE_CAMPAIGN=2;		//战役任务
    public final static byte TYPE_ACTIVE=3;			//活跃
    public final static byte TYPE_TEACH=4;			//教学
    public final static byte TYPE_LOGIN=5;			//登录
    public final static byte TYPE_VIP=6;			//vip任务
    public final static byte TYPE_RECHARGE=7;		//充值
    public final static byte TYPE_FIRSTRECHARGE=8;	//首充奖励
	public final static byte TYPE_VIPGIFT=9;		//Vip礼包
	public final static byte TYPE_PAY=10;			//功能类型
	
	/**
	 * One static listener shared by all tasks; setting a new one replaces the old.
	 */
	private static TaskCompleteListener completeListener;
	private byte type;   			//类型
	private int id;					//任务id
	private int count;  			//已完成次数
	private int countMax; 			//可完成次数
	private int index; 				//当前步骤
	private int curProgress; 		//当前步骤的当前进度
	private TaskGoal[] goals;
	/**
	 * Keyed by id across all types; the LinkedHashMap keeps load order, so the list getters return
	 * tasks in that order. A duplicate id replaces the earlier task but keeps its original
	 * position.
	 */
	private static LinkedHashMap<Integer, GTask> taskMap=new LinkedHashMap<Integer, GTask>();
	/**
	 * Completed-task counts indexed by type value; only types 0, 1 and 7 are ever written here.
	 */
	private static int[] completeCount=new int[8];
	
	public static void initTask(){
		load("daily", TYPE_DALIY);
		load("achievement", TYPE_ACHIEVE);
		load("temp", TYPE_CAMPAIGN);
		load("liveness", TYPE_ACTIVE);
		load("teach", TYPE_TEACH);
		load("login", TYPE_LOGIN);
		load("vip", TYPE_VIP);
		load("recharge", TYPE_RECHARGE);
		load("firstrecharge", TYPE_FIRSTRECHARGE);
		load("vipGift",TYPE_VIPGIFT);
		load("pay",TYPE_PAY);

		// The registered handler forwards each UserTaskProgress it receives to the static update
		// below.
		HttpClient.registUpdateEntity(UserTaskProgress.class, new HttpClient.UpdateEntity<UserTaskProgress>() {
			@Override
			public void update(UserTaskProgress obj) {
				GTask.update(obj);
			}
		});
	}

	public static void resetTask(){
		for(GTask task : taskMap.values()){
			task.reset();
		}
	}

	/**
	 * 设置完成监听器
	 * @param listener
	 */
	public static void setCompleteListener(TaskCompleteListener listener){
		completeListener = listener;
	}

	/**
	 * 任务进度更新
	 * @param obj
	 */
	public static void update(UserTaskProgress obj){
		// Progress for an id not present in any loaded file is ignored.
		GTask task = getTask(obj.getTaskId());
		if(task != null){
			task.update(obj.getCount(), obj.getIndex(), obj.getProgress());
		}
	}
	
	/**
	 * 获取任务id
	 * @return
	 */
	public int getId(){
		return id;
	}

    /**
     * Besides this task's own fields, this clears completeCount for every type, because that array
     * is static and shared by all tasks.
     */
    public void reset(){
        index = 0;
        curProgress = 0;
        count = 0;

        for(int i = 0; i < completeCount.length; i++){
            completeCount[i] = 0;
        }
    }
	
	private void update(int count, int index, int curProgress){
		this.index=index;
		this.curProgress=curProgress;
		this.count=count;
		
		// The fields are set first so isComplete sees the new progress; the completed count is
		// recomputed afterwards whether or not the listener fired.
		if(completeListener != null && isComplete()){
			completeListener.taskComplete(this);
		}
		updateCompleteTaskCount(this.type);
	}
	
	/**
	 * 返回所有当前的任务
	 * @param type
	 * @return
	 */
	public static Array<GTask> getCurTask(byte type){
		Array<GTask> tasks = new Array<GTask>();
		
		for(GTask task : taskMap.values()){
			// Finished tasks, whose count has reached countMax, are left out.
			if(task.getType() == type && !task.isFinish()){
				tasks.add(task);
			}
		}
		
		return tasks;
	}
	
	public static Array<GTask> getVipTask(byte type){
		Array<GTask> tasks = new Array<GTask>();
		
		for(GTask task : taskMap.values()){
			// Unlike getCurTask, this includes finished tasks.
			if(task.getType() == type ){
				tasks.add(task);
			}
		}
		
		return tasks;
	}
	
	public static Array<GTask> getAllTask(byte type){
		Array<GTask> tasks = new Array<GTask>();
		
		for(GTask task : taskMap.values()){
			if(task.getType() == type ){
				tasks.add(task);
			}
		}
		
		return tasks;
	}
	
	public static int getCompleteTaskCount(byte type){
		return completeCount[type];
	}
	
	public static int getCompleteTaskCount(){
		int sum=0;
		for(int n : completeCount){
			sum += n;
		}
		return sum;
	}
	
	private static void updateCompleteTaskCount(byte type){
		// Other types are not counted here, so their slots stay 0.
		if(type==GTask.TYPE_ACHIEVE || type==GTask.TYPE_DALIY || type==TYPE_RECHARGE){
			int count=0;
			for(GTask task : taskMap.values()){
				if(task.getType()==type && task.isComplete()){
					count++;
				}
			}
	
			completeCount[type]=count;
		}
	}
	
	public static void updateActiveAward(){
	}
	
	public boolean isFinish(){
		// With countMax 0 a task counts as finished from the start.
		return count >= countMax;
	}
	
	public boolean isComplete(){
		// A finished task reports progress 0, so it never counts as complete.
		return getProgress()==100;
	}
	
	public byte getType(){
		return type;
	}
	
	public int getCount(){
		return count;
	}
	
	public int getCountMax(){
		return countMax;
	}
	
	public String getAwards(){
        if(isFinish()){
            // Once the task is finished, the last goal's awards are returned regardless of index.
            return goals[goals.length-1].awards;
        }else{
            return goals[index].awards;
        }
	}
	
	/**
	 * 返回第一个奖励
	 * @return
	 */
	public Item getAwardsItem(){
		return getAwardsItems().get(0);
	}
	
	public Array<Item> getAwardsItems(){
		Array<Item> items = new Array<Item>();
		
		String awardsStr = getAwards();
		if(awardsStr != null){
			// If parsing fails, this empty array is what reaches parseAward.
			String[] awardsString = new String[0];
            try {
                awardsString = (String[]) StringUtil.resolver(awardsStr, String[].class)[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            items = GameAward.parseAward(awardsString);
		}
		
		return items;
	}
	
	public int getProgress(){
		// Finished tasks and goals with max 0 report 0, which also avoids dividing by zero.
		if(!isFinish() && goals[index].max!=0){
			// Multiplying before dividing keeps integer precision: curProgress 30 of max 40 gives
			// 3000/40 = 75, 50 of 40 gives 125, which is capped to 100, and 1 of 3 truncates to
			// 33.
			return Math.min(curProgress*100/goals[index].max, 100);
		}else{
			return 0;
		}
	}
	
	public int getGoalMax(){
		// Returns 0 once the task is finished or when index is past the last goal.
		if(!isFinish() && index<goals.length){
			return goals[index].max;
		}else{
			return 0;
		}
	}
	
	public int getLink(){
		// Goals without a link in their JSON hold -1 here.
		return goals[index].link;
	}
	
	public String getTitle(){
		if(isFinish()){
			return goals[goals.length-1].title;
		}else{
			return goals[index].title;
		}
	}
	
	public String getDiscription(){
		if(isFinish()){
			return goals[goals.length-1].discription;
		}else{
			return goals[index].discription;
		}
	}
	
	public static GTask getTask(int id){
		return taskMap.get(id);
	}
	
	/**
	 * Expects the file to be a JSON array of tasks, each with an int id, an int count and a goal
	 * array whose entries carry awards, title, discription, an optional link (default -1) and a
	 * required int max. Each task goes into taskMap as soon as its id is read.
	 */
	private static GTask[] load(String fileName, byte type){
		String path = GRes.getTaskPath(fileName) + ".json";
		FileHandle fileHandle = GAssetManagerImpl.reolver.resolve(path);

		JsonValue jsonValue = new JsonReader().parse(fileHandle);

		int taskCount = jsonValue.size;
		GTask[] tasks = new GTask[taskCount];

		for(int i=0; i<taskCount; i++){
			JsonValue taskJson = jsonValue.get(i);

			GTask task = new GTask();
			task.type = type;
			tasks[i] = task;
			task.id = taskJson.getInt("id");
			taskMap.put(task.id, task);
			task.countMax = taskJson.getInt("count");

			JsonValue goalsJson = taskJson.get("goal");
			int goalCount = goalsJson.size;
			task.goals = new TaskGoal[goalCount];

			for(int j=0; j<goalCount; j++){
				TaskGoal goal = new TaskGoal();
				task.goals[j] = goal;

				JsonValue goalJson = goalsJson.get(j);

				goal.awards = goalJson.getString("awards");
				goal.title = goalJson.getString("title");
				goal.discription = goalJson.getString("discription");
				goal.link = goalJson.getInt("link", -1);
				goal.max = goalJson.getInt("max");
			}
		}

		return tasks;
	}
	
	/**
	 * One step of a task: index picks the active step, and max is that step's progress target.
	 */
	private static class TaskGoal{
		private String awards;
		private String discription;
		private String title;
		private int link;
		private int max;
	}
	
	public interface TaskCompleteListener{
		public void taskComplete(GTask task);
	}

	
}
