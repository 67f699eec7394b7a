package com.welsanor.chat.services;

import org.linphone.RootService;

/**
 * Stand-in for the chat service: the chat connection runs on a host that is not rebuilt here, so
 * the service only starts, stays started and stops.
 */
public abstract class RootMessagingService extends RootService {
}
