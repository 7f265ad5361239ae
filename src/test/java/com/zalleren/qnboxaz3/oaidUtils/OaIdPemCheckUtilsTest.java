/*
 * Checks where OaIdPemCheckUtils gets its certificate. It looks first for a copy shipped in assets
 * for the package name, then for a copy cached in the package's ".cert.pem" shared preferences,
 * and last downloads one from the LocalServer serving src/test/resources/server. Before each test,
 * the private static isCertInit flag is reset by reflection and the channel OAID is cleared, so
 * each test starts as a fresh process would. The callback passed to initPem appends to calls, and
 * the tests count its runs to show each initPem call answers once, whether the certificate was
 * found, downloaded or not obtained.
 */
package com.zalleren.qnboxaz3.oaidUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.hz.qiannian.LocalServer;
import com.hz.qiannian.UniHost;
import com.zalleren.qnboxaz3.Record.RecordChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OaIdPemCheckUtilsTest {
    /**
     * Folder the local server serves; it also holds the certificate that cached text is compared
     * against.
     */
    private static final File SERVER = new File("src/test/resources/server");
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void freshProcess() throws Exception {
        // isCertInit is static, so without this reset its value would carry from one test into the
        // next in the same JVM.
        Field certInit = OaIdPemCheckUtils.class.getDeclaredField("isCertInit");
        certInit.setAccessible(true);
        certInit.set(null, false);
        RecordChannel.setChannelOaid("");
    }

    /**
     * Opens the prefs file named by the package name plus ".cert.pem"; the key inside uses the
     * same string.
     */
    private SharedPreferences cache(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".cert.pem", Context.MODE_PRIVATE);
    }

    private String pem() throws Exception {
        // Decoded with the platform default charset.
        return new String(Files.readAllBytes(new File(SERVER, "oaid_cert/com.zalleren.qnboxaz3.cert.pem").toPath()));
    }

    /** The start's OAID flow: no asset, no cache, so the certificate is downloaded, cached and used. */
    @Test
    public void startDownloadsAndCachesTheCertificateThenSetsTheOaid() throws Exception {
        LocalServer.serve(SERVER);
        UniHost.openContainer();
        // Setting the OAID happens asynchronously, so the test waits until one appears.
        UniHost.settle(() -> !RecordChannel.getOAID().isEmpty());
        assertFalse(RecordChannel.getOAID().isEmpty());
        // Carriage returns are stripped from the file before comparing, since the cached text is
        // expected without them.
        assertEquals(pem().replace("\r", ""), cache(app).getString("com.zalleren.qnboxaz3.cert.pem", ""));
    }

    @Test
    public void cachedCertificateIsUsedWithoutDownloading() throws Exception {
        // Serving a folder that doesn't exist makes any download fail, so the single callback
        // counted without waiting comes from the cached copy.
        LocalServer.serve(new File("no-such-folder"));
        cache(app).edit().putString("com.zalleren.qnboxaz3.cert.pem", pem()).commit();
        OaIdPemCheckUtils.initPem(app, calls::add);
        assertEquals(1, calls.size());
    }

    @Test
    public void invalidCachedCertificateIsDroppedAndAFailedDownloadStillCallsBack() throws Exception {
        LocalServer.serve(new File("no-such-folder"));
        cache(app).edit().putString("com.zalleren.qnboxaz3.cert.pem", "not a certificate").commit();
        OaIdPemCheckUtils.initPem(app, calls::add);
        // The failed download answers asynchronously, so the test waits for the callback before
        // counting.
        UniHost.settle(() -> !calls.isEmpty());
        assertEquals(1, calls.size());
        // The bad cached value ends up as an empty string rather than removed, since a null
        // default would otherwise come back.
        assertEquals("", cache(app).getString("com.zalleren.qnboxaz3.cert.pem", null));
    }

    @Test
    public void certificateShippedInAssetsComesFirst() {
        // The tests' assets hold a certificate for this package name.
        Context context = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.zalleren.qnboxaz3.test";
            }
        };
        OaIdPemCheckUtils.initPem(context, calls::add);
        assertEquals(1, calls.size());
        // An asset hit writes nothing to the cache, and a second initPem call answers again, so
        // the callback runs on every call and not only the first.
        assertEquals("", cache(context).getString("com.zalleren.qnboxaz3.test.cert.pem", ""));
        OaIdPemCheckUtils.initPem(context, calls::add);
        assertEquals(2, calls.size());
    }
}
