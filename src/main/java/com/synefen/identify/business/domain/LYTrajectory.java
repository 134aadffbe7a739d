/*
 * Maps rows of the ly_trajectory table, a flight trajectory circle, to a MyBatis-Plus
 * active-record entity. The fields maxTerminalNum, isFull and seq are primitive ints, so on a new
 * object they read as zero, not null. Lombok's equals and hashCode ignore superclass state.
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
 * 飞行轨迹圈子
 */
@EqualsAndHashCode(callSuper = false)
@TableName("ly_trajectory")
@Data
public class LYTrajectory extends Model<LYTrajectory> {

    private static final long serialVersionUID = 1L;

	/**
	 * 飞行轨迹圈子id
	 */
	@TableId(type = IdType.ID_WORKER)
	private Long lyTrajectoryId;

	/**
	 * 圈子key
	 */
	private String tKey;
	/**
	 * 航班号
	 */
	private String serviceId;
	/**
	 * 圈子名称
	 */
	private String name;
	/**
	 * 省份
	 */
	private String province;
	/**
	 * 圈子内的最大终端数量
	 */
	private int maxTerminalNum;
	/**
	 * 当前圈子是否已满
	 */
	private int isFull;
	/**
	 * 圈子账号序号
	 */
	private int seq;
	/**
	 * 创建时间
	 */
	private Date createOn;
	/**
	 * 更新时间
	 */
	private Date updateOn;


	@Override
	protected Serializable pkVal() {
		// lyTrajectoryId is generated on insert when it is null, and it is the key that id-based
		// active-record operations use.
		return this.lyTrajectoryId;
	}
}
