/*
 * Describes a response envelope of flag, msg and status around a list of DataBean records whose
 * image, text and user fields are all Strings. Unlike the matching record in MeiRTuiJianBean,
 * Contentcht and thirdHead are Strings here, and the two image size fields start at "0" rather
 * than null. The class only stores values, and no method parses or validates them.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

public class MeiZhuJZBean {

    private boolean flag;
    private String msg;
    private int status;
    /**
     * Null until setData is called; the getter returns this same list.
     */
    private List<DataBean> data;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String imageAddress;
        /**
         * Initialized to "0" so that the width reads as "0", not null, when no value was set;
         * passing null to the setter still overwrites it with null.
         */
        private String imagewidth = "0";
        private String starlevel;
        private String imgHeight = "0";
        private String head;
        /**
         * Content, PrductionId, Contentcht and UserOneName start with capitals, so their setters
         * take lowercase parameters and assign without this; renaming a parameter to match its
         * field would make the assignment hit the parameter instead.
         */
        private String Content;
        private String PrductionId;
        private String Contentcht;
        private String UserOneName;
        private String thirdHead;

        public String getContentcht() {
            return Contentcht;
        }

        public void setContentcht(String contentcht) {
            Contentcht = contentcht;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getThirdHead() {
            return thirdHead;
        }

        public void setThirdHead(String thirdHead) {
            this.thirdHead = thirdHead;
        }

        public String getImagewidth() {
            return imagewidth;
        }

        public void setImagewidth(String imagewidth) {
            this.imagewidth = imagewidth;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getPrductionId() {
            return PrductionId;
        }

        public void setPrductionId(String prductionId) {
            PrductionId = prductionId;
        }

        public String getImageAddress() {
            return imageAddress;
        }

        public void setImageAddress(String imageAddress) {
            this.imageAddress = imageAddress;
        }


        public String getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(String imgHeight) {
            this.imgHeight = imgHeight;
        }

        public String getUserOneName() {
            return UserOneName;
        }

        public void setUserOneName(String userOneName) {
            UserOneName = userOneName;
        }

        public String getStarlevel() {
            return starlevel;
        }

        public void setStarlevel(String starlevel) {
            this.starlevel = starlevel;
        }
    }
}
