// Stand-in for the expert service `mirario-review-expert`, which is not in this project: it serves the two calls of
// IExpertClient (004_expert) from the review_expert table of the shared database, members the callers use only.
package com.mirario.review.stub;

import org.springblade.core.tool.api.R;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.DispatcherServletAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * {@code GET /client/review-expert/get-by-id?id=} and {@code /client/review-expert/get-list} on port
 * {@code REVIEW_EXPERT_PORT} (18101), reading database {@code REVIEW_DB} (review). Only web and JSON auto-configuration
 * is imported, so nothing else of the classpath (schema init, MyBatis, Redis, blade beans) starts here.
 */
@RestController
@ImportAutoConfiguration({ServletWebServerFactoryAutoConfiguration.class, DispatcherServletAutoConfiguration.class,
        WebMvcAutoConfiguration.class, HttpMessageConvertersAutoConfiguration.class, JacksonAutoConfiguration.class})
public class ExpertServiceStub {

    private static final String SELECT = "SELECT id, account, name FROM review_expert WHERE is_deleted = 0";

    /** List filters that compare a column with the value as sent: ExpertVO's fields that name a review_expert column. */
    private static final String[] EQUAL_FILTERS = {"id", "account", "name"};

    private final JdbcTemplate jdbc;

    public ExpertServiceStub(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
    }

    @Bean
    public static JdbcTemplate expertStubJdbc(Environment env) {
        String url = "jdbc:mariadb://127.0.0.1:3306/" + env.getProperty("REVIEW_DB", "review");
        return new JdbcTemplate(new DriverManagerDataSource(url, "review", "review"));
    }

    @GetMapping("/client/review-expert/get-by-id")
    public R<Map<String, Object>> getById(@RequestParam("id") String id) {
        List<Map<String, Object>> rows = jdbc.queryForList(SELECT + " AND id = ?", id);
        return R.data(rows.isEmpty() ? null : rows.get(0));
    }

    /**
     * Experts matching every filter the caller set; {@code keywords} matches name or account in part, and
     * {@code ids} is a comma-separated id list.
     */
    @GetMapping("/client/review-expert/get-list")
    public R<List<Map<String, Object>>> getList(@RequestParam Map<String, String> query) {
        StringBuilder sql = new StringBuilder(SELECT);
        List<Object> args = new ArrayList<>();
        for (String column : EQUAL_FILTERS) {
            if (hasText(query.get(column))) {
                sql.append(" AND ").append(column).append(" = ?");
                args.add(query.get(column));
            }
        }
        if (hasText(query.get("keywords"))) {
            sql.append(" AND (name LIKE ? OR account LIKE ?)");
            args.add("%" + query.get("keywords") + "%");
            args.add("%" + query.get("keywords") + "%");
        }
        if (hasText(query.get("ids"))) {
            String[] ids = query.get("ids").split(",");
            sql.append(" AND id IN (").append(String.join(",", Collections.nCopies(ids.length, "?"))).append(")");
            Collections.addAll(args, ids);
        }
        return R.data(jdbc.queryForList(sql.append(" ORDER BY id").toString(), args.toArray()));
    }

    private static boolean hasText(String value) {
        return value != null && !value.isEmpty();
    }

    /** Starts the stand-in on the port; the settings are given here, so no application.yml on the classpath applies. */
    public static ConfigurableApplicationContext start(int port) {
        return new SpringApplicationBuilder(ExpertServiceStub.class).run("--server.port=" + port,
                "--spring.cloud.nacos.config.enabled=false", "--logging.config=", "--spring.main.banner-mode=off");
    }

    public static void main(String[] args) {
        String port = System.getenv("REVIEW_EXPERT_PORT");
        start(port == null || port.isEmpty() ? 18101 : Integer.parseInt(port));
    }
}
