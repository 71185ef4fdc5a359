package com.velvorix.service.entities;

/**
 * The ERP's answer to a command: Status non-zero when it was done, and its message.
 */
public class RepairCallBackEntity {
    private int Status;
    private String Msg;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

}
