/*
 * Requests the consultation classification tree for
 * consultationMaterial/getConsultationMaterialClassification, sending only JSON content type and
 * token headers. ZiXunListBean maps the envelope, whose data is the root node. Every node below
 * the root is a ChildrenTreeNodeDTO that holds a list of the same type, so Gson builds a tree of
 * any depth from nested JSON. Readers walk it by recursing through getChildrenTreeNode.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class ZiXunListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "consultationMaterial/getConsultationMaterialClassification";
    }

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    /**
     * Read from MMKV once, at construction, like every token field in these request classes.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");




    /**
     * Envelope with a status code, a message and a single root node in data, rather than a list of
     * top-level nodes.
     */
    public final static class ZiXunListBean {

        @SerializedName("code")
        private Integer code;
        @SerializedName("data")
        private DataDTO data;
        @SerializedName("message")
        private String message;

        public Integer getCode() {
            return code;
        }

        public DataDTO getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public void setData(DataDTO data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Root node. It has the same fields as ChildrenTreeNodeDTO but is a separate class, so
         * code that walks the tree handles the root apart from the children.
         */
        public static class DataDTO {
            /**
             * Null when the JSON omits the key, and possibly empty otherwise; a recursive walk
             * must treat both as a leaf.
             */
            @SerializedName("childrenTreeNode")
            private List<ChildrenTreeNodeDTO> childrenTreeNode;
            /**
             * Depth value taken from the JSON as given. Nothing here checks it against the actual
             * nesting of childrenTreeNode.
             */
            @SerializedName("level")
            private Integer level;
            @SerializedName("nodeId")
            private String nodeId;
            @SerializedName("nodeName")
            private String nodeName;
            /**
             * Parent link as a String id. It mirrors the nesting, but nothing here checks that it
             * matches the actual parent node.
             */
            @SerializedName("parentNodeId")
            private String parentNodeId;

            public List<ChildrenTreeNodeDTO> getChildrenTreeNode() {
                return childrenTreeNode;
            }

            public Integer getLevel() {
                return level;
            }

            public String getNodeId() {
                return nodeId;
            }

            public String getNodeName() {
                return nodeName;
            }

            public String getParentNodeId() {
                return parentNodeId;
            }

            public void setChildrenTreeNode(List<ChildrenTreeNodeDTO> childrenTreeNode) {
                this.childrenTreeNode = childrenTreeNode;
            }

            public void setLevel(Integer level) {
                this.level = level;
            }

            public void setNodeId(String nodeId) {
                this.nodeId = nodeId;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public void setParentNodeId(String parentNodeId) {
                this.parentNodeId = parentNodeId;
            }

            /**
             * Self-referencing node type, so Gson recurses into it for each nested
             * childrenTreeNode array. For example, a root with two children, one of which has
             * three children, produces two of these objects at the first level and three below one
             * of them.
             */
            public static class ChildrenTreeNodeDTO {
                /**
                 * A leaf may carry null or an empty list here. Recursion stops only on a check for
                 * that, so a walker that skips the null check fails at the first leaf without the
                 * key.
                 */
                @SerializedName("childrenTreeNode")
                private List<ChildrenTreeNodeDTO> childrenTreeNode;
                @SerializedName("level")
                private Integer level;
                @SerializedName("nodeId")
                private String nodeId;
                @SerializedName("nodeName")
                private String nodeName;
                @SerializedName("parentNodeId")
                private String parentNodeId;

                public List<ChildrenTreeNodeDTO> getChildrenTreeNode() {
                    return childrenTreeNode;
                }

                public Integer getLevel() {
                    return level;
                }

                public String getNodeId() {
                    return nodeId;
                }

                public String getNodeName() {
                    return nodeName;
                }

                public String getParentNodeId() {
                    return parentNodeId;
                }

                public void setChildrenTreeNode(List<ChildrenTreeNodeDTO> childrenTreeNode) {
                    this.childrenTreeNode = childrenTreeNode;
                }

                public void setLevel(Integer level) {
                    this.level = level;
                }

                public void setNodeId(String nodeId) {
                    this.nodeId = nodeId;
                }

                public void setNodeName(String nodeName) {
                    this.nodeName = nodeName;
                }

                public void setParentNodeId(String parentNodeId) {
                    this.parentNodeId = parentNodeId;
                }
            }
        }
    }
}
