package com.mirario.review.batch.config;

import com.mirario.review.batch.props.ReviewBatchProperties;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

/**
 * Feign clients and MyBatis mappers are scanned under both the org.springblade and com.mirario
 * package roots, so interfaces in either tree get picked up.
 */
@Configuration
@EnableFeignClients(value = {"org.springblade", "com.mirario"})
@MapperScan(value = {"org.springblade.**.mapper.**", "com.mirario.**.mapper.**"})
@EnableConfigurationProperties(ReviewBatchProperties.class)
public class ReviewBatchConfiguration {
}
