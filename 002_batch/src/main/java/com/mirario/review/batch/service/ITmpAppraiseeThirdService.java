package com.mirario.review.batch.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.mirario.review.entity.batch.TmpAppraiseeThird;

import java.util.List;

/**
 * Service of the third-party appraisee staging table.
 */
public interface ITmpAppraiseeThirdService extends IService<TmpAppraiseeThird> {

    /**
     * Every staged row, without any filter.
     */
    List<TmpAppraiseeThird> selectAll();
}
