// Stand-in for the consent SDK's form view callbacks: consent is "not required" unless a caller stores another status.
package i4;

public class c_2 {
}
