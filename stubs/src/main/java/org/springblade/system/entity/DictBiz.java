// Stand-in for org.springblade.system.entity.DictBiz of the SpringBlade system service API
// (blade-system-api), which is not served on Maven Central. Only the members the project uses.
package org.springblade.system.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * Business dictionary entry (table blade_dict_biz); filled by the project's own SQL and bound from JSON.
 */
@Data
public class DictBiz implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    /** 0 for the header row of a code */
    private Long parentId;

    private String code;

    /** "-1" on the header row */
    private String dictKey;

    private String dictValue;

    private Integer sort;

    private String remark;
}
