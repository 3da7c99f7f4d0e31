/*
 * Holds one user's profile and account record as a serializable set of fields with plain getters
 * and setters, so the whole object can be written out and restored by Java serialization. Counts
 * and levels mix int and Integer: the Integer ones read null when never set, and the int ones read
 * 0. Each setter only assigns its value, and none checks range, null or agreement with another
 * field. setChoose is the only setter that converts its argument.
 */
package com.cydevia.app.pho.ui.beans;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String accessToken;
    private String address;
    /**
     * Integer, so getAlbumCount returns null until the count is set, and assigning that null to an
     * int throws a NullPointerException; the same holds for every Integer field below.
     */
    private Integer albumCount;
    private Integer attentionCount;
    private Integer beautyCount;
    private String birthday;
    private Integer captionCount;
    /**
     * Stored as text but set only from an int, since there is no String setter, so getChoose
     * returns null until setChoose runs.
     */
    private String choose;
    private Integer collectionCount;
    private String content;
    /**
     * diamond and diamonds are two independent fields: setting one leaves the other unchanged, and
     * both default to 0.
     */
    private int diamond;
    private int diamonds;
    private int dushicount;
    private String email;
    /**
     * fansCount is an int while followCount and attentionCount are Integer, so a missing fans
     * count reads 0 but a missing follow count reads null.
     */
    private int fansCount;
    private Integer followCount;
    private int frendCount;
    private String head;
    private String info;
    /**
     * loginDateTime, birthday and registerData are plain strings; no date format is parsed or
     * checked in this class.
     */
    private String loginDateTime;
    private String name;
    private String occupation;
    private String phone;
    private String photo;
    private int poetryCount;
    /**
     * provinceId, cityId and countryId are ints, so an unset one reads 0 and cannot be told apart
     * from an id of 0.
     */
    private int provinceId;
    private Integer readCount;
    private String registerData;
    private String registerPhoneNumber;
    /**
     * rose and roses, like diamond and diamonds, are separate values with no sum or check between
     * them.
     */
    private int rose;
    private int roses;
    private String sex;
    private int shangxi;
    private String shareCode;
    private String signature;
    /**
     * starlevel is Integer here but int in the list-reply user types, so copying it into one of
     * those needs a null check first.
     */
    private Integer starlevel;
    private String thirdHead;
    /**
     * userId is Integer, so comparing two ids with == compares references: two boxed 100 values
     * match, but two boxed 1000 values can differ, so equals or intValue is needed.
     */
    private Integer userId;
    /**
     * vipDate is an int, so it holds a number rather than date text, unlike birthday and
     * loginDateTime.
     */
    private int vipDate;
    private int viplevel;
    private int cctivation;
    private int cityId;
    private int countryId;
    private String imageAddress;
    private String imglist;
    private int level;
    private String loginIp;
    private String mobile;
    private String onlineFlag;
    private String password;
    private String phoneImei;
    private String phoneModel;
    private String phoneNumber;
    private int photoCount;
    private String registerIp;
    private String registerPhoneImei;
    private String registerPhoneModel;
    private String registerPhoneName;
    private String shilist;

    /** The reply carries choose as a number; it is kept as the text "0", "1" or "2" that the works lists compare. */
    public void setChoose(int choose) {
        // String.valueOf gives the decimal form, so setChoose(2) stores "2" and setChoose(-1)
        // stores "-1"; no range check limits it to the listed values.
        this.choose = String.valueOf(choose);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(Integer albumCount) {
        this.albumCount = albumCount;
    }

    public Integer getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(Integer attentionCount) {
        this.attentionCount = attentionCount;
    }

    public Integer getBeautyCount() {
        return beautyCount;
    }

    public void setBeautyCount(Integer beautyCount) {
        this.beautyCount = beautyCount;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getCaptionCount() {
        return captionCount;
    }

    public void setCaptionCount(Integer captionCount) {
        this.captionCount = captionCount;
    }

    /**
     * Returns the text stored by setChoose, or null if it never ran, so a comparison is safest
     * written as the literal's equals on this value.
     */
    public String getChoose() {
        return choose;
    }

    public Integer getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(Integer collectionCount) {
        this.collectionCount = collectionCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getDushicount() {
        return dushicount;
    }

    public void setDushicount(int dushicount) {
        this.dushicount = dushicount;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public Integer getFollowCount() {
        return followCount;
    }

    public void setFollowCount(Integer followCount) {
        this.followCount = followCount;
    }

    public int getFrendCount() {
        return frendCount;
    }

    public void setFrendCount(int frendCount) {
        this.frendCount = frendCount;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLoginDateTime() {
        return loginDateTime;
    }

    public void setLoginDateTime(String loginDateTime) {
        this.loginDateTime = loginDateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getPoetryCount() {
        return poetryCount;
    }

    public void setPoetryCount(int poetryCount) {
        this.poetryCount = poetryCount;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public void setReadCount(Integer readCount) {
        this.readCount = readCount;
    }

    public String getRegisterData() {
        return registerData;
    }

    public void setRegisterData(String registerData) {
        this.registerData = registerData;
    }

    public String getRegisterPhoneNumber() {
        return registerPhoneNumber;
    }

    public void setRegisterPhoneNumber(String registerPhoneNumber) {
        this.registerPhoneNumber = registerPhoneNumber;
    }

    public int getRose() {
        return rose;
    }

    public void setRose(int rose) {
        this.rose = rose;
    }

    public int getRoses() {
        return roses;
    }

    public void setRoses(int roses) {
        this.roses = roses;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getShangxi() {
        return shangxi;
    }

    public void setShangxi(int shangxi) {
        this.shangxi = shangxi;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getStarlevel() {
        return starlevel;
    }

    public void setStarlevel(Integer starlevel) {
        this.starlevel = starlevel;
    }

    public String getThirdHead() {
        return thirdHead;
    }

    public void setThirdHead(String thirdHead) {
        this.thirdHead = thirdHead;
    }

    public Integer getUserId() {
        return userId;
    }

    /**
     * Accepts null, which clears the id; nothing rejects a zero or negative id.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public int getVipDate() {
        return vipDate;
    }

    public void setVipDate(int vipDate) {
        this.vipDate = vipDate;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    /**
     * From here on each field has a setter but no getter in this class, so its value is stored in
     * the object and in its serialized form but is not read back through a method here.
     */
    public void setCctivation(int cctivation) {
        this.cctivation = cctivation;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public void setImglist(String imglist) {
        this.imglist = imglist;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOnlineFlag(String onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneImei(String phoneImei) {
        this.phoneImei = phoneImei;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setRegisterIp(String registerIp) {
        this.registerIp = registerIp;
    }

    public void setRegisterPhoneImei(String registerPhoneImei) {
        this.registerPhoneImei = registerPhoneImei;
    }

    public void setRegisterPhoneModel(String registerPhoneModel) {
        this.registerPhoneModel = registerPhoneModel;
    }

    public void setRegisterPhoneName(String registerPhoneName) {
        this.registerPhoneName = registerPhoneName;
    }

    public void setShilist(String shilist) {
        this.shilist = shilist;
    }
}
