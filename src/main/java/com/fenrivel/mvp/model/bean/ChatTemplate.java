/*
 * Models a reply that lists chat templates in two levels: data holds a list of groups, and each
 * group holds its templates. Groups and templates both implement MultiItemEntity, so a multi-type
 * adapter can tell them apart by getItemType, which returns 0 for a group and 1 for a template.
 * Chat also extends AbstractExpandableItem, so a template can sit under a group as a sub-item that
 * shows and hides with it. The templates list read from the reply and the sub-item list kept by
 * AbstractExpandableItem are separate fields, so filling one does not fill the other.
 */
package com.fenrivel.mvp.model.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenrivel.baselib.net.bean.ErpBaseJson;

import java.util.List;

/**
 * Extends ErpBaseJson rather than the BaseJson used by the other reply beans here, so it inherits
 * whatever envelope that base defines.
 */
public class ChatTemplate extends ErpBaseJson {

    /**
     * Null when the reply carried no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Has no initializer, so it stays null unless it is set or present in the reply; check for
         * null before iterating.
         */
        private List<Chat> list;

        public List<Chat> getList() {
            return list;
        }

        public void setList(List<Chat> list) {
            this.list = list;
        }

        /**
         * A template group. Gson fills group_name and templates; the screen then builds its own copies
         * with the constructor and adds the templates as sub-items.
         */
        public static class Chat extends AbstractExpandableItem<Chat.Template> implements MultiItemEntity {

            private String group_name;
            private List<Template> templates;

            /**
             * Leaves group_name and templates null; this is the form a reflection-based mapper
             * builds before it sets fields.
             */
            public Chat() {
            }

            /**
             * Stores the given list by reference without copying it, so later changes to the
             * caller's list also show here.
             */
            public Chat(String group_name, List<Template> templates) {
                this.group_name = group_name;
                this.templates = templates;
            }

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public List<Template> getTemplates() {
                return templates;
            }

            public void setTemplates(List<Template> templates) {
                this.templates = templates;
            }

            /**
             * A template group is a top-level row (ChatTemplateAdapter.TYPE_LEVEL_0).
             */
            @Override
            public int getItemType() {
                return 0;
            }

            @Override
            public int getLevel() {
                // Level 0 makes a group the outermost expandable layer. Template implements only
                // MultiItemEntity, so it has no level and no sub-items of its own.
                return 0;
            }

            /**
             * A template under a group (ChatTemplateAdapter.TYPE_LEVEL_1). position and child_position are
             * set by the screen: the index of the group and of the template within it.
             */
            public static class Template implements MultiItemEntity {

                private String id;
                private String title;
                private String preview_url;
                /**
                 * Plain ints with no initializer, so a template read straight from the reply has
                 * both at 0, the same pair as the first template of the first group, until they
                 * are set.
                 */
                private int position;
                private int child_position;

                public Template() {
                }

                /**
                 * Stores id, title and preview_url as given and records the two indexes; nothing
                 * here checks that the indexes are in range.
                 */
                public Template(String id, String title, String preview_url, int position, int child_position) {
                    this.id = id;
                    this.title = title;
                    this.preview_url = preview_url;
                    this.position = position;
                    this.child_position = child_position;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPreview_url() {
                    return preview_url;
                }

                public void setPreview_url(String preview_url) {
                    this.preview_url = preview_url;
                }

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }

                public int getChild_position() {
                    return child_position;
                }

                public void setChild_position(int child_position) {
                    this.child_position = child_position;
                }

                @Override
                public int getItemType() {
                    // Must stay different from the 0 that Chat returns, or the two row kinds could
                    // not be told apart.
                    return 1;
                }
            }
        }
    }
}
