package com.mirario.review.batch.props;

import lombok.Data;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Root properties of the review-batch service (prefix review.batch); the settings themselves live
 * in the per-topic configuration classes. The home province and work unit decide which experts are
 * inner (批次 ctlCode 0: same province, 1: same school) and serve the province filter; the mapper
 * SQL reads them through {@link #home()}.
 */
@Data
@ConfigurationProperties("review.batch")
public class ReviewBatchProperties implements InitializingBean {

    /**
     * Static so the mapper XML can reach the bound values without injection.
     */
    private static ReviewBatchProperties home;

    /**
     * blade_dict_biz id (code review-provinces) of the school's own province, compared with
     * review_expert.province_id.
     */
    private Long homeProvinceId;

    /**
     * The school's own work unit, compared with review_expert.work_unit.
     */
    private String homeWorkUnit;

    /**
     * The bound instance, for the mapper XML (OGNL static call); null before the context starts.
     */
    public static ReviewBatchProperties home() {
        return home;
    }

    @Override
    public void afterPropertiesSet() {
        // Called after binding, so home() sees the configured values; if several instances were
        // created, the last one set wins.
        home = this;
    }
}
