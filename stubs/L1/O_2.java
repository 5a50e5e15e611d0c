// Stands in for RecyclerView's State: how many items the adapter holds.
package L1;

public class O_2 {
    public int itemCount;

    public int b() {
        return itemCount;
    }
}
