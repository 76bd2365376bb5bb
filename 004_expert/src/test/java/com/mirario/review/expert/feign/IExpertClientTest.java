/*
 * Checks the Feign client end to end. It starts the expert service context on a free port, points
 * the example caller at it, seeds experts, and compares getById and filtered getList results. It
 * then closes the service and expects the fallback's failure answer from the same client.
 */
package com.mirario.review.expert.feign;

import com.mirario.review.expert.example.ExpertClientExample;
import com.mirario.review.expert.vo.ExpertVO;
import com.mirario.review.stub.ExpertServiceStub;
import org.junit.jupiter.api.Test;
import org.springblade.core.tool.api.R;
import org.springframework.boot.web.context.WebServerApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * IExpertClient through Spring Cloud OpenFeign against the expert-service stand-in (database REVIEW_DB), with experts
 * inserted here.
 */
class IExpertClientTest {

    @Test
    void getByIdAndFilteredListThroughFeignThenFallbackWhenTheServiceIsDown() {
        // Port 0 lets the server take any free port; the real port is read back for the caller.
        ConfigurableApplicationContext service = ExpertServiceStub.start(0);
        try (ConfigurableApplicationContext caller = ExpertClientExample.start(((WebServerApplicationContext) service).getWebServer().getPort())) {
            JdbcTemplate jdbc = service.getBean(JdbcTemplate.class);
            new ResourceDatabasePopulator(new ClassPathResource("review-schema.sql")).execute(jdbc.getDataSource());
            // An eight-character random tag keeps these rows apart from rows left in the same
            // database by earlier runs.
            String tag = UUID.randomUUID().toString().substring(0, 8);
            String name = "专家" + tag;
            // Rows -1 and -2 share the name, -3 has another name, and -4 has the name but is
            // marked deleted, so only -1 and -2 may match the name filter.
            jdbc.update("INSERT INTO review_expert (id, account, name, is_deleted) VALUES (?, ?, ?, 0), (?, ?, ?, 0), (?, ?, ?, 0), (?, ?, ?, 1)",
                    tag + "-1", "a1" + tag, name, tag + "-2", "a2" + tag, name, tag + "-3", "a3" + tag, "other" + tag, tag + "-4", "a4" + tag, name);
            IExpertClient client = caller.getBean(IExpertClient.class);

            R<ExpertVO> one = client.getById(tag + "-1");
            assertEquals(Arrays.asList(true, tag + "-1", "a1" + tag, name),
                    Arrays.asList(one.isSuccess(), one.getData().getId(), one.getData().getAccount(), one.getData().getName()));

            // the name the caller sets filters the list (the deleted expert and the other name stay out); set fields combine
            ExpertVO filter = new ExpertVO();
            filter.setName(name);
            assertEquals(Arrays.asList(tag + "-1", tag + "-2"), ids(client.getList(filter)));
            filter.setAccount("a2" + tag);
            // Adding the account to the name narrows the match to -2 alone.
            assertEquals(Arrays.asList(tag + "-2"), ids(client.getList(filter)));

            service.close();
            // With the service closed the call fails, and the client returns the fallback result
            // instead of throwing.
            R<ExpertVO> down = client.getById(tag + "-1");
            assertFalse(down.isSuccess());
            assertEquals("获取数据失败", down.getMsg());
        } finally {
            // Closes the service even when an assertion fails; after the close above, this second
            // call does nothing more.
            service.close();
        }
    }

    private static List<String> ids(R<List<ExpertVO>> experts) {
        // If the call was not successful, the assertion fails with the response message.
        assertTrue(experts.isSuccess(), experts.getMsg());
        return experts.getData().stream().map(ExpertVO::getId).collect(Collectors.toList());
    }
}
