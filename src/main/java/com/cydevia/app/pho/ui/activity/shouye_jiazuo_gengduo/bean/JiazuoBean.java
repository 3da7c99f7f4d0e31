/*
 * Holds one response with a success flag, a message, an integer status and a list of entries, and
 * each nested DataBean entry carries an id, an image address, image height and width, a user name,
 * a star level, two head values and two content strings. Every entry field is a String, including
 * the dimensions and the star level, so callers must parse them before doing arithmetic. The class
 * is plain getter and setter pairs with no checks or defaults.
 */
package com.cydevia.app.pho.ui.activity.shouye_jiazuo_gengduo.bean;

import java.util.List;

public class JiazuoBean {

    private boolean flag;
    private String msg;
    /**
     * Status code as an int; nothing here links it to flag or msg.
     */
    private int status;
    /**
     * Stays null until setData is called, so readers of getData must allow for null as well as an
     * empty list.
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

    /**
     * Static nested class, so entries can be built without an outer JiazuoBean; field spellings
     * such as PrductionId and Contentcht are kept as they stand.
     */
    public static class DataBean {

        private String PrductionId;
        private String imageAddress;
        /**
         * Height is kept as text; a value such as "240" needs parsing before sizing a view, and a
         * null or non-numeric value has to be handled by the caller.
         */
        private String imgHeight;
        private String UserOneName;
        private String starlevel;
        private String head;
        private String thirdHead;
        /**
         * Width is text as well, paired with imgHeight.
         */
        private String imagewidth;
        private String Content;
        private String Contentcht;

        public String getContentcht() {
            return Contentcht;
        }

        public void setContentcht(String contentcht) {
            // No this prefix is needed because the parameter differs from the field in case.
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

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getPrductionId() {
            return PrductionId;
        }

        public void setPrductionId(String PrductionId) {
            this.PrductionId = PrductionId;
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

        public void setUserOneName(String UserOneName) {
            this.UserOneName = UserOneName;
        }

        public String getStarlevel() {
            return starlevel;
        }

        public void setStarlevel(String starlevel) {
            this.starlevel = starlevel;
        }
    }
}
