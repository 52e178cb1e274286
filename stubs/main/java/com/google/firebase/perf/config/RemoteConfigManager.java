// Stand-in for Firebase Performance's remote config manager: only a type that app.perf passes along.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
}
