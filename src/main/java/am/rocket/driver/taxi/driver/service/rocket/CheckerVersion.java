/*
 * Compares the installed app's version name with the list of allowed versions from
 * Endpoint.getVersions() and reports through CheckerVersionInterface.done whether any entry
 * matches. The constructor starts the first request right away. While there is no match, onVersion
 * posts this Runnable again after 15 seconds, and run() calls check() for a fresh request. A
 * failed request reports true and stops the polling.
 */
package am.rocket.driver.taxi.driver.service.rocket;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class CheckerVersion implements Runnable {
    private static final String TAG = "___ReleaseVersion";

    private Activity context;
    private CheckerVersionInterface checkerVersionInterface;
    private Disposable versionsGetterDisposable;


    public CheckerVersion(Activity context, CheckerVersionInterface checkerVersionInterface) {
        this.context = context;
        this.checkerVersionInterface = checkerVersionInterface;

        check();
    }


    /**
     * Returns an empty string if the package lookup throws; the error is only printed.
     */
    private String getCurrent() {
        String s = "";
        try {
            s = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return s;
    }

    private void onVersion(String[] s) {
        String cur = getCurrent();

        // ORs together case-insensitive matches, so a single matching entry gives true, and an
        // empty array gives false.
        boolean count=false;
        for (String message : s) {
            count|=(cur).equalsIgnoreCase(message);
        }

        // With a null callback no result is delivered and no re-check is scheduled, so polling
        // stops.
        if (checkerVersionInterface != null) {
            checkerVersionInterface.done(count);
            // re-check later while the installed version is not among the allowed ones
            if (!count) new Handler().postDelayed(this, 15000);
        }
    }

    /**
     * A failed fetch is reported as a match (true) and schedules no re-check.
     */
    private void onFail(Throwable throwable) {
        if (checkerVersionInterface != null) {
            checkerVersionInterface.done(true);
        }
        throwable.printStackTrace();
    }

    @Override
    public void run() {
        check();
    }

    private void check() {
        // Disposes any request still in flight, so only the newest request delivers a result.
        if (versionsGetterDisposable != null && !versionsGetterDisposable.isDisposed()) {
            versionsGetterDisposable.dispose();
        }
        versionsGetterDisposable = Endpoint.getVersions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onVersion,
                        this::onFail
                );
    }

    public interface CheckerVersionInterface {
        void done(boolean equals);
    }
}
