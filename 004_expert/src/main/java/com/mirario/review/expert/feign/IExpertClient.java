/*
 * Feign client that calls the service registered under APPLICATION_EXPERT_NAME with HTTP GET. It
 * fetches one expert by id, or a list filtered by an ExpertVO whose fields are sent as query
 * parameters through @SpringQueryMap. IExpertClientFallback is named as the fallback
 * implementation.
 */
package com.mirario.review.expert.feign;

import com.mirario.review.expert.vo.ExpertVO;

import java.util.List;

import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

import static com.mirario.review.expert.constant.CommonConstant.APPLICATION_EXPERT_NAME;

/**
 * @desc: 专家服务暴露接口
 */
@FeignClient(
        value = APPLICATION_EXPERT_NAME,
        fallback = IExpertClientFallback.class
)
public interface IExpertClient {

    /**
     * Every path is built on this prefix, and the serving controller must map the same full
     * strings; for example, GET_BY_ID resolves to "/client/review-expert/get-by-id".
     */
    String API_PREFIX = "/client";

    String GET_BY_ID = API_PREFIX + "/review-expert/get-by-id";

    String GET_LIST = API_PREFIX + "/review-expert/get-list";

    /**
     * 根据id获取专家信息
     */
    @GetMapping(GET_BY_ID)
    R<ExpertVO> getById(@RequestParam(value = "id") String id);

    /**
     * 根据条件获取专家信息列表
     */
    @GetMapping(GET_LIST)
    R<List<ExpertVO>> getList(@SpringQueryMap ExpertVO expertVO);

}
