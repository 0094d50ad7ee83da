/*
 * Saves and loads the current ConnectionInfo and IDDriver as binary files in the app's private
 * storage, using BinaryRWHelper. Reads do not create new objects: each read action fills the same
 * static instance in place and returns it, so every caller shares one object per type. If a read
 * fails, for example because the file is missing, the error is logged and the object held so far
 * is returned. At first that object is freshly constructed. Writes replace the whole file, and
 * their errors are logged, not thrown.
 */
package am.rocket.driver.taxi.driver.service.rocket;

import am.rocket.driver.RocketDriverApp;
import am.rocket.driver.common.data.BinaryRWHelper;
import am.rocket.driver.common.utils.CxLog;
import am.rocket.driver.taxi.login.ConnectionInfo;
import am.rocket.driver.taxi.login.IDDriver;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;

@SuppressWarnings("SameParameterValue")
public class Credentials {

    private static final String FILE_NAME_ROCKET_CURRENT_IDDRiver = "RocketDataCurrentIDDriver";
    private static final String FILE_NAME_ROCKET_CURRENT_CONNECTION = "RocketDataCurrentConnection";

    /**
     * These shared instances are changed by every successful read, so references handed out
     * earlier see later reloads.
     */
    private static ConnectionInfo connectionInfo = new ConnectionInfo();
    private static IDDriver idDriver = new IDDriver();

    /**
     * Fills the shared connectionInfo from the stream instead of building a new object.
     */
    private static final BinaryRWHelper.ReadAction<ConnectionInfo> getConnectionInfoReadAction = readable -> {
        connectionInfo.read(readable);
        return connectionInfo;
    };

    private static final BinaryRWHelper.ReadAction<IDDriver> getIDDriverReadAction = readable -> {
        idDriver.read(readable);
        return idDriver;
    };

    public static ConnectionInfo getConnectionInfo() {
        // from file
        try {
            // try-with-resources closes the stream. A missing file or a parse error lands in the
            // outer catch, leaving the previous contents in place.
            try (FileInputStream fis = RocketDriverApp.i().openFileInput(FILE_NAME_ROCKET_CURRENT_CONNECTION)) {
                BinaryRWHelper.read(fis, getConnectionInfoReadAction);
            }
        } catch (Exception ex) {
            CxLog.w("Login.saveItems", ex);
        }
        return connectionInfo;
    }

    public static void writeConnectionInfo(ConnectionInfo ci) {
        // to file
        try {
            // MODE_PRIVATE overwrites any existing file. The shared static instance is not updated
            // here, so it changes only on the next getConnectionInfo().
            try (FileOutputStream fos = RocketDriverApp.i().openFileOutput(FILE_NAME_ROCKET_CURRENT_CONNECTION, Context.MODE_PRIVATE)) {
                BinaryRWHelper.write(fos, ci::write);
            }
        } catch (Exception ex) {
            CxLog.w("Login.saveItems", ex);
        }
    }

    public static IDDriver getIDDriver() {
        // from file
        try {
            // Same read pattern as getConnectionInfo, but against the driver-ID file and the
            // shared idDriver instance.
            try (FileInputStream fis = RocketDriverApp.i().openFileInput(FILE_NAME_ROCKET_CURRENT_IDDRiver)) {
                BinaryRWHelper.read(fis, getIDDriverReadAction);
            }
        } catch (Exception ex) {
            CxLog.w("Login.saveItems", ex);
        }

        return idDriver;
    }


    public static void writeIDDriver(IDDriver id) {
        // to file
        try {
            // Replaces the driver-ID file; the cached idDriver changes only when getIDDriver() is
            // next called.
            try (FileOutputStream fos = RocketDriverApp.i().openFileOutput(FILE_NAME_ROCKET_CURRENT_IDDRiver, Context.MODE_PRIVATE)) {
                BinaryRWHelper.write(fos, id::write);
            }
        } catch (Exception ex) {
            CxLog.w("Login.saveItems", ex);
        }
    }

}
