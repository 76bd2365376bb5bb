/*
 * Maps one row of review_second_subject: a subject name plus the string id of its parent
 * first-level subject. equals and hashCode compare both fields null-safely and leave out inherited
 * state. Two instances with the same parent id and name are therefore equal whatever else they
 * carry.
 */
package com.mirario.review.entity.batch;

import com.baomidou.mybatisplus.annotation.TableName;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@TableName("review_second_subject")
@ApiModel(value="ReviewSecondSubject对象", description="ReviewSecondSubject对象")
public class ReviewSecondSubject extends BaseEntity {

    /**
     * Stored as a plain string. Nothing here checks that a first-level subject with this id exists
     * or loads it.
     */
    @ApiModelProperty(value="第一级学科ID")
    private String firstSubjectId;

    @ApiModelProperty(value="学科名称")
    private String subjectName;


    public String getFirstSubjectId() {
        return this.firstSubjectId;
    }

    public String getSubjectName() {
        return this.subjectName;
    }


    public void setFirstSubjectId(final String firstSubjectId) {
        this.firstSubjectId = firstSubjectId;
    }

    public void setSubjectName(final String subjectName) {
        this.subjectName = subjectName;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ReviewSecondSubject)) return false;
        final ReviewSecondSubject other = (ReviewSecondSubject) o;
        // The other side's canEqual must accept this object, which keeps equality symmetric when a
        // subclass narrows canEqual.
        if (!other.canEqual(this)) return false;
        // Fields are compared in declaration order and the first mismatch returns false. Two nulls
        // count as a match.
        final Object this$firstSubjectId = this.getFirstSubjectId();
        final Object other$firstSubjectId = other.getFirstSubjectId();
        if (this$firstSubjectId == null ? other$firstSubjectId != null : !this$firstSubjectId.equals(other$firstSubjectId))
            return false;
        final Object this$subjectName = this.getSubjectName();
        final Object other$subjectName = other.getSubjectName();
        if (this$subjectName == null ? other$subjectName != null : !this$subjectName.equals(other$subjectName))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ReviewSecondSubject;
    }

    @Override
    public int hashCode() {
        // With both fields null the result is (1*59+43)*59+43 = 6061. A non-null string
        // contributes its String.hashCode in place of the 43.
        final int PRIME = 59;
        int result = 1;
        final Object $firstSubjectId = this.getFirstSubjectId();
        result = result * PRIME + ($firstSubjectId == null ? 43 : $firstSubjectId.hashCode());
        final Object $subjectName = this.getSubjectName();
        result = result * PRIME + ($subjectName == null ? 43 : $subjectName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints only the two declared fields, so nothing inherited shows up in logs built from
        // it.
        return "ReviewSecondSubject(firstSubjectId=" + this.getFirstSubjectId() + ", subjectName=" + this.getSubjectName() + ")";
    }
}
