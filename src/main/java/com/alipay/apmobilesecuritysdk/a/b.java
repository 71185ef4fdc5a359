/*
 * Runnable that calls a.a() and, if anything is thrown, hands the held object's a_3 field and the
 * Throwable to a.a instead of letting it escape.
 */
package com.alipay.apmobilesecuritysdk.a;

import com.alipay.apmobilesecuritysdk.c.a;

final class b implements Runnable {
    final a_2 JV;

    b(a_2 paramSecurityCollector) {
        this.JV = paramSecurityCollector;
    }

    @Override
    public final void run() {
        try {
            a.a();
        } catch (Throwable localThrowable) {
            a.a(this.JV.a_3, localThrowable);
        }
    }
}
