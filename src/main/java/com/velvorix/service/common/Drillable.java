/*
 * Lets a screen build its own launch Intent from a drill id.
 */
package com.velvorix.service.common;

import android.content.Intent;

public interface Drillable {
    Intent makeDrillIntent(String id);
}
