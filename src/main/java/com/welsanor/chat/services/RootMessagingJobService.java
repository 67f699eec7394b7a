package com.welsanor.chat.services;

import org.linphone.RootJobService;

/**
 * Stand-in for the chat job: the chat connection runs on a host that is not rebuilt here, so the
 * job ends as soon as it runs.
 */
public abstract class RootMessagingJobService extends RootJobService {
}
