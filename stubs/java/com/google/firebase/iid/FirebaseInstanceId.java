// Stand-in for the unserved library com.google.firebase.iid (FirebaseInstanceId): push is not rebuilt
// here, so no instance id token is ever issued. getInstanceId() answers with a failed served
// play-services Task; the callers check task.isSuccessful() and stop there.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IllegalStateException("No push service here: no token is issued"));
    }
}
