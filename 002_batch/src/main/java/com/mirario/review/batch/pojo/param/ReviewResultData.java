package com.mirario.review.batch.pojo.param;

import com.mirario.review.batch.pojo.PojoBaseCloneable;
import com.mirario.review.batch.vo.QuestionVO;

import java.util.LinkedHashMap;

import lombok.Data;

import org.springblade.system.entity.DictBiz;

/**
 * Prototype type holding one question's column data in the review-result export: option counts
 * for choice questions, the joined answers for text questions.
 */
@Data
public class ReviewResultData extends PojoBaseCloneable {

    /**
     * A clone shares this question, the type and the option map with its prototype, so changing
     * the map through a clone also changes the prototype's.
     */
    private QuestionVO question;

    private DictBiz questionType;

    /**
     * Keyed by option id, in option order.
     */
    private LinkedHashMap<String, QuestionOptionStatic> questionOptionStatics;

    /**
     * Starts empty, not null, because answers are appended to it.
     */
    private String result = "";
}
