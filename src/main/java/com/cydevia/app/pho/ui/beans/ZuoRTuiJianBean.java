/*
 * Carries one response as plain fields: a DataBean holding a list of ProductionBean entries, plus
 * flag, msg, status and timeout beside it. There is no logic; each getter returns exactly what its
 * setter stored, so whatever fills the object decides every value. Until they are set, fields keep
 * Java defaults: null references, false booleans and a zero status.
 */
package com.cydevia.app.pho.ui.beans;

import java.util.List;

public class ZuoRTuiJianBean {

    /**
     * Null until setData is called, so callers reading getData().getProduction() must check both
     * levels for null.
     */
    private DataBean data;
    private boolean flag;
    private String msg;
    /**
     * A primitive int, so an unset status reads as 0 and cannot be told apart from a status that
     * was set to 0.
     */
    private int status;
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
         * The list reference is stored and returned as is, not copied, so changes made through
         * getProduction show up in this bean.
         */
        private List<ProductionBean> Production;

        public List<ProductionBean> getProduction() {
            return Production;
        }

        public void setProduction(List<ProductionBean> Production) {
            this.Production = Production;
        }

        /**
         * Every value here except thirdHead is a String, including starlevel, imagewidth and
         * imgHeight, so callers must parse them before doing arithmetic and must handle a null or
         * non-numeric value.
         */
        public static class ProductionBean {

            private String PrductionId;
            /**
             * Typed Object, so the stored value comes back untyped and a caller must check its
             * runtime type before casting.
             */
            private Object thirdHead;
            private String UserOneName;
            private String shoucang;
            private String imageAddress;
            private String imagewidth;
            private String head;
            private String Content;
            private String starlevel;
            private String imgHeight;
            private String Contentcht;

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

            public String getContentcht() {
                return Contentcht;
            }

            public void setContentcht(String Contentcht) {
                this.Contentcht = Contentcht;
            }
        }
    }
}
