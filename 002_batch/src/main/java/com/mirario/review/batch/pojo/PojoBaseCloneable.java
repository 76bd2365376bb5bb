package com.mirario.review.batch.pojo;

/**
 * Base of the prototype types kept in PojoCloneableCache; clone is a shallow copy.
 */
public abstract class PojoBaseCloneable implements Cloneable {

    @Override
    public PojoBaseCloneable clone() {
        try {
            // Fields are copied by reference, so a clone shares every referenced object with its
            // prototype.
            return (PojoBaseCloneable) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since this class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }
}
