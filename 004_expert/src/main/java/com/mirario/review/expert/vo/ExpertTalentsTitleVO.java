/*
 * Holds one talent title held by an expert, adding the title text to the inherited expert and
 * title IDs. Equality and hashing are written by hand over only expertId, talentsTitleId and
 * talentsTitle, so other inherited fields do not decide whether two entries match or how they fall
 * in a hash set.
 */
package com.mirario.review.expert.vo;

import com.mirario.review.entity.expert.ExpertTalentsTitle;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * ExpertTalentsTitleVO对象
 *
 */
@ApiModel(value="ExpertPositionalTitleVO对象", description="ExpertPositionalTitleVO对象")
@Data
public class ExpertTalentsTitleVO extends ExpertTalentsTitle {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("人才称号")
    private String talentsTitle;

    /**
     * 比较专家ID、人才称号ID和人才称号
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ExpertTalentsTitleVO)) {
            return false;
        }
        ExpertTalentsTitleVO other = (ExpertTalentsTitleVO) o;
        Object thisExpertId = getExpertId();
        Object otherExpertId = other.getExpertId();
        // Compares the IDs without risking a null pointer: two nulls count as equal, and a null
        // against a value counts as different; the checks below follow the same pattern.
        if (thisExpertId == null ? otherExpertId != null : !thisExpertId.equals(otherExpertId)) {
            return false;
        }
        Object thisTalentsTitleId = getTalentsTitleId();
        Object otherTalentsTitleId = other.getTalentsTitleId();
        if (thisTalentsTitleId == null ? otherTalentsTitleId != null : !thisTalentsTitleId.equals(otherTalentsTitleId)) {
            return false;
        }
        Object thisTalentsTitle = getTalentsTitle();
        Object otherTalentsTitle = other.getTalentsTitle();
        if (thisTalentsTitle == null ? otherTalentsTitle != null : !thisTalentsTitle.equals(otherTalentsTitle)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike. Each step multiplies
        // by 59 and adds the field's hash, or 43 when the field is null. With all three null the
        // result is ((1*59+43)*59+43)*59+43 = 357642.
        int result = 1;
        Object expertId = getExpertId();
        result = result * 59 + (expertId == null ? 43 : expertId.hashCode());
        Object talentsTitleId = getTalentsTitleId();
        result = result * 59 + (talentsTitleId == null ? 43 : talentsTitleId.hashCode());
        Object title = getTalentsTitle();
        result = result * 59 + (title == null ? 43 : title.hashCode());
        return result;
    }

}
