/*
 * Describes a response envelope with flag, msg, status and an extra timeout flag around one
 * DataBean, whose Production list holds the item records. Each ProductionBean stores everything as
 * a String except Contentcht and thirdHead, which are typed Object and so accept any value,
 * leaving type checks and casts to the reader. No method converts or validates a value, so width,
 * height and star level go in and come out as text.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

public class MeiRTuiJianBean {

    private DataBean data;
    private boolean flag;
    private String msg;
    private int status;
    /**
     * timeout is a separate boolean from flag and status, and nothing here derives one from the
     * others.
     */
    private boolean timeout;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public static class DataBean {
        /**
         * The capitalized field keeps the name Production, but its accessors are getProduction and
         * setProduction; the setter's parameter shares the field's name, so the this prefix is
         * what makes the assignment reach the field.
         */
        private List<ProductionBean> Production;

        public List<ProductionBean> getProduction() {
            return Production;
        }

        public void setProduction(List<ProductionBean> Production) {
            this.Production = Production;
        }

        public static class ProductionBean {

            /**
             * The id is a String, so ids from different records have to be compared with equals
             * rather than ==.
             */
            private String PrductionId;
            private String shoucang;
            private String imageAddress;
            /**
             * imagewidth and imgHeight start as null here, unlike MeiZhuJZBean, where they start
             * as "0".
             */
            private String imagewidth;
            private String imgHeight;
            private String head;
            /**
             * Typed Object, so any value fits and callers must check and cast it, for example with
             * instanceof String, before using it as text; MeiZhuJZBean types the field of the same
             * name as String.
             */
            private Object Contentcht;
            private String Content;
            /**
             * starlevel is text here but an int in PhotoBean, so moving a value between the two
             * needs a conversion.
             */
            private String starlevel;
            private Object thirdHead;
            private String UserOneName;

            public String getPrductionId() {
                return PrductionId;
            }

            public void setPrductionId(String PrductionId) {
                this.PrductionId = PrductionId;
            }

            public Object getThirdHead() {
                return thirdHead;
            }

            public void setThirdHead(Object thirdHead) {
                this.thirdHead = thirdHead;
            }

            public String getUserOneName() {
                return UserOneName;
            }

            public void setUserOneName(String UserOneName) {
                this.UserOneName = UserOneName;
            }

            public String getShoucang() {
                return shoucang;
            }

            public void setShoucang(String shoucang) {
                this.shoucang = shoucang;
            }

            public String getImageAddress() {
                return imageAddress;
            }

            public void setImageAddress(String imageAddress) {
                this.imageAddress = imageAddress;
            }

            public String getImagewidth() {
                return imagewidth;
            }

            public void setImagewidth(String imagewidth) {
                this.imagewidth = imagewidth;
            }

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getStarlevel() {
                return starlevel;
            }

            public void setStarlevel(String starlevel) {
                this.starlevel = starlevel;
            }

            public String getImgHeight() {
                return imgHeight;
            }

            public void setImgHeight(String imgHeight) {
                this.imgHeight = imgHeight;
            }

            public Object getContentcht() {
                return Contentcht;
            }

            public void setContentcht(Object Contentcht) {
                this.Contentcht = Contentcht;
            }
        }
    }
}
