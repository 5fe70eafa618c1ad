// Stand-in for the unserved library com.google.firebase.auth (AuthResult): the result type of
// FirebaseAuth.signInWithCredential. The stand-in never produces one (sign-in always fails).
package com.google.firebase.auth;

public interface AuthResult {
}
