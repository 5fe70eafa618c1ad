// Stand-in for the unserved library com.google.firebase.auth (GoogleAuthProvider): wraps a Google id
// token into an AuthCredential; the stand-in FirebaseAuth does not accept it (sign-in not rebuilt).
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken, accessToken);
    }
}
