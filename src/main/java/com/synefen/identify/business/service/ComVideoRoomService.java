/*
 * Service for video-room records: a paged listing, loading one room together with its participant
 * rows, inserting a room, and stamping a room's end time by room number. The class-level
 * @Transactional wraps each public method in a transaction. Loading reads from both mappers: first
 * the room by id, then the participant rows for that room id.
 */
package com.synefen.identify.business.service;

import com.baomidou.mybatisplus.plugins.pagination.PageHelper;
import com.synefen.identify.business.dao.ComVideoRoomMapper;
import com.synefen.identify.business.dao.PerVideoRoomMapper;
import com.synefen.identify.business.domain.ysp.ComVideoRoom;
import com.synefen.identify.util.PageInfoUtils;
import com.synefen.identify.util.Result;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ComVideoRoomService {
    @Resource
    private ComVideoRoomMapper comVideoRoomMapper;

    @Resource
    private PerVideoRoomMapper perVideoRoomMapper;

    public Result findComVideoRoomPage(ComVideoRoom comVideoRoom) {
        // Sets paging for the next query, so it has to come right before the mapper call it
        // applies to.
        PageHelper.startPage(comVideoRoom.getPageNumber(),comVideoRoom.getPageSize());
        List<Map<String, Object>> list = comVideoRoomMapper.findComVideoRoomPage(comVideoRoom);
        return Result.success("",new PageInfoUtils<>(list));
    }

    public Result getComVideoRoom(ComVideoRoom comVideoRoom) {
        if (comVideoRoom.getComVideoRoomId() == null) {
            return Result.fail("comVideoRoomId不能为空");
        }
        // The parameter is replaced by the stored record, so only the id is taken from the
        // request.
        comVideoRoom = comVideoRoomMapper.get(comVideoRoom.getComVideoRoomId());
        if (comVideoRoom == null) {
            return Result.fail("未找到调度记录信息");
        }
        List<Map<String, String>> pvr = perVideoRoomMapper.findPerVideoRoomByRoomId(comVideoRoom.getComVideoRoomId());

        // An empty participant list is a failure here, not a success with an empty list.
        if(pvr.size() == 0){
            return Result.fail("未找到参会人员信息");
        }

        comVideoRoom.setPList(pvr);

        return Result.success("",comVideoRoom);
    }

    public Result insertComVideoRoom(ComVideoRoom comVideoRoom){
        comVideoRoomMapper.insertComVideoRoom(comVideoRoom);
        // The success payload is the literal string "0".
        return Result.success("0");
    }

    public Result updateEndTime(ComVideoRoom comVideoRoom){
        if (StringUtils.isEmpty(comVideoRoom.getRoomNo())){
            return Result.fail("roomNo不能为空");
        }
        // Looks the room up by its room number. The end time written is the server's current time,
        // not a value from the request.
        comVideoRoom =  comVideoRoomMapper.getByRoomNo(comVideoRoom.getRoomNo());
        if (comVideoRoom == null){
            return Result.fail("房间不存在");
        }
        comVideoRoom.setEndTime(new Date());
        comVideoRoomMapper.updateEndTime(comVideoRoom);
        return Result.success("");
    }
}
