/*
 * Maps rows of the app_version table to a MyBatis-Plus active-record entity that carries release
 * metadata for Android and iOS clients. Lombok generates the accessors. Because callSuper is
 * false, equals and hashCode use only the fields declared here.
 */
package com.synefen.identify.business.domain;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

/**
 * App版本
 */
@EqualsAndHashCode(callSuper = false)
@TableName("app_version")
@Data
public class AppVersion extends Model<AppVersion> {

    private static final long serialVersionUID = 1L;
	/**
	 * With ID_WORKER, MyBatis-Plus assigns a generated distributed id on insert when oid is null.
	 */
	@TableId(type = IdType.ID_WORKER)
	private Long oid;

	/**
	 * 版本号
	 */
	private String version;
	/**
	 * 安卓版本名称
	 */
	private String androidVerName;
	/**
	 * 苹果版本名称
	 */
	private String iOSVerName;
	/**
	 * APK文件大小
	 */
	private String apkSize;
	/**
	 * 是否支持热更新
	 */
	private String isWgt;
	/**
	 * wgt文件下载URL
	 */
	private String appWgtURL;
	/**
	 * apk文件下载URL
	 */
	private String apkWebURL;
	/**
	 * 苹果跳转链接
	 */
	private String iOSLinkURL;
	/**
	 * 创建日期
	 */
	private Date createOn;
	/**
	 * 更新日期
	 */
	private Date updateOn;


	@Override
	protected Serializable pkVal() {
		// Active-record calls keyed by id, such as updateById or deleteById, find the row by this
		// value.
		return this.oid;
	}
}
