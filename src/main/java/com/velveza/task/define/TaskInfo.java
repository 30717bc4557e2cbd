package com.velveza.task.define;

/**
 * A download task as the task list shows it: its id, name, number of files, state and progress.
 */
public class TaskInfo {
	private String taskId, fileName, childCount, isComplete, isDownload, mTime, path, targetPath;
	private int progress;

	public void setTaskId(String taskId) { this.taskId = taskId; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public void setChildCount(String childCount) { this.childCount = childCount; }
	public void setIsComplete(String isComplete) { this.isComplete = isComplete; }
	public void setIsDownload(String isDownload) { this.isDownload = isDownload; }
	public void setMTime(String mTime) { this.mTime = mTime; }
	public void setPath(String path) { this.path = path; }
	public void setTargetPath(String targetPath) { this.targetPath = targetPath; }
	public void setProgress(int progress) { this.progress = progress; }
}
