/*
 * Base activity that hides the window title when it is created and calls
 * PermissionUtils.verifyPermission on every resume, so each subclass gets both by extending it.
 */
package imageone.supportlibrary;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import imageone.PermissionUtil.PermissionUtils;

public class WideredActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any content view is set, so subclasses should call setContentView only
        // after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionUtils.verifyPermission(this);
    }

}
