/*
 * Pairs a question option with a counted number, and is handed out as a clone from
 * PojoCloneableCache.
 */
package com.mirario.review.batch.pojo.param;

import com.mirario.review.batch.pojo.PojoBaseCloneable;
import com.mirario.review.entity.questionnaire.QuestionOption;

import lombok.Data;

@Data
public class QuestionOptionStatic extends PojoBaseCloneable {

    // 问题选项及其统计人数
    private QuestionOption questionOption;
    private int count;
}
