/*
 * Holds one row of the review_remind_type table as a mutable bean: a numeric reminder code, its
 * display name and a default-selected flag. equals, hashCode and toString are value-based over
 * exactly these three fields. Inherited state takes no part in any of them.
 */
package com.mirario.review.entity.batch;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.mirario.review.config.ReviewNullJsonSerializer;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@TableName("review_remind_type")
@ApiModel(value="ReviewRemindType对象", description="ReviewRemindType对象")
public class ReviewRemindType extends BaseEntity {

    /**
     * Any Integer is accepted here. The code list in the annotation text is not checked anywhere
     * in this class.
     */
    @ApiModelProperty(value = "提醒方式代码（1：邮件；2：短信；3：微信）")
    private Integer remindCode;

    @ApiModelProperty(value="提醒方式名称（对remindcode的描述）")
    private String remindName;

    /**
     * Jackson writes a non-null value as a JSON string through ToStringSerializer, so 1 goes out
     * as "1". A null value is handed to ReviewNullJsonSerializer instead.
     */
    @ApiModelProperty(value="是否默认选中（0：否，1：默认选中）")
    @JsonSerialize(using= ToStringSerializer.class, nullsUsing= ReviewNullJsonSerializer.class)
    private Integer isDefaultChoose;


    public Integer getRemindCode() {
        return this.remindCode;
    }

    public String getRemindName() {
        return this.remindName;
    }

    public Integer getIsDefaultChoose() {
        return this.isDefaultChoose;
    }


    public void setRemindCode(final Integer remindCode) {
        this.remindCode = remindCode;
    }

    public void setRemindName(final String remindName) {
        this.remindName = remindName;
    }

    public void setIsDefaultChoose(final Integer isDefaultChoose) {
        this.isDefaultChoose = isDefaultChoose;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // The instanceof test also rejects null, so equals(null) returns false before any cast
        // runs.
        if (!(o instanceof ReviewRemindType)) return false;
        final ReviewRemindType other = (ReviewRemindType) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that narrows
        // canEqual refuses a plain ReviewRemindType, and the check then fails from both sides.
        if (!other.canEqual(this)) return false;
        // A field pair matches when both are null or equals holds. super.equals is never called,
        // so objects that differ only in inherited fields compare equal.
        final Object this$remindCode = this.getRemindCode();
        final Object other$remindCode = other.getRemindCode();
        if (this$remindCode == null ? other$remindCode != null : !this$remindCode.equals(other$remindCode))
            return false;
        final Object this$remindName = this.getRemindName();
        final Object other$remindName = other.getRemindName();
        if (this$remindName == null ? other$remindName != null : !this$remindName.equals(other$remindName))
            return false;
        final Object this$isDefaultChoose = this.getIsDefaultChoose();
        final Object other$isDefaultChoose = other.getIsDefaultChoose();
        if (this$isDefaultChoose == null ? other$isDefaultChoose != null : !this$isDefaultChoose.equals(other$isDefaultChoose))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ReviewRemindType;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds each field as result*59 plus its hash, where a null adds 43. For
        // example, remindCode 1, a null name and isDefaultChoose 0 give (60*59+43)*59+0 = 211397.
        // Every field has a setter, so changing one after the object is put in a hash set or map
        // makes it unfindable there.
        final int PRIME = 59;
        int result = 1;
        final Object $remindCode = this.getRemindCode();
        result = result * PRIME + ($remindCode == null ? 43 : $remindCode.hashCode());
        final Object $remindName = this.getRemindName();
        result = result * PRIME + ($remindName == null ? 43 : $remindName.hashCode());
        final Object $isDefaultChoose = this.getIsDefaultChoose();
        result = result * PRIME + ($isDefaultChoose == null ? 43 : $isDefaultChoose.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ReviewRemindType(remindCode=" + this.getRemindCode() + ", remindName=" + this.getRemindName() + ", isDefaultChoose=" + this.getIsDefaultChoose() + ")";
    }
}
