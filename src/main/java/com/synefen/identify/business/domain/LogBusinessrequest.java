/*
 * Maps one row of the log_businessrequest table as a MyBatis-Plus active-record entity: a request
 * message, its response, a business type, a request status and create and update timestamps.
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

@EqualsAndHashCode(callSuper = false)
@TableName("log_businessrequest")
@Data
public class LogBusinessrequest extends Model<LogBusinessrequest> {
    private static final long serialVersionUID = 1L;

    /**
     * ID_WORKER has MyBatis-Plus generate a numeric oid on insert when it is null.
     */
    @TableId(type = IdType.ID_WORKER)
    private Long oid;
    private String requestMessage;
    private String responseMessage;
    private String businessType;
    private String requestStatus;
    private Date createOn;
    private Date updateOn;

    /**
     * Gives Model the key its by-id calls use, so oid must be set before those calls.
     */
    @Override
    protected Serializable pkVal() {
        return this.oid;
    }
}
