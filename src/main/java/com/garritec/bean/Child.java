package com.garritec.bean;

import java.util.List;

/**
 * C is the element type of getChildList, letting one hierarchy hold children of any bean type.
 */
public interface Child<C> {
    /**
     * Returns the list of children beneath the child in some type of hierarchy.
     */
    List<C> getChildList();

    /**
     * Returns a boolean to indicate if the child should be initially expanded.
     */
    boolean isInitiallyExpanded();
}
