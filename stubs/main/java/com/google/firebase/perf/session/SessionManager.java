// Stand-in for Firebase Performance's session manager: only a type that app.perf passes along.
package com.google.firebase.perf.session;

public class SessionManager {
}
