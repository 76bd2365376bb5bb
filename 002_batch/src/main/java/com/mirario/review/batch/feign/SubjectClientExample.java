/*
 * Starts a Spring context with no web server and only the auto-configurations listed on the class.
 * These are enough to build the ISubjectClient Feign proxy and to resolve the service name through
 * a fixed instance list. It calls getFullSubject once and prints the three-level tree, indenting
 * two spaces per level. It then closes the context.
 */
package com.mirario.review.batch.feign;

import com.mirario.review.batch.vo.ReviewFirstSubjectVO;
import com.mirario.review.batch.vo.ReviewSecondSubjectVO;
import com.mirario.review.entity.batch.ReviewThirdSubject;

import java.util.List;

import org.springblade.core.tool.api.R;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.client.discovery.simple.SimpleDiscoveryClientAutoConfiguration;
import org.springframework.cloud.commons.util.UtilAutoConfiguration;
import org.springframework.cloud.loadbalancer.config.BlockingLoadBalancerClientAutoConfiguration;
import org.springframework.cloud.loadbalancer.config.LoadBalancerAutoConfiguration;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignAutoConfiguration;
import org.springframework.cloud.openfeign.loadbalancer.FeignLoadBalancerAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Example caller of ISubjectClient (README): prints the subject tree of the running batch service.
 * Feign resolves the service name "mirario-review-batch" through Spring Cloud's simple discovery to
 * http://127.0.0.1:${REVIEW_BATCH_PORT:18200}. No stereotype annotation, so the batch service's
 * component scan leaves it out.
 */
@EnableFeignClients(clients = ISubjectClient.class)
@ImportAutoConfiguration({JacksonAutoConfiguration.class, HttpMessageConvertersAutoConfiguration.class,
		UtilAutoConfiguration.class, SimpleDiscoveryClientAutoConfiguration.class, LoadBalancerAutoConfiguration.class,
		BlockingLoadBalancerClientAutoConfiguration.class, FeignAutoConfiguration.class, FeignLoadBalancerAutoConfiguration.class})
public class SubjectClientExample {

	// Needs the batch service already listening. Otherwise the Feign call throws and main exits
	// with that exception after the context is closed.
	public static void main(String[] args) {
		try (ConfigurableApplicationContext context = new SpringApplicationBuilder(SubjectClientExample.class)
				.web(WebApplicationType.NONE)
				// as command-line arguments: the Spring Cloud bootstrap context drops the builder's default properties
				.run("--spring.config.name=subject-client-example", "--spring.main.banner-mode=off", "--logging.level.root=error",
						"--spring.cloud.discovery.client.simple.instances.mirario-review-batch[0].uri=http://127.0.0.1:${REVIEW_BATCH_PORT:18200}")) {
			// getData() supplies the first-level list. Feign's default error handling throws on a
			// non-2xx reply, so the loop runs only on a successful response.
			R<List<ReviewFirstSubjectVO>> r = context.getBean(ISubjectClient.class).getFullSubject();
			for (ReviewFirstSubjectVO first : r.getData()) {
				System.out.println(first.getSubjectName());
				// Indentation grows by two spaces per level: a first-level name prints at column
				// 0, its second-level names at column 2, and their third-level names at column 4.
				for (ReviewSecondSubjectVO second : first.getSecondSubjects()) {
					System.out.println("  " + second.getSubjectName());
					for (ReviewThirdSubject third : second.getThirdSubjects()) {
						System.out.println("    " + third.getSubjectName());
					}
				}
			}
		}
	}
}
