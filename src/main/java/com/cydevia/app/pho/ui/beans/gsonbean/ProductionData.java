/*
 * Models a response in which every top-level value, flag, msg, status and timeout included, is
 * held as a String, and data points to a ProducData. ProducData groups three lists: Boolean values
 * under DianZan and ShouCang, and ProductionObject entries under Production. ProductionObject
 * holds one entry's string fields plus an int qiu. The classes only store and return references,
 * and the toString methods build readable dumps that nest through data into each list element.
 * Both nested classes are inner, not static, so building one in code needs an enclosing
 * ProductionData, as in outer.new ProducData().
 */
package com.cydevia.app.pho.ui.beans.gsonbean;

import java.util.ArrayList;

public class ProductionData {
    /**
     * Null until setData is called; toString then prints data=null rather than failing, since
     * string concatenation turns a null reference into the text null.
     */
    private ProducData data;
    private String flag;
    private String msg;
    /**
     * Held as text, so a numeric check needs parsing first, and Integer.parseInt on a null status
     * would throw.
     */
    private String status;
    private String timeout;

    @Override
    public String toString() {
        // Concatenation calls data.toString(), which prints each list through ArrayList.toString
        // and so through each ProductionObject's toString, giving one long single-line string.
        return "ProductionData{" +
                "data=" + data +
                ", flag='" + flag + '\'' +
                ", msg='" + msg + '\'' +
                ", status='" + status + '\'' +
                ", timeout='" + timeout + '\'' +
                '}';
    }

    public class ProducData {
        /**
         * Nothing in this class ties the lengths or order of DianZan, ShouCang and Production
         * together; code that reads them by a shared index must check each size itself.
         */
        private ArrayList<Boolean> DianZan;
        private ArrayList<ProductionObject> Production;
        private ArrayList<Boolean> ShouCang;

        @Override
        public String toString() {
            return "ProducData{" +
                    "DianZan=" + DianZan +
                    ", Production=" + Production +
                    ", ShouCang=" + ShouCang +
                    '}';
        }



        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * object.
         */
        public ArrayList<Boolean> getDianZan() {
            return DianZan;
        }

        /**
         * Field and parameter differ only in case, so the unqualified assignment writes the field
         * DianZan; the same holds in the other two setters.
         */
        public void setDianZan(ArrayList<Boolean> dianZan) {
            DianZan = dianZan;
        }

        public ArrayList<ProductionObject> getProduction() {
            return Production;
        }

        public void setProduction(ArrayList<ProductionObject> production) {
            Production = production;
        }

        public ArrayList<Boolean> getShouCang() {
            return ShouCang;
        }

        public void setShouCang(ArrayList<Boolean> shouCang) {
            ShouCang = shouCang;
        }
    }


    /**
     * Counts such as commentCount, praiseCount, shareCount and worksCount are strings too, so
     * sorting them as text would place "10" before "9"; parse them before comparing or adding.
     */
    public class ProductionObject {
        private String acrostClass;
        private String audioAddress;
        private String backgroundImage;
        private String captionCommentID;

        private String head;
        private String captiontypeId;
        private String commentCount;
        private String content;
        private String contenttcht;
        /**
         * Stored as raw text; no date parsing happens here, so its format is whatever was put in.
         */
        private String createDateTime;
        private String dingzhishi;
        private String festival;
        private String id;
        private String imageAddress;
        private String praiseCount;
        private String shareCount;
        private String type;
        private String userOneName;
        private String userTwoName;
        private String useridone;
        private String useridtwo;
        private String worksCount;
        /**
         * Separate from backgroundImage; each has its own getter and setter, and neither value
         * falls back to the other.
         */
        private String backgroundPicture;

        public String getBackgroundPicture() {
            return backgroundPicture;
        }

        public void setBackgroundPicture(String backgroundPicture) {
            this.backgroundPicture = backgroundPicture;
        }

