// Stand-in for the unserved library com.google.firebase.auth (FirebaseUser): a signed-in user. The
// stand-in FirebaseAuth never signs anyone in, so no instance is ever made.
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract String getPhoneNumber();

    public abstract String getProviderId();

    public abstract String getUid();
}
