/*
 * Wraps a list of expert review results for output.
 */
package com.mirario.review.expert.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ReviewResultVO对象
 *
 */
@ApiModel(value="ReviewResultVO对象", description="ReviewResultVO对象")
@Data
public class ReviewResultVO implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private List<ExpertReviewedResultVO> reviewedResults;
    /**
     * Creates the list on first access, so callers never get null. An empty list is still left out
     * of JSON by NON_EMPTY.
     */
    public List<ExpertReviewedResultVO> getReviewedResults() {
        if(reviewedResults == null) {
            reviewedResults = new ArrayList<>();
        }
        return reviewedResults;
    }

}
