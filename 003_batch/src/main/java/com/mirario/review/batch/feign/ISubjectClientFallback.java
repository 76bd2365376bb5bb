/*
 * Feign fallback for ISubjectClient: when the remote subject-tree call fails, callers get a failed
 * R instead of an exception.
 */
package com.mirario.review.batch.feign;

import com.mirario.review.batch.vo.ReviewFirstSubjectVO;

import java.util.List;

import org.springblade.core.tool.api.R;
import org.springframework.stereotype.Component;

@Component
public class ISubjectClientFallback implements ISubjectClient {

	@Override
	public R<List<ReviewFirstSubjectVO>> getFullSubject() {
		return R.fail("获取数据失败");
	}
}
