/*
 * Holds one home-page section as parsed data: display fields such as background colour, module
 * type and refresh time, plus a nested ModuleBean that carries an optional header and a list of
 * HomeItem entries. HomeBean and ModuleBean both override clone. HomeBean's copy also clones its
 * module, so the copy can be given a different header or content list without touching the
 * original. Both copies still share the same HomeItem list object until one of them replaces it.
 * HeaderBean is the only type here that substitutes a value, returning an empty title instead of
 * null.
 */
package com.meltatec.simsim.home.model.javabean;

import java.util.List;

public class HomeBean implements Cloneable {
    private String background_color;
    private int itemType;
    private ModuleBean module;

    private int module_type;

    private int new_user_get_gift;

    private String recommend_id;

    private long refresh_time;

    private int register_coupon_is_valid;

    @Override
    public HomeBean clone() {
        HomeBean o = null;
        try {
            o = (HomeBean) super.clone();
            o.setModule(module.clone());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getBackground_color() {
        return background_color;
    }

    public int getItemType() {
        return itemType;
    }

    public ModuleBean getModule() {
        return module;
    }

    public int getModule_type() {
        return module_type;
    }

    public int getNew_user_get_gift() {
        return new_user_get_gift;
    }

    public String getRecommend_id() {
        return recommend_id;
    }

    public long getRefresh_time() {
        return refresh_time;
    }

    public int getRegister_coupon_is_valid() {
        return register_coupon_is_valid;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setModule(ModuleBean module) {
        this.module = module;
    }

    public void setModule_type(int module_type) {
        this.module_type = module_type;
    }

    public void setNew_user_get_gift(int new_user_get_gift) {
        this.new_user_get_gift = new_user_get_gift;
    }

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public void setRefresh_time(long refresh_time) {
        this.refresh_time = refresh_time;
    }

    public void setRegister_coupon_is_valid(int register_coupon_is_valid) {
        this.register_coupon_is_valid = register_coupon_is_valid;
    }

    /**
     * Groups a section's header with its item list; both are plain references that stay null until
     * set.
     */
    public static class ModuleBean implements Cloneable  {

        private HeaderBean header;
        private List<HomeItem> content;

        @Override
        public ModuleBean clone() {
            ModuleBean o = null;
            try {
                o = (ModuleBean) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return o;
        }

        public List<HomeItem> getContent() {
            return content;
        }

        public HeaderBean getHeader() {
            return header;
        }

        public void setContent(List<HomeItem> content) {
            this.content = content;
        }

        public void setHeader(HeaderBean header) {
            this.header = header;
        }

        public static class HeaderBean {

            private String header_title;
            private String img;
            private String link;

            /**
             * Never returns null: a missing title comes back as the empty string, so callers can
             * pass it straight to a TextView or compare it.
             */
            public String getHeader_title() {
                return header_title==null ? "":header_title;
            }

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }

            public void setHeader_title(String header_title) {
                this.header_title = header_title;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }


    }
}
