// Stand-in for the unserved library com.google.firebase.iid (InstanceIdResult): the result type of
// FirebaseInstanceId.getInstanceId(). The stand-in never produces one (no token is issued).
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getToken();
}
