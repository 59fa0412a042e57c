/*
 * Empty serializable type with a fixed serialVersionUID, carried inside ActivateEntity.
 */
package com.zenrotra.cjmgamesdk.entity;

import java.io.Serializable;

/**
 * 实名认证信息，随 ActivateEntity 一起保存。
 */
public class IdentifityEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
