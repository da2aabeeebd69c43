// Device stand-in (test code): the device's media scanner, which Robolectric lacks. Installed by Device.install().
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media provider: Android hands a camera request's file:// output to
 * its media scanner (MediaStore.scanFile) and gives the camera app the content:// URI it answers.
 */
public class MediaScanner extends ContentProvider {
    static final List<File> FILES = new ArrayList<>();

    /**
     * Every call counts as a scan here, whatever the method name, and extras are ignored, while
     * the device's media provider acts on the method name.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        FILES.add(new File(arg));
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + FILES.size()));
        return out;
    }

    /** The file behind a URI the scanner gave (where the camera app writes). */
    public static File file(Uri uri) {
        return FILES.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
    }

    @Override public boolean onCreate() { return true; }
    /**
     * Query and insert answer null here, while the device's media provider returns a cursor and a
     * content URI for the new row.
     */
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public String getType(Uri uri) { return "image/jpeg"; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