        @Override
        public String toString() {
            // Lists every String field except backgroundPicture and leaves out qiu, so those two
            // never appear in output built from this method.
            return "ProductionObject{" +
                    "acrostClass='" + acrostClass + '\'' +
                    ", audioAddress='" + audioAddress + '\'' +
                    ", backgroundImage='" + backgroundImage + '\'' +
                    ", captionCommentID='" + captionCommentID + '\'' +
                    ", head='" + head + '\'' +
                    ", captiontypeId='" + captiontypeId + '\'' +
                    ", commentCount='" + commentCount + '\'' +
                    ", content='" + content + '\'' +
                    ", contenttcht='" + contenttcht + '\'' +
                    ", createDateTime='" + createDateTime + '\'' +
                    ", dingzhishi='" + dingzhishi + '\'' +
                    ", festival='" + festival + '\'' +
                    ", id='" + id + '\'' +
                    ", imageAddress='" + imageAddress + '\'' +
                    ", praiseCount='" + praiseCount + '\'' +
                    ", shareCount='" + shareCount + '\'' +
                    ", type='" + type + '\'' +
                    ", userOneName='" + userOneName + '\'' +
                    ", userTwoName='" + userTwoName + '\'' +
                    ", useridone='" + useridone + '\'' +
                    ", useridtwo='" + useridtwo + '\'' +
                    ", worksCount='" + worksCount + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAcrostClass() {
            return acrostClass;
        }

        public void setAcrostClass(String acrostClass) {
            this.acrostClass = acrostClass;
        }

        public String getAudioAddress() {
            return audioAddress;
        }

        public void setAudioAddress(String audioAddress) {
            this.audioAddress = audioAddress;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        /**
         * A primitive int declared mid-class, so it starts at 0 and reads 0 until setQiu is
         * called.
         */
        private int qiu;

        public void setQiu(int Qiu) {
            // The parameter is named Qiu, so the plain assignment writes the field qiu without
            // needing this.
            qiu = Qiu;

        }

        public int getQiu() {
            return qiu;
        }

        public String getCaptionCommentID() {
            return captionCommentID;
        }

        public void setCaptionCommentID(String captionCommentID) {
            this.captionCommentID = captionCommentID;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getCaptiontypeId() {
            return captiontypeId;
        }

        public void setCaptiontypeId(String captiontypeId) {
            this.captiontypeId = captiontypeId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getHead() {
            return head;
        }

        public String getContenttcht() {
            return contenttcht;
        }

        public void setContenttcht(String contenttcht) {
            this.contenttcht = contenttcht;
        }

        public String getCreateDateTime() {
            return createDateTime;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getDingzhishi() {
            return dingzhishi;
        }

        public void setDingzhishi(String dingzhishi) {
            this.dingzhishi = dingzhishi;
        }

        public String getFestival() {
            return festival;
        }

        public void setFestival(String festival) {
            this.festival = festival;
        }

        public String getImageAddress() {
            return imageAddress;
        }

        public void setImageAddress(String imageAddress) {
            this.imageAddress = imageAddress;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getShareCount() {
            return shareCount;
        }

        public void setShareCount(String shareCount) {
            this.shareCount = shareCount;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserOneName() {
            return userOneName;
        }

        public void setUserOneName(String userOneName) {
            this.userOneName = userOneName;
        }

        public String getUserTwoName() {
            return userTwoName;
        }

        public void setUserTwoName(String userTwoName) {
            this.userTwoName = userTwoName;
        }

        public String getUseridone() {
            return useridone;
        }

        public void setUseridone(String useridone) {
            this.useridone = useridone;
        }

        public String getUseridtwo() {
            return useridtwo;
        }

        public void setUseridtwo(String useridtwo) {
            this.useridtwo = useridtwo;
        }

        public String getWorksCount() {
            return worksCount;
        }

        public void setWorksCount(String worksCount) {
            this.worksCount = worksCount;
        }
    }


    public ProducData getData() {
        return data;
    }

    public void setData(ProducData data) {
        this.data = data;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Takes any String as given; nothing here checks it, so the stored status is only as valid as
     * the caller's value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }
}
