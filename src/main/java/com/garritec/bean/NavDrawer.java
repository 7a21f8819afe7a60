/*
 * Models one entry of a two-level drawer tree in which each node keeps its own expanded flag and
 * child list, so expansion state lives on the node itself and the adapter drives it through the
 * ExpandableItem methods.
 */
package com.garritec.bean;

import com.garritec.adapters.ExpandableRecyclerAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the navigation drawer: a header (depth 0) with its feature items (depth 1) as children.
 * The drawer's expandable adapter reads the children, depth and expanded state through
 * ExpandableItem.
 */
public class NavDrawer implements Serializable, ExpandableRecyclerAdapter.ExpandableItem<NavDrawer> {
    private int id;
    private String name;
    private int nodeDepth;
    private int parentId;
    /**
     * hasChildren is set independently of childList, so a node can report children while
     * getChildList still returns null, which it does until setChildList is called.
     */
    private boolean hasChildren;
    private boolean expanded;
    private List<NavDrawer> childList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getNodeDepth() {
        return nodeDepth;
    }

    public void setNodeDepth(int nodeDepth) {
        this.nodeDepth = nodeDepth;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<NavDrawer> getChildList() {
        return childList;
    }

    public void setChildList(List<NavDrawer> childList) {
        this.childList = childList;
    }
}
