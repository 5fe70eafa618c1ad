// Stand-in for the unserved library com.google.firebase.auth (FirebaseAuth): sign-in is not rebuilt
// here. Nobody is ever signed in: getCurrentUser() is null, signInWithCredential answers with a failed
// served play-services Task (the caller logs the failure), signOut() has nothing to do.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new IllegalStateException("No sign-in service here: not signed in"));
    }

    public void signOut() {
    }
}
