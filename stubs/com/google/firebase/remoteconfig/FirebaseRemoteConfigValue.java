// Stand-in for Firebase Remote Config's value, which is not served here: only the string form is used.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
