package com.elmelix.app;

/**
 * Declares no members, so it carries no state or behaviour.
 */
public final class IptvCastReceiverOptionsProvider {
}
