// Stand-in for the ads SDK's logger instance type (LogMessageHandler): no ad is ever loaded or shown.
package a6;

public class n_2 {
}
