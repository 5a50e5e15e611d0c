/*
 * a_2, j_2 and m_2 call D again with null and themselves.
 */
package c5;

public interface d_2 {
    Object D(e_2 collector, I4.d_2 continuation);
}
