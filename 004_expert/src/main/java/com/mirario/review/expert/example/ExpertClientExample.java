/*
 * Runs a non-web Spring context that holds only the Feign client for the expert service, then
 * calls it twice and prints the results. start builds that context from command-line settings that
 * point the service name at one local address and turn on circuit breaking, and the bean method
 * supplies the breaker each call goes through. main picks the port, takes the client from the
 * context, asks for one expert by id and then for the experts matching a name filter, and closes
 * the context when done. IExpertClientTest also builds its caller through start.
 */
package com.mirario.review.expert.example;

import com.mirario.review.expert.feign.IExpertClient;
import com.mirario.review.expert.feign.IExpertClientFallback;
import com.mirario.review.expert.vo.ExpertVO;

import org.springblade.core.tool.api.R;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.client.circuitbreaker.CircuitBreaker;
import org.springframework.cloud.client.circuitbreaker.CircuitBreakerFactory;
import org.springframework.cloud.client.circuitbreaker.ConfigBuilder;
import org.springframework.cloud.client.discovery.simple.SimpleDiscoveryClientAutoConfiguration;
import org.springframework.cloud.commons.util.UtilAutoConfiguration;
import org.springframework.cloud.loadbalancer.config.BlockingLoadBalancerClientAutoConfiguration;
import org.springframework.cloud.loadbalancer.config.LoadBalancerAutoConfiguration;
import org.springframework.cloud.loadbalancer.config.LoadBalancerCacheAutoConfiguration;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.cloud.openfeign.FeignAutoConfiguration;
import org.springframework.cloud.openfeign.loadbalancer.FeignLoadBalancerAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import static com.mirario.review.expert.constant.CommonConstant.APPLICATION_EXPERT_NAME;

/**
 * A caller of the expert service: builds {@link IExpertClient} through Spring Cloud OpenFeign, whose simple discovery
 * resolves {@code mirario-review-expert} to 127.0.0.1:{@code REVIEW_EXPERT_PORT} (18101), and prints the expert with
 * the id given and the experts with the name given. When the service does not answer, {@link IExpertClientFallback}
 * answers.
 */
@EnableFeignClients(clients = IExpertClient.class)
@Import(IExpertClientFallback.class)
@ImportAutoConfiguration({JacksonAutoConfiguration.class, HttpMessageConvertersAutoConfiguration.class,
        UtilAutoConfiguration.class, SimpleDiscoveryClientAutoConfiguration.class, LoadBalancerAutoConfiguration.class,
        BlockingLoadBalancerClientAutoConfiguration.class, LoadBalancerCacheAutoConfiguration.class, FeignAutoConfiguration.class,
        FeignLoadBalancerAutoConfiguration.class})
public class ExpertClientExample {

    /** With {@code feign.circuitbreaker.enabled}, Feign turns a call that throws into the fallback's answer. */
    @Bean
    public CircuitBreakerFactory<Object, ConfigBuilder<Object>> expertCircuitBreakerFactory() {
        // The factory keeps no state and ignores configuration, so every id gets the same
        // pass-through breaker.
        return new CircuitBreakerFactory<Object, ConfigBuilder<Object>>() {
            @Override
            public CircuitBreaker create(String id) {
                // A new breaker is made per create call; it adds no timeout, retry or open state,
                // so every call still goes to the service first.
                return new CircuitBreaker() {
                    @Override
                    public <T> T run(Supplier<T> call, Function<Throwable, T> fallback) {
                        try {
                            return call.get();
                        } catch (RuntimeException e) {
                            // Only runtime exceptions from the call reach the fallback, which gets
                            // the exception; an Error still propagates to the caller.
                            return fallback.apply(e);
                        }
                    }
                };
            }

            @Override
            protected ConfigBuilder<Object> configBuilder(String id) {
                // The builder's build() gives null; create never reads a configuration, so nothing
                // uses it.
                return () -> null;
            }

            // Defaults are ignored for the same reason.
            @Override
            public void configureDefault(Function<String, Object> defaultConfiguration) {
            }
        };
    }

    /** A context with the Feign client for the expert service on 127.0.0.1:port; settings are given here. */
    public static ConfigurableApplicationContext start(int port) {
        return new SpringApplicationBuilder(ExpertClientExample.class).run("--spring.main.web-application-type=none",
                "--spring.cloud.discovery.client.simple.instances." + APPLICATION_EXPERT_NAME + "[0].uri=http://127.0.0.1:" + port,
                "--feign.circuitbreaker.enabled=true", "--spring.cloud.nacos.config.enabled=false", "--logging.config=",
                "--spring.main.banner-mode=off", "--logging.level.root=WARN");
    }

    /** Arguments: an expert id and an expert name. */
    public static void main(String[] args) {
        String port = System.getenv("REVIEW_EXPERT_PORT");
        // An unset or empty REVIEW_EXPERT_PORT falls back to 18101, while a non-numeric value
        // makes parseInt throw before any context starts.
        try (ConfigurableApplicationContext context = start(port == null || port.isEmpty() ? 18101 : Integer.parseInt(port))) {
            IExpertClient client = context.getBean(IExpertClient.class);
            // Needs args[0], so with no arguments this throws before any request is made.
            R<ExpertVO> expert = client.getById(args[0]);
            System.out.println("getById(" + args[0] + "): " + (expert.isSuccess() ? text(expert.getData()) : expert.getMsg()));
            ExpertVO filter = new ExpertVO();
            // Needs args[1], so with a single argument the first result is printed and then this
            // throws.
            filter.setName(args[1]);
            R<List<ExpertVO>> experts = client.getList(filter);
            // On success each expert becomes "id account name", joined in brackets: two experts
            // print as [1 a1 n1, 2 a2 n2]. On failure only the message prints.
            System.out.println("getList(name=" + args[1] + "): " + (experts.isSuccess()
                    ? experts.getData().stream().map(ExpertClientExample::text).collect(Collectors.joining(", ", "[", "]"))
                    : experts.getMsg()));
        }
    }

    // A null expert prints as "none", so a successful getById with no data does not throw.
    private static String text(ExpertVO expert) {
        return expert == null ? "none" : expert.getId() + " " + expert.getAccount() + " " + expert.getName();
    }
}
