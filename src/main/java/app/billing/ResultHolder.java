package app.billing;

/**
 * The field is final, so the held reference never changes after construction.
 */
public final class ResultHolder {
    public final j4.f_2 result;

    public ResultHolder(j4.f_2 result) {
        this.result = result;
    }
}
