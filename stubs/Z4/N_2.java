// Stand-in for kotlinx.coroutines.Job (R8 name).
package Z4;

import kotlinx.coroutines.Job;

public interface N_2 extends Job {
}
