// Stand-in for the unserved library com.google.firebase.auth (AuthCredential): a sign-in credential,
// made by GoogleAuthProvider.getCredential and handed to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
