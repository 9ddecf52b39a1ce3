// Stand-in for the crash reporting library's kit (no registry serves it).
package com.crashlytics.android;

/**
 * Empty here, unlike the library's kit, which has logging and reporting methods.
 */
public class Crashlytics {
}
