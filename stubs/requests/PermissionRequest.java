// Stand-in for a permissions plug-in's request (renamed internals): the activity that asks and who hears a grant.
package requests;

import android.app.Activity;

import listeners.GrantedListener;

public class PermissionRequest {
    public final Activity activity;
    public final GrantedListener grantedListener;

    public PermissionRequest(Activity activity, GrantedListener grantedListener) {
        this.activity = activity;
        this.grantedListener = grantedListener;
    }
}
