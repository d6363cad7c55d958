package com.sg.ixneRix.taskGoalImpl;

import com.sg.db.util.EntityHandle;
import com.sg.db.util.MapperManager;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.Session;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.TaskGoal;
import com.sg.rallalin.TaskProgress;

/**
 * 
 * 实体指定值任务,如 :等级达到100级
 * 
 * @catalog 任务系统
 */
public class PropertyValueGoal implements TaskGoal{

	
	private Class<? extends EntityHandle> entityClass;
	
	
	private String columnName;
	
	private int value;

	
	/**
	 * 实体指定值任务
	 * @param tableName
	 * @param columnName 实体字段名
	 * @param value 指定值
	 */
	public PropertyValueGoal(String tableName,String columnName,int value){
		// The table name is resolved to an entity class once, at construction, not per event.
		this.entityClass = MapperManager.getMapperAsTable(tableName).getEntityClass();
		this.columnName = columnName;
		this.value = value;
	}
	
	
	@Override
	public void taskNotify(RequestEvent event, TaskProgress taskProgress) {
		UserSession session = ((UserSession)event.getSession());
		// Reads the current entity of that class from the user's session on every event.
		EntityHandle entity = (EntityHandle) session.getEntity(entityClass);
		// Once the property meets the target, progress stays 1 even if the value later drops.
		if (((Number) entity.getProperty(columnName)).intValue() >= value) {
			taskProgress.setProgress(event.getSession(), 1);
		}
		
	}
	
	@Override
    public boolean isCompleted(Session session, TaskProgress progress) {
		// Exactly 1 means the threshold has been reached at least once.
		return progress.getProgress(session) == 1; 
    }


	@Override
    public void reset(Session session) {
	    
    }

	

}
