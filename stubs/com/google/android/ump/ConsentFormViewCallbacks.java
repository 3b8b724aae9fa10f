// Stand-in for the consent SDK's form view callbacks: consent is "not required" unless a caller stores another status.
package com.google.android.ump;

public class ConsentFormViewCallbacks {
}
