// Stand-in for Guava's Supplier (obfuscated as t3.t_2).
package t3;

public interface t_2 {
    Object get();
}
