/*
 * Mutable holder for one recommended game's download data; DownloadButton reads its ids and URL
 * and rewrites status in place. status starts at 1, STATUS_PREPARE, and the defined status values
 * are 1, 2, 4, 5 and 6.
 */
package com.obtatec.gameservice.download;

public class DownloadInfo {
	
	/**
	 * 游戏Union Code
	 */
	public String gameId;
	
	/**
	 * APK名称
	 */
	public String apkName;
	
	/**
	 * 游戏名称
	 */
	public String gameName;
	
	/**
	 * APK包名
	 */
	public String packageName;
	
	/**
	 * 下载链接
	 */
	public String downloadUrl;
	
	
	/**
	 * 下载状态
	 */
	public int status = 1;
	
	
	/**
	 * 下载错误码
	 */
	public int errorCode = -1;
	
	/**
	 * 下载任务的Id
	 */
	public long taskId = -1;
	
	
	
	public DownloadInfo() {
		
	}
	

	/**
	 * 待下载
	 */
	public static final int STATUS_PREPARE = 1;
	

	
	/**
	 * Leaves status at PREPARE, and errorCode and taskId at -1.
	 */
	public DownloadInfo(String gameId, String apkName, String gameName, String packageName, String downloadUrl) {
		this.gameId = gameId;
		this.apkName = apkName;
		this.gameName = gameName;
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
	}


	/**
	 * 下载停止
	 */
	public static final int STATUS_DOWNLOAD_STOP = 4;


	/**
	 * 下载中
	 */
	public static final int STATUS_DOWNLOADING = 2;

	/**
	 * 下载完成
	 */
	public static final int STATUS_DOWNLOADED = 5;

	/**
	 * APK已安装
	 */
	public static final int STATUS_INSTALLED = 6;
}
