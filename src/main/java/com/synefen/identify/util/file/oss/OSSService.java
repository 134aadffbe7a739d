package com.synefen.identify.util.file.oss;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.ObjectMetadata;

import java.io.File;
import java.io.InputStream;

/**
 * Object storage operations addressed by object key. getClient exposes the underlying Aliyun
 * OSSClient for calls this interface does not wrap. get is overloaded: with a local path it
 * returns the downloaded File, without one it returns an OSSResultObject.
 */
public interface OSSService {

	public OSSClient getClient();

	public String getServer();

	/**
	 * 创建目录
	 * 
	 * @param key
	 */
	public void createDirectory(String key);
	
	/**
	 * 创建目录
	 * 
	 * @param key
	 */
	public OSSResultInfo createDirectory(String key, ObjectMetadata metaData);

	/**
	 * 删除目录
	 * 
	 * @param key
	 */
	public boolean deleteDirectory(String key);
	
	/**
	 * 删除文件
	 * 
	 * @param key
	 */
	public boolean deleteFile(String key);
	
	/**
	 * 判断目录是否存在
	 * 
	 * @param key
	 */
	public boolean isExitsDirectory(String key);
	
	/**
	 * 判断目录或文件是否存在
	 * 
	 * @param key
	 */
	public boolean isExitsFile(String key);
	
	/**
	 * 上传文件
	 * 
	 * @param key
	 */
	public void put(String key, InputStream input);
	
	
	/**
	 * 下载文件
	 * 
	 * @param key
	 */
	public File get(String key, String localPath);
	
	/**
	 * 获取单个文件内容
	 * 
	 * @param key
	 */
	public OSSResultObject get(String key);
	

	/**
	 * 获取当前文件额外的元数据内容
	 * 
	 * @param key
	 */
	public ObjectMetadata getFileMetadata(String key);
	

	public String getBucketUrl();
	
	/**
	 * 文件拷贝
	 * 
	 * @param sourceKey
	 * @param targetKey
	 */
	public void copy(String sourceKey,String targetKey);
	
	/**
	 * 文件拷贝
	 * 
	 * @param sourceKey
	 * @param targetKey
	 */
	public void copy(String sourceKey,String targetKey, ObjectMetadata metaData);
	
	/**
	 * 上传文件并附带Meta数据信息
	 * 
	 * @param key
	 */
	public void upMeta(String key, ObjectMetadata metaData);
}
