/*
 * Maps rows of ly_trajectory_terminal, one terminal in a trajectory circle, to a MyBatis-Plus
 * active-record entity. Its lyTrajectoryId field has the same name and type as the key that
 * LYTrajectory's pkVal returns.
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
 * 飞行轨迹圈子终端
 */
@EqualsAndHashCode(callSuper = false)
@TableName("ly_trajectory_terminal")
@Data
public class LYTrajectoryTerminal extends Model<LYTrajectoryTerminal> {

    private static final long serialVersionUID = 1L;

	/**
	 * 飞行轨迹圈子终端id
	 */
	@TableId(type = IdType.ID_WORKER)
	private Long lyTrajectoryTerminalId;

	/**
	 * 飞行轨迹圈子id
	 */
	private Long lyTrajectoryId;
	/**
	 * 关联的社区群组的账号
	 */
	private String userid;
	/**
	 * 终端唯一id
	 */
	private String tid;
	/**
	 * 创建时间
	 */
	private Date createOn;


	@Override
	protected Serializable pkVal() {
		// lyTrajectoryTerminalId is generated on insert when it is null, and id-based
		// active-record calls use it to find this row.
		return this.lyTrajectoryTerminalId;
	}
}
