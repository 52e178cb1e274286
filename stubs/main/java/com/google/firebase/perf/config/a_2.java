// Stand-in for Firebase Performance's config resolver (minified com.google.firebase.perf.config.a_2): only a type that app.perf passes along.
package com.google.firebase.perf.config;

public class a_2 {
}
