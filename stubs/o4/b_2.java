// Stands in for a library view type that RowAdapter never reuses as a row; no view here is one.
package o4;

public interface b_2 {
}
