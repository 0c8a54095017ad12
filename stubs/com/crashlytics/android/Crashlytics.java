// Stand-in for Crashlytics (com.crashlytics:crashlytics, crash reporting): a kit that reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
