/*
 * Accepts task-progress entities whose task id is in a comma-separated list given at construction;
 * for example, "101,102" accepts ids 101 and 102.
 */
package com.sg.raltaVo.filter;

import com.sg.raltaVo.DataRefreshManager;
import com.sg.db.entity.UserTaskProgress;
import com.sg.db.util.EntityHandle;

public class TaskProgressFilter implements DataRefreshManager.DataFilter{
    private int[] taskIds;
    public TaskProgressFilter(String param) {
        String[] split = param.split(",");
        taskIds=new int[split.length];
        for(int i=0;i<split.length;i++){
            taskIds[i]=Integer.parseInt(split[i]);
        }
    }

    @Override
    public boolean accept(EntityHandle handle) {
        // The cast is unchecked; DataRefresh.accept calls the filter only after the entity's class
        // matches the configured one.
        UserTaskProgress utp=(UserTaskProgress) handle;
        for(int taskId:taskIds){
            if(utp.getTaskId()==taskId)return true;
        }
        return false;
    }

}
