package com.elreto.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

@Entity(generateConstructors = false)
public class TicketsTab {
    @Id(autoincrement = true)
    private Long id;
    private String ProductName;
    private String Propertys;
    private String Price;
    private String ProductImg;
    private String MemberId;
    private String OrderNo;
    private Integer Quantity;
    private Integer UseNumber;
    private Boolean IsUse;
    private Date date;

    @Generated(hash = 1864293746)
    public TicketsTab() {
    }

    @Generated(hash = 2140581714)
    public TicketsTab(Long id) {
        this.id = id;
    }

    @Generated(hash = 611722863)
    public TicketsTab(Long id, String ProductName, String Propertys,
                      String Price, String ProductImg, String MemberId, String OrderNo,
                      Integer Quantity, Integer UseNumber, Boolean IsUse, Date date) {
        this.id = id;
        this.ProductName = ProductName;
        this.Propertys = Propertys;
        this.Price = Price;
        this.ProductImg = ProductImg;
        this.MemberId = MemberId;
        this.OrderNo = OrderNo;
        this.Quantity = Quantity;
        this.UseNumber = UseNumber;
        this.IsUse = IsUse;
        this.date = date;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getPropertys() {
        return Propertys;
    }

    public void setPropertys(String Propertys) {
        this.Propertys = Propertys;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getProductImg() {
        return ProductImg;
    }

    public void setProductImg(String ProductImg) {
        this.ProductImg = ProductImg;
    }

    public String getMemberId() {
        return MemberId;
    }

    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public Integer getQuantity() {
        return Quantity;
    }

    public void setQuantity(Integer Quantity) {
        this.Quantity = Quantity;
    }

    public Integer getUseNumber() {
        return UseNumber;
    }

    public void setUseNumber(Integer UseNumber) {
        this.UseNumber = UseNumber;
    }

    public Boolean getIsUse() {
        return IsUse;
    }

    public void setIsUse(Boolean IsUse) {
        this.IsUse = IsUse;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
