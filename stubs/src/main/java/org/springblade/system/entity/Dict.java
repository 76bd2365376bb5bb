// Stand-in for org.springblade.system.entity.Dict of the SpringBlade system service API
// (blade-system-api), which is not served on Maven Central. Only the members the project uses.
package org.springblade.system.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * System dictionary entry (table blade_dict), as returned by {@code IDictClient.getList}.
 */
@Data
public class Dict implements Serializable {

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
