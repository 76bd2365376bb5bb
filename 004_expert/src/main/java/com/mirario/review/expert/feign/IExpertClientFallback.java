/*
 * Fallback for IExpertClient. Each method ignores its argument and returns a failed R saying data
 * retrieval failed, so callers must check success before reading the data.
 */
package com.mirario.review.expert.feign;

import com.mirario.review.expert.vo.ExpertVO;

import java.util.List;

import org.springblade.core.tool.api.R;
import org.springframework.stereotype.Component;

/**
 * @desc: 远程调用失败处理
 */
@Component
public class IExpertClientFallback implements IExpertClient {

    @Override
    public R<ExpertVO> getById(String id) {
        return R.fail("获取数据失败");
    }

    @Override
    public R<List<ExpertVO>> getList(ExpertVO expertVO) {
        return R.fail("获取数据失败");
    }

}
