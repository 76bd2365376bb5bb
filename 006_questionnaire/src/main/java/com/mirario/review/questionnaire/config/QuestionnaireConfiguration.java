package com.mirario.review.questionnaire.config;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * @Description ： 问卷配置
 */
@Configuration
@MapperScan(value = {"org.springblade.**.mapper.**", "com.mirario.**.mapper.**"})
public class QuestionnaireConfiguration implements WebMvcConfigurer {

}
