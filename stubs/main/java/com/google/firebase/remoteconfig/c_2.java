// Stand-in for Firebase Remote Config's component (minified com.google.firebase.remoteconfig.c_2): only a type that app.perf passes along.
package com.google.firebase.remoteconfig;

public class c_2 {
}
