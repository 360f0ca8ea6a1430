package com.privinor.client.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.privinor.client.AppTestBase;
import com.privinor.client.HomeActivity;
import com.privinor.client.R;
import com.privinor.client.update.VersionUpdate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** Job F5: the version check at start, the update dialog, the download and the check before installing. */
public class VersionUpdateTest extends AppTestBase {

    @Test
    public void newerVersionOffersTheUpdateAndADownloadThatIsNotOurApkIsNotInstalled() throws Exception {
        VersionUpdate update = offered("https://www.carshop.example/apk/车送 1.6.5.apk");
        View root = update.getWindow().getDecorView();
        // Expected in on-screen order as texts() walks the decor view: the version title, the
        // three release notes, then the cancel and update buttons.
        assertEquals(Arrays.asList("车送购车最新版本V1.6.5.0已经发布", "全城4S店实时竞价", "报价按贷款价、距离排序", "修复已知问题", "取消", "立即更新"),
                texts(root));

        // Storage is reported as mounted before the tap, and the test then expects the dialog to
        // close and a request to be queued.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root.findViewById(R.id.btn_install).performClick();
        assertFalse(update.isShowing());
        assertEquals("正在下载...", lastToast());
        // The request is found by the id stored under download_id, not by scanning the
        // DownloadManager queue.
        DownloadManager.Request request = queued();
        assertEquals("https://www.carshop.example/apk/%B3%B5%CB%CD%201.6.5.apk", shadowOf(request).getUri().toString());
        assertEquals("车送购车", shadowOf(request).getTitle());

        // No archive info is registered for this destination, so the check before installing finds
        // no package and the error toast is expected.
        finishDownload(request, "not an apk");
        assertTrue(ShadowToast.showedToast("下载错误！"));
        // Drains every intent started so far and fails if any carries the APK MIME type, so no
        // installer was launched.
        Intent next;
        while ((next = nextStarted()) != null) {
            assertFalse(next.toString(), "application/vnd.android.package-archive".equals(next.getType()));
        }
    }

    @Test
    public void downloadFromTheServerKeepsItsPortAndAnApkSignedLikeOursGoesToTheInstaller() throws Exception {
        // storage laid out as on a device: the public Download folder under the storage root
        Path storage = RuntimeEnvironment.getTempDirectory().create("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VersionUpdate update = offered("{base}apk/client-1.6.5.0.apk");
        update.getWindow().getDecorView().findViewById(R.id.btn_install).performClick();
        DownloadManager.Request request = queued();
        assertEquals(backend.url() + "apk/client-1.6.5.0.apk", shadowOf(request).getUri().toString());

        Signature[] ours = {new Signature("c0ffee01")};
        // Gives the installed app a known signature so the installing check has something to
        // compare against.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = ours;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        // A copy of the array with equal contents, so the comparison is by value rather than by
        // the same array instance.
        archive.signatures = ours.clone();
        // Keyed by the request's destination path, so reading the archive at the downloaded file
        // yields this package name and signatures even though the bytes are not a real APK.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(shadowOf(request).getDestination().getPath(), archive);
        File apk = finishDownload(request, "apk");
        Intent install = nextStarted();
        // Skips started intents that have no data URI until the one that does; a null here means
        // the installer was never started.
        while (install != null && install.getData() == null) {
            install = nextStarted();
        }
        assertNotNull("the installer was not started", install);
        // The APK must go out as a content URI from the app's file provider, external root,
        // Download folder, then the file name.
        assertEquals("content://com.privinor.client.fileprovider/external/" + Environment.DIRECTORY_DOWNLOADS + "/" + apk.getName(),
                String.valueOf(install.getData()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Without the read grant the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void sameVersionOpensNothing() throws Exception {
        HomeActivity home = home();
        // Waits until none of the dialogs shown so far is still showing, then idles the main
        // looper so any posted dialog gets its chance to appear.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        shadowOf(Looper.getMainLooper()).idle();
        // getShownDialogs also lists dialogs that were later dismissed, so null here means no
        // update dialog was ever shown.
        assertEquals(null, update());
        assertFalse(home.isFinishing());
    }

    private HomeActivity home() throws Exception {
        // Grants every permission the manifest requests, so start-up is not held up by permission
        // prompts.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        return start(HomeActivity.class);
    }

    /** Home with the server offering 1.6.5.0 at appUrl: the update dialog it opens. */
    private VersionUpdate offered(String appUrl) throws Exception {
        JSONObject entry = backend.data.getJSONObject("appVer").getJSONObject("CSC_Android");
        // A snapshot of the entry; putAll in the finally block writes the saved values back over
        // the edited ones, so later tests see the server's original version even if the wait
        // fails.
        JSONObject was = (JSONObject) entry.clone();
        entry.put("appVer", "1.6.5.0");
        entry.put("appUrl", appUrl);
        try {
            home();
            // The edited entry only has to be live while start-up runs its version check, which is
            // why it is restored straight after the dialog appears.
            waitFor(() -> update() != null);
        } finally {
            entry.putAll(was);
        }
        // Registered after the dialog is open and before any test taps install; both tests then
        // expect the tap to queue a DownloadManager request.
        PackageInfo provider = new PackageInfo();
        provider.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(provider);
        return update();
    }

    /** The download that 立即更新 queued. */
    private DownloadManager.Request queued() {
        // Defaults to 0 when no download id was saved.
        long id = PreferenceManager.getDefaultSharedPreferences(app).getLong("download_id", 0);
        return shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id);
    }

    /** DownloadManager finishing the request with these bytes at its destination, then its broadcast. */
    private File finishDownload(DownloadManager.Request request, String content) throws IOException {
        File apk = new File(shadowOf(request).getDestination().getPath());
        // The Download folder may not exist in the temp storage yet, so it is created before
        // writing.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), content.getBytes());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        long id = PreferenceManager.getDefaultSharedPreferences(app).getLong("download_id", 0);
        // Carries the same saved id, so the app's completion receiver can recognise its own
        // download.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs the receiver and whatever it posts before the test inspects toasts and intents.
        shadowOf(Looper.getMainLooper()).idle();
        return apk;
    }

    /**
     * Returns the first shown dialog that is a VersionUpdate, or null if there is none.
     */
    private static VersionUpdate update() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof VersionUpdate) {
                return (VersionUpdate) d;
            }
        }
        return null;
    }
}
