/*
 * Carries ten String fields, each with a setter and a getter that store and return the value
 * unchanged, so null or empty values pass straight through.
 */
package com.velvorix.service.activities.repair.respdata;

import java.io.Serializable;

/**
 * Because it implements Serializable and declares no serialVersionUID, the JVM computes that ID
 * from the class structure. Adding or removing a field changes the ID, and copies serialized
 * before the change can no longer be read.
 */
public class HouseInfoData implements Serializable{

    private String OrgID;
    private String CttID;
    private String ResID;
    private String ResCode;
    private String ResName;
    private String CstID;
    private String CstName;
    private String TelePhone;
    private String Mobile;
    /**
     * Every field is a String, including TelePhone, Mobile and RICNo, so no format is checked or
     * normalized here.
     */
    private String RICNo;

    public void setOrgID(String OrgID)
    {
        this.OrgID = OrgID;
    }

    public void setCttID(String CttID)
    {
        this.CttID = CttID;
    }

    public void setResID(String ResID)
    {
        this.ResID = ResID;
    }

    public void setResCode(String ResCode)
    {
        this.ResCode = ResCode;
    }

    public void setResName(String ResName)
    {
        this.ResName = ResName;
    }

    public void setCstID(String CstID)
    {
        this.CstID = CstID;
    }

    public void setCstName(String CstName)
    {
        this.CstName = CstName;
    }

    public void setTelePhone(String TelePhone)
    {
        this.TelePhone = TelePhone;
    }

    public void setMobile(String Mobile)
    {
        this.Mobile = Mobile;
    }

    public void setRICNo(String RICNo)
    {
        this.RICNo = RICNo;
    }

    /**
     * Getters return the stored reference itself; Strings are immutable, so callers cannot change
     * the held values through it.
     */
    public String getOrgID()
    {
        return this.OrgID;
    }

    public String getCttID()
    {
        return this.CttID;
    }

    public String getResID()
    {
        return this.ResID;
    }

    public String getResCode()
    {
        return this.ResCode;
    }

    public String getResName()
    {
        return this.ResName;
    }

    public String getCstID()
    {
        return this.CstID;
    }

    public String getCstName()
    {
        return this.CstName;
    }

    public String getTelePhone()
    {
        return this.TelePhone;
    }

    public String getMobile()
    {
        return this.Mobile;
    }

    public String getRICNo()
    {
        return this.RICNo;
    }

}
