/*
 * Extends the expert record with text fields for source, nation, three subject levels, province,
 * title and degrees, plus review and refusal counts, the expert's talent titles, and helper values
 * for keyword queries, Excel export and template import. Equality and hashing also include the
 * inherited expert fields.
 */
package com.mirario.review.expert.vo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.mirario.review.entity.expert.Expert;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpertVO对象
 *
 */
@ApiModel(value="ExpertVO对象", description="ExpertVO对象")
@Data
@EqualsAndHashCode(callSuper = true)
public class ExpertVO extends Expert {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("专家来源")
    private String source;

    @ApiModelProperty("民族")
    private String nation;


    @ApiModelProperty("一级学科")
    private String firstSubject;

    @ApiModelProperty("二级学科")
    private String secondSubject;

    @ApiModelProperty("三级学科")
    private String thirdSubject;

    @ApiModelProperty("省份")
    private String province;

    @ApiModelProperty("职称")
    private String positionalTitle;

    @ApiModelProperty("最高学历")
    private String degree;


    @ApiModelProperty("最高学位")
    private String academicDegree;


    @ApiModelProperty("拒绝人次")
    private Integer refusePerson;

    @ApiModelProperty("评审人次")
    private Integer reviewPerson;

    @ApiModelProperty("其他信息")
    private String other;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private List<ExpertTalentsTitleVO> talentsTitles;

    /**
     * Replaces the generated getter so callers always get a list they can add to, created empty on
     * first access. Because of NON_EMPTY, an expert with no talent titles leaves the field out of
     * JSON instead of sending an empty array.
     */
    public List<ExpertTalentsTitleVO> getTalentsTitles() {
        if(talentsTitles == null) {
            talentsTitles = new ArrayList<>();
        }
        return talentsTitles;
    }

    @ApiModelProperty(value = "关键字-查询条件")
    private String keywords;

    @ApiModelProperty(value = "主键ID集合，用于导出Excel时使用")
    private String ids;

    @ApiModelProperty(hidden = true, value = "人才称号，用于存储导入时将模板里的人才称号")
    private String talentsTitlesValue;
}
