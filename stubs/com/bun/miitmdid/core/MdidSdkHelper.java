package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.UUID;

/**
 * Stand-in for the MSA OAID SDK. The OAID itself comes from the phone maker's system service (a
 * device that is not rebuilt): here it is one random id kept per install. The certificate check is
 * done for real: InitCert accepts a PEM X.509 certificate that is within its validity dates, and
 * InitSdk supports the OAID only after a certificate was accepted.
 */
public class MdidSdkHelper {
    public static final int INIT_INFO_RESULT_OK = 1008610;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static boolean certValid;

    public static boolean InitCert(Context context, String pem) {
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
            cert.checkValidity();
            certValid = true;
        } catch (Exception e) {
            certValid = false;
        }
        return certValid;
    }

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        final boolean supported = certValid;
        final String oaid = supported ? deviceOaid(context) : "";
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return supported;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return supported ? INIT_INFO_RESULT_OK : INIT_ERROR_CERT_ERROR;
    }

    private static String deviceOaid(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("msa_stand_in", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        return oaid;
    }
}
