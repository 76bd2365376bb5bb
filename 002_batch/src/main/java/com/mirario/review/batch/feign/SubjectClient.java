/*
 * Exposes the full subject list from the review batch service over HTTP for callers of
 * ISubjectClient, wrapped in the platform's R result.
 */
package com.mirario.review.batch.feign;

import com.mirario.review.batch.service.IReviewFirstSubjectService;
import com.mirario.review.batch.vo.ReviewFirstSubjectVO;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@ApiIgnore
@RestController
@AllArgsConstructor
public class SubjectClient implements ISubjectClient {

	private IReviewFirstSubjectService reviewFirstSubjectService;

	@Override
	@GetMapping("/client/review-batch/get-full-subject")
	public R<List<ReviewFirstSubjectVO>> getFullSubject() {
		// The list from selectFullSubject is returned as is, with no filtering or paging.
		List<ReviewFirstSubjectVO> list = reviewFirstSubjectService.selectFullSubject();
		return R.data(list);
	}
}
