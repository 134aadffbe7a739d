/*
 * MyBatis mapper for per_video_room, which holds one row per participant of a com_video_room
 * session. The participant list casts the numeric and time columns to text with concat and puts
 * sponsors first. getPerVideoRoom applies only whichever of cid and useid is non-empty, so with
 * both empty it returns any one participant of the session. Attendance is stored as text and
 * counted where it equals '1'. Recording results are written afterwards by updateVideo.
 */
package com.synefen.identify.business.dao;

import com.synefen.identify.business.domain.ysp.PerVideoRoom;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface PerVideoRoomMapper {

    /**
     * 参会人员列表，各列均为字符串
     */
    @Select("select concat(per_video_room_id, '') as perVideoRoomId, concat(com_video_room_id, '') as comVideoRoomId, cid as cid,"
            + " useid as useid, attend_expo_status as attendExpoStatus, concat(start_time, '') as startTime,"
            + " concat(end_time, '') as endTime, stream_id as streamId, file_id as fileId, video_path as videoPath,"
            + " concat(is_sponsor, '') as isSponsor from per_video_room"
            + " where com_video_room_id = #{comVideoRoomId} order by is_sponsor desc, per_video_room_id")
    List<Map<String, String>> findPerVideoRoomByRoomId(Long comVideoRoomId);

    /**
     * 按参会人id或视频平台参会人id查找参会记录
     */
    @Select("<script>select * from per_video_room where com_video_room_id = #{comVideoRoomId}"
            + "<if test='cid != null and cid != \"\"'> and cid = #{cid}</if>"
            + "<if test='useid != null and useid != \"\"'> and useid = #{useid}</if> limit 1</script>")
    PerVideoRoom getPerVideoRoom(@Param("comVideoRoomId") Long comVideoRoomId, @Param("cid") String cid, @Param("useid") String useid);

    /**
     * Changes only the attendance status, matched by primary key; countAttend treats the text '1'
     * as attending.
     */
    @Update("update per_video_room set attend_expo_status = #{attendExpoStatus}, update_on = now() where per_video_room_id = #{perVideoRoomId}")
    int updateAttendExpoStatus(PerVideoRoom perVideoRoom);

    /**
     * A session with no matching rows gives 0.
     */
    @Select("select count(*) from per_video_room where com_video_room_id = #{comVideoRoomId} and attend_expo_status = '1'")
    int countAttend(Long comVideoRoomId);

    /**
     * The caller supplies the primary key and is_sponsor; stream, file, path and times are not set
     * here and are filled later by updateVideo.
     */
    @Insert("insert into per_video_room (per_video_room_id, com_video_room_id, cid, useid, attend_expo_status, is_sponsor, create_on, update_on)"
            + " values (#{perVideoRoomId}, #{comVideoRoomId}, #{cid}, #{useid}, #{attendExpoStatus}, #{isSponsor}, now(), now())")
    int insertPerVideoRoom(PerVideoRoom perVideoRoom);

    /**
     * 保存云端录制的流id、文件id、视频地址及起止时间
     */
    @Update("update per_video_room set stream_id = #{streamId}, file_id = #{fileId}, video_path = #{videoPath}, start_time = #{startTime},"
            + " end_time = #{endTime}, update_on = now() where per_video_room_id = #{perVideoRoomId}")
    int updateVideo(PerVideoRoom perVideoRoom);
}
