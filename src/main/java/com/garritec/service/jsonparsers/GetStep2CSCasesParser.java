package com.garritec.service.jsonparsers;

import com.garritec.bean.TopicBean;
import com.garritec.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a flat case list into a tree ordered by sequenceId, using parentCaseId links and node
 * depth.
 */
public class GetStep2CSCasesParser {

    /**
     * This static flag is shared between parse and the comparator, so concurrent parses can
     * overwrite each other's values.
     */
    private static boolean doesSiblingHasChildren;

    public static List<TopicBean> parse(String jsonResponse) throws
        Exception {
        List<TopicBean> step2CSTopicList = null;
        // A null or empty response returns null, and so does an empty array.
        if (!CommonUtils.isNullOrEmpty(jsonResponse)) {
            JSONArray jsonArray = new JSONArray(jsonResponse);
            if (jsonArray != null && jsonArray.length() > 0) {
                step2CSTopicList = new ArrayList<>();
                TopicBean tutorialNode;
                JSONObject jsonObject;

                Map<Integer, TopicBean> nodeMap = new LinkedHashMap<>();
                // Depths are sorted in descending order. Deeper parents take their children first,
                // so each subtree is complete before its own parent attaches it.
                Map<Integer, List<Integer>> depthMap = new TreeMap<>(Collections.reverseOrder());
                Map<Integer, List<Integer>> parentChildCaseMap = new LinkedHashMap<>();

                int maxTreeDepth = 0;
                for (int index = 0; index < jsonArray.length(); index++) {
                    jsonObject = jsonArray.getJSONObject(index);
                    if (jsonObject != null) {
                        tutorialNode = new TopicBean();
                        tutorialNode.setId(jsonObject.getInt("caseId"));
                        tutorialNode.setName(jsonObject.getString("caseName"));
                        tutorialNode.setNodeDepth(jsonObject.getInt("nodeDepth"));
                        tutorialNode.setSequenceId(jsonObject.getInt("sequenceId"));
                        // Parent id == 0 indicates there is no parent, that is, it is
                        // a root node
                        tutorialNode.setParentId(jsonObject.getInt("parentCaseId"));
                        tutorialNode.setHasChildren(jsonObject.getBoolean("hasChildren"));
                        tutorialNode.setPrintable(jsonObject.getBoolean("isPrintable"));

                        //Prepare map containing all the nodes fetched from the response.
                        //This map will contain both the root nodes and the nodes that have a valid parent nodes.
                        nodeMap.put(tutorialNode.getId(), tutorialNode);

                        // Any positive parent id is recorded even if that parent is missing from
                        // the response. Such a child then stays in nodeMap and is listed as a
                        // root.
                        if (tutorialNode.getParentId() > 0) {   //prepare helper map with valid parent nodes
                            if (parentChildCaseMap.get(tutorialNode.getParentId()) == null) {
                                parentChildCaseMap.put(tutorialNode.getParentId(), new ArrayList<Integer>());
                            }
                            parentChildCaseMap.get(tutorialNode.getParentId()).add(tutorialNode.getId());
                        }

                        // Only nodes flagged hasChildren are grouped by depth. Children of a
                        // parent flagged false are never attached, and they remain roots.
                        if (tutorialNode.isHasChildren()) {
                            if (tutorialNode.getNodeDepth() > maxTreeDepth) {
                                maxTreeDepth = tutorialNode.getNodeDepth();
                            }
                            //Group parent nodes by depth, deepest first, so children can be attached
                            //without recursion
                            if (depthMap.get(tutorialNode.getNodeDepth()) == null) {
                                depthMap.put(tutorialNode.getNodeDepth(), new ArrayList<Integer>());
                            }
                            depthMap.get(tutorialNode.getNodeDepth()).add(tutorialNode.getId());
                        }
                    }
                }
                if (!CommonUtils.isNullOrEmpty(depthMap)) {
                    for (List<Integer> depthNodeIdList : depthMap.values()) {
                        for (Integer nodeId : depthNodeIdList) {
                            //Do not check for node containing children as this map was prepared using Depth attribute
                            if (!CommonUtils.isNullOrEmpty(
                                parentChildCaseMap.get(nodeId))) {
                                tutorialNode = nodeMap.get(nodeId);
                                if (tutorialNode != null) {
                                    // This is reset for each parent. It becomes true if any child
                                    // of this parent has children of its own.
                                    doesSiblingHasChildren = false;
                                    for (Integer childTutorialId : parentChildCaseMap
                                        .get(nodeId)) {
                                        if (nodeMap.get(childTutorialId) != null) {
                                            if (tutorialNode.getChildList() == null) {
                                                tutorialNode.setChildList(new ArrayList<TopicBean>());
                                            }
                                            //Looping in the sibling nodes to check if "hasChildren" is true
                                            //If atleast one "hasChildren" is true, then set doesSiblingHasChildren to be true
                                            //(and use this value to toggle expand and collapse icon)
                                            if (!doesSiblingHasChildren
                                                && nodeMap.get(childTutorialId).isHasChildren()) {
                                                doesSiblingHasChildren = true;
                                            }
                                            tutorialNode.getChildList().add(nodeMap.get(childTutorialId));
                                            //Remove the node from the nodeMap only after its added to its respective parent child map
                                            nodeMap.remove(childTutorialId);
                                        }
                                    }
                                    //Parent node was found and child nodes has been added
                                    //Sort the newly added child nodes based on sequence Id.
                                    Collections.sort(tutorialNode.getChildList(), new SequenceComparator());
                                }
                            }
                        }
                    }
                }
                //Populate root nodes into the topic list
                if (!CommonUtils.isNullOrEmpty(nodeMap)) {
                    for (TopicBean rootNode : nodeMap.values()) {
                        step2CSTopicList.add(rootNode);
                    }
                    // Root nodes get the flag left over from the last parent processed, not a
                    // value computed for the roots.
                    Collections.sort(step2CSTopicList, new SequenceComparator());
                }
            } else {
                return null;
            }
        }
        return step2CSTopicList;
    }


    /**
     * Sequence Id comparator to sort the list in an ascending order.
     * Also sets doesSiblingHasChildren on both compared nodes.
     */
    private static class SequenceComparator implements Comparator<TopicBean> {

        /**
         * Besides ordering by sequenceId, compare also sets the sibling flag on both nodes, so it
         * has side effects. Equal ids compare as 0, and the sort keeps their input order.
         */
        @Override
        public int compare(TopicBean lhs, TopicBean rhs) {
            lhs.setSiblingHasChildren(doesSiblingHasChildren);
            rhs.setSiblingHasChildren(doesSiblingHasChildren);
            if (lhs.getSequenceId() > rhs.getSequenceId()) {
                return 1;
            } else if (lhs.getSequenceId() < rhs.getSequenceId()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

}
