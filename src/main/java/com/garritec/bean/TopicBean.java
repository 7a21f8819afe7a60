/*
 * A serializable tree node: childList holds nodes of the same type, and the ExpandableItem
 * overrides give the adapter the depth, children and expanded flag it needs to flatten and expand
 * the tree. Setters only store values. Nothing here keeps hasChildren in step with childList, or
 * nodeDepth in step with the parent's depth, so code that builds the tree must set them together.
 */
package com.garritec.bean;

import com.garritec.adapters.ExpandableRecyclerAdapter;
import com.garritec.util.QbankEnums;

import java.io.Serializable;
import java.util.List;

/**
 * A node of a topic tree (Step 2 CS cases, subject review course): a parent with child topics,
 * or a leaf with its content. The expandable topic adapter reads the children, depth and expanded
 * state through ExpandableItem.
 */
public class TopicBean implements Serializable, ExpandableRecyclerAdapter.ExpandableItem<TopicBean> {
    private int id;
    private String name;
    private int nodeDepth;
    private int parentId;
    private int sequenceId;
    private boolean hasChildren;
    private boolean siblingHasChildren;
    private boolean printable;
    /**
     * The only state the adapter changes at run time; it starts false, so every node is collapsed
     * until setExpanded(true) is called.
     */
    private boolean expanded;
    /**
     * Null until setChildList is called, so a leaf built without it returns null from getChildList
     * rather than an empty list.
     */
    private List<TopicBean> childList;
    private String content;
    private QbankEnums.Step2CsMediaType mediaType;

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

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(int sequenceId) {
        this.sequenceId = sequenceId;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public void setSiblingHasChildren(boolean siblingHasChildren) {
        this.siblingHasChildren = siblingHasChildren;
    }

    public void setPrintable(boolean printable) {
        this.printable = printable;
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
    public List<TopicBean> getChildList() {
        return childList;
    }

    public void setChildList(List<TopicBean> childList) {
        this.childList = childList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public QbankEnums.Step2CsMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(QbankEnums.Step2CsMediaType mediaType) {
        this.mediaType = mediaType;
    }
}
