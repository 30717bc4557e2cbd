package com.velveza.task.define;

/**
 * The download broadcast: its action, and the extras of an error report.
 */
public class TaskDefine {
	public static final String DOWNLOAD_HELPER = "com.velveza.task.DOWNLOAD_HELPER";
	public static final String ACTION = "action";
	public static final String DOWNLOAD_ERROR = "download_error";
	public static final String ERROR_MESSAGE = "error_message";
	public static final String FILE_NAME = "file_name";
}
