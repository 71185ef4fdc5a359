package com.velvorix.service.models.repair;

import java.io.Serializable;

/**
 * A work order transferred from the residents' app: who reported what, where and when, with the
 * files attached to it (Path, joined with "|").
 */
public class RepairHistoryModel implements Serializable {
    private String ID;
    private String RSPeoName;
    private String RSDate;
    private String QuesDesc;
    private String WorkPos;
    private String CallPhone;
    private String PathWay;
    private String Path;
    private String CstID;
    private String CstName;

    public String getID() {
        return ID;
    }

    public String getRSPeoName() {
        return RSPeoName;
    }

    public String getRSDate() {
        return RSDate;
    }

    public String getQuesDesc() {
        return QuesDesc;
    }

    public String getWorkPos() {
        return WorkPos;
    }

    public String getCallPhone() {
        return CallPhone;
    }

    public String getPathWay() {
        return PathWay;
    }

    public String getPath() {
        return Path;
    }

    public String getCstID() {
        return CstID;
    }

    public String getCstName() {
        return CstName;
    }
}
