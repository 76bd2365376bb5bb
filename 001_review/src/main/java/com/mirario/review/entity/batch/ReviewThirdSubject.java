/*
 * Maps one row of review_third_subject: a subject name tied by string id to a second-level
 * subject, one step below the second-level entity. Equality and hashing cover just these two
 * fields, null-safely and without calling the superclass.
 */
package com.mirario.review.entity.batch;

import com.baomidou.mybatisplus.annotation.TableName;
import com.mirario.review.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@TableName("review_third_subject")
@ApiModel(value="ReviewThirdSubject对象", description="ReviewThirdSubject对象")
public class ReviewThirdSubject extends BaseEntity {

    /**
     * Only a string link. The parent row is neither loaded nor validated by this class.
     */
    @ApiModelProperty(value="第二级学科ID")
    private String secondSubjectId;

    @ApiModelProperty(value="学科名称")
    private String subjectName;


    public String getSecondSubjectId() {
        return this.secondSubjectId;
    }

    public String getSubjectName() {
        return this.subjectName;
    }


    public void setSecondSubjectId(final String secondSubjectId) {
        this.secondSubjectId = secondSubjectId;
    }

    public void setSubjectName(final String subjectName) {
        this.subjectName = subjectName;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ReviewThirdSubject)) return false;
        final ReviewThirdSubject other = (ReviewThirdSubject) o;
        // Delegating to the other object's canEqual lets a subclass opt out of equality with this
        // type, keeping a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        // A pair matches when both are null or String.equals holds, so the comparison is
        // case-sensitive.
        final Object this$secondSubjectId = this.getSecondSubjectId();
        final Object other$secondSubjectId = other.getSecondSubjectId();
        if (this$secondSubjectId == null ? other$secondSubjectId != null : !this$secondSubjectId.equals(other$secondSubjectId))
            return false;
        final Object this$subjectName = this.getSubjectName();
        final Object other$subjectName = other.getSubjectName();
        if (this$subjectName == null ? other$subjectName != null : !this$subjectName.equals(other$subjectName))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ReviewThirdSubject;
    }

    @Override
    public int hashCode() {
        // If both fields are null the result is 6061. If only the name is null it is (59+h)*59+43,
        // where h is the id's String hash. Mutating either field changes the hash.
        final int PRIME = 59;
        int result = 1;
        final Object $secondSubjectId = this.getSecondSubjectId();
        result = result * PRIME + ($secondSubjectId == null ? 43 : $secondSubjectId.hashCode());
        final Object $subjectName = this.getSubjectName();
        result = result * PRIME + ($subjectName == null ? 43 : $subjectName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Inherited fields do not appear in this text.
        return "ReviewThirdSubject(secondSubjectId=" + this.getSecondSubjectId() + ", subjectName=" + this.getSubjectName() + ")";
    }
}
