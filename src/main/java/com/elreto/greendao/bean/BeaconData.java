package com.elreto.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

@Entity(generateConstructors = false)
public class BeaconData {
    @Id(autoincrement = true)
    private Long id;
    private String udid;
    private String major;
    private String minor;
    private Integer accuracy;
    private String notification;
    private Boolean isNotification;
    private String type;
    private String url;
    private String classId;
    private String eshopProductId;
    private String imgPath;
    private Date seeDate;

    @Override
    public String toString() {
        return "BeaconData{" +
                "id=" + id +
                ", udid='" + udid + '\'' +
                ", major='" + major + '\'' +
                ", minor='" + minor + '\'' +
                ", accuracy=" + accuracy +
                ", notification='" + notification + '\'' +
                ", isNotification=" + isNotification +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", classId='" + classId + '\'' +
                ", eshopProductId='" + eshopProductId + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", seeDate=" + seeDate +
                '}';
    }

    @Generated(hash = 1062349669)
    public BeaconData() {
    }

    @Generated(hash = 1534909190)
    public BeaconData(Long id) {
        this.id = id;
    }


    @Generated(hash = 557727016)
    public BeaconData(Long id, String udid, String major, String minor,
            Integer accuracy, String notification, Boolean isNotification, String type, String url,
            String classId, String eshopProductId, String imgPath, Date seeDate) {
        this.id = id;
        this.udid = udid;
        this.major = major;
        this.minor = minor;
        this.accuracy = accuracy;
        this.notification = notification;
        this.isNotification = isNotification;
        this.type = type;
        this.url = url;
        this.classId = classId;
        this.eshopProductId = eshopProductId;
        this.imgPath = imgPath;
        this.seeDate = seeDate;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public Integer getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public Boolean getIsNotification() {
        return isNotification;
    }

    public void setIsNotification(Boolean isNotification) {
        this.isNotification = isNotification;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getEshopProductId() {
        return eshopProductId;
    }

    public void setEshopProductId(String eshopProductId) {
        this.eshopProductId = eshopProductId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public Date getSeeDate() {
        return seeDate;
    }

    public void setSeeDate(Date seeDate) {
        this.seeDate = seeDate;
    }
}
