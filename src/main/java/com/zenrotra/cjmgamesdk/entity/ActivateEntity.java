/*
 * Serializable holder whose only state is an IdentifityEntity set through the setter. Both classes
 * implement Serializable so the whole object can be written.
 */
package com.zenrotra.cjmgamesdk.entity;

import java.io.Serializable;

/**
 * 激活信息，由 ActivationPrefs 序列化保存。
 */
public class ActivateEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private IdentifityEntity identifityEntity;

    public void setIdentifityEntity(IdentifityEntity identifityEntity) {
        this.identifityEntity = identifityEntity;
    }
}
