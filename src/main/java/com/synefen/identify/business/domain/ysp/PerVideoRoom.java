/*
 * Holds one attendee's record for a meeting as a per_video_room row, with comVideoRoomId pointing
 * to the ComVideoRoom id. It stores join and leave times, stream, file and video path data, and a
 * host flag. Lombok and the MyBatis-Plus active-record base supply accessors and CRUD methods.
 */
package com.synefen.identify.business.domain.ysp;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.ToString;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 个人参会表
 */
@SuppressWarnings("serial")
@TableName(value = "per_video_room")
@Data
@ToString
public class PerVideoRoom extends Model<PerVideoRoom> {

    private static final long serialVersionUID = 1L;

    /**
     * A null id on insert is filled with a MyBatis-Plus generated distributed Long id.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long perVideoRoomId;
    /**
     * 企业会议id
     **/
    private Long comVideoRoomId;

    /**
     * 参会人id
     **/
    private String cid;
    /**
     * 视频平台参会人id
     **/
    private String useid;
    /**
     * 参会人参会类型 确定参加，未知
     **/
    private String attendExpoStatus;
    /**
     * 参会人进入时间
     **/
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;
    /**
     * 参会人离会时间
     **/
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;
    /**
     * 流id
     **/
    private String streamId;
    /**
     * 文件id
     **/
    private String fileId;
    /**
     * 视频地址
     **/
    private String videoPath;
    /**
     * 是否为主持人
     **/
    private int isSponsor;
    /**
     * 主办方的id
     **/
    private String personId;
    /**
     * 主办方域id
     **/
    private String domainId;
    /**
     * 创建时间
     **/
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createOn;
    /**
     * 更新时间
     **/
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateOn;


    /**
     * Gives the inherited active-record methods this row's key, perVideoRoomId.
     */
    @Override
    protected Serializable pkVal() {
        return this.perVideoRoomId;
    }
}
