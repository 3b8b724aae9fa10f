// Stands in for a library type the first commit names only as ViewOffsetHelper's source; nothing
// reads a member of it.
package i4;

public class n_2 {
}
