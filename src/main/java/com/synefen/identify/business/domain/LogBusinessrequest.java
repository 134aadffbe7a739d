package com.synefen.identify.business.domain;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;

import java.io.Serializable;
import java.util.Date;

@TableName("log_businessrequest")
public class LogBusinessrequest extends Model<LogBusinessrequest> {
    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.ID_WORKER)
    private Long oid;
    private String requestMessage;
    private String responseMessage;
    private String businessType;
    private String requestStatus;
    private Date createOn;
    private Date updateOn;

    @Override
    protected Serializable pkVal() {
        return this.oid;
    }

    public Long getOid() {
        return this.oid;
    }

    public String getRequestMessage() {
        return this.requestMessage;
    }

    public String getResponseMessage() {
        return this.responseMessage;
    }

    public String getBusinessType() {
        return this.businessType;
    }

    public String getRequestStatus() {
        return this.requestStatus;
    }

    public Date getCreateOn() {
        return this.createOn;
    }

    public Date getUpdateOn() {
        return this.updateOn;
    }

    public void setOid(final Long oid) {
        this.oid = oid;
    }

    public void setRequestMessage(final String requestMessage) {
        this.requestMessage = requestMessage;
    }

    public void setResponseMessage(final String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setBusinessType(final String businessType) {
        this.businessType = businessType;
    }

    public void setRequestStatus(final String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setCreateOn(final Date createOn) {
        this.createOn = createOn;
    }

    public void setUpdateOn(final Date updateOn) {
        this.updateOn = updateOn;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LogBusinessrequest)) return false;
        final LogBusinessrequest other = (LogBusinessrequest) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$oid = this.getOid();
        final Object other$oid = other.getOid();
        if (this$oid == null ? other$oid != null : !this$oid.equals(other$oid)) return false;
        final Object this$requestMessage = this.getRequestMessage();
        final Object other$requestMessage = other.getRequestMessage();
        if (this$requestMessage == null ? other$requestMessage != null : !this$requestMessage.equals(other$requestMessage))
            return false;
        final Object this$responseMessage = this.getResponseMessage();
        final Object other$responseMessage = other.getResponseMessage();
        if (this$responseMessage == null ? other$responseMessage != null : !this$responseMessage.equals(other$responseMessage))
            return false;
        final Object this$businessType = this.getBusinessType();
        final Object other$businessType = other.getBusinessType();
        if (this$businessType == null ? other$businessType != null : !this$businessType.equals(other$businessType))
            return false;
        final Object this$requestStatus = this.getRequestStatus();
        final Object other$requestStatus = other.getRequestStatus();
        if (this$requestStatus == null ? other$requestStatus != null : !this$requestStatus.equals(other$requestStatus))
            return false;
        final Object this$createOn = this.getCreateOn();
        final Object other$createOn = other.getCreateOn();
        if (this$createOn == null ? other$createOn != null : !this$createOn.equals(other$createOn)) return false;
        final Object this$updateOn = this.getUpdateOn();
        final Object other$updateOn = other.getUpdateOn();
        if (this$updateOn == null ? other$updateOn != null : !this$updateOn.equals(other$updateOn)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof LogBusinessrequest;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $oid = this.getOid();
        result = result * PRIME + ($oid == null ? 43 : $oid.hashCode());
        final Object $requestMessage = this.getRequestMessage();
        result = result * PRIME + ($requestMessage == null ? 43 : $requestMessage.hashCode());
        final Object $responseMessage = this.getResponseMessage();
        result = result * PRIME + ($responseMessage == null ? 43 : $responseMessage.hashCode());
        final Object $businessType = this.getBusinessType();
        result = result * PRIME + ($businessType == null ? 43 : $businessType.hashCode());
        final Object $requestStatus = this.getRequestStatus();
        result = result * PRIME + ($requestStatus == null ? 43 : $requestStatus.hashCode());
        final Object $createOn = this.getCreateOn();
        result = result * PRIME + ($createOn == null ? 43 : $createOn.hashCode());
        final Object $updateOn = this.getUpdateOn();
        result = result * PRIME + ($updateOn == null ? 43 : $updateOn.hashCode());
        return result;
    }

    public String toString() {
        return "LogBusinessrequest(oid=" + this.getOid() + ", requestMessage=" + this.getRequestMessage() + ", responseMessage=" + this.getResponseMessage() + ", businessType=" + this.getBusinessType() + ", requestStatus=" + this.getRequestStatus() + ", createOn=" + this.getCreateOn() + ", updateOn=" + this.getUpdateOn() + ")";
    }
}
