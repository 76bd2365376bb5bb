package com.mirario.review.batch.feign;

import com.mirario.review.batch.constant.ApiNameConstant;
import com.mirario.review.batch.vo.ReviewFirstSubjectVO;

import java.util.List;

import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;

/**
 * Feign client bound to the service registered as "mirario-review-batch"; failed calls fall back
 * to ISubjectClientFallback.
 */
@FeignClient(
		value = ApiNameConstant.APPLICATION_REVIEW_BATCH_NAME,
		fallback = ISubjectClientFallback.class
)
public interface ISubjectClient {

	String API_PREFIX = "/client";
	/**
	 * Resolves to "/client/review-batch/get-full-subject" and must match the server's mapping.
	 */
	String GET_FULL_SUBJECT = API_PREFIX + "/review-batch/get-full-subject";

	/**
	 * 获取整个学科分类数据（包含第一个学科、第二个学科、第三个学科）
	 */
	@GetMapping(GET_FULL_SUBJECT)
	R<List<ReviewFirstSubjectVO>> getFullSubject();
}
