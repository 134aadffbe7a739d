package com.synefen.identify.business.domain;

import com.baomidou.mybatisplus.activerecord.Model;
import com.baomidou.mybatisplus.annotations.TableId;
import com.baomidou.mybatisplus.annotations.TableName;
import com.baomidou.mybatisplus.enums.IdType;

import java.io.Serializable;
import java.util.Date;

@TableName("sys_config")
public class SysConfig extends Model<SysConfig> {
    private static final long serialVersionUID = 1L;

    @TableId(type = IdType.ID_WORKER)
    private Long oid;
    private String sysKey;
    private String sysValue;
    private String description;
    private Date createOn;
    private Date updateOn;

    @Override
    protected Serializable pkVal() {
        return this.oid;
    }

    public Long getOid() {
        return this.oid;
    }

    public String getSysKey() {
        return this.sysKey;
    }

    public String getSysValue() {
        return this.sysValue;
    }

    public String getDescription() {
        return this.description;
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

    public void setSysKey(final String sysKey) {
        this.sysKey = sysKey;
    }

    public void setSysValue(final String sysValue) {
        this.sysValue = sysValue;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setCreateOn(final Date createOn) {
        this.createOn = createOn;
    }

    public void setUpdateOn(final Date updateOn) {
        this.updateOn = updateOn;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SysConfig)) return false;
        final SysConfig other = (SysConfig) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$oid = this.getOid();
        final Object other$oid = other.getOid();
        if (this$oid == null ? other$oid != null : !this$oid.equals(other$oid)) return false;
        final Object this$sysKey = this.getSysKey();
        final Object other$sysKey = other.getSysKey();
        if (this$sysKey == null ? other$sysKey != null : !this$sysKey.equals(other$sysKey)) return false;
        final Object this$sysValue = this.getSysValue();
        final Object other$sysValue = other.getSysValue();
        if (this$sysValue == null ? other$sysValue != null : !this$sysValue.equals(other$sysValue)) return false;
        final Object this$description = this.getDescription();
        final Object other$description = other.getDescription();
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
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
        return other instanceof SysConfig;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $oid = this.getOid();
        result = result * PRIME + ($oid == null ? 43 : $oid.hashCode());
        final Object $sysKey = this.getSysKey();
        result = result * PRIME + ($sysKey == null ? 43 : $sysKey.hashCode());
        final Object $sysValue = this.getSysValue();
        result = result * PRIME + ($sysValue == null ? 43 : $sysValue.hashCode());
        final Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        final Object $createOn = this.getCreateOn();
        result = result * PRIME + ($createOn == null ? 43 : $createOn.hashCode());
        final Object $updateOn = this.getUpdateOn();
        result = result * PRIME + ($updateOn == null ? 43 : $updateOn.hashCode());
        return result;
    }

    public String toString() {
        return "SysConfig(oid=" + this.getOid() + ", sysKey=" + this.getSysKey() + ", sysValue=" + this.getSysValue() + ", description=" + this.getDescription() + ", createOn=" + this.getCreateOn() + ", updateOn=" + this.getUpdateOn() + ")";
    }
}
