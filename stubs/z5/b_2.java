// Stand-in for the consent SDK's form-loaded listener: consent is "not required" unless a caller stores another status.
package z5;

public interface b_2 {
    void f(com.google.android.ump.ConsentForm consentForm);
}
