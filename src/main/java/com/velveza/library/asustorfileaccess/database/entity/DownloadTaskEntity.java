package com.velveza.library.asustorfileaccess.database.entity;

/**
 * A download from the NAS to the device, one row of table_download with uId as key. Every other
 * column is text, the status among them ("wait", "pause", "success", ...).
 */
public class DownloadTaskEntity {
    public long uId;
    public String serverName;
    public String hostId;
    public String account;
    public String path;
    public String targetPath;
    public String fileName;
    public String fileType;
    public String fileInfo;
    public String fileSize;
    public String fileModifyTime;
    public String downloadLength;
    public String errorCode;
    public String status;
    public String cloudType;
    public String accessTime;
    public String overwrite;

    /** Not columns: where the finished file was entered (its MediaStore Uri or its path) and its name. */
    public String contentPath;
    public String savedName;

    /** The row key, uId. */
    public long getId() {
        return uId;
    }
}
