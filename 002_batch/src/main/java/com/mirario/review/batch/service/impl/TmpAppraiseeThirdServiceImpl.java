/*
 * Exposes the inherited list() as selectAll for TmpAppraiseeThird rows.
 */
package com.mirario.review.batch.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.mirario.review.batch.mapper.TmpAppraiseeThirdMapper;
import com.mirario.review.batch.service.ITmpAppraiseeThirdService;
import com.mirario.review.entity.batch.TmpAppraiseeThird;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class TmpAppraiseeThirdServiceImpl extends ServiceImpl<TmpAppraiseeThirdMapper, TmpAppraiseeThird> implements ITmpAppraiseeThirdService {
    @Override
    public List<TmpAppraiseeThird> selectAll() {
        // No condition and no order are added, so callers get the rows in whatever order the
        // database returns.
        return list();
    }
}
