// Stand-in name for kotlin.NoWhenBranchMatchedException (obfuscated as E3.UnmatchedBranchException).
package E3;

public final class UnmatchedBranchException extends kotlin.NoWhenBranchMatchedException {
}
