package com.mirario.review.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * Columns shared by every project table: String id assigned by MyBatis-Plus on insert, audit
 * columns filled by the services themselves, and the logical-delete flag (0 = present).
 */
@Data
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ASSIGN_ID fills id on MyBatis-Plus inserts only when it is null; statements written by hand
     * in mapper XML get no generated id.
     */
    @TableId(type = IdType.ASSIGN_ID)
    private String id;

    private String createUser;

    private LocalDateTime createTime;

    private String updateUser;

    private LocalDateTime updateTime;

    @TableLogic
    private Integer isDeleted;
}
