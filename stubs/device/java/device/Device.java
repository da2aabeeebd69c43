// Device stand-in (test code): the device services Robolectric lacks, installed for each run by the shared host
// setup (TestSupport.backend(), used by the start command and every test): mounted external storage, the media
// scanner (MediaScanner), and media playback, where an address that is served plays and one that nothing serves
// fails, as on a device.
package device;

import android.os.Environment;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class Device {

    /** Installs the stand-ins into this run's host (Robolectric resets them for each test). */
    public static void install() {
        // Storage always reads as mounted here, while on a device
        // Environment.getExternalStorageState() follows the storage and can report it unmounted or
        // removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(Device::media);
    }

    /** The player reads the address: what is served plays a one-minute recording; otherwise it fails (null). */
    private static ShadowMediaPlayer.MediaInfo media(DataSource source) {
        String address = ReflectionHelpers.getField(source, "dataSource");
        try (InputStream in = new URL(address).openStream()) {
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        } catch (IOException e) {
            return null;
        }
    }
}
