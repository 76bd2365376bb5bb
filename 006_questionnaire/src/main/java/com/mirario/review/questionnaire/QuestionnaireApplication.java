/*
 * Starts the questionnaire Spring Boot application through BladeApplication under the name
 * mirario-review-questionnaire, passing the command-line arguments on.
 */
package com.mirario.review.questionnaire;

import org.springblade.core.launch.BladeApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 问卷服务启动类
 */
@SpringBootApplication
public class QuestionnaireApplication {

    public static void main(String[] args) {
        BladeApplication.run("mirario-review-questionnaire", QuestionnaireApplication.class, args);
    }
}
