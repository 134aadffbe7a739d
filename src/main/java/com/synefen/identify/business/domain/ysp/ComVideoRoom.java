/*
 * Holds one company video meeting as a MyBatis-Plus active-record row of table com_video_room,
 * with Lombok generating its accessors, equals, hashCode and toString. It stores the room number,
 * the start and end times, the yard fields and the list of attendees. It also carries paging
 * values that go along with it as query input. Inherited active-record calls find this row through
 * pkVal.
 */
package com.synefen.identify.business.domain.ysp;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.ToString;
import org.springframework.format.annotation.DateTimeFormat;

@SuppressWarnings("serial")
@TableName(value = "com_video_room")
@Data
@ToString
public class ComVideoRoom extends Model<ComVideoRoom> {

    private static final long serialVersionUID = 1L;

    /**
     * When the id is still null on insert, MyBatis-Plus fills it with a generated distributed Long
     * id.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long comVideoRoomId;
    /**
     * 企业id
     **/
    private String comId;
    /**
     * 会议号
     **/
    private String roomNo;
    /**
     * 开始时间
     **/
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;
    /**
     * 结束时间
     **/
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;
    /**
     * 场区管理员名称
     **/
    private String yardmanName;
    /**
     * 场区
     **/
    private String yardmanType;
    /**
     * 场区任务名称
     **/
    private String yardmanTaskName;
    /**
     * 场区任务详情
     **/
    private String yardmanTaskExplain;
    /**
     *
     * 参会人id列表
     * [
     * {"personId":"1"},
     * {"personId":"1"}
     * ]
     **/
    private List<Map<String, String>> pList;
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
     * 分页数量
     **/
    private Integer pageSize;
    /**
     * 页码
     **/
    private Integer pageNumber;

    @JsonIgnore
    public Integer getPageSize() {
        return pageSize;
    }

    @JsonIgnore
    public Integer getPageNumber() {
        return pageNumber;
    }


    /**
     * Active-record methods inherited from Model, such as updateById or deleteById, use this value
     * as the key. It stays null until an id is set or generated.
     */
    @Override
    protected Serializable pkVal() {
        return this.comVideoRoomId;
    }
}
