/*
 * Request reporting a completed task by task id, task type and activity type, all strings.
 */
package com.dravetix.xiche.business.violation.entity.req;

import com.dravetix.xiche.base.javabean.HttpReqHeader;

public class TaskCompleteReq extends HttpReqHeader {
    private String taskId;
    private String taskType;
    private String activityType;

    /**
     * Leaves every field null.
     */
    public TaskCompleteReq() {
    }

    public String getActivityType() {
        return activityType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /**
     * The argument order is (taskId, activityType, taskType), which differs from the field order.
     * Swapping the last two still compiles because both are Strings.
     */
    public TaskCompleteReq(String taskId, String activityType, String taskType) {
        this.taskId = taskId;
        this.taskType = taskType;
        this.activityType = activityType;
    }
}
