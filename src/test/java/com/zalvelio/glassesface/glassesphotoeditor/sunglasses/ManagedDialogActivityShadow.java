package com.zalvelio.glassesface.glassesphotoeditor.sunglasses;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host set-up (robolectric.properties): Robolectric's showDialog hands a managed dialog to
 * onPrepareDialog before the dialog has made its views; this runs Android's own showDialog, which
 * creates the dialog first, as a device does.
 */
@Implements(Activity.class)
public class ManagedDialogActivityShadow extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        // @Direct reaches the real Activity.showDialog past this shadow; calling
        // activity.showDialog here would come straight back into this method and recurse.
        return reflector(DirectActivity.class, activity).showDialog(id, args);
    }

    @ForType(Activity.class)
    interface DirectActivity {
        @Direct
        boolean showDialog(int id, Bundle args);
    }
}
