/*
 * Robolectric tests that walk the phone upload flow from picking files to reading the transfer
 * list, against QcpServer and OssServer started on local ports. Setup signs a user in, empties the
 * process-wide UploadManager list and installs one APK, so every test starts with one app to pick.
 * The helpers open PhoneFileUploadActivity with the phone's extras, reach a tab's file list inside
 * the ViewPager2, open PhoneFileUploadStatusActivity from the title's right button, and read the
 * first history row. The tests wait with UniHost.settle until UploadManager's entries reach a
 * state, then check the status page's titles and rows.
 */
package com.lormevio.qygf.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hz.qiannian.UniHost;
import com.lormevio.qygf.R;
import com.lormevio.qygf.bean.upload.UploadInfo;
import com.lormevio.qygf.bean.upload.UploadState;
import com.lormevio.qygf.widgets.FileSyncView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import j.UploadManager;
import oss.server.OssServer;
import qcp.server.QcpServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneFileUploadTest {
    /**
     * The APK installed in setup; the failure test deletes it after selecting it, so the upload
     * then cannot read it.
     */
    private File apk;

    @Before
    public void signedInWithAnApp() throws Exception {
        QcpServer.start(18081);
        OssServer.start(18082);
        QcpServer.registerApp("app-1", "secret-1", "des-1");
        // UploadManager.INSTANCE outlives a test, and the tests look entries up by index (get(0),
        // get(1)), so leftovers from an earlier test would shift them.
        UploadManager.INSTANCE.getUploadList().clear();
        UniHost.signInQcp("app-1", "secret-1", "des-1", "u-7");
        apk = UniHost.installApp("com.example.game", "小游戏", new byte[]{'P', 'K', 3, 4, 1, 2, 3});
    }

    /**
     * Builds the upload page with the phone code, name and supplier extras; the name given here is
     * what the history row later shows as its instance name.
     */
    private static PhoneFileUploadActivity openUploadPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneFileUploadActivity.class)
                .putExtra("params_key_phone_code", "phone-9").putExtra("params_key_phone_name", "我的云手机")
                .putExtra("params_key_phone_supplier_id", 2);
        PhoneFileUploadActivity page = Robolectric.buildActivity(PhoneFileUploadActivity.class, intent).setup().get();
        // Runs the work the page posted while starting, so its tabs and lists exist before a test
        // touches them.
        ShadowLooper.idleMainLooper();
        return page;
    }

    /**
     * Switches the pager without animation, then idles so the tab's fragment is attached. The
     * pager's first child is its inner RecyclerView, whose layout manager holds one view per tab.
     * The tab's rvList is measured and laid out at 1080x1920 because an unlaid-out RecyclerView
     * has no child rows and getChildAt would return null.
     */
    private static RecyclerView list(Activity page, int tab) {
        View pager = page.findViewById(R.id.viewPager);
        ((androidx.viewpager2.widget.ViewPager2) pager).setCurrentItem(tab, false);
        ShadowLooper.idleMainLooper();
        RecyclerView pages = (RecyclerView) ((androidx.viewpager2.widget.ViewPager2) pager).getChildAt(0);
        View fragmentView = pages.getLayoutManager().findViewByPosition(tab);
        RecyclerView files = fragmentView.findViewById(R.id.rvList);
        files.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        files.layout(0, 0, 1080, 1920);
        return files;
    }

    /**
     * The click only records the start, so the looper is advanced 500 ms for delayed work to run.
     * The recorded intent is then built into a real activity by hand.
     */
    private static PhoneFileUploadStatusActivity openTransferList(Activity page) {
        page.findViewById(R.id.basic_title_right).performClick();
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PhoneFileUploadStatusActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PhoneFileUploadStatusActivity.class, next).setup().get();
    }

    private static FileSyncView firstHistoryRow(Activity status) {
        // The history list is laid out and idled so its adapter binds rows before the first child
        // is read.
        RecyclerView history = status.findViewById(R.id.rvCompleteList);
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        history.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        return history.getChildAt(0).findViewById(R.id.fileSyncView);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An app and an image go to the phone and show in the transfer list's history. */
    @Test
    public void appAndImageAreUploadedAndListed() throws Exception {
        PhoneFileUploadActivity page = openUploadPage();
        RecyclerView apps = list(page, 0);
        // Clicking the first app row selects it; the page counts it in tvTotalNum.
        apps.getChildAt(0).performClick();
        // Three parents up from the list is the tab page holding the counter and the upload
        // button; this depends on the layout's nesting.
        View appsPage = (View) apps.getParent().getParent().getParent();
        assertEquals("已选1个", ((TextView) appsPage.findViewById(R.id.tvTotalNum)).getText().toString());
        appsPage.findViewById(R.id.tvUpload).performClick();

        // In the image tab, row 0 opens the gallery picker and the picked image appears as row 1.
        // So the list is laid out again before that row is clicked.
        RecyclerView images = list(page, 1);
        Uri picked = Uri.parse("content://media/external/images/media/5");
        // Gives the content URI three bytes, so the upload can read the picked image.
        shadowOf(page.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(new byte[]{7, 7, 7}));
        images.getChildAt(0).performClick();
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowLooper.idleMainLooper();
        images.layout(0, 0, 1080, 1920);
        images.getChildAt(1).performClick();
        ((View) images.getParent().getParent().getParent()).findViewById(R.id.tvUpload).performClick();

        // Waits until every entry is completed, not just the first, so both titles count final
        // states.
        UniHost.settle(() -> UploadManager.INSTANCE.getUploadList().stream().allMatch(i -> i.getUploadTaskState() == UploadState.SYNC_COMPLETED));
        PhoneFileUploadStatusActivity status = openTransferList(page);
        assertEquals("正在上传(0)", text(status, R.id.tvUploadTitle));
        assertEquals("历史记录(2)", text(status, R.id.tvUploadCompleteTitle));
        FileSyncView row = firstHistoryRow(status);
        assertEquals("上传成功", row.getBinding().tvUploadStatus.getText().toString());
        assertEquals("我的云手机", row.getBinding().tvInstanceName.getText().toString());
        // The object stored for entry 1 has 7 bytes, the size of the APK installed in setup. Entry
        // 1 is therefore the app, not the three-byte image.
        assertTrue(OssServer.get(UploadManager.BUCKET, UploadManager.INSTANCE.getUploadList().get(1).getObjectKey()).length == 7);
    }

    /** A file that can't be read fails, and the list says so; the lists split at SYNCING; a rebound row follows its file. */
    @Test
    public void failedUploadIsShownFailedAndTheListSplitsInProgressFromHistory() throws Exception {
        PhoneFileUploadActivity page = openUploadPage();
        RecyclerView apps = list(page, 0);
        apps.getChildAt(0).performClick();
        // Deleting the file between selecting and uploading makes the read fail, and the entry
        // ends in SYNC_FAILED.
        apk.delete();
        ((View) apps.getParent().getParent().getParent()).findViewById(R.id.tvUpload).performClick();
        UniHost.settle(() -> UploadManager.INSTANCE.getUploadList().get(0).getUploadTaskState() == UploadState.SYNC_FAILED);

        // Of the two entries added by hand, one keeps its initial state and one is moved to
        // SYNCING. The titles then count 2 in progress and 1 in history (the failed app), so
        // SYNCING still falls on the in-progress side.
        UploadInfo waiting = new UploadInfo("/nowhere", "a.png", 1, "phone-9", "我的云手机");
        UploadInfo stored = new UploadInfo("/nowhere", "b.png", 1, "phone-9", "我的云手机");
        stored.moveTo(UploadState.SYNCING);
        UploadManager.INSTANCE.getUploadList().add(waiting);
        UploadManager.INSTANCE.getUploadList().add(stored);
        PhoneFileUploadStatusActivity status = openTransferList(page);
        assertEquals("正在上传(2)", text(status, R.id.tvUploadTitle));
        assertEquals("历史记录(1)", text(status, R.id.tvUploadCompleteTitle));
        FileSyncView row = firstHistoryRow(status);
        assertEquals("上传失败", row.getBinding().tvUploadStatus.getText().toString());

        // A row rebound while shown follows its new file.
        FileSyncView shown = new FileSyncView(status);
        status.setContentView(shown);
        // Binding stored first and then next checks that the view follows only the item bound
        // last. The change of next to SYNC_COMPLETED must reach the shown text.
        shown.setData(stored);
        UploadInfo next = new UploadInfo("/nowhere", "c.png", 1, "phone-9", "我的云手机");
        shown.setData(next);
        ShadowLooper.idleMainLooper();
        next.moveTo(UploadState.SYNC_COMPLETED);
        ShadowLooper.idleMainLooper();
        assertEquals("上传成功", shown.getBinding().tvUploadStatus.getText().toString());
    }
}
