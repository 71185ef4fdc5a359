package com.velvorix.service.activities.maintenance_fee;

/**
 * The ERP's answer to a charge: Status 1 when it was recorded.
 */
public class PropertyMgmtFeeBaseRespEntity {
    private int Status;

    public int getStatus() {
        return Status;
    }
}
