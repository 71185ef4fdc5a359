/*
 * Holds the two service endpoint addresses used by repair screens.
 */
package com.velvorix.service.activities.repair;

import com.velvorix.service.api.API;

public class Contants {
	public static final String repairIp = API.erp.ERP_GETETSSERVICE;
    public static final String repairIp2 = API.erp.ERP_GETSERVICE;
}
