/*
 * Bundles an expert's custom VO with a list of appraisee IDs, and is handed out as a clone from
 * PojoCloneableCache.
 */
package com.mirario.review.batch.pojo.param;

import com.mirario.review.batch.pojo.PojoBaseCloneable;
import com.mirario.review.batch.vo.ExpertCustomVO;

import java.util.List;

import lombok.Data;

@Data
public class ToSendRemindData extends PojoBaseCloneable  {

    private ExpertCustomVO expertCustomVO;
    private List<String> appraiseeIds;
}
