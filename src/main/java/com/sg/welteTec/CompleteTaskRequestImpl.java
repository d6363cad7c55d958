/*
 * Completes one task for a player. It looks the task up by id, lets the task run its own
 * completion logic against a new event, and returns the strings that logic produces. A null result
 * from the task means it cannot be completed and is reported as such.
 */
package com.sg.welteTec;

import com.sg.netEngine.request.CompleteTaskRequest;
import com.sg.netEngine.request.HandleResult;
import com.sg.netEngine.request.RequestEvent;
import com.sg.netEngine.request.ResponseState;
import com.sg.jalriro.db.cache.SessionManager;
import com.sg.jalriro.db.cache.UserSession;
import com.sg.rallalin.Task;
import com.sg.rallalin.TaskManager;

/**
 * 完成任务
 */
public class CompleteTaskRequestImpl extends CompleteTaskRequest {

    @Override
    public HandleResult requestHandle(long userId, int taskId) {
        UserSession user = SessionManager.getSession(userId);

        if (user == null) {
            return error(ResponseState.USER_NOT_EXIST);
        }

        RequestUtil.logD("CompleteTaskRequestImpl.requestHandle() 任务id " + taskId);

        Task task = TaskManager.getTask(taskId);
        if (task == null) {
            return error(ResponseState.REQUEST_PARAMS_ERROR);
        }

        RequestEvent requestEvent = new RequestEvent(user);

        // The task writes into the same event that is passed to success, so anything it records
        // goes out with this response.
        String[] completeTask = task.completeTask(requestEvent);
        if (completeTask == null) {
            return error(ResponseState.CAN_NOT_COMPLETE);
        }
        requestEvent.addEventData("taskId", taskId);
        return success(requestEvent, completeTask);

    }
}
