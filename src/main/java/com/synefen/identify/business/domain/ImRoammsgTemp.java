/*
 * Maps rows of the im_roammsg_temp table to a MyBatis-Plus active-record entity with
 * Lombok-generated accessors. Each row is a roaming IM message record between a sender account and
 * a receiver account.
 */
package com.synefen.identify.business.domain;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * im 漫游消息记录表
 */
@EqualsAndHashCode(callSuper = false)
@TableName("im_roammsg_temp")
@Data
public class ImRoammsgTemp extends Model<ImRoammsgTemp> {

    private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.ID_WORKER)
	private Long oid;

	/**
	 * 发送者userid
	 */
	private String fromAccount;
	/**
	 * 接收者userid
	 */
	private String toAccount;
	/**
	 * 消息文本汇总
	 */
	private String textMsg;
	/**
	 * 消息内容
	 */
	private String content;
	/**
	 * im 漫游消息记录最后和ack的编号
	 */
	private Integer pcNo;


	@Override
	protected Serializable pkVal() {
		// Returns oid, which MyBatis-Plus fills with a generated distributed id on insert when it
		// is null, so id-based active-record calls act on this row.
		return this.oid;
	}
}
