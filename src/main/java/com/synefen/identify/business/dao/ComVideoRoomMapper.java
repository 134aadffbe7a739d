/*
 * MyBatis mapper for com_video_room, where each row is an enterprise dispatch session held in a
 * numbered room. It lists an enterprise's sessions newest first with an optional fuzzy task-name
 * filter, looks a session up by id or by room number, inserts a session and closes one by setting
 * its end time. Row ids come from the caller.
 */
package com.synefen.identify.business.dao;

import com.synefen.identify.business.domain.ysp.ComVideoRoom;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface ComVideoRoomMapper {

    /**
     * Aliases the snake_case columns to camelCase keys, so the page query's maps use the entity's
     * field names.
     */
    String COLUMNS = "com_video_room_id as comVideoRoomId, com_id as comId, room_no as roomNo, start_time as startTime,"
            + " end_time as endTime, yardman_name as yardmanName, yardman_type as yardmanType,"
            + " yardman_task_name as yardmanTaskName, yardman_task_explain as yardmanTaskExplain";

    /**
     * 企业调度记录，按开始时间倒序
     */
    @Select("<script>select " + COLUMNS + " from com_video_room where com_id = #{comId}"
            + "<if test='yardmanTaskName != null and yardmanTaskName != \"\"'> and yardman_task_name like concat('%', #{yardmanTaskName}, '%')</if>"
            + " order by start_time desc, com_video_room_id desc</script>")
    List<Map<String, Object>> findComVideoRoomPage(ComVideoRoom comVideoRoom);

    /**
     * Returns null when no row has this id.
     */
    @Select("select * from com_video_room where com_video_room_id = #{comVideoRoomId}")
    ComVideoRoom get(Long comVideoRoomId);

    /**
     * A room number can recur across sessions, so this takes the one with the latest start_time,
     * or null if there is none.
     */
    @Select("select * from com_video_room where room_no = #{roomNo} order by start_time desc limit 1")
    ComVideoRoom getByRoomNo(String roomNo);

    /**
     * create_on and update_on come from MySQL now(), not from the object.
     */
    @Insert("insert into com_video_room (com_video_room_id, com_id, room_no, start_time, end_time, yardman_name, yardman_type,"
            + " yardman_task_name, yardman_task_explain, create_on, update_on) values (#{comVideoRoomId}, #{comId}, #{roomNo},"
            + " #{startTime}, #{endTime}, #{yardmanName}, #{yardmanType}, #{yardmanTaskName}, #{yardmanTaskExplain}, now(), now())")
    int insertComVideoRoom(ComVideoRoom comVideoRoom);

    /**
     * Only end_time and update_on change; the count is 0 for an unknown id.
     */
    @Update("update com_video_room set end_time = #{endTime}, update_on = now() where com_video_room_id = #{comVideoRoomId}")
    int updateEndTime(ComVideoRoom comVideoRoom);
}
